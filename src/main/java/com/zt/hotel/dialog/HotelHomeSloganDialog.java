/*
 * Builds a slogan dialog. SloganBuilder inflates a layout, writes the app's short name plus a
 * constant suffix into its title view, and wraps the layout in a CustomerDialog that the builder
 * keeps. createDialog must run before dismiss, show, hide or getDialog, because those act on the
 * stored dialog field, which stays null until then. Each method first asks PatchDispatcher for an
 * entry under its own id pair; if one exists, the call is handed to it and the method's own body
 * is skipped.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.CustomerDialog;
import com.zt.hotel.R;

/**
 * The outer Dialog subclass only forwards its constructors and onCreate to Dialog. The builder
 * below creates a CustomerDialog, not an instance of this class.
 */
public class HotelHomeSloganDialog extends Dialog {

    public HotelHomeSloganDialog(Context context){
        super(context);
    }

    public HotelHomeSloganDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A registered entry for id 4503, method 1 replaces the whole body, including the super
        // call.
        if (PatchDispatcher.getPatch(4503, 1) != null) {
            PatchDispatcher.getPatch(4503, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public static class SloganBuilder{

        private Context context = null;
        private View view = null;
        private CustomerDialog dialog = null;

        public SloganBuilder(Context context){
            this.context = context;
        }

        /**
         * Inflates with a null parent, so the root view's layout_ attributes are not applied. The
         * inflated view is also kept in the view field.
         */
        public View inflateView(int layoutId){
            if (PatchDispatcher.getPatch(4504, 1) != null) {
                return (View) PatchDispatcher.getPatch(4504, 1).dispatch(1, new Object[]{new Integer(layoutId)}, this);
            }
            view = LayoutInflater.from(context).inflate(layoutId,null);
            return view;
        }

        public CustomerDialog createDialog(){
            if (PatchDispatcher.getPatch(4504, 2) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(4504, 2).dispatch(2, new Object[0], this);
            }
            View layout = inflateView(R.layout.dialog_hotel_home_slogan);
            TextView txtTitle = layout.findViewById(R.id.txt_title);
            // The title is the short app name from string resources followed by a constant suffix.
            txtTitle.setText(context.getResources().getString(R.string.short_app_name)+"酒店·全网低价");

            // Each call makes a new dialog and overwrites the stored one, so later show, hide and
            // dismiss calls act only on the newest dialog.
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            dialog.setContentView(layout);
            return dialog;
        }

        public void dismiss(){
            if (PatchDispatcher.getPatch(4504, 3) != null) {
                PatchDispatcher.getPatch(4504, 3).dispatch(3, new Object[0], this);
                return;
            }
            // Requires createDialog to have run first; before that the dialog field is null.
            dialog.dismiss();
        }

        public CustomerDialog getDialog(){
            if (PatchDispatcher.getPatch(4504, 4) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(4504, 4).dispatch(4, new Object[0], this);
            }
            return dialog;
        }

        public void show(){
            if (PatchDispatcher.getPatch(4504, 5) != null) {
                PatchDispatcher.getPatch(4504, 5).dispatch(5, new Object[0], this);
                return;
            }
            dialog.show();
        }

        public void hide(){
            if (PatchDispatcher.getPatch(4504, 6) != null) {
                PatchDispatcher.getPatch(4504, 6).dispatch(6, new Object[0], this);
                return;
            }
            dialog.hide();
        }
    }
}
