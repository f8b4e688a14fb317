package ctrip.android.pkg;

/**
 * App-wide package settings: the provider that installs hotfix and bundle packages.
 */
public class PackageConfig {
    private static InstallProvider installProvider = new InstallProvider() {
    };

    public static void init(InstallProvider provider) {
        if (provider != null) {
            installProvider = provider;
        }
    }

    public static InstallProvider getInstallProvider() {
        return installProvider;
    }
}
