/*
 * Shows whether the signed-in user is bound to WeChat notifications and lets them switch the
 * binding on or off. onCreate builds the page only when a user model exists; otherwise it opens
 * the login screen, and onActivityResult builds the page on success or finishes. The first render
 * takes the bound flag from the launching intent. When unbound, setViewData downloads a
 * gzip-compressed QR image through BaseService, and the button saves it to the album and then
 * opens WeChat. When bound, the button asks for confirmation and cancels the binding. The isBind
 * field is updated by a successful cancel or status reload, and back() returns it to the caller.
 */
package com.zt.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.R;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.train6.WechatBindModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.GzipUtil;
import com.zt.base.utils.ImageUtil;

import ctrip.android.login.manager.LoginManager;

/**
 * Every method here, including those of the anonymous listeners, first asks PatchDispatcher for a
 * patch under a fixed pair of numbers; a non-null patch receives the arguments and the current
 * instance, and the method's own body is skipped.
 */
public class WechatNotificationActivity extends ZTBaseActivity {

    private UITitleBarView uiTitleBar;
    /**
     * Null until a QR download decodes, and reset to null at the start of every download, so the
     * button's click handler reads null as "fetch again" rather than "save".
     */
    private Bitmap qrcodeBitmap;
    private ImageView qrCodeIv,bindSuccessIv;
    private TextView bindWechatBtn,descTitleTv,descContentTv;
    /**
     * hasStoped is set in onStop and consumed in the next onStart, so coming back to this page,
     * for example after WeChat was opened, re-reads the binding status from the server.
     */
    private boolean isBind,hasStoped;
    /**
     * The launch intent, captured in onCreate so that refreshPage can read it again after a login
     * round trip.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(PatchDispatcher.getPatch(1335, 1) != null) {
            PatchDispatcher.getPatch(1335, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_notification);
        initTitle(LayoutInflater.from(this));
        intent = getIntent();
        // Without a user model no views are initialised here; the page is built later, in
        // onActivityResult, once login returns RESULT_OK.
        if(LoginManager.safeGetUserModel()!= null){
            refreshPage();
        }else{
            BaseActivityHelper.switchToLoginTyActivity(this);
        }
    }

    private void refreshPage(){
        if(PatchDispatcher.getPatch(1335, 2) != null) {
            PatchDispatcher.getPatch(1335, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The first render uses the flag passed by the caller (false when the extra is absent) and
        // needs no status request; only a null intent falls back to asking the server.
        if (intent != null) {
            isBind = intent.getBooleanExtra("isBind", false);
            initViews();
            initDataAndEvent(isBind);
        } else {
            refreshData();
        }
    }

    private void initTitle(LayoutInflater inflater) {
        if(PatchDispatcher.getPatch(1335, 3) != null) {
            PatchDispatcher.getPatch(1335, 3).dispatch(3, new Object[]{inflater}, this);
            return;
        }
        // The left title view is replaced by the back layout, and both this button and the
        // hardware back key go through back().
        uiTitleBar = initTitle("开通微信通知服务");
        View back = inflater
                .inflate(R.layout.layout_title_back, null);
        uiTitleBar.setLeftView(back, back.findViewById(R.id.flayBackLayout));

        uiTitleBar.setButtonClickListener(new IButtonClickListener() {

            @Override
            public boolean left(View view) {
                if(PatchDispatcher.getPatch(1336, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(1336, 1).dispatch(1, new Object[]{view}, this);
                }
                // Going through back() rather than finish() makes the caller receive the current
                // binding state.
                back();
                return true;
            }

            @Override
            public void right(View view) {
                if(PatchDispatcher.getPatch(1336, 2) != null) {
                    PatchDispatcher.getPatch(1336, 2).dispatch(2, new Object[]{view}, this);
                }
            }
        });
    }

    private void back(){
        if(PatchDispatcher.getPatch(1335, 4) != null) {
            PatchDispatcher.getPatch(1335, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Always RESULT_OK with the current isBind, whether or not it changed, so the caller can
        // update its own display of the binding.
        Intent intent = new Intent();
        intent.putExtra("isBind",isBind);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchDispatcher.getPatch(1335, 5) != null) {
            PatchDispatcher.getPatch(1335, 5).dispatch(5, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // An OK result for LOGIN_TY_REQUEST_CODE builds the page. Any other result closes it
            // instead of leaving an empty page.
            case BaseActivityHelper.LOGIN_TY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    refreshPage();
                } else {
                    finish();
                }
                break;
            default:
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if(PatchDispatcher.getPatch(1335, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(1335, 6).dispatch(6, new Object[]{new Integer(keyCode), event}, this);
        }
        back();
        return true;
    }

    @Override
    protected void onStop() {
        if(PatchDispatcher.getPatch(1335, 7) != null) {
            PatchDispatcher.getPatch(1335, 7).dispatch(7, new Object[0], this);
            return;
        }
        super.onStop();
        // Only sets the flag; the reload itself happens in onStart, so a stop with no later
        // restart makes no request.
        hasStoped = true;
    }

    @Override
    protected void onStart() {
        if(PatchDispatcher.getPatch(1335, 8) != null) {
            PatchDispatcher.getPatch(1335, 8).dispatch(8, new Object[0], this);
            return;
        }
        super.onStart();
        // Stays false through the first onStart after onCreate, so the initial render is not
        // repeated; only a restart after a stop reloads.
        if(hasStoped){
            refreshData();
            hasStoped = false;
        }
    }

    private void initDataAndEvent(boolean isBind){
        if(PatchDispatcher.getPatch(1335, 9) != null) {
            PatchDispatcher.getPatch(1335, 9).dispatch(9, new Object[]{new Byte(isBind ? (byte)1 : (byte)0)}, this);
            return;
        }
        // Called again on every successful status reload, so both the views and the click listener
        // follow the latest state.
        setViewData(isBind);
        initEvent(isBind);
    }

    private void initEvent(final boolean isBind) {
        if(PatchDispatcher.getPatch(1335, 10) != null) {
            PatchDispatcher.getPatch(1335, 10).dispatch(10, new Object[]{new Byte(isBind ? (byte)1 : (byte)0)}, this);
            return;
        }
        // setOnClickListener replaces any earlier listener, so only the listener holding the
        // newest isBind stays active.
        bindWechatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchDispatcher.getPatch(1337, 1) != null) {
                    PatchDispatcher.getPatch(1337, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // This is the captured parameter, not the field; it is the state from the time the
                // listener was registered.
                if(isBind){
                    showCancelDialog();
                }else{
                    // A null bitmap means the last download failed or has not finished yet, so the
                    // click restarts the download instead of saving.
                    if(qrcodeBitmap == null){
                        setViewData(isBind);
                    }else{
                        savePictureAndGoToWechat();
                    }
                }
            }
        });
    }

    private void showCancelDialog(){
        if(PatchDispatcher.getPatch(1335, 11) != null) {
            PatchDispatcher.getPatch(1335, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Only a confirmation (isOk true) cancels the binding; the other choice just closes the
        // dialog.
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isOk) {
                if(PatchDispatcher.getPatch(1338, 1) != null) {
                    PatchDispatcher.getPatch(1338, 1).dispatch(1, new Object[]{new Byte(isOk ? (byte)1 : (byte)0)}, this);
                    return;
                }
                if(isOk){
                    cancelBindWechat();
                }
            }
        }, "确认关闭微信通知?", "关闭后，您将不能继续在微信公众号中接收抢票和其他火车票相关通知","不了", "确认关闭");
    }

    private void savePictureAndGoToWechat() {
        if(PatchDispatcher.getPatch(1335, 12) != null) {
            PatchDispatcher.getPatch(1335, 12).dispatch(12, new Object[0], this);
            return;
        }
        addUmentEventWatch("wxtz_on");
        showProgressDialog("正在保存二维码");
        // saveToAlbum returns its result directly, so the progress dialog is dismissed on both
        // branches right after it; WeChat is opened only after a successful save, and
        // ActivityNotFoundException means nothing on the device could handle that launch.
        if(ImageUtil.saveToAlbum(qrcodeBitmap, this)){
            dissmissDialog();
            try {
                showToastMessage("正在自动为您跳转微信");
                AppUtil.startWechat(WechatNotificationActivity.this);
            }catch (ActivityNotFoundException e){
                showToastMessage("检查到您手机没有安装微信，请安装后使用该功能");
            }
        }else{
            dissmissDialog();
            showToastMessage("保存二维码失败");
        }
    }

    private void cancelBindWechat(){
        if(PatchDispatcher.getPatch(1335, 13) != null) {
            PatchDispatcher.getPatch(1335, 13).dispatch(13, new Object[0], this);
            return;
        }
        addUmentEventWatch("wxtz_off");
        showProgressDialog("关闭中...");
        // The returned task id is stored in the inherited callbackIds, as for every request in
        // this class.
        long taskId = BaseService.getInstance().cancelWechatBind(new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object mix) {
                if(PatchDispatcher.getPatch(1339, 1) != null) {
                    PatchDispatcher.getPatch(1339, 1).dispatch(1, new Object[]{mix}, this);
                    return;
                }
                super.onSuccess(mix);
                dissmissDialog();
                // The flag is cleared at once, then refreshData asks the server again so the page
                // shows the status the server reports.
                isBind = false;
                refreshData();
            }

            @Override
            public void onError(TZError error) {
                if(PatchDispatcher.getPatch(1339, 2) != null) {
                    PatchDispatcher.getPatch(1339, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                dissmissDialog();
                showToastMessage("关闭失败");
            }
        });
        callbackIds.add(taskId);
    }

    private void refreshData() {
        if(PatchDispatcher.getPatch(1335, 14) != null) {
            PatchDispatcher.getPatch(1335, 14).dispatch(14, new Object[0], this);
            return;
        }
        showProgressDialog("刷新中...");
        long taskId = BaseService.getInstance().getWechatBindStatus(new ZTCallbackBase<WechatBindModel>() {
            @Override
            public void onSuccess(WechatBindModel mix) {
                if(PatchDispatcher.getPatch(1340, 1) != null) {
                    PatchDispatcher.getPatch(1340, 1).dispatch(1, new Object[]{mix}, this);
                    return;
                }
                super.onSuccess(mix);
                dissmissDialog();
                if(mix != null){
                    // Status 1 means bound; any other value leads to the QR flow. A null model
                    // shows a toast and leaves both the page and isBind as they were.
                    isBind = mix.getStatus() == 1;
                    initDataAndEvent(mix.getStatus() == 1);
                }else{
                    showToastMessage("刷新失败");
                }
            }

            @Override
            public void onError(TZError error) {
                if(PatchDispatcher.getPatch(1340, 2) != null) {
                    PatchDispatcher.getPatch(1340, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                dissmissDialog();
                showToastMessage("刷新失败");
            }
        });
        callbackIds.add(taskId);

    }

    private void initViews() {
        if(PatchDispatcher.getPatch(1335, 15) != null) {
            PatchDispatcher.getPatch(1335, 15).dispatch(15, new Object[0], this);
            return;
        }
        qrCodeIv = (ImageView) findViewById(R.id.qr_code_iv);
        descTitleTv = (TextView) findViewById(R.id.desc_title_tv);
        descContentTv = (TextView) findViewById(R.id.desc_content);
        bindWechatBtn = (TextView) findViewById(R.id.bind_wechat_btn);
        bindSuccessIv = (ImageView) findViewById(R.id.bind_success_iv);
    }

    private void setViewData(boolean isBind) {
        if(PatchDispatcher.getPatch(1335, 16) != null) {
            PatchDispatcher.getPatch(1335, 16).dispatch(16, new Object[]{new Byte(isBind ? (byte)1 : (byte)0)}, this);
            return;
        }
        // The bound view is fixed text and needs no network; qrcodeBitmap is left as it was.
        if(isBind){
            qrCodeIv.setVisibility(View.GONE);
            bindSuccessIv.setVisibility(View.VISIBLE);
            descTitleTv.setText("开通成功");
            descContentTv.setText(getResources().getString(R.string.wechat_notification_opened));
            bindWechatBtn.setText("关闭服务");
        }else{
            qrCodeIv.setVisibility(View.VISIBLE);
            bindSuccessIv.setVisibility(View.GONE);
            // The unbound view always starts a fresh QR download and drops any earlier bitmap
            // first.
            showProgressDialog("加载中...");
            qrcodeBitmap = null;
            long taskId = BaseService.getInstance().getWechatSubCode(new ZTCallbackBase<ApiReturnValue<String>>() {
                @Override
                public void onSuccess(ApiReturnValue<String> value) {
                    if(PatchDispatcher.getPatch(1341, 1) != null) {
                        PatchDispatcher.getPatch(1341, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    dissmissDialog();
                    // The returned string is gzip-decompressed into image bytes; null bytes switch
                    // to the placeholder layout and skip the description text below.
                    byte[] qrCodeBytes = GzipUtil.decompressForGzip(value.getReturnValue());
                    if(qrCodeBytes != null){
                        qrcodeBitmap = BitmapFactory.decodeByteArray(qrCodeBytes, 0, qrCodeBytes.length);
                        qrCodeIv.setImageBitmap(qrcodeBitmap);
                    }else{
                        setNoWechatQRCodeViewData();
                        showToastMessage("二维码获取失败");
                        return;
                    }
                    descTitleTv.setText("如何开通");
                    // The description comes from a format resource, with one of two names picked
                    // by AppUtil.isZX().
                    String content = String.format(getResources().getString(R.string.wechat_notification_unopen), AppUtil.isZX()? "星程" : "云途");
                    SpannableString msp = new SpannableString(content);
                    // The four coloured ranges are fixed character offsets (7–12, 38–41, 48–50,
                    // 70–72, end exclusive) into the formatted text. Editing the string resource
                    // or changing the length of the substituted name moves them, and an end past
                    // the text length makes setSpan throw.
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6E51")), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6E51")), 38, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6E51")), 48, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6E51")), 70, 72, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    descContentTv.setText(msp);
                    bindWechatBtn.setText("保存二维码");
                }

                @Override
                public void onError(TZError error) {
                    if(PatchDispatcher.getPatch(1341, 2) != null) {
                        PatchDispatcher.getPatch(1341, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }
                    dissmissDialog();
                    setNoWechatQRCodeViewData();
                    showToastMessage("二维码获取失败");
                }
            });
            callbackIds.add(taskId);
        }
    }

    /**
     * Used after a failed QR download. It shows the placeholder image and the same description
     * without colour, and changes the button to a retry label; qrcodeBitmap stays null, so the
     * next click downloads again.
     */
    private void setNoWechatQRCodeViewData(){
        if(PatchDispatcher.getPatch(1335, 17) != null) {
            PatchDispatcher.getPatch(1335, 17).dispatch(17, new Object[0], this);
            return;
        }
        qrCodeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_qrcode_placeholder));
        descTitleTv.setText("如何开通");
        String content = String.format(getResources().getString(R.string.wechat_notification_unopen),AppUtil.isZX()? "星程" : "云途");
        descContentTv.setText(content);
        bindWechatBtn.setText("重新获取二维码");
    }

}
