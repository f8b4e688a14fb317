/*
 * Lays adapter-supplied children out in a grid of equal-width cells, with row cells per line,
 * hSpacing between columns and vSpacing between lines. setAdapter registers a DataSetObserver, and
 * each data change posts message 1 to MyHandler. MyHandler then rebuilds the children from the
 * adapter, reusing old children as convert views, and points each enabled child's click,
 * long-click and focus callbacks back at this view. onClick and onLongClick turn the touched child
 * into its index and report it, with the adapter's item id, to the AdapterView listeners.
 * onMeasure and onLayout walk the children in the same order with the same cell-width and
 * line-height rules, so sizes and positions agree. onDestroy drops any pending rebuilds.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class LiteGridView extends ViewGroup implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnLongClickListener {
    /**
     * MyHandler reads this field directly during a rebuild.
     */
    public Adapter adapter;
    /**
     * The same instance is registered with each adapter, so setAdapter can unregister it from the
     * previous one.
     */
    private final DataSetObserver observer;
    //行距
    int vSpacing;
    //列距
    int hSpacing;
    /**
     * The number of cells per line. The constructor keeps it at 1 or more because onMeasure and
     * onLayout divide by it.
     */
    int row;
    private AdapterView.OnItemClickListener onClickListener;
    AdapterView.OnItemLongClickListener onLongClickListener;
    /**
     * Field initializers run before the constructor body, so the handler already exists when the
     * observer is created.
     */
    private Handler handler =new MyHandler(this);

    public LiteGridView(Context context) {
        this(context, null);

    }

    public LiteGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (PatchDispatcher.getPatch(2541, 1) != null) {
                    PatchDispatcher.getPatch(2541, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // Removing the pending message before posting it again with a 100 ms delay merges
                // a burst of changes into one rebuild. For example, three change notices 50 ms
                // apart lead to a single rebuild, 100 ms after the last one.
                if (handler != null) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 100L);
                }
            }

            @Override
            public void onInvalidated() {
                if (PatchDispatcher.getPatch(2541, 2) != null) {
                    PatchDispatcher.getPatch(2541, 2).dispatch(2, new Object[0], this);
                    return;
                }

                // Invalidation is treated as a change, so the grid rebuilds from whatever the
                // adapter currently holds.
                onChanged();
            }
        };

        // The one-argument constructor passes null attrs, which gives the defaults: no spacing and
        // a row value of 1.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.LiteGridView);
        if (ta != null) {
            hSpacing = ta.getDimensionPixelOffset(
                    R.styleable.LiteGridView_hSpacing, 0);
            vSpacing = ta.getDimensionPixelOffset(
                    R.styleable.LiteGridView_vSpacing, 0);
            row = ta.getInt(R.styleable.LiteGridView_rowCount, 1);
            row = row < 1 ? 1 : row;
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(2540, 1) != null) {
            PatchDispatcher.getPatch(2540, 1).dispatch(1, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }

        // super.onMeasure sets a baseline size. That baseline stays in effect when the height mode
        // is EXACTLY, since the size is only overridden at the end in the other modes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int passWidth = 0;
        int passHeight = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // Cell width is what is left after padding and the gaps between cells, split evenly.
        // Example: 1000 px wide, no padding, hSpacing 20, row 3 gives (1000 - 40) / 3 = 320.
        int realWidth = (maxWidth - getPaddingRight() - getPaddingLeft() - hSpacing
                * (row - 1)) / row;

        // Measurement continues after this. If the height is not EXACTLY, the last branch
        // overwrites it with the full width and a height made of padding only.
        if (count == 0) {
            setMeasuredDimension(passWidth, passHeight);
        }

        int topPadding = 0;
        int realHeight = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // The cast requires MarginLayoutParams, which the generateLayoutParams and
            // checkLayoutParams overrides give to every added child.
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            // Width is forced to the cell minus horizontal margins. Height is exact only for a
            // fixed size of 0 or more, while MATCH_PARENT and WRAP_CONTENT are both measured
            // UNSPECIFIED, so the child takes its natural height.
            view.measure(MeasureSpec.makeMeasureSpec(realWidth - params.leftMargin - params.rightMargin, MeasureSpec.EXACTLY),
                    params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A line is as tall as its tallest child, vertical margins included.
            realHeight = Math.max(realHeight, params.topMargin + view.getMeasuredHeight() + params.bottomMargin);
            // A line closes every row children and at the last child, and vSpacing is added only
            // between lines. Example: 5 children, row 2, each 100 tall, vSpacing 10; lines close
            // at indexes 1, 3 and 4, giving 110, 220 and 320.
            if ((i + 1) % row == 0 || i == count - 1) {
                topPadding = i == count - 1 ? topPadding + realHeight : topPadding + realHeight + vSpacing;
                realHeight = 0;
            }
        }

        passHeight = topPadding;
        int modeHeight = mode;
        // The width reported is always the spec size, even in AT_MOST mode.
        if (modeHeight != MeasureSpec.EXACTLY) {
            setMeasuredDimension(maxWidth, getPaddingBottom() + getPaddingTop()
                    + passHeight);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchDispatcher.getPatch(2540, 2) != null) {
            PatchDispatcher.getPatch(2540, 2).dispatch(2, new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this);
            return;
        }

        int cCount = getChildCount();
        int cLeft = 0;
        int cTop = 0;
        int cRight = 0;
        int cBottom = 0;

        int topPadding = 0;
        int leftPadding = getPaddingLeft();
        int topMargin = getPaddingTop();
        // This uses the same cell-width formula as onMeasure, so children are placed inside the
        // cells they were sized for.
        int widthScreenLeft = (getMeasuredWidth() - getPaddingRight() - getPaddingLeft() - hSpacing * (row - 1)) /row;
        int realHeight = 0;
        int childHeight;
        int childWidth;
        MarginLayoutParams lp;
        View childView;
        for (int i = 0; i < cCount; i++) {
            childView = getChildAt(i);
            childHeight = childView.getMeasuredHeight();
            childWidth = childView.getMeasuredWidth();
            lp = (MarginLayoutParams) childView.getLayoutParams();
            // The column is the index modulo row. Example: cell 320, hSpacing 20, row 3, index 4
            // gives column 1, so left is 340 plus left padding and left margin.
            cLeft = (widthScreenLeft + hSpacing) * (i % row) + leftPadding + lp.leftMargin;
            // Top is the top padding plus the heights of the closed lines above plus the child's
            // own top margin.
            cTop = topMargin + topPadding + lp.topMargin;
            cRight = cLeft + childWidth;
            cBottom = cTop + childHeight;
            childView.layout(cLeft, cTop, cRight, cBottom);
            realHeight = Math.max(realHeight, lp.topMargin + childHeight + lp.bottomMargin);
            // The line-closing rule matches onMeasure, so children fit inside the height that was
            // measured.
            if ((i + 1) % row == 0 || i == cCount - 1) {
                topPadding = i == cCount - 1 ? topPadding + realHeight : topPadding + realHeight + vSpacing;
                realHeight = 0;
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        if (PatchDispatcher.getPatch(2540, 3) != null) {
            PatchDispatcher.getPatch(2540, 3).dispatch(3, new Object[]{view, new Byte(isFocus?(byte)1:(byte)0)}, this);
            return;
        }

        // Focus is mirrored into the selected state, so a selector background can mark the focused
        // cell.
        view.setSelected(isFocus);
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(2540, 4) != null) {
            PatchDispatcher.getPatch(2540, 4).dispatch(4, new Object[]{view}, this);
            return;
        }

        if (onClickListener != null) {
            int cCount = getChildCount();
            int position = -1;
            int curIndex = 0;
            int i = 0;
            // curIndex always equals i at the match, so position is the child's index. After a
            // rebuild there is one child per adapter item in order, which makes this index the
            // adapter position.
            for (int cCount1 = cCount; i < cCount1; ++i) {
                if (getChildAt(i) == view) {
                    position = curIndex;
                    break;
                }

                ++curIndex;
            }

            // A view that is not a child of this grid leaves position at -1 and is ignored.
            if (position >= 0) {
                long id;
                if (adapter == null) {
                    id = -1L;
                } else {
                    id = adapter.getItemId(position);
                }

                // The parent argument is passed as null, so listeners cannot rely on it.
                onClickListener.onItemClick(null, view, position, id);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (PatchDispatcher.getPatch(2540, 5) != null)
            return (Boolean) PatchDispatcher.getPatch(2540, 5).dispatch(5, new Object[]{view}, this);

        if (onLongClickListener != null) {
            int cCount = getChildCount();
            int position = -1;
            int curIndex = 0;

            for (int i = 0; i < cCount; ++i) {
                if (getChildAt(i) == view) {
                    position = curIndex;
                    break;
                }

                ++curIndex;
            }

            if (position >= 0) {
                long id;
                if (adapter == null) {
                    id = -1L;
                } else {
                    id = adapter.getItemId(position);
                }

                // The listener's answer decides whether the long click is consumed. Returning
                // false lets normal click handling go on.
                return onLongClickListener.onItemLongClick(null, view, position, id);
            }
        }

        return false;
    }

    public Adapter getAdapter() {
        if (PatchDispatcher.getPatch(2540, 6) != null)
            return (Adapter) PatchDispatcher.getPatch(2540, 6).dispatch(6, new Object[0], this);

        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (PatchDispatcher.getPatch(2540, 7) != null) {
            PatchDispatcher.getPatch(2540, 7).dispatch(7, new Object[]{adapter}, this);
            return;
        }

        if (this.adapter != null) {
            // Unregistering the old adapter means its later changes no longer trigger rebuilds of
            // this grid.
            this.adapter.unregisterDataSetObserver(observer);
        }

        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(observer);
        }

        // A rebuild is always scheduled, even for a null adapter, in which case the children are
        // cleared 100 ms later.
        observer.onChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (PatchDispatcher.getPatch(2540, 8) != null) {
            PatchDispatcher.getPatch(2540, 8).dispatch(8, new Object[]{listener}, this);
            return;
        }

        onClickListener = listener;
        if (handler != null) {
            // An immediate rebuild rewires the children. Long-click binding depends on
            // onLongClickListener as it stands at rebuild time.
            handler.sendEmptyMessage(1);
        }

    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        if (PatchDispatcher.getPatch(2540, 9) != null) {
            PatchDispatcher.getPatch(2540, 9).dispatch(9, new Object[]{listener}, this);
            return;
        }

        onLongClickListener = listener;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }

    }

    public void onDestroy() {
        if (PatchDispatcher.getPatch(2540, 10) != null) {
            PatchDispatcher.getPatch(2540, 10).dispatch(10, new Object[0], this);
            return;
        }

        if (handler != null) {
            // Call this when the host goes away, so no queued rebuild touches the view afterwards.
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public LiteGridView.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (PatchDispatcher.getPatch(2540, 11) != null)
            return (LayoutParams) PatchDispatcher.getPatch(2540, 11).dispatch(11, new Object[]{attrs}, this);

        return new LiteGridView.LayoutParams(this.getContext(), attrs);
    }

    @Override
    protected LiteGridView.LayoutParams generateDefaultLayoutParams() {
        if (PatchDispatcher.getPatch(2540, 12) != null)
            return (LayoutParams) PatchDispatcher.getPatch(2540, 12).dispatch(12, new Object[0], this);

        return new LiteGridView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        if (PatchDispatcher.getPatch(2540, 13) != null)
            return (Boolean) PatchDispatcher.getPatch(2540, 13).dispatch(13, new Object[]{p}, this);

        // Because this returns false for other types, ViewGroup.addView converts foreign params
        // through generateLayoutParams(p), keeping the MarginLayoutParams casts valid.
        return p instanceof LiteGridView.LayoutParams;
    }

    @Override
    protected LiteGridView.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        if (PatchDispatcher.getPatch(2540, 14) != null)
            return (LayoutParams) PatchDispatcher.getPatch(2540, 14).dispatch(14, new Object[]{p}, this);

        // Built from plain ViewGroup.LayoutParams, only width and height are carried over and the
        // margins start at zero.
        return new LiteGridView.LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LiteGridView.LayoutParams source) {
            super(source);
        }
    }



    /**
     * A delayed message keeps the handler alive. The weak reference lets the grid be
     * garbage-collected, after which handleMessage does nothing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<LiteGridView> view = null;

        public MyHandler(LiteGridView listView) {
            this.view = new WeakReference<>(listView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(2542, 1) != null) {
                PatchDispatcher.getPatch(2542, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }

            LiteGridView view = null;
            if (this.view != null) {
                view = this.view.get();
            }

            if (view != null && msg.what == 1) {
                if (view.adapter != null && !view.adapter.isEmpty()) {
                    // reuse existing children as convert views
                    LinkedList recycledViews = new LinkedList();
                    // At most 2 × count − 1 old children are kept. Example: 3 children and 1 item
                    // keep 1, while 3 children and 5 items keep all 3.
                    int i = Math.min(view.getChildCount(), view.adapter.getCount() * 2 - 1);
                    View convertView;
                    for (int index = 0; index < i; ++index) {
                        convertView = view.getChildAt(index);
                        recycledViews.addLast(convertView);
                    }

                    // Removing everything first matters because addView refuses a child that still
                    // has a parent, and reused views are added again below.
                    view.removeAllViews();
                    BaseAdapter baseAdapter;
                    // Only BaseAdapter is asked about enabled state; any other Adapter has every
                    // item treated as enabled.
                    if (view.adapter instanceof BaseAdapter) {
                        baseAdapter = (BaseAdapter) view.adapter;
                    } else {
                        baseAdapter = null;
                    }

                    int cCount = view.adapter.getCount();

                    for (int j = 0; j < cCount; ++j) {
                        boolean isEnabled;
                        if (baseAdapter != null && !baseAdapter.isEnabled(j)) {
                            isEnabled = false;
                        } else {
                            isEnabled = true;
                        }

                        // Old children are handed out in their former order, so item j gets the
                        // view that used to be at index j when there is one.
                        if (recycledViews.isEmpty()) {
                            convertView = null;
                        } else {
                            convertView = (View) recycledViews.removeFirst();
                        }

                        View child = view.adapter.getView(j, convertView, view);
                        if (isEnabled) {
                            child.setOnFocusChangeListener(view);
                            child.setFocusable(true);
                            child.setClickable(true);
                            child.setOnClickListener(view);
                            // Without a long-click listener, long clicking is turned off, so a
                            // press on the child is handled only as a click.
                            if (view.onLongClickListener == null) {
                                child.setOnLongClickListener(null);
                                child.setLongClickable(false);
                            } else {
                                child.setOnLongClickListener(view);
                            }
                        } else {
                            // A recycled view may still carry callbacks or selection from an
                            // enabled item, so everything is cleared here.
                            child.setOnFocusChangeListener(null);
                            child.setOnClickListener(null);
                            child.setOnLongClickListener(null);
                            child.setSelected(false);
                            child.setFocusable(false);
                            child.setClickable(false);
                            child.setLongClickable(false);
                        }

                        if (child.getLayoutParams() == null && view.generateDefaultLayoutParams() == null) {
                            throw new IllegalArgumentException("generateDefaultLayoutParams() cannot return null");
                        }

                        view.addView(child);
                    }
                } else {
                    // A null or empty adapter leaves the grid with no children.
                    view.removeAllViews();
                }
            }

        }
    }

}
