package ctrip.android.reactnative;

import com.facebook.react.CRNReactInstanceManagerBase;

/**
 * The instance manager of a CRN page: the React instance plus the CRN additions (instance info,
 * global variables set from native). No JS engine is built into this app, so no instance is ever
 * created and pages report no instance manager.
 */
public abstract class CRNReactInstanceManager extends CRNReactInstanceManagerBase {
    public abstract CRNInstanceInfo getCRNInstanceInfo();

    public abstract void setCRNGlobalVariable(String key, String value);
}
