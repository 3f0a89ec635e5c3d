package org.fenvalio.io;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import org.fenvalio.ValueListener;

/**
 * Keeps persisted text in memory. Each newOutput replaces the buffer with a new StringWriter, and
 * newInput reads a snapshot of the current buffer.
 */
public class StringPersister implements Persister<Reader,Writer> {
    private StringWriter writer;

    public StringPersister() {
    }

    public StringPersister(final StringWriter writer) {
        this.writer = writer;
    }

    public StringPersister(final String string) {
        try {
            // Writing through newOutput creates the buffer, so the source exists afterwards and
            // holds exactly the given string.
            newOutput().write(string);
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Reader newInput() {
        if (writer != null) {
            return new StringReader(writer.toString());
        }
        // Returning null instead of an empty reader signals that nothing was written or that the
        // source was deleted.
        return null;
    }

    @Override
    public Writer newOutput() {
        writer = new StringWriter();
        return writer;
    }

    @Override
    public boolean sourceExists() {
        return writer != null;
    }

    @Override
    public boolean deleteSource() {
        writer = null;
        return true;
    }

    /**
     * Listeners are not stored, so none are ever notified.
     */
    @Override
    public void addExternalChangeListener(final ValueListener<Void> listener) {

    }

    public String getString() {
        return writer == null ? null : writer.toString();
    }
}
