/*
 * A dismiss-only hint dialog. It gives BaseCustomDialog its layout and binds a title, a content
 * text and one button in initView. Callers fill the two texts through setTitleAndContent. Pressing
 * the button records a Umeng event and closes the dialog.
 */
package com.zt.train.widget.book;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.BaseCustomDialog;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;

public class CandidateHintDialog extends BaseCustomDialog {

    private ZTTextView titleView;
    private ZTTextView contentView;
    private ZTTextView knowButton;

    public CandidateHintDialog(@NonNull Context context) {
        super(context);
    }

    public CandidateHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getContentLayoutRes() {
        // When PatchDispatcher returns a patch for this method, the patch's result is used and the
        // layout below is not returned. Every method in this class starts with the same check.
        if (PatchDispatcher.getPatch(6605, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(6605, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return R.layout.dialog_candidate_hint;
    }

    @Override
    protected void initView() {
        if (PatchDispatcher.getPatch(6605, 2) != null) {
            PatchDispatcher.getPatch(6605, 2).dispatch(2, new Object[0], this);
            return;
        }
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        knowButton = findViewById(R.id.btn_know);
        // The listener checks its own patch slot first, then logs the click event before it
        // dismisses the dialog.
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6606, 1) != null) {
                    PatchDispatcher.getPatch(6606, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                UmengEventUtil.addUmentEventWatch("TD_houbu_tankuang_click");
                CandidateHintDialog.this.dismiss();
            }
        });
    }

    /**
     * Writes straight into the views bound by initView, so calling it before initView has run hits
     * null fields.
     */
    public void setTitleAndContent(String title,String content){
        if (PatchDispatcher.getPatch(6605, 3) != null) {
            PatchDispatcher.getPatch(6605, 3).dispatch(3, new Object[]{title, content}, this);
            return;
        }
        titleView.setText(title);
        contentView.setText(content);
    }

}
