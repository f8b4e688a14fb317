/*
 * Every ResponseCallback method here is a hook. It asks PatchDispatcher for a patch under group
 * 764 and that method's own index, and only when one is found does it hand over the arguments and
 * this. Otherwise the call does nothing.
 */
package com.weltarex.bus.callback2;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public class DefaultResponseCallback implements ResponseCallback {
    @Override
    public void onSenderResult(SenderResultModel senderResult) {
        if (PatchDispatcher.getPatch(764, 1) != null) {
            PatchDispatcher.getPatch(764, 1).dispatch(1, new Object[]{senderResult}, this);
        }
    }

    @Override
    public void onResponseWithFlag(String key, ResponseModel responseModel, boolean showErrorMsg) {
        if (PatchDispatcher.getPatch(764, 2) != null) {
            // The boolean is passed as a Byte, 1 for true and 0 for false, so the patch receives
            // only object arguments; onFailedResponse packs post the same way.
            PatchDispatcher.getPatch(764, 2).dispatch(2, new Object[]{key, responseModel, new Byte(showErrorMsg ? (byte) 1 : (byte) 0)}, this);
        }
    }

    @Override
    public void onFailedResponse(String key, ResponseModel responseModel, boolean post) {
        if (PatchDispatcher.getPatch(764, 3) != null) {
            PatchDispatcher.getPatch(764, 3).dispatch(3, new Object[]{key, responseModel, new Byte(post ? (byte) 1 : (byte) 0)}, this);
        }
    }

    @Override
    public void onResponse(String key, ResponseModel responseModel) {
        if (PatchDispatcher.getPatch(764, 4) != null) {
            PatchDispatcher.getPatch(764, 4).dispatch(4, new Object[]{key, responseModel}, this);
        }
    }
}
