/*
 * Presents a non-cancelable insurance prompt with three HTML text lines and confirm and cancel
 * buttons. The texts come from a JSON string given to setContentJson and parsed into a JSONObject.
 * Its "L1", "L2" and "L3" values fill the three lines when onCreate runs, so setContentJson must
 * be called before the dialog is first shown. Each button calls the matching InsuDetainListener
 * method, if a listener is set, and then dismisses the dialog.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;

public class InsuDetainDialog extends Dialog {
    /**
     * Optional; both buttons check it for null at click time.
     */
    private InsuDetainListener listener;
    private Context context;

    private TextView title1;
    private TextView title2;
    private TextView title3;

    /**
     * Stays null until setContentJson runs; without it, the three lines keep their layout text.
     */
    private JSONObject content;

    public InsuDetainDialog(Context context) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        // Back-key presses do not close the dialog; only the two buttons do.
        setCancelable(false);
    }

    public void setListener(InsuDetainListener listener) {
        // When PatchDispatcher supplies a patch for this id pair, the patch runs in place of the
        // body; all methods and click handlers here share this check.
        if (PatchDispatcher.getPatch(3888, 1) != null) {
            PatchDispatcher.getPatch(3888, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3888, 2) != null) {
            PatchDispatcher.getPatch(3888, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flight_insu_detain_dialog);

        // Must run after setContentView above, because it looks up the title views inside that
        // content.
        initViews();

        RestrictSizeLinearLayout dialogFrame = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        // Caps the frame through DisplayUtil with a 0.8 display width ratio and a height ratio of
        // 1.
        int maxWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.8f);
        int maxHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 1f);
        dialogFrame.setMaxWidth(maxWidth);
        dialogFrame.setMaxHeight(maxHeight);

        findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3889, 1) != null) {
                    PatchDispatcher.getPatch(3889, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onConfirm();
                }
                InsuDetainDialog.this.dismiss();
            }
        });

        findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3890, 1) != null) {
                    PatchDispatcher.getPatch(3890, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onCancel();
                }
                InsuDetainDialog.this.dismiss();
            }
        });
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(3888, 3) != null) {
            PatchDispatcher.getPatch(3888, 3).dispatch(3, new Object[]{}, this);
            return;
        }

        title1 = (TextView) findViewById(R.id.txt_insu_detain_title1);
        title2 = (TextView) findViewById(R.id.txt_insu_detain_title2);
        title3 = (TextView) findViewById(R.id.txt_insu_detain_title3);
        // The texts are filled only when StringUtil.strIsNotEmpty accepts the parsed content.
        if (StringUtil.strIsNotEmpty(content)) {
            fillTexts();
        }
    }

    private void fillTexts() {
        if (PatchDispatcher.getPatch(3888, 4) != null) {
            PatchDispatcher.getPatch(3888, 4).dispatch(4, new Object[]{}, this);
            return;
        }

        // Each value is read by its key and rendered as HTML into its own line.
        title1.setText(Html.fromHtml(content.getString("L1")));
        title2.setText(Html.fromHtml(content.getString("L2")));
        title3.setText(Html.fromHtml(content.getString("L3")));
    }

    public interface InsuDetainListener {
        public void onConfirm();

        public void onCancel();
    }

    public void setContentJson(String json) {
        if (PatchDispatcher.getPatch(3888, 5) != null) {
            PatchDispatcher.getPatch(3888, 5).dispatch(5, new Object[]{json}, this);
            return;
        }

        // Parsing goes through JsonTools.getBean into a fastjson JSONObject. Calling this after
        // onCreate changes content but does not refresh the views already shown.
        this.content = JsonTools.getBean(json, JSONObject.class);
    }
}
