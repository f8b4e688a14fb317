/*
 * Replaces every tab of a support-library TabLayout with a custom view built from
 * item_tab_layout_view, and styles its text, background and indicator from the values collected in
 * TabStyleBuilder. Setter calls on the builder record the options. build() passes the builder to
 * the private constructor, which calls setupTabs at once. setupTabs hides the built-in indicator,
 * posts styleTabs to run later on the view's queue, and registers a selection listener that
 * restyles tabs when the selection changes. Most options use 0 to mean "leave unchanged"; tab
 * padding and tab margins are always applied, so unset ones become 0.
 */
package com.zt.flight.helper;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.flight.R;

/**
 * 样式支持 <br/>
 * 1、设置文案字体大小 <br/>
 * 2、设置选中和未选中状态下文本颜色 <br/>
 * 3、设置选中状态下文本字体是否需要加粗 <br/>
 * 4、设置选中状态下背景色 <br/>
 * 5、设置未选中状态下背景色 <br/>
 * 6、设置tab之间的间距Margin <br/>
 * 7、设置tab的宽度 <br/>
 * 8、设置tab的内padding <br/>
 * 9、设置指示器的颜色、宽度、高度、和Margin  <br/>
 */

public class TabLayoutStyler {
    /**
     * The same builder object is kept rather than a copy, so setter calls made after build()
     * affect later listener callbacks.
     */
    private TabStyleBuilder config;

    /**
     * Reached only through TabStyleBuilder.build(); styling begins during construction.
     */
    private TabLayoutStyler(TabStyleBuilder builder) {
        config = builder;
        setupTabs();
    }

    private void setupTabs() {
        if (PatchDispatcher.getPatch(3627, 1) != null) {
            PatchDispatcher.getPatch(3627, 1).dispatch(1, new Object[0], this);
            return;
        }
        // A builder made with a null TabLayout produces a styler that does nothing and registers
        // no listener.
        if (config.getTabLayout() == null) {
            return;
        }
        TabLayout tabLayout = config.getTabLayout();
        //把系统默认的指示器隐藏，设置高度为0，使用tabLayout后面添加的下划线作为指示器
        tabLayout.setSelectedTabIndicatorHeight(0);
        // styleTabs only posts work, so the listener is attached first; a selection change before
        // the posted run finds no custom view and returns early.
        styleTabs(tabLayout);
        attachTabSelectionListener(tabLayout);
    }


    /**
     * tab切换的时候随之处理样式
     */
    private void attachTabSelectionListener(final TabLayout tabLayout) {
        if (PatchDispatcher.getPatch(3627, 2) != null) {
            PatchDispatcher.getPatch(3627, 2).dispatch(2, new Object[]{tabLayout}, this);
            return;
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(3628, 1) != null) {
                    PatchDispatcher.getPatch(3628, 1).dispatch(1, new Object[]{tab}, this);
                    return;
                }
                // Tabs without a custom view are skipped: those not yet styled, or added after the
                // posted styling ran.
                if (tab.getCustomView() == null) {
                    return;
                }

                //设置被选中的tab的样式
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                // A color of 0 means "not set", so fully transparent (int 0) cannot be chosen as a
                // text color here.
                if (config.getSelectedTextColor() != 0) {
                    textView.setTextColor(config.getSelectedTextColor());
                }
                // Bold is applied only when configured; the unselected handler always resets the
                // face to normal.
                if (config.isSelectedBold()) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                if (config.getSelectedBackgroundColor() != 0) {
                    textView.setBackgroundColor(config.getSelectedBackgroundColor());
                }
                // This view inside each custom layout serves as the indicator in place of the
                // hidden built-in one.
                tab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(3628, 2) != null) {
                    PatchDispatcher.getPatch(3628, 2).dispatch(2, new Object[]{tab}, this);
                    return;
                }
                if (tab.getCustomView() == null) {
                    return;
                }

