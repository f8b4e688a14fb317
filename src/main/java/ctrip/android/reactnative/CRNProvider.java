package ctrip.android.reactnative;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNABTestPlugin;
import ctrip.android.reactnative.plugins.CRNDevPlugin;
import ctrip.android.reactnative.plugins.CRNEncryptPlugin;
import ctrip.android.reactnative.plugins.CRNEnvPlugin;
import ctrip.android.reactnative.plugins.CRNEventPlugin;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNLogPlugin;
import ctrip.android.reactnative.plugins.CRNMobileConfigPlugin;
import ctrip.android.reactnative.plugins.CRNNotificationPlugin;
import ctrip.android.reactnative.plugins.CRNPackageInfoPlugin;
import ctrip.android.reactnative.plugins.CRNPagePlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNScreenPlugin;
import ctrip.android.reactnative.plugins.CRNScreenShotPlugin;

/**
 * The plugins CRN itself provides, followed by the host's extra plugins from CRNConfig.
 */
public class CRNProvider {

    public static List<CRNPlugin> providePlugins() {
        List<CRNPlugin> plugins = new ArrayList<>();
        plugins.add(new CRNABTestPlugin());
        plugins.add(new CRNDevPlugin());
        plugins.add(new CRNEncryptPlugin());
        plugins.add(new CRNEnvPlugin());
        plugins.add(new CRNEventPlugin());
        plugins.add(new CRNLoadingPlugin());
        plugins.add(new CRNLogPlugin());
        plugins.add(new CRNMobileConfigPlugin());
        plugins.add(new CRNNotificationPlugin());
        plugins.add(new CRNPackageInfoPlugin());
        plugins.add(new CRNPagePlugin());
        plugins.add(new CRNScreenPlugin());
        plugins.add(new CRNScreenShotPlugin());
        if (CRNConfig.getContextConfig() != null && CRNConfig.getContextConfig().getExtCRNPlugins() != null) {
            plugins.addAll(CRNConfig.getContextConfig().getExtCRNPlugins());
        }
        return plugins;
    }
}
