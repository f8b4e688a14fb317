/*
 * Bottom booking bar for an input page that shows exactly one of four layouts: a plain total-price
 * row with a book button, or one of three two-option button groups that pair a highlighted type-1
 * booking with a type-0 booking. setBookInfo stores the seat type, price, flags and model and
 * takes the type-1 and type-0 XProductInfo entries from the model. refreshLayout then hides every
 * layout and picks one based on the seat type. Clicks are not handled here; they go to the
 * BookViewOperateListener as onBookButtonClick, onDetailClick, or onBookTypeClick with 1 or 0.
 * Each non-constructor method first checks PatchDispatcher for a patch under its own number pair
 * and delegates to it if one exists.
 */
package com.zt.train.widget.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.book.XProductInfo;
import com.zt.base.model.train.book.XProductSeatBookModel;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;

public class InputPageBookView extends FrameLayout {


    /**
     * Plain price row with the total and the book button; this is the fallback layout whenever the
     * button groups cannot be shown.
     */
    private View detailLayout;
    private ZTTextView bookButton;
    private TextView priceSymbolView;
    private ZTTextView totalPriceView;
    private ImageView priceExpandIcon;
    private TextView priceDetailView;

    /**
     * Alternative button groups; refreshLayout leaves exactly one of these three or detailLayout
     * visible.
     */
    private View horizontalLayout;
    private XProductBookButton horizontalNormalButton;
    private XProductBookButton horizontalQuickButton;

    private View verticalLayout;
    private XProductBookButton verticalQuickButton;
    private ZTTextView verticalNormalButton;

    private LinearLayout verticalReverseLayout;
    private LinearLayout verticalReverseNormalLayout;
    private ZTTextView verticalReverseNormalText;
    private XProductBookButton verticalReverseQuickButton;


    /**
     * Selects the layout; refreshLayout compares it case-insensitively and replaces a null or
     * empty value with "".
     */
    private String seatType;
    private double totalPrice;
    /**
     * Source of firstBookInfo and secondBookInfo; while it is null the plain price row is shown.
     */
    private XProductSeatBookModel seatBookModel;
    /**
     * Entry for book type 1, drawn as the highlighted quick button and reported as type 1 when
     * clicked.
     */
    private XProductInfo firstBookInfo;
    /**
     * Entry for book type 0, drawn as the normal option and reported as type 0 when clicked.
     */
    private XProductInfo secondBookInfo;
    /**
     * Set from the int hasExtra in setBookInfo, where any non-zero value means true; passed to
     * each XProductBookButton as its useBookDes flag.
     */
    private boolean hasExtraInfo = false;
    /**
     * Passed unchanged to each XProductBookButton this view fills.
     */
    private boolean insuranceEnabled=false;

    /**
     * Receives every click; while it is null, clicks are dropped.
     */
    private BookViewOperateListener operateListener;


    public InputPageBookView(@NonNull Context context) {
        super(context);
        init(context, null, -1);
    }

    public InputPageBookView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public InputPageBookView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    /**
     * The order is required: bindClickListeners dereferences the fields that initViews fills, and
     * initViews needs the inflated layout.
     */
    private void init(Context context, AttributeSet attrs, int defStyle){
        if ( PatchDispatcher.getPatch(6608,1) != null ) {
            PatchDispatcher.getPatch(6608,1).dispatch(1,new Object[]{context, attrs, new Integer(defStyle)},this);
            return;
        }
        inflate(context, R.layout.view_input_page_book, this);
        initViews();
        bindClickListeners();
    }


    private void initViews(){
        if ( PatchDispatcher.getPatch(6608,2) != null ) {
            PatchDispatcher.getPatch(6608,2).dispatch(2,new Object[0],this);
            return;
        }

        detailLayout=findViewById(R.id.layout_detail_book);
        bookButton=findViewById(R.id.btn_book);
        priceSymbolView=findViewById(R.id.tv_price_symbol);
        totalPriceView=findViewById(R.id.tv_total_price);
        priceExpandIcon=findViewById(R.id.iv_price_detail_extend);
        priceDetailView=findViewById(R.id.tv_price_detail);

        horizontalLayout=findViewById(R.id.layout_horizontal_book);
        horizontalNormalButton=findViewById(R.id.btn_horizontal_normal);
        horizontalQuickButton=findViewById(R.id.btn_horizontal_quick);

        verticalLayout=findViewById(R.id.layout_vertical_book);
        verticalQuickButton=findViewById(R.id.btn_vertical_quick);
        verticalNormalButton=findViewById(R.id.btn_vertical_normal);

        verticalReverseLayout=findViewById(R.id.layout_vertical_reverse_book);
        verticalReverseNormalLayout=findViewById(R.id.btn_vertical_reverse_normal);
        verticalReverseNormalText=findViewById(R.id.tv_vertical_reverse_normal);
        verticalReverseQuickButton=findViewById(R.id.btn_vertical_reverse_quick);
    }

