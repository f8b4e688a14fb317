/*
 * A typed captcha: an image fetched with the rule and params in signData is shown beside an edit
 * text, and getSign returns the trimmed text. Tapping the image area or calling refresh() clears
 * the text, shows progress and calls loadSign. loadSign breaks any pending request and calls
 * BaseService.callRuleMethod, whose Base64 "image" result handlerResult decodes and shows. Request
 * errors and undecodable bytes both go to handlerException, which shows a toast and hides the
 * image, with no retry. Each method first delegates to a PatchDispatcher replacement when one
 * exists.
 */
package com.zt.base.widget.dama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.R;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class ZTSignView extends RelativeLayout implements ZTSign {

    /**
     * Public final so callers can reach the child views directly.
     */
    public final EditText mText;
    public final View mImageLayout;
    public final ImageView mImage;
    public final ProgressBar mProgress;
    /**
     * Has no default value. setScriptData must be called before refresh(), because loadSign reads
     * it without a check.
     */
    private JSONObject signData;


    public ZTSignView(Context context) {
        this(context, null);
    }

    public ZTSignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. Inflating into this view makes the children findable
     * with findViewById.
     */
    public ZTSignView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.sign_item_defaut, this);
        mText = (EditText) findViewById(R.id.sign_text);
        mImageLayout = findViewById(R.id.sign_image_layout);
        mImage = (ImageView) findViewById(R.id.sign_image);
        mProgress = (ProgressBar) findViewById(R.id.sign_progress);
        // Tapping the image area asks for a new image.
        mImageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2912, 1) != null) {
                    PatchDispatcher.getPatch(2912, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                refresh();
            }
        });
    }

    public void setScriptData(JSONObject signData) {
        if (PatchDispatcher.getPatch(2911, 1) != null) {
            PatchDispatcher.getPatch(2911, 1).dispatch(1, new Object[]{signData}, this);
            return;
        }
        this.signData = signData;
    }


    @Override
    public void refresh() {
        if (PatchDispatcher.getPatch(2911, 2) != null) {
            PatchDispatcher.getPatch(2911, 2).dispatch(2, new Object[0], this);
            return;
        }
        mProgress.setVisibility(View.VISIBLE);
        // The old answer belongs to the old image, so it is cleared, and focus moves to the field
        // ready for typing.
        mText.setText("");
        mText.setFocusable(true);
        mText.requestFocus();
        loadSign();
    }

    @Override
    public String getSign() {
        if (PatchDispatcher.getPatch(2911, 3) != null) {
            return (String) PatchDispatcher.getPatch(2911, 3).dispatch(3, new Object[0], this);
        }
        // Trimmed, and an empty string when nothing is typed.
        return mText.getText().toString().trim();
    }

    /**
     * Fills in the answer from code, for example a value recognised elsewhere.
     */
    public void setSign(String sign) {
        if (PatchDispatcher.getPatch(2911, 4) != null) {
            PatchDispatcher.getPatch(2911, 4).dispatch(4, new Object[]{sign}, this);
            return;
        }
        mText.setText(sign);
    }

    /**
     * Handle of the pending request, with 0 meaning none. It is passed to breakCallback before
     * each new request.
     */
    private long captchaCallBack;

    private void loadSign() {
        if (PatchDispatcher.getPatch(2911, 5) != null) {
            PatchDispatcher.getPatch(2911, 5).dispatch(5, new Object[0], this);
            return;
        }
        // A missing rule becomes "" and missing params become null, and both are passed on to
        // callRuleMethod.
        String rule = signData.optString("rule");
        Object params = signData.opt("params");
        if (captchaCallBack != 0) {
            BaseService.getInstance().breakCallback(captchaCallBack);
        }
        captchaCallBack = BaseService.getInstance().callRuleMethod(rule, params, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                if (PatchDispatcher.getPatch(2913, 1) != null) {
                    PatchDispatcher.getPatch(2913, 1).dispatch(1, new Object[]{resultObject}, this);
                    return;
                }
                String b64 = resultObject.optString("image");
                InputStream is = new ByteArrayInputStream(Base64.decode(b64));
                handlerResult(is);
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(2913, 2) != null) {
                    PatchDispatcher.getPatch(2913, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                handlerException(tzError);
            }
        });
    }

    /**
     * INVISIBLE hides the image but keeps its layout space, so the view does not jump.
     */
    private void handlerException(TZError tzError) {
        if (PatchDispatcher.getPatch(2911, 6) != null) {
            PatchDispatcher.getPatch(2911, 6).dispatch(6, new Object[]{tzError}, this);
            return;
        }
        ToastView.showToast("获取验证码失败  " + tzError.getMessage(), getContext(), 1);
        mProgress.setVisibility(View.GONE);
        mImage.setVisibility(View.INVISIBLE);
    }

    private void handlerResult(InputStream resultObject) {
        if (PatchDispatcher.getPatch(2911, 7) != null) {
            PatchDispatcher.getPatch(2911, 7).dispatch(7, new Object[]{resultObject}, this);
            return;
        }
        // An undecodable stream gives null, which is routed to handlerException with a code-0
        // error and an empty message, so the toast shows only its fixed prefix.
        Bitmap bitmap = BitmapFactory.decodeStream(resultObject);
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
            mProgress.setVisibility(View.GONE);
            mImage.setVisibility(View.VISIBLE);
        } else {
            handlerException(new TZError(0, ""));
        }
    }
}
