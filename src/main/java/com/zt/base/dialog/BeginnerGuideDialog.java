/*
 * Shows a full-width, centred guide dialog built from a background image, description lines, a
 * main button with an optional tag label, and a close control. Callers set the image, lines,
 * button text, tag and listener through the setters before the dialog is first shown. On creation,
 * onCreate installs a vertical LinearLayout as the content, makes the window full width, and
 * inflates and fills the guide layout from those fields. Clicks on the button or its container are
 * passed to the listener, and only the close control dismisses the dialog.
 */
package com.zt.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.R;
import com.zt.base.uc.ScaleImageView;
import com.zt.base.utils.StringUtil;

import java.util.List;

/**
 * 新手弹窗
 */
public class BeginnerGuideDialog extends Dialog implements View.OnClickListener {

    /**
     * Layout resource id handed to the ScaleImageView; it is read only when the views are built in
     * initView.
     */
    private int backgroundImgRes;
    private String mTitle;
    private List<String> mDesc;
    private String buttonText;
    private String buttonTagStr;
    private OnBeginnerGuideButtonClickListener guideButtonClickListener;

    private LayoutInflater mInflater;
    /**
     * Vertical root built in the constructor; it becomes the content view and the parent the guide
     * layout is inflated into.
     */
    private ViewGroup mViewGroup;
    private LayoutInflater inflater;

    public BeginnerGuideDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
        mInflater = LayoutInflater.from(context);
        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mViewGroup = mLinearLayout;

        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mViewGroup);
        // Runs after setContentView so the window already exists; the zero decor padding lets
        // MATCH_PARENT reach the screen edges.
        setLayoutParams();
        // The fields are read only here, so setter calls made after this point do not update the
        // views already built.
        initView();
    }

    public void setButtonTagStr(String buttonTagStr) {
        this.buttonTagStr = buttonTagStr;
    }

    private void setLayoutParams() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            window.setAttributes(lp);

            window.setGravity(Gravity.CENTER); // 居中显示
        }
    }

    public void setBackgroundImg(int backgroundImg) {
        this.backgroundImgRes = backgroundImg;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setmDesc(List<String> desc) {
        this.mDesc = desc;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setGuideButtonClickListener(OnBeginnerGuideButtonClickListener guideButtonClickListener) {
        this.guideButtonClickListener = guideButtonClickListener;
    }

    private void initView() {
        // With attachToRoot true, inflate returns mViewGroup itself, so each lookup below searches
        // the whole root.
        View view = mInflater.inflate(R.layout.dialog_beginner_guide, mViewGroup, true);
        ScaleImageView backgroundIv = view.findViewById(R.id.backgroundIv);
        backgroundIv.setImageRes(backgroundImgRes);

        view.findViewById(R.id.guide_btn_ll).setOnClickListener(this);

        LinearLayout descLl = view.findViewById(R.id.guide_desc_ll);
        // Clears any rows already in the container; a null list then leaves it empty, while a list
        // of three strings adds three rows in list order.
        descLl.removeAllViews();
        if (mDesc != null) {
            for (int i = 0; i < mDesc.size(); i++) {
                View child = inflater.inflate(R.layout.item_beginner_guide, descLl, false);
                ((TextView)child.findViewById(R.id.beginner_guide_item)).setText(mDesc.get(i));
                descLl.addView(child);
            }
        }

        TextView tagTv = view.findViewById(R.id.guide_btn_tag);
        // The tag label is shown only for a non-empty string; for null or empty it is GONE, so it
        // takes no space.
        if (StringUtil.strIsNotEmpty(buttonTagStr)){
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(buttonTagStr);
        } else {
            tagTv.setVisibility(View.GONE);
        }

        TextView buttonTv = view.findViewById(R.id.guide_btn);
        buttonTv.setText(buttonText);
        buttonTv.setOnClickListener(this);

        View deleteBtn = view.findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the button and the layout around it call the listener, and neither closes the
        // dialog; the caller must dismiss it if needed.
        if (id == R.id.guide_btn || id == R.id.guide_btn_ll) {
            if (guideButtonClickListener != null) {
                guideButtonClickListener.onClick();
            }
        } else if (id == R.id.delete_btn) {
            dismiss();
        }
    }

    public interface OnBeginnerGuideButtonClickListener {
        void onClick();

    }
}
