/*
 * Reads and writes text at a URL through java.net, using UTF-8 unless another charset is given.
 * Existence is always reported, and deletion is never performed.
 */
package org.fenvalio.io;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.fenvalio.ValueListener;

public class UrlPersister implements Persister<Reader,Writer> {

    private URL url;
    private Charset charset;

    public UrlPersister(final URL url) {
        this(url, StandardCharsets.UTF_8);
    }

    public UrlPersister(final URL url, final Charset charset) {
        Objects.requireNonNull(url, "url must not be null");
        Objects.requireNonNull(charset, "charset must not be null");
        this.url = url;
        this.charset = charset;
    }


    @Override
    public Reader newInput() throws IOException {
        // Each call opens a new connection and reads from its response stream.
        return new InputStreamReader(url.openStream(), charset);
    }

    @Override
    public Writer newOutput() throws IOException {
        final URLConnection urlConnection = url.openConnection();
        // Output must be enabled before getOutputStream, which throws otherwise. For HTTP URLs
        // this turns the default GET into a POST.
        urlConnection.setDoOutput(true);

        return new OutputStreamWriter(urlConnection.getOutputStream(), charset) {
            @Override
            public void close() throws IOException {
                super.close();
                // HttpURLConnection sends the buffered request only when its response is read.
                if (urlConnection instanceof HttpURLConnection) {
                    urlConnection.getInputStream().close();
                }
            }
        };
    }

    @Override
    public boolean sourceExists() {
        // Reports true without contacting the URL, so a later read can still fail.
        return true;
    }

    @Override
    public boolean deleteSource() {
        // Sends no request and returns false, telling callers that nothing was removed.
        return false;
    }

    @Override
    public void addExternalChangeListener(final ValueListener<Void> listener) {

    }
}
