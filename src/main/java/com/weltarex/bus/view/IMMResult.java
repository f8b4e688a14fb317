/*
 * Receives a result code and keeps it in resultCode, which is -1 until onReceiveResult runs;
 * callers read it with getResultCode. Both methods defer to a PatchDispatcher handler under class
 * id 899 when one is present.
 */
package com.weltarex.bus.view;

import android.os.Bundle;
import android.os.ResultReceiver;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 输入法是否打开检测
 */
public class IMMResult extends ResultReceiver {

    public int resultCode = -1;

    public IMMResult() {
        // No Handler is given, so results are delivered without posting to a looper.
        super(null);
    }

    @Override
    public void onReceiveResult(int r, Bundle data) {

        if (PatchDispatcher.getPatch(899, 1) != null) {
            PatchDispatcher.getPatch(899, 1).dispatch(1, new Object[]{new Integer(r), data}, this);
        } else {
            resultCode = r;
        }
    }

    public int getResultCode() {

        if (PatchDispatcher.getPatch(899, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(899, 2).dispatch(2, new Object[0], this);
        }
        return resultCode;
    }
}
