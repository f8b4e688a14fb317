/*
 * Builds the pop-up for the hotel list page. ListExtendBuilder takes an optional
 * HotelListPopUpModel through setModel. createDialog then inflates a layout, fills the title,
 * content and image from the model, and wires the OK button. Pressing OK opens the model's jump
 * URL as a web page when there is one, hides the dialog and records an analytics event. Texts and
 * image are read from the model once, inside createDialog, while the click handler reads the model
 * field at click time. show, hide, dismiss and getDialog act on the dialog stored by the last
 * createDialog call, and every method first delegates to a registered PatchDispatcher entry when
 * one exists.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.UmengEventUtil;
import com.zt.hotel.R;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelListPopUpModel;

/**
 * 酒店列表页弹框
 */

public class HotelListExtendDialog extends Dialog {

    public HotelListExtendDialog(Context context){
        super(context);
    }

    public HotelListExtendDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4500, 1) != null) {
            PatchDispatcher.getPatch(4500, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the context, the last inflated view, the last created dialog and the model that
     * createDialog reads.
     */
    public static class ListExtendBuilder{

        private Context context = null;
        private View view = null;
        private CustomerDialog dialog = null;
        private HotelListPopUpModel model;

        public ListExtendBuilder(Context context){
            this.context = context;
        }

        /**
         * Only stores the reference. Calling this after createDialog changes what OK opens, but
         * not the texts or image already shown.
         */
        public void setModel(HotelListPopUpModel model) {
            if (PatchDispatcher.getPatch(4501, 1) != null) {
                PatchDispatcher.getPatch(4501, 1).dispatch(1, new Object[]{model}, this);
                return;
            }
            this.model = model;
        }

        public View inflateView(int layoutId){
            if (PatchDispatcher.getPatch(4501, 2) != null) {
                return (View) PatchDispatcher.getPatch(4501, 2).dispatch(2, new Object[]{new Integer(layoutId)}, this);
            }
            view = LayoutInflater.from(context).inflate(layoutId,null);
            return view;
        }

        public CustomerDialog createDialog(){
            if (PatchDispatcher.getPatch(4501, 3) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(4501, 3).dispatch(3, new Object[0], this);
            }
            // Runs inflateView on this builder, so the view field also ends up holding this
            // layout.
            View layout = inflateView(R.layout.dialog_hotel_list_extend);
            TextView txtTitle = layout.findViewById(R.id.txt_title);
            TextView txtContent = layout.findViewById(R.id.txt_content);
            ImageView imgExtend = layout.findViewById(R.id.img_extend);

            // The OK handler is attached before the model check, so the button works even with no
            // model; in that case it just hides the dialog and records the event.
            layout.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(4502, 1) != null) {
                        PatchDispatcher.getPatch(4502, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // TextUtils.isEmpty treats both null and "" as empty, so a missing URL skips
                    // navigation. The model's title is reused as the web page title.
                    if(model != null && !TextUtils.isEmpty(model.getJumpUrl()))
                    {
                        HotelNavigator.openWebPage(context,model.getTitle(),model.getJumpUrl());
                    }
                    // This resolves to the builder's hide(), which calls dialog.hide(). The dialog
                    // is hidden, not dismissed.
                    hide();
                    // Recorded after hiding, whether or not a page was opened.
                    UmengEventUtil.addUmentEventWatch(context, "JDL_trainoffer");
                }
            });
            // With a null model the three views keep whatever the layout defines.
            if(model != null)
            {
                txtTitle.setText(model.getTitle());
                txtContent.setText(model.getContent());
                ImageLoader.getInstance(context).display(imgExtend, model.getImageUrl(), R.drawable.hotel_bg_detail_default_image);
            }

            // Every call creates a fresh CustomerDialog and replaces the stored one.
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            dialog.setContentView(layout);
            return dialog;
        }

        public void dismiss(){
            if (PatchDispatcher.getPatch(4501, 4) != null) {
                PatchDispatcher.getPatch(4501, 4).dispatch(4, new Object[0], this);
                return;
            }
            // Requires createDialog to have run; the field is null before that.
            dialog.dismiss();
        }

        public CustomerDialog getDialog(){
            if (PatchDispatcher.getPatch(4501, 5) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(4501, 5).dispatch(5, new Object[0], this);
            }
            return dialog;
        }

        public void show(){
            if (PatchDispatcher.getPatch(4501, 6) != null) {
                PatchDispatcher.getPatch(4501, 6).dispatch(6, new Object[0], this);
                return;
            }
            dialog.show();
        }

        public void hide(){
            if (PatchDispatcher.getPatch(4501, 7) != null) {
                PatchDispatcher.getPatch(4501, 7).dispatch(7, new Object[0], this);
                return;
            }
            dialog.hide();
        }
    }
}
