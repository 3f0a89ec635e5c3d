package org.fenvalio.io;

import java.io.IOException;

import org.fenvalio.ValueListener;

/**
 * Abstracts a source that supplies reader and writer objects, reports whether it exists, can be
 * deleted, and takes change listeners.
 */
public interface Persister<I, O> {

    I newInput() throws IOException;
    O newOutput() throws IOException;

    boolean sourceExists();
    boolean deleteSource();

    void addExternalChangeListener (ValueListener<Void> listener);
}
