// Stand-in for the Baidu location SDK's abstract listener.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /**
     * Diagnostic messages about why locating fails; this stand-in has none to send.
     */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMsg) {
    }
}
