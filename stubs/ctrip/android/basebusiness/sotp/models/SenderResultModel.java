// Stand-in for the SOTP framework's SenderResultModel: the token of a sent request chain.
package ctrip.android.basebusiness.sotp.models;

public class SenderResultModel {
    private String token = "";
    private boolean unSync;

    public SenderResultModel() {
    }

    public SenderResultModel(String token, boolean unSync) {
        this.token = token;
        this.unSync = unSync;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isUnSync() {
        return unSync;
    }
}
