package org.fenvalio.io;

import java.io.IOException;

/**
 * Something whose state can be written out, possibly failing with IOException.
 */
public interface Savable {

    void save() throws IOException;
}
