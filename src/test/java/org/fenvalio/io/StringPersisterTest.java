/*
 * Checks that StringPersister keeps written text in memory and signals absence with null and
 * false, both for a new empty instance and for one whose text was deleted.
 */
package org.fenvalio.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;

import org.junit.jupiter.api.Test;

/**
 * Writes and reads text in memory, and checks the state before a write and after a delete.
 */
class StringPersisterTest {

    @Test
    void textWrittenIsReadBack() throws IOException {
        final StringPersister persister = new StringPersister();
        // The text is checked only after try-with-resources has closed the writer.
        try (Writer writer = persister.newOutput()) {
            writer.write("in memory");
        }
        assertTrue(persister.sourceExists());
        assertEquals("in memory", new BufferedReader(persister.newInput()).readLine());
    }

    @Test
    void nothingExistsBeforeAWriteOrAfterADelete() {
        final StringPersister empty = new StringPersister();
        // With no text held, newInput returns null instead of a reader over empty text.
        assertNull(empty.newInput());
        assertNull(empty.getString());
        assertFalse(empty.sourceExists());

        final StringPersister deleted = new StringPersister("gone");
        // Deleting held text reports true, and afterwards the instance behaves like the empty one
        // above.
        assertTrue(deleted.deleteSource());
        assertNull(deleted.newInput());
        assertNull(deleted.getString());
        assertFalse(deleted.sourceExists());
    }
}