                //设置未选中的tab的样式
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                if (config.getUnselectedTextColor() != 0) {
                    textView.setTextColor(config.getUnselectedTextColor());
                }
                // Reset unconditionally so a tab that was bold while selected goes back to normal.
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (config.getUnselectedBackgroundColor() != 0) {
                    textView.setBackgroundColor(config.getUnselectedBackgroundColor());
                }
                tab.getCustomView().findViewById(R.id.view_indicator).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(3628, 3) != null) {
                    PatchDispatcher.getPatch(3628, 3).dispatch(3, new Object[]{tab}, this);
                    return;
                }

            }
        });
    }

    /**
     * 根据配置设置样式
     */
    private void styleTabs(final TabLayout tabLayout) {
        if (PatchDispatcher.getPatch(3627, 3) != null) {
            PatchDispatcher.getPatch(3627, 3).dispatch(3, new Object[]{tabLayout}, this);
            return;
        }
        // Posted so it runs after the tabs present at that moment are in the layout; tabs added
        // between build() and this run are styled too.
        config.getTabLayout().post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(3629, 1) != null) {
                    PatchDispatcher.getPatch(3629, 1).dispatch(1, new Object[0], this);
                    return;
                }
                try {
                    // The TabLayout's first child is the strip that holds one view per tab; its
                    // child count drives the loop and index i matches both the tab and the tab
                    // view.
                    LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        // Returns from the whole runnable, so tabs after a missing one are left
                        // unstyled.
                        if (tab == null) {
                            return;
                        }
                        // Read before setCustomView because the custom layout takes over the tab's
                        // display, so the text is copied into its own TextView below.
                        CharSequence text = tab.getText();
                        // Running this again replaces any earlier custom view with a fresh one.
                        tab.setCustomView(R.layout.item_tab_layout_view);
                        if (tab.getCustomView() == null) {
                            return;
                        }

                        View customView = tab.getCustomView();
                        //设置tab文字
                        TextView textView = (TextView) customView.findViewById(R.id.tv_tab);
                        textView.setText(text);
                        //设置tab文字大小
                        if (config.getTextSize() > 0) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextSize());
                        }
                        //设置tab背景色
                        if (config.getUnselectedBackgroundColor() != 0) {
                            textView.setBackgroundColor(config.getUnselectedBackgroundColor());
                        }

                        View indicatorView = customView.findViewById(R.id.view_indicator);
                        // Sets the initial look for the current selection, since the listener only
                        // reacts to later changes.
                        if (tab.isSelected()) {
                            //设置被选中的tab的样式
                            if (config.getSelectedTextColor() != 0) {
                                textView.setTextColor(config.getSelectedTextColor());
                            }
                            if (config.isSelectedBold()) {
                                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            }
                            if (config.getSelectedBackgroundColor() != 0) {
                                textView.setBackgroundColor(config.getSelectedBackgroundColor());
                            }
                            indicatorView.setVisibility(View.VISIBLE);
                        } else {
                            //设置未选中的tab的样式
                            if (config.getUnselectedTextColor() != 0) {
                                textView.setTextColor(config.getUnselectedTextColor());
                            }
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            if (config.getUnselectedBackgroundColor() != 0) {
                                textView.setBackgroundColor(config.getUnselectedBackgroundColor());
                            }
                            indicatorView.setVisibility(View.GONE);
                        }

                        //设置指示器样式
                        FrameLayout.LayoutParams indicatorLayoutParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
                        // Width and height are pixel values written straight into the layout
                        // params; 0 keeps the layout's own size.
                        if (config.getIndicatorWidth() != 0) {
                            indicatorLayoutParams.width = config.getIndicatorWidth();
                        }

                        if (config.getIndicatorHeight() != 0) {
                            indicatorLayoutParams.height = config.getIndicatorHeight();
                        }
                        if (config.getIndicatorColor() != 0) {
                            indicatorView.setBackgroundColor(config.getIndicatorColor());
                        }
                        // One value for both sides: 10 gives a left margin of 10 and a right
                        // margin of 10.
                        if (config.getIndicatorMargin() != 0) {
                            indicatorLayoutParams.rightMargin = config.getIndicatorMargin();
                            indicatorLayoutParams.leftMargin = config.getIndicatorMargin();
                        }
                        // Applied after the color, so when both are set the drawable resource
                        // replaces the color.
                        if (config.getIndicatorBackgroundResource() != 0) {
                            indicatorView.setBackgroundResource(config.getIndicatorBackgroundResource());
                        }

                        //设置tab的padding
                        linearLayout.getChildAt(i).setPadding(config.getTabPadding(), 0, config.getTabPadding(), 0);
                        //设置tab的左右间距
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getChildAt(i).getLayoutParams();
                        // Both margins are always written, so an unset margin becomes 0.
                        layoutParams.rightMargin = config.getTabRightMargin();
                        layoutParams.leftMargin = config.getTabLeftMargin();
                        //设置tab的宽度
                        if (config.getTabWidth() != 0) {
                            layoutParams.width = config.getTabWidth();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Collects the style options; ints default to 0 and selectedBold to false, and both mean "not
     * configured" for the checks in styleTabs.
     */
    public static class TabStyleBuilder {
        /**
         * Target TabLayout; may be null, in which case build() yields a styler that does nothing.
         */
        private TabLayout tabLayout;
        /**
         * ARGB color int; 0 leaves the TextView's color unchanged.
         */
        private int selectedTextColor;
        private int unselectedTextColor;
        /**
         * Text size in sp; used only when greater than 0.
         */
        private int textSize;
        private int selectedBackgroundColor;
        private int unselectedBackgroundColor;
        private boolean selectedBold;
        /**
         * Indicator width in pixels, written into the indicator's layout params.
         */
        private int indicatorWidth;
        private int indicatorHeight;
        private int indicatorColor;
        /**
         * Tab view width in pixels; 0 keeps the TabLayout's sizing.
         */
        private int tabWidth;
        private int tabRightMargin;
        private int tabLeftMargin;
        /**
         * Left and right padding of each tab view in pixels; always applied.
         */
        private int tabPadding;
        /**
         * Pixel margin used for both the left and right side of the indicator.
         */
        private int indicatorMargin;
        /**
         * Drawable resource id for the indicator; takes precedence over indicatorColor when both
         * are set.
         */
        private int indicatorBackgroundResource;

        public int getTabPadding() {
            if (PatchDispatcher.getPatch(3630, 1) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 1).dispatch(1, new Object[0], this)).intValue();
            }
            return tabPadding;
        }

        /**
         * Each setter returns the builder so options can be chained before build().
         */
        public TabStyleBuilder setTabPadding(int tabPadding) {
            if (PatchDispatcher.getPatch(3630, 2) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 2).dispatch(2, new Object[]{tabPadding}, this);
            }
            this.tabPadding = tabPadding;
            return this;
        }

        /**
         * Only the TabLayout is required; all other options are optional.
         */
        public TabStyleBuilder(TabLayout mTabLayout) {
            this.tabLayout = mTabLayout;
        }

        /**
         * The private getters are used only by the outer TabLayoutStyler, which may call private
         * members of its nested class.
         */
        private TabLayout getTabLayout() {
            if (PatchDispatcher.getPatch(3630, 3) != null) {
                return (TabLayout) PatchDispatcher.getPatch(3630, 3).dispatch(3, new Object[0], this);
            }
            return tabLayout;
        }

        private int getSelectedTextColor() {
            if (PatchDispatcher.getPatch(3630, 4) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 4).dispatch(4, new Object[0], this)).intValue();
            }
            return selectedTextColor;
        }

        public TabStyleBuilder setSelectedTextColor(int selectedTextColor) {
            if (PatchDispatcher.getPatch(3630, 5) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 5).dispatch(5, new Object[]{selectedTextColor}, this);
            }
            this.selectedTextColor = selectedTextColor;
            return this;
        }


        private int getIndicatorMargin() {
            if (PatchDispatcher.getPatch(3630, 6) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 6).dispatch(6, new Object[0], this)).intValue();
            }
            return indicatorMargin;
        }

        public TabStyleBuilder setIndicatorMargin(int indicatorMargin) {
            if (PatchDispatcher.getPatch(3630, 7) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 7).dispatch(7, new Object[]{indicatorMargin}, this);
            }
            this.indicatorMargin = indicatorMargin;
            return this;
        }

        private int getIndicatorBackgroundResource() {
            if (PatchDispatcher.getPatch(3630, 8) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 8).dispatch(8, new Object[0], this)).intValue();
            }
            return indicatorBackgroundResource;
        }

        public TabStyleBuilder setIndicatorBackgroundResource(int indicatorBackgroundResource) {
            if (PatchDispatcher.getPatch(3630, 9) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 9).dispatch(9, new Object[]{indicatorBackgroundResource}, this);
            }
            this.indicatorBackgroundResource = indicatorBackgroundResource;
            return this;
        }

        private int getUnselectedBackgroundColor() {
            if (PatchDispatcher.getPatch(3630, 10) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 10).dispatch(10, new Object[0], this)).intValue();
            }
            return unselectedBackgroundColor;
        }

        public TabStyleBuilder setUnselectedBackgroundColor(int unselectedBackgroundColor) {
            if (PatchDispatcher.getPatch(3630, 11) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 11).dispatch(11, new Object[]{unselectedBackgroundColor}, this);
            }
            this.unselectedBackgroundColor = unselectedBackgroundColor;
            return this;
        }

        private int getUnselectedTextColor() {
            if (PatchDispatcher.getPatch(3630, 12) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 12).dispatch(12, new Object[0], this)).intValue();
            }
            return unselectedTextColor;
        }

        public TabStyleBuilder setUnselectedTextColor(int unselectedTextColor) {
            if (PatchDispatcher.getPatch(3630, 13) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 13).dispatch(13, new Object[]{unselectedTextColor}, this);
            }
            this.unselectedTextColor = unselectedTextColor;
            return this;
        }

        public int getTextSize() {
            if (PatchDispatcher.getPatch(3630, 14) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 14).dispatch(14, new Object[0], this)).intValue();
            }
            return textSize;
        }

        public TabStyleBuilder setTextSize(int textSize) {
            if (PatchDispatcher.getPatch(3630, 15) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 15).dispatch(15, new Object[]{textSize}, this);
            }
            this.textSize = textSize;
            return this;
        }

        private int getSelectedBackgroundColor() {
            if (PatchDispatcher.getPatch(3630, 16) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 16).dispatch(16, new Object[0], this)).intValue();
            }
            return selectedBackgroundColor;
        }

        public TabStyleBuilder setSelectedBackgroundColor(int selectedBackgroundColor) {
            if (PatchDispatcher.getPatch(3630, 17) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 17).dispatch(17, new Object[]{selectedBackgroundColor}, this);
            }
            this.selectedBackgroundColor = selectedBackgroundColor;
            return this;
        }

        private boolean isSelectedBold() {
            if (PatchDispatcher.getPatch(3630, 18) != null) {
                return ((Boolean) PatchDispatcher.getPatch(3630, 18).dispatch(18, new Object[0], this)).booleanValue();
            }
            return selectedBold;
        }

        public TabStyleBuilder setSelectedBold(boolean selectedBold) {
            if (PatchDispatcher.getPatch(3630, 19) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 19).dispatch(19, new Object[]{new Byte(selectedBold ? (byte) 1 : (byte) 0)}, this);
            }
            this.selectedBold = selectedBold;
            return this;
        }

        private int getIndicatorWidth() {
            if (PatchDispatcher.getPatch(3630, 20) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 20).dispatch(20, new Object[0], this)).intValue();
            }
            return indicatorWidth;
        }

        public TabStyleBuilder setIndicatorWidth(int indicatorWidth) {
            if (PatchDispatcher.getPatch(3630, 21) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 21).dispatch(21, new Object[]{indicatorWidth}, this);
            }
            this.indicatorWidth = indicatorWidth;
            return this;
        }

        private int getIndicatorHeight() {
            if (PatchDispatcher.getPatch(3630, 22) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 22).dispatch(22, new Object[0], this)).intValue();
            }
            return indicatorHeight;
        }

        public TabStyleBuilder setIndicatorHeight(int indicatorHeight) {
            if (PatchDispatcher.getPatch(3630, 23) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 23).dispatch(23, new Object[]{indicatorHeight}, this);
            }
            this.indicatorHeight = indicatorHeight;
            return this;
        }

        private int getIndicatorColor() {
            if (PatchDispatcher.getPatch(3630, 24) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 24).dispatch(24, new Object[0], this)).intValue();
            }
            return indicatorColor;
        }

        public TabStyleBuilder setIndicatorColor(int indicatorColor) {
            if (PatchDispatcher.getPatch(3630, 25) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 25).dispatch(25, new Object[]{indicatorColor}, this);
            }
            this.indicatorColor = indicatorColor;
            return this;
        }

        private int getTabWidth() {
            if (PatchDispatcher.getPatch(3630, 26) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 26).dispatch(26, new Object[0], this)).intValue();
            }
            return tabWidth;
        }

        public TabStyleBuilder setTabWidth(int tabWidth) {
            if (PatchDispatcher.getPatch(3630, 27) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 27).dispatch(27, new Object[]{tabWidth}, this);
            }
            this.tabWidth = tabWidth;
            return this;
        }

        private int getTabRightMargin() {
            if (PatchDispatcher.getPatch(3630, 28) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 28).dispatch(28, new Object[0], this)).intValue();
            }
            return tabRightMargin;
        }

        public TabStyleBuilder setTabRightMargin(int tabRightMargin) {
            if (PatchDispatcher.getPatch(3630, 29) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 29).dispatch(29, new Object[]{tabRightMargin}, this);
            }
            this.tabRightMargin = tabRightMargin;
            return this;
        }

        private int getTabLeftMargin() {
            if (PatchDispatcher.getPatch(3630, 30) != null) {
                return ((Integer) PatchDispatcher.getPatch(3630, 30).dispatch(30, new Object[0], this)).intValue();
            }
            return tabLeftMargin;
        }

        public TabStyleBuilder setTabLeftMargin(int tabLeftMargin) {
            if (PatchDispatcher.getPatch(3630, 31) != null) {
                return (TabStyleBuilder) PatchDispatcher.getPatch(3630, 31).dispatch(31, new Object[]{tabLeftMargin}, this);
            }
            this.tabLeftMargin = tabLeftMargin;
            return this;
        }

        /**
         * Styling starts right away; calling build() twice on the same TabLayout creates two
         * stylers and registers two selection listeners.
         */
        public TabLayoutStyler build() {
            if (PatchDispatcher.getPatch(3630, 32) != null) {
                return (TabLayoutStyler) PatchDispatcher.getPatch(3630, 32).dispatch(32, new Object[0], this);
            }
            return new TabLayoutStyler(this);
        }
    }


}
