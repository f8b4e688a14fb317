// Stand-in for the SOTP framework's per-request callback.
package ctrip.android.basebusiness.sotp;

public interface SenderCallBack {
    boolean senderSuccess(SenderTask task, int index);

    boolean senderFail(SenderTask task, int index);
}
