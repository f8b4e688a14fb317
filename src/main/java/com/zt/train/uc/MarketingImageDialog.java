/*
 * Shows a promotional image in a dialog built from a SingleImgDialogModel, which supplies the
 * image, the target web page and the analytics event names. onCreate builds the view once through
 * initView. Tapping the image opens the model's click URL when one is set and closes the dialog,
 * while tapping the close area only closes it. Each method first hands the call to PatchDispatcher
 * when getPatch returns an entry for that method, and then skips its own body.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.WebDataModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.SingleImgDialogModel;

/**
 * 通用图片弹层，会做URL的判断。
 */
public class MarketingImageDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Read in initView, onClick and jumpToClickUrl with no null check, so the dialog needs a
     * non-null model.
     */
    private SingleImgDialogModel model;

    public MarketingImageDialog(@NonNull Context context, SingleImgDialogModel model) {
        super(context, R.style.Common_Dialog);
        this.context = context;
        this.model = model;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(6498, 1) != null) {
            PatchDispatcher.getPatch(6498, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(6498, 2) != null) {
            PatchDispatcher.getPatch(6498, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Inflated without a parent; setContentView below attaches it to the dialog window.
        View dialogView = inflater.inflate(R.layout.dialog_train_marketing_activity_v1, null);

        ImageView bodyImg = (ImageView) dialogView.findViewById(R.id.iv_train_marketing_dialog_body);
        bodyImg.setOnClickListener(this);
        AppViewUtil.displayImage(bodyImg, model.getImgUri());
        AppViewUtil.setClickListener(dialogView, R.id.lay_close, this);


        setContentView(dialogView);
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6498, 3) != null) {
            PatchDispatcher.getPatch(6498, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_train_marketing_dialog_body) {
            // jumpToClickUrl already dismisses, so the click event is logged after the dialog has
            // started closing.
            jumpToClickUrl();
            AppUtil.addUmentEventWatch(model.getUmengEventClick());
        } else if (id == R.id.lay_close) {
            dismiss();
            AppUtil.addUmentEventWatch(model.getUmengEventDialogClose());
        }
    }

    private void jumpToClickUrl() {
        if (PatchDispatcher.getPatch(6498, 4) != null) {
            PatchDispatcher.getPatch(6498, 4).dispatch(4, new Object[0], this);
            return;
        }
        // An empty or null URL skips navigation, but the dialog is still dismissed, so tapping an
        // image with no link simply closes it.
        if (!TextUtils.isEmpty(model.getClickUrl())) {
            WebDataModel inwardWeb = new WebDataModel(model.getWebPageName(), model.getClickUrl());
            TrainPageNavigator.openWebPageModel(context, inwardWeb);
        }
        dismiss();
    }
}
