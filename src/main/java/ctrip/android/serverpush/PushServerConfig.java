/*
 * Holds immutable push settings produced by Builder. The builder starts with PRO, debugging off
 * and a fixed default app id, and build rejects a missing context or an empty clientId. The host
 * and domain getters choose values by environment, and getResource builds an identifier from the
 * platform, app id, installed version name and a fixed resource version.
 */
package ctrip.android.serverpush;

import android.content.Context;
import android.content.pm.PackageManager;

public class PushServerConfig {

    public static final int PORT = 8080;
    private static final String FAT_HOST = "10.2.240.57";
    private static final String FAT_DOMAIN = "im.fat.example";
    private static final String UAT_HOST = "10.2.11.108";
    private static final String UAT_DOMAIN = "im.uat.example";
    private static final String PRO_HOST = "push.example";
    private static final String PRO_DOMAIN = "im.example";
    private static final String RESOURCE_VERSION = "1.2.0";
    private static final String PLATFORM = "ANDROID";

    final PushEnv pushEnv;
    final boolean isDebugable;
    final Context context;
    final String clientId;
    final String appId;

    private PushServerConfig(Builder builder) {
        if (builder.context == null) throw new NullPointerException("context is null");
        // An empty clientId is rejected with the same NullPointerException as a null one.
        if (builder.clientId == null || builder.clientId.isEmpty()) throw new NullPointerException("clientid is null");

        this.pushEnv = builder.pushEnv;
        this.isDebugable = builder.isDebugable;
        this.context = builder.context;
        this.clientId = builder.clientId;
        this.appId = builder.appId;
    }

    public String getResource() {
        // Builds "ANDROID-" + appId + "-" + versionName + "_" + RESOURCE_VERSION, reading the
        // version name from the package manager on each call.
        return PLATFORM + "-" + appId + "-" + appVersionName() + "_" + RESOURCE_VERSION;
    }

    public String getHost() {
        // Any environment other than FAT or UAT, including null, resolves to the PRO values;
        // getDomain follows the same rule.
        return (pushEnv == PushEnv.FAT ? FAT_HOST : (pushEnv == PushEnv.UAT ? UAT_HOST : PRO_HOST));
    }

    public String getDomain() {
        return (pushEnv == PushEnv.FAT ? FAT_DOMAIN : (pushEnv == PushEnv.UAT ? UAT_DOMAIN : PRO_DOMAIN));
    }

    private String appVersionName() {
        PackageManager manager = context.getPackageManager();
        String verName;
        try {
            verName = manager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the package lookup fails, "1.0" is used instead of the version name.
            verName = "1.0";
        }
        return verName;
    }


    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private PushEnv pushEnv;
        private boolean isDebugable;
        private Context context;
        private String clientId;
        private String appId;

        /**
         * These defaults apply unless a setter overrides them; context and clientId have none and
         * must be set.
         */
        private Builder() {
            this.pushEnv = PushEnv.PRO;
            this.isDebugable = false;
            this.appId = "99999999";
        }

        public Builder setPushEnv(PushEnv pushEnv) {
            this.pushEnv = pushEnv;
            return this;
        }

        public Builder setDebugable(boolean isDebugable) {
            this.isDebugable = isDebugable;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Throws NullPointerException if context is null or clientId is null or empty.
         */
        public PushServerConfig build() {
            return new PushServerConfig(this);
        }

    }

    public enum PushEnv {
        FAT,
        UAT,
        PRO
    }

}
