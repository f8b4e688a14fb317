/*
 * Unbinds a third-party account in one of two ways and reports through a QunaerUnBindCallback. One
 * way takes a display label and maps it to a type code. The other takes an openId. Each method
 * sends one HTTP request and converts the reply into a QunaerResponse. Code 200 means the server
 * returned 0. Code 201 covers a non-zero return or a transport failure. A null callback is
 * tolerated.
 */
package ctrip.android.login.network.sender;

import ctrip.android.basebusiness.sotp.Sender;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.network.serverapi.UnbindQunaerApi;

public class UnbinderQunaerSender extends Sender {
    /**
     * Five fixed labels map to type codes. For example, "QQ" becomes "qq". Any other label,
     * including null, leaves type empty, and the request is still sent with that empty value.
     */
    public static void qunaerUnBindWithUID(String thirdType,final CtripLoginManager.QunaerUnBindCallback callback){
        String type="";
        if("去哪儿".equals(thirdType)){
            type="qunar_both";
        }else if("微信".equals(thirdType)){
            type="wechat_union";
        }else if("QQ".equals(thirdType)){
            type="qq";
        }else if("微博".equals(thirdType)){
            type="sina";
        }else if("百度".equals(thirdType)){
            type="baidu";
        }

        SOAHTTPHelperV2.getInstance()
                .sendRequest(new UnbindQunaerApi.QunaerUnBindWithUId(type), UnbindQunaerApi.QunaerBindResponse.class, new SOAHTTPHelperV2.HttpCallback<UnbindQunaerApi.QunaerBindResponse>() {
                    @Override
                    public void onSuccess(UnbindQunaerApi.QunaerBindResponse response) {
                        CtripLoginManager.QunaerResponse qunaerResponse;
                        // A non-zero ReturnCode passes the server's own message through with code
                        // 201, so the text shown comes from the service.
                        if(response.ReturnCode==0){
                            qunaerResponse=new CtripLoginManager.QunaerResponse(200,"解绑成功");
                        }else {
                            qunaerResponse = new CtripLoginManager.QunaerResponse(201, response.message);
                        }
                        if(callback!=null){
                            callback.onResponse(qunaerResponse);
                        }
                    }

                    @Override
                    public void onFailed(BaseHTTPRequest requst, Exception e) {
                        if(callback!=null){
                            callback.onResponse(new CtripLoginManager.QunaerResponse(201,"解绑失败"));
                        }
                    }
                });
    }

    /**
     * Same reply handling as the type-based method, except that a non-zero ReturnCode gets a fixed
     * failure message instead of the server message.
     */
    public static void qunaerUnBindWithOpenId(String openId, final CtripLoginManager.QunaerUnBindCallback callback){

        SOAHTTPHelperV2.getInstance()
                .sendRequest(new UnbindQunaerApi.QunaerUnBindWithOpenId(openId), UnbindQunaerApi.QunaerBindResponse.class, new SOAHTTPHelperV2.HttpCallback<UnbindQunaerApi.QunaerBindResponse>() {
                    @Override
                    public void onSuccess(UnbindQunaerApi.QunaerBindResponse response) {
                        CtripLoginManager.QunaerResponse qunaerResponse;
                        if(response.ReturnCode==0){
                            qunaerResponse=new CtripLoginManager.QunaerResponse(200,"解绑成功");
                        }else {
                            qunaerResponse = new CtripLoginManager.QunaerResponse(201, "解绑失败");
                        }
                        if(callback!=null){
                            callback.onResponse(qunaerResponse);
                        }
                    }

                    @Override
                    public void onFailed(BaseHTTPRequest requst, Exception e) {
                        // Transport errors and exceptions produce the same 201 response as a
                        // server rejection, so callers see one failure shape.
                        if(callback!=null){
                            callback.onResponse(new CtripLoginManager.QunaerResponse(201,"解绑失败"));
                        }
                    }
                });
    }

}
