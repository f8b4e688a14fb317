// Stand-in for the CRN SDK's opening of ReactInstanceManager to its subclasses: the served class's only constructor is package-private.
package com.facebook.react;

public abstract class CRNReactInstanceManagerBase extends ReactInstanceManager {
    protected CRNReactInstanceManagerBase() {
        super(null, null, null, null, null, null, null, false, null, null, null, null, null, false, null, 0, 0, null, null);
    }
}
