/*
 * Keeps a TextView behaving as focused at all times, so focus-dependent behaviour such as marquee
 * scrolling runs without the view really holding focus. isFocused reports true, and the two focus
 * callbacks pass only gains of focus to TextView and drop losses. Each override first defers to a
 * PatchDispatcher patch when one exists.
 */
package com.zt.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 *
 * 对于在获取焦点前就需要滚动显示的文字，采用无聊但是有效的方法，就是让TextView欺骗Android
 * focus永远在自己身上，实现只要加载就一直自己滚动显示
 *
 */
public class ScrollingTextView extends TextView
{
    public ScrollingTextView(Context context)
    {
        this(context, null);
    }

    public ScrollingTextView(Context context, AttributeSet attrs)
    {
        // Passes textViewStyle as the default style, so unstyled instances look like a plain
        // TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollingTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean hasFocus, int direction,
                                  Rect previouslyFocusedRect)
    {
        // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false.
        if (PatchDispatcher.getPatch(2857, 1) != null) {
			PatchDispatcher.getPatch(2857, 1).dispatch(1, new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this);
			return;
		}
        // 只传递获得焦点的变化，失去焦点时忽略
        if (hasFocus) {
            // A loss of focus never reaches TextView, so it keeps its focused-state behaviour.
            super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        if (PatchDispatcher.getPatch(2857, 2) != null) {
			PatchDispatcher.getPatch(2857, 2).dispatch(2, new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this);
			return;
		}
        if (hasWindowFocus) {
            // Window focus losses are dropped in the same way.
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public boolean isFocused()
    {
        if (PatchDispatcher.getPatch(2857, 3) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2857, 3).dispatch(3, new Object[0], this)).booleanValue();
		}
        // Reports focus unconditionally.
        return true;
    }

}
