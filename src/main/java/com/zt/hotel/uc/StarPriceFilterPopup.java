/*
 * Shows a full-screen popup whose bottom panel lets the user choose a price range on a range seek
 * bar and star categories from a grid, then reports the choice through PriceFilterListener when
 * the confirm button is pressed. The constructor builds all views once, and applyFilter loads an
 * earlier choice into the bar, label and grid. The fields minPrice, maxPrice and starOptions hold
 * the current choice, and the seek bar and grid callbacks keep them updated. setAnchorView must
 * come before show, and dismiss closes the window only after the exit animation ends.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.RangeSeekBar;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.adapter.FilterAdapter;
import com.zt.hotel.model.NameValueModel;

import java.util.ArrayList;
import java.util.List;

public class StarPriceFilterPopup extends PopupWindow {
    private Context context;
    private PriceFilterListener filterListener;
    private double minPrice = 0.0d;
    private double maxPrice = 600.0d;
    /**
     * Current star selection, filled by the grid callback or applyFilter; on confirm the listener
     * receives this same list object.
     */
    private ArrayList<NameValueModel> starOptions = new ArrayList<>();
    private RangeSeekBar<Integer> priceSeekBar;
    /**
     * Raw list of the six grid options in display order, built once in buildContentView.
     */
    private List starDataList;
    private FilterAdapter starAdapter;
    private TextView priceText;
    /**
     * First grid option, with an empty value; applyFilter selects it when no star option is given.
     */
    private NameValueModel noLimitItem;
    /**
     * Parent view for showAtLocation; null until setAnchorView is called.
     */
    private View anchorView;
    /**
     * Inflated bottom panel and the only view the enter and exit animations move.
     */
    private View panelView;

    /**
     * Receives the confirmed price bounds and the popup's own starOptions list.
     */
    public interface PriceFilterListener {
        void applyFilter(double minPrice, double maxPrice, ArrayList<NameValueModel> starOptions);
    }

    public StarPriceFilterPopup(Context context) {
        // The context must be stored before buildContentView runs, since it inflates and builds
        // views with it. Field initializers have already set minPrice to 0 and maxPrice to 600 at
        // this point.
        this.context = context;
        setContentView(buildContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#B0000000")));
        setOutsideTouchable(true);
        setFocusable(true);
        // The window resizes when a soft keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Builds a focusable full-screen FrameLayout with the inflated panel at its bottom, and wires
     * the seek bar, star grid, confirm button and background click. It returns the container for
     * setContentView.
     */
    private View buildContentView() {
        // When PatchDispatcher returns a patch for this method, the patch's result replaces the
        // whole body. Every method below follows the same pattern.
        if (PatchDispatcher.getPatch(4729, 1) != null) {
            return (View) PatchDispatcher.getPatch(4729, 1).dispatch(1, new Object[0], this);
        }
        FrameLayout mainContainer = new FrameLayout(this.context);
        mainContainer.setFocusable(true);
        mainContainer.setFocusableInTouchMode(true);
        this.panelView = LayoutInflater.from(this.context).inflate(R.layout.pop_hotel_price_star, null);
        this.priceText = this.panelView.findViewById(R.id.price_text);
        LinearLayout rangeSeekContainer = this.panelView.findViewById(R.id.price_bar_layout);
        // Seek bar runs from 0 to 12 in steps of 50, so the full scale is 600
        this.priceSeekBar = new RangeSeekBar<>(0, 12, this.context, 1);
        // Thumbs take normalized positions from 0 to 1, so prices are divided by 600; the defaults
        // give 0.0 and 1.0.
        double minPercent = this.minPrice / 600.0d;
        double maxPercent = this.maxPrice / 600.0d;
        this.priceSeekBar.setNormalizedMinValue(minPercent);
        this.priceSeekBar.setNormalizedMaxValue(maxPercent);
        this.priceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minVal, Integer maxVal) {
                if (PatchDispatcher.getPatch(4730, 1) != null) {
                    PatchDispatcher.getPatch(4730, 1).dispatch(1, new Object[]{bar, minVal, maxVal}, this);
                    return;
                }
                // Bar steps become prices when multiplied by 50; for example, thumbs at 3 and 8
                // give 150 and 400.
                StarPriceFilterPopup.this.minPrice = minVal.intValue() * 50;
                StarPriceFilterPopup.this.maxPrice = maxVal.intValue() * 50;
                StarPriceFilterPopup.this.updatePriceLabel(StarPriceFilterPopup.this.minPrice, StarPriceFilterPopup.this.maxPrice);
            }
        });
        // The layout's seek bar container is emptied first so that only this bar is shown.
        rangeSeekContainer.removeAllViews();
        rangeSeekContainer.addView(this.priceSeekBar);
        this.starDataList = new ArrayList();
        // Each option carries a display name and a string value, and the grid shows the options in
        // insertion order.
        this.noLimitItem = new NameValueModel();
        this.noLimitItem.setValue("");
        this.noLimitItem.setName("不限");
        this.starDataList.add(this.noLimitItem);
        NameValueModel chainHotel = new NameValueModel();
        chainHotel.setValue("-101");
        chainHotel.setName("连锁酒店");
        this.starDataList.add(chainHotel);
        NameValueModel twoStarDown = new NameValueModel();
        twoStarDown.setValue("0|1|2");
        twoStarDown.setName("二星及以下");
        this.starDataList.add(twoStarDown);
        NameValueModel threeStar = new NameValueModel();
        threeStar.setValue("3");
        threeStar.setName("三星/舒适");
        this.starDataList.add(threeStar);
        NameValueModel fourStar = new NameValueModel();
        fourStar.setValue("4");
        fourStar.setName("四星/高档");
        this.starDataList.add(fourStar);
        NameValueModel fiveStar = new NameValueModel();
        fiveStar.setValue("5");
        fiveStar.setName("五星/豪华");
        this.starDataList.add(fiveStar);
        GridView starGridView = this.panelView.findViewById(R.id.filter_star_grid);
        this.starAdapter = new FilterAdapter(this.context);
        starGridView.setAdapter(this.starAdapter);
        // Which options can be selected together is decided inside FilterAdapter, not here.
        this.starAdapter.setOptions(this.starDataList);
        this.starAdapter.setListener(new FilterAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(List<NameValueModel> selectedValues) {
                if (PatchDispatcher.getPatch(4731, 1) != null) {
                    PatchDispatcher.getPatch(4731, 1).dispatch(1, new Object[]{selectedValues}, this);
                } else {
                    // Clearing before addAll makes starOptions mirror the adapter's current
                    // selection instead of adding to it.
                    StarPriceFilterPopup.this.starOptions.clear();
                    StarPriceFilterPopup.this.starOptions.addAll(selectedValues);
                }
            }
        });
        Button confirmButton = this.panelView.findViewById(R.id.filter_select_ok_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4732, 1) != null) {
                    PatchDispatcher.getPatch(4732, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The listener is optional; without one, the button only closes the popup.
                if (StarPriceFilterPopup.this.filterListener != null) {
                    StarPriceFilterPopup.this.filterListener.applyFilter(StarPriceFilterPopup.this.minPrice, StarPriceFilterPopup.this.maxPrice, StarPriceFilterPopup.this.starOptions);
                }
                // This calls the overridden dismiss, so the exit animation plays.
                StarPriceFilterPopup.this.dismiss();
            }
        });
        // Clicks that reach the container close the popup with the exit animation.
        mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4733, 1) != null) {
                    PatchDispatcher.getPatch(4733, 1).dispatch(1, new Object[]{v}, this);
                } else {
                    StarPriceFilterPopup.this.dismiss();
                }
            }
        });
        FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The panel sits at the bottom of the full-screen container.
        popupParams.gravity = Gravity.BOTTOM;
        mainContainer.addView(this.panelView, popupParams);
        return mainContainer;
    }

    /**
     * Picks one of three label texts. 550 is the last step below the 600 top, so any value above
     * it counts as no upper limit. For example, 0-600 and 600-600 give the unlimited text, 100-600
     * gives an open upper bound, and 100-300 shows both numbers. 0-300 also falls through to the
     * last branch.
     */
    private void updatePriceLabel(double minVal, double maxVal) {
        if (PatchDispatcher.getPatch(4729, 2) != null) {
            PatchDispatcher.getPatch(4729, 2).dispatch(2, new Object[]{new Double(minVal), new Double(maxVal)}, this);
        } else if ((minVal > 550.0d && maxVal > 550.0d) || (minVal < 50.0d && maxVal > 550.0d)) {
            this.priceText.setText("价格  （不限）");
        } else if (maxVal > 550.0d) {
            this.priceText.setText("价格  （" + PubFun.subZeroAndDot(minVal) + "-不限)");
        } else {
            this.priceText.setText("价格  （" + PubFun.subZeroAndDot(minVal) + "-" + PubFun.subZeroAndDot(maxVal) + ")");
        }
    }

    /**
     * Restores an earlier choice into the fields, label, bar and grid without calling the
     * listener. It relies on the views built in the constructor.
     */
    public void applyFilter(double minVal, double maxVal, List<NameValueModel> starOptions) {
        if (PatchDispatcher.getPatch(4729, 3) != null) {
            PatchDispatcher.getPatch(4729, 3).dispatch(3, new Object[]{new Double(minVal), new Double(maxVal), starOptions}, this);
            return;
        }
        this.minPrice = minVal;
        this.maxPrice = maxVal;
        // A non-positive max is treated as unset and widened to the top, and a min above 550
        // resets to 0. For example, (700, 0) becomes (0, 600), which is shown as unlimited with
        // thumbs at 0.0 and 1.0.
        if (this.maxPrice <= 0.0d) {
            this.maxPrice = 600.0d;
        }
        if (this.minPrice > 550.0d) {
            this.minPrice = 0.0d;
        }
        updatePriceLabel(this.minPrice, this.maxPrice);
        double minPercent = this.minPrice / 600.0d;
        double maxPercent = this.maxPrice / 600.0d;
        this.priceSeekBar.setNormalizedMinValue(minPercent);
        this.priceSeekBar.setNormalizedMaxValue(maxPercent);
        // The items of the passed list are copied into the field, and null counts as empty.
        this.starOptions.clear();
        if (starOptions != null) {
            this.starOptions.addAll(starOptions);
        }
        // When nothing is selected, the first option is selected, so the grid never shows an empty
        // selection after this call.
        if (this.starOptions.size() <= 0) {
            this.starOptions.add(this.noLimitItem);
        }
        this.starAdapter.setSelectedOptions(this.starOptions);
    }

    public void setAnchorView(View anchor) {
        if (PatchDispatcher.getPatch(4729, 4) != null) {
            PatchDispatcher.getPatch(4729, 4).dispatch(4, new Object[]{anchor}, this);
        } else {
            this.anchorView = anchor;
        }
    }

    public void show() {
        if (PatchDispatcher.getPatch(4729, 5) != null) {
            PatchDispatcher.getPatch(4729, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Size is reset to full screen on each show so that the container covers the window and
        // the panel sits at its bottom.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Needs anchorView from setAnchorView, since it is the parent used to show the window.
        showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
        this.panelView.setFocusable(true);
        this.panelView.setFocusableInTouchMode(true);
        // Only the panel is animated; the container and its background appear at once.
        animateView(this.panelView, R.anim.bottom_in, false);
    }

    @Override
    public void dismiss() {
        if (PatchDispatcher.getPatch(4729, 6) != null) {
            PatchDispatcher.getPatch(4729, 6).dispatch(6, new Object[0], this);
        } else {
            animateView(this.panelView, R.anim.bottom_out, true);
        }
    }

    private void animateView(View target, int animRes, boolean dismissOnEnd) {
        if (PatchDispatcher.getPatch(4729, 7) != null) {
            PatchDispatcher.getPatch(4729, 7).dispatch(7, new Object[]{target, new Integer(animRes), new Byte(dismissOnEnd ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this.context, animRes);
        // Fill-after holds the panel at the animation's final state, so after the exit animation
        // it stays in that state until the window closes.
        animation.setFillAfter(true);
        // Only the exit path attaches the listener that closes the window.
        if (dismissOnEnd) {
            animation.setAnimationListener(new DismissAnimationListener());
        }
        target.startAnimation(animation);
    }

    public void setFilterListener(PriceFilterListener listener) {
        if (PatchDispatcher.getPatch(4729, 8) != null) {
            PatchDispatcher.getPatch(4729, 8).dispatch(8, new Object[]{listener}, this);
        } else {
            this.filterListener = listener;
        }
    }

    /**
     * Closes the window after the exit animation. Start and repeat do nothing besides the
     * dispatcher check.
     */
    private class DismissAnimationListener implements Animation.AnimationListener {
        private DismissAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (PatchDispatcher.getPatch(4734, 3) != null) {
                PatchDispatcher.getPatch(4734, 3).dispatch(3, new Object[]{animation}, this);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (PatchDispatcher.getPatch(4734, 1) != null) {
                PatchDispatcher.getPatch(4734, 1).dispatch(1, new Object[]{animation}, this);
            } else {
                // The close is posted to a Handler on the current thread's looper, so it runs
                // after this animation callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(4735, 1) != null) {
                            PatchDispatcher.getPatch(4735, 1).dispatch(1, new Object[0], this);
                        } else if (StarPriceFilterPopup.this.isShowing()) {
                            // super.dismiss is the plain PopupWindow close; calling this.dismiss
                            // would start the exit animation again.
                            StarPriceFilterPopup.super.dismiss();
                        }
                    }
                });
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (PatchDispatcher.getPatch(4734, 2) != null) {
                PatchDispatcher.getPatch(4734, 2).dispatch(2, new Object[]{animation}, this);
            }
        }
    }
}
