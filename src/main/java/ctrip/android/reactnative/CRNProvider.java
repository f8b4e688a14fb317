/*
 * Builds the lists a CRN instance is configured with. providePlugins returns CRN's own plugins
 * with the host's extra plugins appended. provideReactPackages returns React Native's main
 * package, then an inline package with CRN's native modules and view managers plus the host's
 * extras for the React context, then the host's extra React packages. Each host hook is read from
 * CRNConfig's context config when it is needed, so hooks set later are picked up. A missing config
 * or a null list from the host adds nothing and is not an error.
 */
package ctrip.android.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.packages.CRNApplicationEnv;
import ctrip.android.reactnative.packages.CRNChannelEnv;
import ctrip.android.reactnative.packages.CRNPluginModule;
import ctrip.android.reactnative.packages.CRNSOTPClient;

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
import ctrip.android.reactnative.views.LoadingViewManager;
import ctrip.android.reactnative.views.htmltext.HtmlTextManager;
import ctrip.android.reactnative.views.recyclerview.RecyclerHeaderViewManager;
import ctrip.android.reactnative.views.recyclerview.RecyclerViewManager;
import ctrip.android.reactnative.views.scroll.QReactScrollableViewManager;
import ctrip.android.reactnative.views.scrollview.CustomScrollViewManager;
import ctrip.android.reactnative.views.scrollview.ScrollFooterManager;
import ctrip.android.reactnative.views.swipeview.SwipeViewManager;

/**
 * The plugins CRN itself provides, followed by the host's extra plugins from CRNConfig; and the
 * React packages a CRN instance is built with.
 */
public class CRNProvider {

    /**
     * Builds a new list on each call, so a caller can change it without affecting other callers.
     */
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
        // Host plugins are appended after CRN's, in the order the host returns them, and never
        // replace any of CRN's.
        if (CRNConfig.getContextConfig() != null && CRNConfig.getContextConfig().getExtCRNPlugins() != null) {
            plugins.addAll(CRNConfig.getContextConfig().getExtCRNPlugins());
        }
        return plugins;
    }

    /**
     * React Native's main package; CRN's package (the plugin module that reaches the registered
     * plugins, CRN's modules and views, and the host's extra modules and views); then the host's
     * extra packages.
     */
    public static List<ReactPackage> provideReactPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        // MainReactPackage comes first, ahead of CRN's package and the host's.
        packages.add(new MainReactPackage());
        // The module and view lists are built per React context, and the host's extras are
        // requested with the same context being created.
        packages.add(new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                List<NativeModule> modules = new ArrayList<>();
                modules.add(new CRNPluginModule(reactContext));
                modules.add(new CRNSOTPClient(reactContext));
                modules.add(new CRNChannelEnv(reactContext));
                modules.add(new CRNApplicationEnv(reactContext));
                // The host's modules follow CRN's four; no context config or a null list adds
                // none.
                List<NativeModule> extModules = CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getExtNativeModules(reactContext) : null;
                if (extModules != null) {
                    modules.addAll(extModules);
                }
                return modules;
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                List<ViewManager> managers = new ArrayList<>();
                // CRN's view managers come first, then any the host returns for this context.
                managers.add(new LoadingViewManager());
                managers.add(new RecyclerViewManager());
                managers.add(new RecyclerHeaderViewManager());
                managers.add(new QReactScrollableViewManager());
                managers.add(new CustomScrollViewManager());
                managers.add(new ScrollFooterManager());
                managers.add(new SwipeViewManager());
                managers.add(new HtmlTextManager());
                List<ViewManager> extManagers = CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getExtViewManagers(reactContext) : null;
                if (extManagers != null) {
                    managers.addAll(extManagers);
                }
                return managers;
            }
        });
        // Host packages are appended last, after CRN's package; no context config or a null list
        // adds none.
        List<ReactPackage> extPackages = CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getExtReactPackages() : null;
        if (extPackages != null) {
            packages.addAll(extPackages);
        }
        return packages;
    }
}
