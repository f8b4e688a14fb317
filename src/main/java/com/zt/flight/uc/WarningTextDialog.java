/*
 * Shows a titled warning with HTML content in a non-cancelable dialog that closes only through its
 * close button. The two constructors differ only in contentHeight. onCreate sets the layout, sets
 * the window width, fills the views and applies the window animation.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

/**
 * 文字提醒Dialog
 */
public class WarningTextDialog extends Dialog {
    private View rootView;
    private String title;
    private String content;
    /**
     * Height of the content area in dp. It stays 0 when the three-argument constructor is used,
     * which keeps the layout's own height.
     */
    private int contentHeight;

    public WarningTextDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.Common_Dialog);
        this.title = title;
        this.content = content;
    }


    public WarningTextDialog(@NonNull Context context, String title, String content,int contentHeight) {
        super(context, R.style.Common_Dialog);
        this.title = title;
        this.content = content;
        this.contentHeight = contentHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3988, 1) != null) {
            PatchDispatcher.getPatch(3988, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_flight_text_waring_dialog);
        rootView = findViewById(R.id.flight_waring_text_root);
        // The window width is taken from the 0.95 display-width ratio.
        getWindow().getAttributes().width = DisplayUtil.getDisplayWidthRadio(getContext(), 0.95f);
        // Because the dialog cannot be cancelled, neither the back key nor a touch outside closes
        // it; only the close button's dismiss does.
        setCancelable(false);
        initViews();
        setWindowAnimation();
    }


    /**********************************************************   初始化相关   ***************************************************/


    private void initViews() {
        if (PatchDispatcher.getPatch(3988, 2) != null) {
            PatchDispatcher.getPatch(3988, 2).dispatch(2, new Object[]{}, this);
            return;
        }

        // A null or empty title hides the title view.
        AppViewUtil.setVisibility(rootView, R.id.flight_waring_text_title, StringUtil.strIsEmpty(title) ? View.GONE : View.VISIBLE);
        AppViewUtil.setText(rootView, R.id.flight_waring_text_title, title);
        AppViewUtil.setHtmlText(rootView, R.id.flight_waring_text_content, content);

        // Only a positive contentHeight overrides the layout height, after dip2px converts it from
        // dp to pixels. A value of 0 or less keeps the height set in the XML.
        if (contentHeight > 0) {
            View contentLayout = AppViewUtil.findViewById(rootView, R.id.flight_waring_content_layout);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.height = AppUtil.dip2px(getContext(), contentHeight);
            contentLayout.setLayoutParams(layoutParams);
        }

        AppViewUtil.setClickListener(rootView, R.id.flight_waring_dialog_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3989, 1) != null) {
                    PatchDispatcher.getPatch(3989, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                dismiss();
            }
        });
    }

    //设置动画
    private void setWindowAnimation() {
        if (PatchDispatcher.getPatch(3988, 3) != null) {
            PatchDispatcher.getPatch(3988, 3).dispatch(3, new Object[]{}, this);
            return;
        }

        // Uses the same enter and exit animation style as VipUpdateDialog.
        getWindow().setWindowAnimations(R.style.upOrDownAn);
    }
}
