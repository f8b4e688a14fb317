/*
 * Shows a centered, full-width dialog with an optional bold HTML title, one name/value row per
 * entry of an ordered map, and an optional HTML button that reports taps through ClickCallback.
 * The caller passes everything through setData before the dialog is first shown. onCreate then
 * builds the view once: setupWindow sizes the window, and bindViews inflates the layout into the
 * vertical container, fills the title and button, and has addDetailRows add the rows. Because
 * onCreate runs only once per dialog, later setData calls do not change views that are already
 * built.
 */
package com.zt.train.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 产品详情dialog
 */
public class ProductDetailDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private String title;
    /**
     * The iteration order of this ordered map becomes the row order. It must be non-null by the
     * time onCreate runs, since addDetailRows iterates it without a check.
     */
    private LinkedHashMap<String, String> details;
    private String buttonText;
    private ClickCallback listener;

    private LayoutInflater inflater;
    /**
     * Created in the constructor and used as the dialog's content view. bindViews inflates the
     * detail layout into it with attachToRoot true.
     */
    private ViewGroup container;

    public ProductDetailDialog(@NonNull Context context) {
        super(context, com.zt.base.R.style.Common_Dialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        container = linearLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns a patch for this method's id, the call and its arguments go
        // to that patch and the body below is skipped. Every method here starts with the same
        // guard under its own id.
        if (PatchDispatcher.getPatch(5625, 1) != null) {
            PatchDispatcher.getPatch(5625, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(container);
        // setupWindow and bindViews run only here, so title, details, button text and listener
        // must already be stored through setData.
        setupWindow();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5625, 6) != null) {
            PatchDispatcher.getPatch(5625, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // Only the view with id btn triggers the callback, and only when a listener was supplied;
        // with a null listener the tap does nothing.
        if (id == R.id.btn && this.listener != null) {
            listener.onClick();
        }
    }

    private void bindViews() {
        if (PatchDispatcher.getPatch(5625, 2) != null) {
            PatchDispatcher.getPatch(5625, 2).dispatch(2, new Object[0], this);
            return;
        }
        View contentView = inflater.inflate(R.layout.dialog_product_detail, container, true);

        TextView titleText = contentView.findViewById(R.id.title);
        AppViewUtil.setTextBold(titleText);
        // A null or empty title hides the view with GONE so it takes no space; otherwise the text
        // is parsed as HTML before display.
        if (StringUtil.strIsNotEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(Html.fromHtml(title));
        } else {
            titleText.setVisibility(View.GONE);
        }

        LinearLayout detailLayout = contentView.findViewById(R.id.content);
        addDetailRows(detailLayout);

        TextView button = contentView.findViewById(R.id.btn);
        if (StringUtil.strIsNotEmpty(buttonText)) {
            button.setVisibility(View.VISIBLE);
            button.setText(Html.fromHtml(buttonText));
        } else {
            button.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; a GONE view just never receives
        // taps.
        button.setOnClickListener(this);
    }

    private void addDetailRows(ViewGroup detailLayout) {
        if (PatchDispatcher.getPatch(5625, 3) != null) {
            PatchDispatcher.getPatch(5625, 3).dispatch(3, new Object[]{detailLayout}, this);
            return;
        }
        Iterator<Map.Entry<String, String>> it = details.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // attachToRoot is false, so the row gets layout params from detailLayout but is added
            // explicitly below, once per entry. An empty map yields no rows.
            View rowView = inflater.inflate(R.layout.item_product_detail, detailLayout, false);
            ((TextView) rowView.findViewById(R.id.name)).setText(entry.getKey());
            ((TextView) rowView.findViewById(R.id.value)).setText(entry.getValue());
            detailLayout.addView(rowView);
        }
    }

    /**
     * Stores the references only, without touching any views. Call it before show(), because the
     * values are read once in onCreate.
     */
    public void setData(String title, LinkedHashMap<String, String> details,
                        String btnText, ClickCallback listener) {
        if (PatchDispatcher.getPatch(5625, 4) != null) {
            PatchDispatcher.getPatch(5625, 4).dispatch(4, new Object[]{title, details, btnText, listener}, this);
            return;
        }
        this.title = title;
        this.details = details;
        this.buttonText = btnText;
        this.listener = listener;
    }

    private void setupWindow() {
        if (PatchDispatcher.getPatch(5625, 5) != null) {
            PatchDispatcher.getPatch(5625, 5).dispatch(5, new Object[0], this);
            return;
        }
        Window window = this.getWindow();
        if (null != window) {
            // Clearing the decor padding and setting width to MATCH_PARENT lets the content span
            // the full window width, while the WRAP_CONTENT height fits it to the rows.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
            window.setGravity(Gravity.CENTER);
        }
    }

    public interface ClickCallback {
        void onClick();
    }

}
