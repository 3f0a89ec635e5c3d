/*
 * Checks TextFilePersister against real files in a temporary folder: text is encoded with the
 * charset given to the constructor, a second write replaces the whole content, and after deleting,
 * the source is reported missing and opening input fails. The write helper closes each writer, so
 * the file is complete on disk before its raw bytes are read back and compared.
 */
package org.fenvalio.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes, reads, replaces and deletes text in a file under a temporary folder.
 */
class TextFilePersisterTest {

    @TempDir
    Path temp;

    /**
     * Try-with-resources closes the writer, so the text is flushed to the file before the caller
     * reads it.
     */
    private static void write(final TextFilePersister persister, final String text) throws IOException {
        try (Writer writer = persister.newOutput()) {
            writer.write(text);
        }
    }

    @Test
    void roundTripKeepsTheGivenCharsetInTheFile() throws IOException {
        final File file = temp.resolve("latin.txt").toFile();
        final TextFilePersister persister = new TextFilePersister(file, StandardCharsets.ISO_8859_1);
        // The umlaut and sharp s are single bytes in ISO-8859-1 but two bytes each in UTF-8, so
        // comparing raw bytes shows which charset was used.
        write(persister, "Grüße");
        assertArrayEquals("Grüße".getBytes(StandardCharsets.ISO_8859_1), Files.readAllBytes(file.toPath()));
        try (BufferedReader reader = new BufferedReader(persister.newInput())) {
            assertEquals("Grüße", reader.readLine());
        }
    }

    @Test
    void aSecondOutputReplacesTheContent() throws IOException {
        final File file = temp.resolve("text.txt").toFile();
        final TextFilePersister persister = new TextFilePersister(file);
        write(persister, "a longer first text");
        // The second text is shorter than the first, so an append or an in-place overwrite would
        // leave extra bytes behind and the comparison would fail.
        write(persister, "second");
        // The one-argument constructor is expected to write UTF-8.
        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
    }

    @Test
    void deleteSucceedsOnceThenTheFileIsMissing() throws IOException {
        final TextFilePersister persister = new TextFilePersister(temp.resolve("text.txt").toFile());
        write(persister, "text");
        assertTrue(persister.deleteSource());
        // The file is already gone, so a second delete reports false.
        assertFalse(persister.deleteSource());
        assertFalse(persister.sourceExists());
        // Unlike StringPersister, which returns null, a missing file makes newInput throw
        // FileNotFoundException.
        assertThrows(FileNotFoundException.class, persister::newInput);
    }
}
