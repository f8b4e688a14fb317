/*
 * Shows a full-screen, swipeable gallery of room images. A caption shows the current image's title
 * and an "n/total" counter. A page-change listener reads the adapter's model list to update the
 * caption, and it is called directly once in onCreate because no page-selected event exists for
 * the first page. setCurrentPosition stores a start index that onStart applies, so it must be
 * called before the dialog is shown. Each method first asks PatchDispatcher for a handler under
 * its own key and, if present, delegates to it instead of running its body.
 */
package com.zt.hotel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.SYLog;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelRoomImagePagerAdapter;
import com.zt.hotel.model.HotelRoomImageItemModel;

import java.util.List;

public class HotelGalleryDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int currentPosition;
    private final HotelRoomImagePagerAdapter adapter;
    private ViewPager pager;


    /**
     * Converts the zero-based page index to a one-based counter. Index 2 of 12 images shows "3/12"
     * under that image's title.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (PatchDispatcher.getPatch(4494, 1) != null) {
                PatchDispatcher.getPatch(4494, 1).dispatch(1, new Object[]{new Integer(position)}, this);
                return;
            }
            List<HotelRoomImageItemModel> modelList = adapter.getItemModelList();
            HotelRoomImageItemModel imageItemModel = modelList.get(position);

            int imageCount = modelList.size();
            TextView titleTextView = findViewById(R.id.hotel_gallery_title);
            TextView titlePositionTextView = findViewById(R.id.hotel_gallery_title_position);
            titleTextView.setText(imageItemModel.getPicTitle());
            titlePositionTextView.setText(buildPositionText(position + 1, imageCount));

        }
    };


    /**
     * Delegates with a null image list, so setImageItems is expected to supply the images later.
     */
    public HotelGalleryDialog(@NonNull Context context) {
        this(context, null);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public HotelGalleryDialog(@NonNull Context context, @Nullable List<HotelRoomImageItemModel> imageItemModels) {
        super(context, com.zt.base.R.style.HotelGalleryDialog);
        this.context = context;
        // The adapter is created in the constructor, so setImageItems can be called before the
        // dialog is shown.
        adapter = new HotelRoomImagePagerAdapter(context, imageItemModels, R.layout.layout_hotel_room_image_pager_item);
        adapter.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4493, 1) != null) {
            PatchDispatcher.getPatch(4493, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hotel_gallery);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        pager = findViewById(R.id.hotel_gallery_pager);
        // Passing true draws pages in reverse order, which lets the page sliding out appear on top
        // while the incoming page scales up beneath it.
        pager.setPageTransformer(true, new DepthPageTransformer());
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setAdapter(adapter);
        findViewById(R.id.hotel_gallery_left).setOnClickListener(this);
        findViewById(R.id.hotel_gallery_right).setOnClickListener(this);
        findViewById(R.id.hotel_gallery_pager).setOnClickListener(this);
        findViewById(R.id.hotel_gallery_layout).setOnClickListener(this);
        // Fills the title and counter for the first page, because the listener is not notified for
        // the page the pager starts on.
        if (!adapter.getItemModelList().isEmpty()) {
            pageChangeListener.onPageSelected(0);
        }
    }

    public void setImageItems(List<HotelRoomImageItemModel> itemModels) {
        if (PatchDispatcher.getPatch(4493, 2) != null) {
            PatchDispatcher.getPatch(4493, 2).dispatch(2, new Object[]{itemModels}, this);
            return;
        }
        this.adapter.setItemModelList(itemModels);
        // Replaces the data and refreshes the pages. The title and counter are updated only when a
        // page is next selected.
        this.adapter.notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        if (PatchDispatcher.getPatch(4493, 3) != null) {
            PatchDispatcher.getPatch(4493, 3).dispatch(3, new Object[]{new Integer(position)}, this);
            return;
        }
        // Only stored here; it takes effect in onStart, after the pager exists.
        this.currentPosition = position;
    }

    @Override
    protected void onStart() {
        if (PatchDispatcher.getPatch(4493, 4) != null) {
            PatchDispatcher.getPatch(4493, 4).dispatch(4, new Object[0], this);
            return;
        }
        super.onStart();
        // Applies the start index on every start. Moving to a different page updates the caption
        // through the listener.
        pager.setCurrentItem(currentPosition);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(4493, 5) != null) {
            PatchDispatcher.getPatch(4493, 5).dispatch(5, new Object[]{view}, this);
            return;
        }
        int viewId = view.getId();
        // Taps on the left control, the background layout or the pager close the dialog; the right
        // control has no action.
        if (R.id.hotel_gallery_left == viewId) {
            super.dismiss();
        } else if (R.id.hotel_gallery_layout == viewId) {
            super.dismiss();
        } else if (R.id.hotel_gallery_right == viewId) {

        } else if (R.id.hotel_gallery_pager == viewId) {
            super.dismiss();
        }
    }


    @NonNull
    protected CharSequence buildPositionText(int currentPosition, int total) {
        if (PatchDispatcher.getPatch(4493, 6) != null) {
            return (CharSequence) PatchDispatcher.getPatch(4493, 6).dispatch(6, new Object[]{new Integer(currentPosition), new Integer(total)}, this);
        }
        StringBuilder positionBuilder = new StringBuilder();
        String currentText = Integer.toString(currentPosition);
        positionBuilder.append(currentText).append("/").append(total);
        SpannableStringBuilder ssb = new SpannableStringBuilder(positionBuilder);
        // Only the digits of the current index are enlarged, to 17 dp because the second argument
        // is true. In "3/12", only "3" is enlarged.
        ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, currentText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            if (PatchDispatcher.getPatch(4495, 1) != null) {
                PatchDispatcher.getPatch(4495, 1).dispatch(1, new Object[]{view, new Float(position)}, this);
                return;
            }
            // Receives the page's offset from the centre of the pager: 0 means centred, -1 means
            // one page width to the left, and 1 means one page width to the right.
            int pageWidth = view.getWidth();
            SYLog.info("DepthPageTransformer", "DepthPageTransformer : " + position);
            // Pages beyond one width to the left, or beyond one width to the right, are not
            // changed and keep their last scale.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when
                // moving to the left page
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Shrinks linearly from 1 at position 0 to MIN_SCALE at position 1. For example,
                // position 0.5 gives 0.75 + 0.25 × 0.5 = 0.875.
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // Scale the page down (between MIN_SCALE and 1)
            }
        }
    }
}
