package org.fenvalio;

/**
 * Is told the new value when something it listens to changes.
 */
public interface ValueListener<T> {

    void valueChanged(T value);
}
