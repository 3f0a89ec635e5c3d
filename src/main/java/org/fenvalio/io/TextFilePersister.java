/*
 * Persists text in one file using a fixed charset, UTF-8 unless one is given. Each newInput or
 * newOutput opens a new stream, which the caller must close.
 */
package org.fenvalio.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.fenvalio.ValueListener;

public class TextFilePersister implements Persister<Reader,Writer> {

    private final File file;
    private final Charset charset;

    public TextFilePersister(final File file) {
        this(file, StandardCharsets.UTF_8);
    }

    public TextFilePersister(final File file, final Charset charset) {
        this.file = file;
        this.charset = charset;
    }

 
    @Override
    public Reader newInput() throws FileNotFoundException {
        // Throws FileNotFoundException when the file is missing, so callers can check sourceExists
        // first.
        return new InputStreamReader(new FileInputStream(file), charset);
    }

    @Override
    public Writer newOutput() throws FileNotFoundException {
        // Opening truncates an existing file or creates a new one. A missing parent directory
        // makes this throw FileNotFoundException.
        return new OutputStreamWriter(new FileOutputStream(file), charset);
    }

    @Override
    public boolean sourceExists() {
        return file.exists();
    }

    @Override
    public boolean deleteSource() {
        // Returns false when the file was absent or could not be deleted.
        return file.delete();
    }

    @Override
    public void addExternalChangeListener(final ValueListener<Void> listener) {

    }
}
