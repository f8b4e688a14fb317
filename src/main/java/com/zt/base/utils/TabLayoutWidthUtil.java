/*
 * Narrows TabLayout tabs by editing the layout of each child of the TabLayout's first child, which
 * both methods treat as the LinearLayout strip holding the tab views. setIndicator, an instance
 * method, runs at once and gives every tab an equal-weight width with dp margins chosen by the
 * caller. reflexLineWidth, which is static, posts its work to the view's queue and sizes each tab
 * to its text width with fixed 10dp margins. It reads each tab's private mTextView field by
 * reflection. Both methods first ask PatchDispatcher for a patch and delegate to it when one
 * exists.
 */
package com.zt.base.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.lang.reflect.Field;

public class TabLayoutWidthUtil {

    /*
    * 第一种方式，修改每个tab_item 的左右margin*/
    // tabLayout改变指示器的宽度
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        if (PatchDispatcher.getPatch(2803, 1) != null) {
            PatchDispatcher.getPatch(2803, 1).dispatch(1, new Object[]{tabs, new Integer(leftDip), new Integer(rightDip)}, this);
            return;
        }

        View tabStrip;
        LinearLayout llTab;

        try {
            tabStrip = tabs.getChildAt(0);
        } catch (Exception e) {
            e.printStackTrace();
            tabStrip = null;
        }

        try {
            llTab = (LinearLayout) tabStrip;
        } catch (Exception e) {
            e.printStackTrace();
            llTab = null;
        }

        // Converts dp to pixels with the system display metrics rather than the TabLayout's
        // context, so at density 3 a leftDip of 10 gives 30px. The cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Padding is cleared so that the margins alone set the gap around each tab.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly between the tabs, whatever their text
            // length. Each tab gets a fresh params object, replacing its previous layout params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /*
    * 第二种，撑开文字和设置文字周围间距
    * */
// 通过反射读取每个Tab的mTextView，来设置下划线的宽度
    public static void reflexLineWidth(final TabLayout mTabLayout) {
        if (PatchDispatcher.getPatch(2803, 2) != null) {
            PatchDispatcher.getPatch(2803, 2).dispatch(2, new Object[]{mTabLayout}, null);
        } else {
            // Posted so the work runs after the pending layout pass, when the tab text views
            // usually have real widths.
            mTabLayout.post(new Runnable() {

                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(2804, 1) != null) {
                        PatchDispatcher.getPatch(2804, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    try {
                        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
                        // Converts 10dp to pixels once and uses the result for every tab.
                        int dp10 = AppUtil.dip2px(mTabLayout.getContext(), 10.0);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            //1.得到每一个Tab
                            View child = linearLayout.getChildAt(i);
                            //2.得到mTextView属性的对象
                            Field textView = child.getClass().getDeclaredField("mTextView");
                            //3.设置为可访问
                            textView.setAccessible(true);
                            //4.得到此属性在View中的实例
                            TextView mTextView = (TextView) textView.get(child);

                            //设置左右padding
                            child.setPadding(0, 0, 0, 0);

                            //计算文字的宽度
                            int width = mTextView.getWidth();
                            // A text view that has not been laid out reports 0; measure(0, 0)
                            // passes unspecified specs, so it measures to its natural text width.
                            if (width == 0) {
                                mTextView.measure(0, 0);
                                width = mTextView.getMeasuredWidth();
                            }
                            //设置tab左右间距为10dp
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();

                            params.width = width;
                            params.leftMargin = dp10;
                            params.rightMargin = dp10;
                            child.setLayoutParams(params);
                            child.invalidate();

                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
