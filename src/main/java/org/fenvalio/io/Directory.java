/*
 * Wraps a File that, at construction, exists as a directory, with missing parents created first.
 * subdirectory chains instances to build nested paths, while file only resolves a name and creates
 * nothing.
 */
package org.fenvalio.io;

import java.io.File;
import java.util.Objects;

public class Directory {
    private final File directory;

    private Directory(final File parent, final String child) {
        this(new File(parent, child));
    }

    public Directory(final File directory) {
        // The result of mkdirs is not checked; the tests below decide, so a plain file at this
        // path fails with IllegalArgumentException.
        directory.mkdirs();
        if (!directory.exists()) {
            throw new IllegalStateException("could not create directory: " + directory.getAbsolutePath());
        }
        if (!directory.isDirectory()) {
            throw new IllegalArgumentException("the file: '" + directory.getAbsolutePath() + "' is not a directory");
        }
        this.directory = directory;
    }

    public Directory subdirectory(final String name) {
        return new Directory(directory, name);
    }

    public File file(final String name) {
        Objects.requireNonNull(name, "name must not be null");
        return new File(directory, name);
    }

    public File toFile() {
        return directory;
    }
}
