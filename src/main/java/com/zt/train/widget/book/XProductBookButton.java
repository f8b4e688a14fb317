/*
 * Booking-option button that shows an XProductInfo's name and a one-line description over either a
 * highlighted or a gray background. The starting highlight comes from the book_type XML attribute,
 * where 1 means highlighted. init draws once with no info, so only the style is applied before
 * data arrives. setBookInfo then overrides the highlight and decides whether the product's own
 * description or its default booking text is shown, and updateView applies both. Each
 * non-constructor method first checks PatchDispatcher for a patch under its own number pair and
 * delegates to it if one exists.
 */
package com.zt.train.widget.book;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.book.XProductInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;

/**
 * 选择新产品后的购买按钮
 */

public class XProductBookButton extends FrameLayout {

    /**
     * Picks the color scheme; it comes from XML at construction and is then overwritten by each
     * setBookInfo call.
     */
    private boolean highlighted;
    /**
     * When true the description is normally the product's own description, otherwise it is the
     * default booking text; see updateView.
     */
    private boolean useBookDes;
    /**
     * Matters only when useBookDes is true, where an insurance product then shows its default
     * booking text instead.
     */
    private boolean insuranceEnabled;

    private LinearLayout backgroundLayout;
    private ZTTextView nameView;
    private ZTTextView desView;

    private XProductInfo bookInfo;

    public XProductBookButton(@NonNull Context context) {
        super(context);
        init(context, null, -1);
    }

    public XProductBookButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public XProductBookButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle){
        if ( PatchDispatcher.getPatch(6619,1) != null ) {
            PatchDispatcher.getPatch(6619,1).dispatch(1,new Object[]{context, attrs, new Integer(defStyle)},this);
            return;
        }
        // Works with null attrs as well, so a button built in code gets book_type 0 and starts
        // unhighlighted; e.g. book_type="1" gives true and any other value gives false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XProductBookButton);
        this.highlighted = ta.getInteger(R.styleable.XProductBookButton_book_type, 0) == 1;
        // Recycled before inflation; the TypedArray must not be used after this line.
        ta.recycle();
        inflate(context, R.layout.view_input_page_book_button, this);
        initViews();
        // First draw happens while bookInfo is still null, so only the background and text colors
        // are set.
        updateView();
    }

    private void initViews(){
        if ( PatchDispatcher.getPatch(6619,2) != null ) {
            PatchDispatcher.getPatch(6619,2).dispatch(2,new Object[0],this);
            return;
        }

        backgroundLayout=findViewById(R.id.ll_background);
        nameView=findViewById(R.id.tv_book_name);
        desView=findViewById(R.id.tv_book_des);
    }


    public void setBookInfo(boolean highlighted, XProductInfo info, boolean useBookDes,boolean insuranceEnabled) {
        if ( PatchDispatcher.getPatch(6619,3) != null ) {
            PatchDispatcher.getPatch(6619,3).dispatch(3,new Object[]{new Byte(highlighted ? (byte) 1 : (byte) 0), info, new Byte(useBookDes ? (byte) 1 : (byte) 0), new Byte(insuranceEnabled ? (byte) 1 : (byte) 0)},this);
            return;
        }
        // All four values are replaced together, then updateView redraws from the fields.
        this.highlighted = highlighted;
        this.useBookDes = useBookDes;
        this.insuranceEnabled=insuranceEnabled;
        this.bookInfo = info;
        updateView();
    }

    private void updateView() {
        if ( PatchDispatcher.getPatch(6619,4) != null ) {
            PatchDispatcher.getPatch(6619,4).dispatch(4,new Object[0],this);
            return;
        }

        Resources res = getResources();
        if (highlighted) {
            // Highlighted style: main-color background with white name text and lighter
            // description text.
            backgroundLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btn_maincolor_four_oval));
            nameView.setTextColor(res.getColor(R.color.white));
            desView.setTextColor(res.getColor(R.color.bg_white_cc));
        } else {
            backgroundLayout.setBackgroundDrawable(res.getDrawable(R.drawable.btn_gray_four_oval));
            nameView.setTextColor(res.getColor(R.color.gray_6));
            desView.setTextColor(res.getColor(R.color.gray_91));
            // Only the gray branch sets bold to false; the highlighted branch leaves the bold
            // setting as it was.
            nameView.setFitBold(false);
        }

        // Without info only the style changes, and the name and description text stay as they
        // were.
        if (bookInfo != null) {
            AppViewUtil.setHtmlText(nameView, bookInfo.getBookingName());

            String desToSet;
            // Example: with useBookDes and insuranceEnabled both true, an insurance product shows
            // getDefaultBookingText() and any other product shows getBookDes(). With useBookDes
            // false, every product shows getDefaultBookingText().
            if (useBookDes) {
                if (insuranceEnabled&&bookInfo.isInsuranceProduct()) {
                    desToSet=bookInfo.getDefaultBookingText();
                }else{
                    desToSet=bookInfo.getBookDes();
                }
            }else{
                desToSet=bookInfo.getDefaultBookingText();
            }
            // An empty chosen text hides the description view rather than showing an empty line.
            if (TextUtils.isEmpty(desToSet)) {
                desView.setVisibility(GONE);
            } else {
                desView.setVisibility(VISIBLE);
                desView.setText(desToSet);
            }
        }
    }

}
