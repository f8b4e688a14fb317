/*
 * A FrameLayout row that shows one XProductInfo offer. Each of the three constructors runs init,
 * which inflates the item layout into this view and binds its icon, title, description, book
 * button and divider. Callers then fill the row with setProductInfo and choose with
 * setDividerVisible whether the divider is drawn.
 */
package com.zt.train.widget.book;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.book.XProductInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;

public class XProductInfoBookItemView extends FrameLayout {

    private ImageView iconView;
    private ZTTextView titleView,descView;
    private Button bookButton;
    private View dividerView;

    public XProductInfoBookItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public XProductInfoBookItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XProductInfoBookItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // If PatchDispatcher has a patch for this method, the call goes to it and inflation and
        // view binding are skipped, as with every method in this class.
        if (PatchDispatcher.getPatch(6620, 1) != null) {
            PatchDispatcher.getPatch(6620, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        inflate(context, R.layout.view_x_product_book_info_item, this);
        findViews();
    }

    private void findViews(){
        if (PatchDispatcher.getPatch(6620, 2) != null) {
            PatchDispatcher.getPatch(6620, 2).dispatch(2, new Object[0], this);
            return;
        }
        iconView = findViewById(R.id.iv_book_icon);
        titleView = findViewById(R.id.tv_product_info_title);
        descView = findViewById(R.id.tv_product_info_des);
        bookButton = findViewById(R.id.btn_book);
        // The book button only has its text set bold here; no click listener is attached in this
        // class.
        AppViewUtil.setTextBold(bookButton);
        dividerView = findViewById(R.id.view_divider);
    }

    /**
     * productInfo must be non-null. The title, description and icon URL come from its booking
     * name, booking description and booking icon, and the icon is handed to ImageLoader for
     * display.
     */
    public void setProductInfo(XProductInfo productInfo){
        if (PatchDispatcher.getPatch(6620, 3) != null) {
            PatchDispatcher.getPatch(6620, 3).dispatch(3, new Object[]{productInfo}, this);
            return;
        }
        titleView.setText(productInfo.getBookingName());
        descView.setText(productInfo.getBookDes());
        ImageLoader.getInstance(getContext()).display(iconView,productInfo.getBookingIcon());
    }

    public void setDividerVisible(boolean isVisible) {
        if (PatchDispatcher.getPatch(6620, 4) != null) {
            // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(6620, 4).dispatch(4, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // INVISIBLE rather than GONE keeps the divider's space, so the row is the same height
        // whether or not the divider is shown.
        dividerView.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }
}
