/*
 * Checks UrlPersister against an HttpServer on the loopback address, started before and stopped
 * after each test on a port chosen by the system. The handler records the request method and first
 * body line in received and answers every request with the same text, so one test checks what a
 * read returns and another checks what a write sent.
 */
package org.fenvalio.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Reads and writes through a local HttpServer that serves one text and records each request.
 */
class UrlPersisterTest {

    private HttpServer server;
    /**
     * Volatile because the handler runs on a server thread while the test thread reads the value.
     */
    private volatile String received;
    private UrlPersister persister;

    @BeforeEach
    void startServer() throws IOException {
        // Port 0 lets the system choose a free port; the URL is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/settings", exchange -> {
            // readLine returns null for an empty body, so a request without a body would be
            // recorded with the text null after the method.
            received = exchange.getRequestMethod() + " "
                    + new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
            final byte[] body = "served text".getBytes(StandardCharsets.UTF_8);
            // Sending the exact body length as Content-Length lets the client know where the
            // response ends.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        persister = new UrlPersister(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/settings"));
    }

    @AfterEach
    void stopServer() {
        // Stopping with a zero delay releases the port at once, before the next test starts a new
        // server.
        server.stop(0);
    }

    @Test
    void readsTheServedBody() throws IOException {
        try (BufferedReader reader = new BufferedReader(persister.newInput())) {
            assertEquals("served text", reader.readLine());
        }
    }

    @Test
    void writtenTextReachesTheServerAsAPostOnClose() throws IOException {
        try (Writer writer = persister.newOutput()) {
            writer.write("posted text");
        }
        // Checked right after the try block, so the test relies on the POST having been sent when
        // the writer closed.
        assertEquals("POST posted text", received);
        assertTrue(persister.sourceExists());
        // Deleting through a URL is expected to report false, while the source still counts as
        // existing.
        assertFalse(persister.deleteSource());
    }
}
