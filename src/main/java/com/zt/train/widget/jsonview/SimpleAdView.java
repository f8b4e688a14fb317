/*
 * A JSON-driven ad cell made of an image, a text and an arrow icon, inflated from a fixed layout
 * in the constructor. renderView shows the image when imageUrl is given and the text when text is
 * given. It hides the arrow when there is no text or showArrow is false, then applies further
 * attributes through renderViewByReflect. The getters return the same views as the public final
 * fields, after a patch check.
 */
package com.zt.train.widget.jsonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.jsonview.BaseView;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

import org.json.JSONObject;

public class SimpleAdView extends BaseView {

    /**
     * Bound once in the constructor from the inflated layout; textParent is exposed but renderView
     * does not change it.
     */
    public final TextView textView;
    public final ImageView imageView;
    public final IcoView icoView;
    public final View textParent;

    public SimpleAdView(Context context) {
        this(context, null);
    }

    public SimpleAdView(Context context, AttributeSet storeAttrs) {
        this(context, storeAttrs, 0);
    }

    public SimpleAdView(Context context, AttributeSet storeAttrs, int defStyle) {
        super(context, storeAttrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_simple_image, this);
        this.textView = findViewById(R.id.simple_text);
        this.imageView = findViewById(R.id.simple_image);
        this.icoView = findViewById(R.id.simple_arrow);
        this.textParent = findViewById(R.id.simple_text_parent);
    }

    @Override
    public void renderView(Context context, JSONObject parent) {
        if (PatchDispatcher.getPatch(6625, 1) != null) {
            PatchDispatcher.getPatch(6625, 1).dispatch(1, new Object[]{context, parent}, this);
            return;
        }
        super.renderView(context, parent);
        // optString returns an empty string for missing keys, so an absent text or imageUrl counts
        // as empty; showArrow defaults to true.
        String text = parent.optString("text");
        String imageUrl = parent.optString("imageUrl");
        boolean showArrow = parent.optBoolean("showArrow", true);
        // Views are only hidden here, never set back to VISIBLE, so a second render onto the same
        // view keeps anything an earlier render hid.
        if (!TextUtils.isEmpty(imageUrl)) {
            AppViewUtil.displayImage(imageView, imageUrl);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // By case: text with showArrow true keeps the arrow; text with showArrow false hides only
        // the arrow; no text hides both text and arrow, whatever showArrow says.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            if (!showArrow) {
                icoView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
            icoView.setVisibility(View.GONE);
        }
        // Runs after the visibility changes above, with the same JSON object.
        renderViewByReflect(parent);
    }

    public TextView getTextView() {
        if (PatchDispatcher.getPatch(6625, 2) != null) {
            return (TextView) PatchDispatcher.getPatch(6625, 2).dispatch(2, new Object[0], this);
        }

        return textView;
    }

    public ImageView getImageView() {
        if (PatchDispatcher.getPatch(6625, 3) != null) {
            return (ImageView) PatchDispatcher.getPatch(6625, 3).dispatch(3, new Object[0], this);
        }

        return imageView;
    }

    public IcoView getIcoView() {
        if (PatchDispatcher.getPatch(6625, 4) != null) {
            return (IcoView) PatchDispatcher.getPatch(6625, 4).dispatch(4, new Object[0], this);
        }

        return icoView;
    }

    public View getTextParent() {
        if (PatchDispatcher.getPatch(6625, 5) != null) {
            return (View) PatchDispatcher.getPatch(6625, 5).dispatch(5, new Object[0], this);
        }

        return textParent;
    }
}
