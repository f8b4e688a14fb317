/*
 * Plain result holder whose equality and hash both use resultCode and resultMsg.
 */
package ctrip.android.http;

public class Result { 
    public int resultCode = 0;
    public String resultMsg;

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance is never equal to a plain Result;
        // resultMsg is compared null-safely.
        if(o != null && this.getClass() == o.getClass()) {
            Result result = (Result)o;
            if(this.resultCode != result.resultCode) {
                return false;
            }
            else {
                if(this.resultMsg != null) {
                    return this.resultMsg.equals(result.resultMsg);
                }
                else {
                    return result.resultMsg == null;
                }
            }
        }
        else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int code = this.resultCode;
        int msgHash;
        if(this.resultMsg != null) {
            msgHash = this.resultMsg.hashCode();
        }
        else {
            msgHash = 0;
        }
        // Example: code 2 with a null message hashes to 0 + 2*31 = 62.
        return msgHash + code * 31;
    }
}
