/*
 * Builds the slider dialog in code: a title, the slide view and a status line stacked in a padded
 * white column. When the slide view reports a finished slide, the time and track are packed into
 * an encrypted verify message, signed and sent through CheckLoginManager, and the reply decides
 * between success and another try. The listener held by SlideUtil gets onSuccess with the token
 * and request id, or onCancel if the dialog is cancelled first. The finished flag stops a cancel
 * after success from being reported.
 */
package ctrip.android.view.slideviewlib.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.ViewSlideListener;
import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.model.VerifyMsgModel;
import ctrip.android.view.slideviewlib.model.VerifySliderResultModel;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.android.view.slideviewlib.util.StringUtil;

/**
 * The slider check shown when the risk check asks for one. A finished slide is sent for
 * verification; a token ends the dialog with onSuccess, a refusal springs the slider back so the
 * user can try again, and closing the dialog reports onCancel.
 */
public class LoginVerifySlideDialog extends DialogFragment {
    private CTSlideView slideView;
    private TextView statusText;
    private boolean finished;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded rather than shown as a dialog. The title
        // feature must be requested before content is added.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // One padding value serves the outer edges and the slider's top margin, and half of it
        // serves the status line's margin.
        int padding = SlideUtil.dip2px(16);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(inflater.getContext());
        title.setText(CheckLogin.STRING_SLIDE_TITLE);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        slideView = new CTSlideView(inflater.getContext());
        LinearLayout.LayoutParams slideParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SlideUtil.dip2px(44));
        slideParams.topMargin = padding;
        root.addView(slideView, slideParams);

        statusText = new TextView(inflater.getContext());
        statusText.setText(CheckLogin.STRING_SLIDE_PROCESS);
        statusText.setTextColor(Color.parseColor("#999999"));
        statusText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.topMargin = padding / 2;
        root.addView(statusText, statusParams);

        slideView.setViewSlideListener(new ViewSlideListener() {
            @Override
            public void viewSlideFinish(String slidingTime, ArrayList<Point> slidingTrack) {
                verifySlide(slidingTime, slidingTrack);
            }
        });
        return root;
    }

    /**
     * Runs on each finished slide. A fresh request model from SlideUtil carries the shared fields,
     * and this method adds the encrypted verify message and a sign over it, the dimensions and the
     * extend params, with empty strings in the last two places.
     */
    private void verifySlide(String slidingTime, ArrayList<Point> slidingTrack) {
        VerifyMsgModel msgModel = new VerifyMsgModel();
        msgModel.slidingTime = slidingTime;
        msgModel.slidingTrack = SlideUtil.getCoordinatesJsonStr(slidingTrack);
        final CheckLoginManager.CheckLoginRequestModel requestModel = SlideUtil.getRequestModel();
        requestModel.verify_msg = SlideUtil.encrypt(msgModel.toJSONObject().toString());
        // The sign is computed only after verify_msg is set, because the encrypted text is part of
        // what is signed.
        requestModel.sign = SlideUtil.getMd5Sign(requestModel.verify_msg, requestModel.dimensions, requestModel.extend_param, "", "");
        CheckLoginManager.getInstance().sendVerifySlider(requestModel, new CheckLoginManager.CheckLoginCallBack() {
            @Override
            public void reqFinish(CheckLoginManager.CheckLoginBaseResponse response) {
                // A null response is treated as a network failure; the slider gets -1 for it and
                // the dialog stays open.
                if (response == null) {
                    showRetry(CheckLogin.STRING_NETWORK_FAIL, -1);
                    return;
                }
                // Only a reply with code 0 is parsed. A success also needs a non-empty token, so a
                // code-0 reply without one counts as a refusal.
                VerifySliderResultModel result = response.code == 0 ? JsonUtils.parse(response.result, VerifySliderResultModel.class) : null;
                if (result != null && !StringUtil.emptyOrNull(result.token)) {
                    slideView.resetAndShowError(0);
                    statusText.setText(CheckLogin.STRING_SLIDE_SUCCESS);
                    // Marks the check as done, so a later cancel of this dialog is not reported to
                    // the listener.
                    finished = true;
                    if (SlideUtil.getCheckLoginListener() != null) {
                        // The rid passed on is the one from the request model, not from the
                        // response.
                        SlideUtil.getCheckLoginListener().onSuccess(result.token, requestModel.rid);
                    }
                    // dismissAllowingStateLoss closes the dialog even when the reply arrives after
                    // the host has saved its state, where plain dismiss would throw.
                    dismissAllowingStateLoss();
                } else {
                    // A non-zero code is passed on as it is, and a code-0 refusal maps to 1. For
                    // example, code 0 with an empty token gives 1, and code 5 gives 5.
                    showRetry(CheckLogin.STRING_SLIDE_FAIL, response.code == 0 ? 1 : response.code);
                }
            }
        });
    }

    /**
     * Keeps the dialog open: the message replaces the status text and the slider is reset so the
     * user can slide again.
     */
    private void showRetry(String message, int errorCode) {
        statusText.setText(message);
        slideView.resetAndShowError(errorCode);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a cancel that comes before a successful verification reaches the listener.
        if (!finished && SlideUtil.getCheckLoginListener() != null) {
            SlideUtil.getCheckLoginListener().onCancel();
        }
    }
}
