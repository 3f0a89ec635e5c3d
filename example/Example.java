/*
 * Shows the library as a caller uses it: resolves the settings directories, writes the arguments
 * to a file in the local one, and reads the text back through a file, a URL and memory.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.fenvalio.io.ApplicationSettings;
import org.fenvalio.io.StringPersister;
import org.fenvalio.io.TextFilePersister;
import org.fenvalio.io.UrlPersister;

public class Example {

    public static void main(final String[] args) throws IOException {
        if (args.length == 0) {
            System.err.println("usage: java -cp target/classes example/Example.java <text>...");
            System.exit(2);
        }
        final ApplicationSettings settings = new ApplicationSettings("fenvalio-example", "conf");
        System.out.println("local:   " + settings.localDirectory().toFile());
        System.out.println("roaming: " + settings.roamingDirectory().toFile());

        final String text = String.join(" ", args);
        final File file = settings.localDirectory().file("example.txt");
        final TextFilePersister filePersister = new TextFilePersister(file);
        try (Writer writer = filePersister.newOutput()) {
            writer.write(text);
        }
        System.out.println("file:    " + read(filePersister.newInput()));
        System.out.println("url:     " + read(new UrlPersister(file.toURI().toURL()).newInput()));

        final StringPersister stringPersister = new StringPersister(text);
        System.out.println("string:  " + stringPersister.getString());
    }

    private static String read(final Reader reader) throws IOException {
        try (BufferedReader in = new BufferedReader(reader)) {
            return in.readLine();
        }
    }
}