    private void bindClickListeners(){
        if ( PatchDispatcher.getPatch(6608,3) != null ) {
            PatchDispatcher.getPatch(6608,3).dispatch(3,new Object[0],this);
            return;
        }


        // The arrow icon and the price-detail text both report the same onDetailClick.
        priceExpandIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6609,1) != null ) {
                    PatchDispatcher.getPatch(6609,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                notifyDetailClick();
            }
        });

        priceDetailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6610,1) != null ) {
                    PatchDispatcher.getPatch(6610,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                notifyDetailClick();
            }
        });


        // The plain book button carries no type, so it reports onBookButtonClick instead of
        // onBookTypeClick.
        bookButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6611,1) != null ) {
                    PatchDispatcher.getPatch(6611,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                if (operateListener!=null){
                    operateListener.onBookButtonClick();
                }
            }
        });


        // In all three button groups, quick buttons report type 1 and normal buttons report type
        // 0, matching getBookInfoByType(1) and getBookInfoByType(0) in setBookInfo.
        horizontalQuickButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6612,1) != null ) {
                    PatchDispatcher.getPatch(6612,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                dispatchBookClick(1);
            }
        });

        horizontalNormalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6613,1) != null ) {
                    PatchDispatcher.getPatch(6613,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                dispatchBookClick(0);
            }
        });


        verticalQuickButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6614,1) != null ) {
                    PatchDispatcher.getPatch(6614,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                dispatchBookClick(1);
            }
        });

        verticalNormalButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6615,1) != null ) {
                    PatchDispatcher.getPatch(6615,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                dispatchBookClick(0);
            }
        });


        verticalReverseQuickButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6616,1) != null ) {
                    PatchDispatcher.getPatch(6616,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                dispatchBookClick(1);
            }
        });

        // In the reversed layout the click target is the enclosing LinearLayout, not the inner
        // text view.
        verticalReverseNormalLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( PatchDispatcher.getPatch(6617,1) != null ) {
                    PatchDispatcher.getPatch(6617,1).dispatch(1,new Object[]{v},this);
                    return;
                }
                dispatchBookClick(0);
            }
        });


    }

    /**
     * type is 1 for a quick option and 0 for a normal one; with no listener set, nothing happens.
     */
    private void dispatchBookClick(int type){
        if ( PatchDispatcher.getPatch(6608,4) != null ) {
            PatchDispatcher.getPatch(6608,4).dispatch(4,new Object[]{new Integer(type)},this);
            return;
        }
        if (operateListener!=null){
            operateListener.onBookTypeClick(type);
        }
    }


    /**
     * Public entry point that stores every argument and then redraws; e.g. hasExtra 2 gives
     * hasExtraInfo true and hasExtra 0 gives false.
     */
    public void setBookInfo(String seatType, double totalPrice, XProductSeatBookModel seatBookModel, int hasExtra, boolean insuranceEnabled) {
        if ( PatchDispatcher.getPatch(6608,5) != null ) {
            PatchDispatcher.getPatch(6608,5).dispatch(5,new Object[]{seatType, new Double(totalPrice), seatBookModel, new Integer(hasExtra), new Byte(insuranceEnabled ? (byte) 1 : (byte) 0)},this);
            return;
        }
        this.seatType = seatType;
        this.totalPrice = totalPrice;
        this.hasExtraInfo = hasExtra == 0 ? false : true;
        this.insuranceEnabled=insuranceEnabled;
        this.seatBookModel = seatBookModel;
        // With a null model the earlier firstBookInfo and secondBookInfo are kept, but
        // refreshLayout checks seatBookModel and still falls back to the price row.
        if (seatBookModel != null) {
            firstBookInfo = seatBookModel.getBookInfoByType(1);
            secondBookInfo = seatBookModel.getBookInfoByType(0);
        }
        refreshLayout();
    }
    private void refreshLayout() {
        if ( PatchDispatcher.getPatch(6608,6) != null ) {
            PatchDispatcher.getPatch(6608,6).dispatch(6,new Object[0],this);
            return;
        }
        // All four layouts are hidden first, so only the one chosen below is visible afterwards.
        detailLayout.setVisibility(GONE);
        horizontalLayout.setVisibility(GONE);
        verticalLayout.setVisibility(GONE);
        verticalReverseLayout.setVisibility(GONE);

        // If the model or either entry is missing, the view falls back to the plain price row, so
        // the button methods below can dereference both entries without checking.
        if (seatBookModel == null || secondBookInfo == null || firstBookInfo == null) {
            showNormalPrice();
            return;
        }
        // Keeps toUpperCase from being called on null; an empty type then reaches the default
        // branch.
        if (TextUtils.isEmpty(seatType)) {
            seatType = "";
        }
        // Case-insensitive choice: "c" shows the horizontal pair, "d" the vertical pair and "g"
        // the reversed vertical pair, while "B" or any other value shows the plain price row.
        switch (seatType.toUpperCase()) {
            case "B":
            default:
                showNormalPrice();
                break;
            case "C":
                showHorizontalButtons();
                break;
            case "D":
                showVerticalButtons();
                break;
            case "G":
                showVerticalReverseButtons();
                break;
        }
    }


    private void showNormalPrice() {
        if ( PatchDispatcher.getPatch(6608,7) != null ) {
            PatchDispatcher.getPatch(6608,7).dispatch(7,new Object[0],this);
            return;
        }
        detailLayout.setVisibility(VISIBLE);
        // The total price is shown only in this mode; the button layouts never display totalPrice.
        totalPriceView.setText(PubFun.subZeroAndDot(totalPrice));
    }

    private void showHorizontalButtons() {
        if ( PatchDispatcher.getPatch(6608,8) != null ) {
            PatchDispatcher.getPatch(6608,8).dispatch(8,new Object[0],this);
            return;
        }
        horizontalLayout.setVisibility(VISIBLE);
        // Normal button gets the type-0 entry unhighlighted and the quick button gets the type-1
        // entry highlighted; both receive the same description and insurance flags.
        horizontalNormalButton.setBookInfo(false, secondBookInfo, hasExtraInfo,insuranceEnabled);
        horizontalQuickButton.setBookInfo(true,firstBookInfo,hasExtraInfo,insuranceEnabled);
    }

    @SuppressLint("SetTextI18n")
    private void showVerticalButtons() {
        if ( PatchDispatcher.getPatch(6608,9) != null ) {
            PatchDispatcher.getPatch(6608,9).dispatch(9,new Object[0],this);
            return;
        }
        verticalLayout.setVisibility(VISIBLE);
        verticalQuickButton.setBookInfo(true, firstBookInfo, hasExtraInfo,insuranceEnabled);
        // Here the normal option is plain text that joins booking name and description with no
        // separator, e.g. "A" and "B" show "AB".
        verticalNormalButton.setText(secondBookInfo.getBookingName() + secondBookInfo.getBookDes());
    }

    private void showVerticalReverseButtons() {
        if ( PatchDispatcher.getPatch(6608,10) != null ) {
            PatchDispatcher.getPatch(6608,10).dispatch(10,new Object[0],this);
            return;
        }
        verticalReverseLayout.setVisibility(VISIBLE);
        verticalReverseQuickButton.setBookInfo(true, firstBookInfo, hasExtraInfo,insuranceEnabled);
        // Unlike the vertical layout, only the booking name is shown for the normal option.
        verticalReverseNormalText.setText(secondBookInfo.getBookingName());
    }

    private void notifyDetailClick(){
        if ( PatchDispatcher.getPatch(6608,11) != null ) {
            PatchDispatcher.getPatch(6608,11).dispatch(11,new Object[0],this);
            return;
        }
        if (operateListener!=null){
            operateListener.onDetailClick();
        }
    }


    /**
     * Replaces any earlier listener; pass null to stop receiving clicks.
     */
    public void setBookViewOperateListener(BookViewOperateListener operateListener) {
        if ( PatchDispatcher.getPatch(6608,12) != null ) {
            PatchDispatcher.getPatch(6608,12).dispatch(12,new Object[]{operateListener},this);
            return;
        }
        this.operateListener = operateListener;
    }



    /**
     * Only swaps the arrow drawable: true shows ic_arrow_down and false shows ic_arrow_up. The
     * expanded state itself is not stored here.
     */
    public void toggleExpandView(boolean isExpand) {
        if ( PatchDispatcher.getPatch(6608,13) != null ) {
            PatchDispatcher.getPatch(6608,13).dispatch(13,new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0)},this);
            return;
        }
        if (isExpand) {
            priceExpandIcon.setImageResource(R.drawable.ic_arrow_down);
        } else {
            priceExpandIcon.setImageResource(R.drawable.ic_arrow_up);
        }
    }


    /**
     * Click callbacks fired by the listeners set in bindClickListeners.
     */
    public interface BookViewOperateListener {

        /**
         * bookType is 1 for a quick button and 0 for a normal one.
         */
        void onBookTypeClick(int bookType);

        void onDetailClick();

        void onBookButtonClick();
    }

}
