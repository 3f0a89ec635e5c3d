/*
 * Checks how ApplicationSettings picks its local and roaming directories from the OS name, the
 * user home and environment variables, using an anonymous Env that answers from the temporary
 * folder and a map instead of the running system. Each test fills the map if needed, builds
 * settings through the settings helper and compares the resolved directories with expected paths,
 * which all end in app/conf/v1 from the constructor arguments. The cases cover Linux, Windows with
 * set, empty, unset or refused variables, Mac, and a null OS name.
 */
package org.fenvalio.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Resolves the directories through a fixed Env, one test a platform and for the Windows fallbacks.
 */
class ApplicationSettingsTest {

    /**
     * JUnit gives each test a fresh folder, so directories created by one test never show up in
     * another.
     */
    @TempDir
    Path temp;

    /**
     * Values that the Env's getenv returns; a name never put here reads as null, which the Windows
     * fallback test relies on.
     */
    private final Map<String, String> variables = new HashMap<>();

    /**
     * The OS name is passed straight through, and envDenied makes every getenv call throw
     * SecurityException, so a refused environment read can be tested without a security manager.
     */
    private ApplicationSettings settings(final String osName, final boolean envDenied) {
        final ApplicationSettings.Env env = new ApplicationSettings.Env() {
            @Override
            String userHome() {
                return temp.resolve("home").toString();
            }

            @Override
            String osName() {
                return osName;
            }

            @Override
            String getenv(final String name) {
                if (envDenied) {
                    throw new SecurityException("denied");
                }
                return variables.get(name);
            }
        };
        return new ApplicationSettings(env, "app", "conf", "v1");
    }

    private File home(final String path) {
        return temp.resolve("home").resolve(path).toFile();
    }

    @Test
    void linuxCreatesBothDirectoriesUnderTheUserHome() {
        final ApplicationSettings settings = settings("Linux", false);
        assertEquals(home("app/conf/v1"), settings.localDirectory().toFile());
        assertEquals(home("app/conf/v1"), settings.roamingDirectory().toFile());
        // Checking isDirectory shows that resolving the settings also creates the directory on
        // disk.
        assertTrue(settings.localDirectory().toFile().isDirectory());
    }

    @Test
    void windowsTakesLocalAndRoamingFromTheEnvironment() {
        variables.put("LOCALAPPDATA", temp.resolve("local").toString());
        variables.put("APPDATA", temp.resolve("roaming").toString());
        final ApplicationSettings settings = settings("Windows 10", false);
        assertEquals(temp.resolve("local/app/conf/v1").toFile(), settings.localDirectory().toFile());
        assertEquals(temp.resolve("roaming/app/conf/v1").toFile(), settings.roamingDirectory().toFile());
        assertTrue(settings.roamingDirectory().toFile().isDirectory());
    }

    @Test
    void windowsFallsBackToTheUserHome() {
        // LOCALAPPDATA stays unset and APPDATA is empty, so the local and roaming lookups cover
        // the unset and empty cases in one instance.
        variables.put("APPDATA", "");
        final ApplicationSettings unsetAndEmpty = settings("Windows 10", false);
        assertEquals(home("app/conf/v1"), unsetAndEmpty.localDirectory().toFile());
        assertEquals(home("app/conf/v1"), unsetAndEmpty.roamingDirectory().toFile());
        // A third case: every environment read throws, and the local directory still falls back to
        // the user home.
        assertEquals(home("app/conf/v1"), settings("Windows 10", true).localDirectory().toFile());
    }

    @Test
    void macUsesApplicationSupport() {
        assertEquals(home("Library/Application Support/app/conf/v1"),
                settings("Mac OS X", false).localDirectory().toFile());
    }

    @Test
    void nullOsNameGivesTheOtherLayout() {
        // A null OS name must not throw and must give the same layout as Linux.
        assertEquals(home("app/conf/v1"), settings(null, false).localDirectory().toFile());
    }
}
