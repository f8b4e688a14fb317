/*
 * Shows a modal tip before opening the Google map, with a confirm button and a navigate button.
 * onCreate applies the background, inflates the layout and attaches one shared click listener to
 * both buttons. Either tap dismisses the dialog first and then reports to the optional callback,
 * so the callback sees the dialog already closed. Touches outside the window do not close it.
 */
package com.zt.base.locate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class GoogleMapTipsDialog extends Dialog {
    TextView sureBtn;
    TextView navigatBtn;
    DialogClickCallback callback;

    //确认和开始导航监听事件
    public interface DialogClickCallback{
        void onPositiveBtnClick();
        void onNegtiveBtnClick();
    }

    public GoogleMapTipsDialog(Context context, DialogClickCallback callback){
        super(context,R.style.map_dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A patch replaces the whole setup, including the super.onCreate call.
        if (PatchDispatcher.getPatch(1991,1)!=null) {
            PatchDispatcher.getPatch(1991,1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.google_map_dialog_bg);
        setContentView(R.layout.google_map_tips_dialog);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        navigatBtn = (TextView) findViewById(R.id.navigate_btn);
        sureBtn.setOnClickListener(onClickListener);
        navigatBtn.setOnClickListener(onClickListener);
        setCanceledOnTouchOutside(false);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchDispatcher.getPatch(1992,1)!=null) {
                PatchDispatcher.getPatch(1992,1).dispatch(1, new Object[]{view}, this);
                return;
            }
            // Clicks from views with any other id are ignored; a null callback still lets the
            // dialog close.
            int id = view.getId();
            if (id == R.id.sure_btn) {
                dismiss();
                if (callback != null) callback.onPositiveBtnClick();
            } else if (id == R.id.navigate_btn) {
                dismiss();
                if (callback != null) callback.onNegtiveBtnClick();
            }
        }
    };
}
