/*
 * Resolves a per-user local and a roaming settings directory for an application and creates both
 * on disk during construction. The constructor asks Platform which operating system the os.name
 * property names. It then takes that platform's base folder for each kind and appends root, then
 * each child name, as nested subdirectories. Env wraps the system-property and environment
 * lookups, so the package-private constructor can be given other values. On MAC and OTHER both
 * directories resolve to the same path.
 */
package org.fenvalio.io;

import java.io.File;

public class ApplicationSettings {
    private final Directory localDirectory;
    private final Directory roamingDirectory;

    public ApplicationSettings(final String root, final String... child) {
        this(new Env(), root, child);
    }

    ApplicationSettings(final Env env, final String root, final String... child) {
        final Platform platform = Platform.getPlatform(env);
        final String localPath = platform.localPath(env);
        // The local directory is created here, so a base folder that cannot be made throws before
        // the roaming path is looked up.
        localDirectory = createDirectory(localPath, root, child);
        final String roamingPath = platform.roamingPath(env);
        roamingDirectory = createDirectory(roamingPath, root, child);
    }

    private Directory createDirectory(final String startPath, final String root, final String... applicationPath) {
        // Example: start "/home/u", root "app" and children {"conf"} give /home/u/app/conf, with
        // each level created in turn.
        Directory directory = new Directory(new File(startPath)).subdirectory(root);
        for (final String child : applicationPath) {
            directory = directory.subdirectory(child);
        }
        return directory;
    }

    public Directory localDirectory() {
        return localDirectory;
    }

    public Directory roamingDirectory() {
        return roamingDirectory;
    }

    static class Env {
        String userHome() {
            return System.getProperty("user.home");
        }

        String osName() {
            return System.getProperty("os.name");
        }

        String getenv(final String name) {
            return System.getenv(name);
        }
    }

    enum Platform {
        WINDOWS("windows") {
            @Override
            String localPath(final Env env) {
                return getPath(env, "LOCALAPPDATA");
            }

            @Override
            String roamingPath(final Env env) {
                return getPath(env, "APPDATA");
            }

            // Uses the user home when the variable is unset or empty, or when reading it throws
            // SecurityException.
            String getPath(final Env env, final String envName) {
                String folder = null;
                try {
                    folder = env.getenv(envName);
                } catch (final SecurityException ignore) {
                    // environment not readable, fall back to the user home below
                }
                if (folder == null || folder.length() == 0) {
                    folder = env.userHome();
                }
                return folder;
            }

        },
        MAC("mac") {
            @Override
            String localPath(final Env env) {
                return env.userHome() + "/Library/Application Support";
            }
        },
        OTHER(null) {
            @Override
            String localPath(final Env env) {
                return env.userHome();
            }
        };

        private final String prefix;

        Platform(final String prefix) {
            this.prefix = prefix;
        }

        /**
         * The OS name is lower-cased before comparing, so "Windows 10" matches "windows". OTHER's
         * null prefix never matches, so OTHER is reached only as the fallback.
         */
        boolean matches(final String osName) {
            return osName != null && prefix != null && osName.toLowerCase().startsWith(prefix);
        }

        /**
         * Returns the first constant in declaration order that matches. Returns OTHER when os.name
         * is null or matches none.
         */
        static Platform getPlatform(final Env env) {
            final String osName = env.osName();
            for (final Platform platform : Platform.values()) {
                if (platform.matches(osName)) {
                    return platform;
                }
            }
            return OTHER;
        }

        abstract String localPath(Env env);

        /**
         * Only WINDOWS overrides this, so on MAC and OTHER the roaming path equals the local path.
         */
        String roamingPath(final Env env) {
            return localPath(env);
        }
    }
}
