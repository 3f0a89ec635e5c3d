/*
 * Checks Directory on a temporary folder: its constructor creates the path with any missing
 * parents, subdirectory nests and creates a child, file only resolves a path, and an existing
 * plain file is refused.
 */
package org.fenvalio.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Creates directories on a temporary folder and resolves files in them.
 */
class DirectoryTest {

    @TempDir
    Path temp;

    @Test
    void createsParentsNestsAndResolvesFilesWithoutCreatingThem() {
        // Neither a nor b exists yet, so this covers creating missing parents.
        final Directory directory = new Directory(temp.resolve("a/b").toFile());
        assertTrue(temp.resolve("a/b").toFile().isDirectory());

        final Directory nested = directory.subdirectory("c");
        assertEquals(temp.resolve("a/b/c").toFile(), nested.toFile());
        assertTrue(nested.toFile().isDirectory());

        final File file = nested.file("settings.txt");
        assertEquals(temp.resolve("a/b/c/settings.txt").toFile(), file);
        // Resolving a file must leave the disk unchanged.
        assertFalse(file.exists());
    }

    @Test
    void aPlainFileAtThePathIsRejected() throws IOException {
        final File plain = Files.createFile(temp.resolve("plain")).toFile();
        // The path already exists as a regular file, so it cannot serve as a directory and
        // construction fails.
        assertThrows(IllegalArgumentException.class, () -> new Directory(plain));
    }
}
