/*
 * A vertical LinearLayout that builds one child view per item of an Adapter and puts a divider
 * view between neighbouring rows. Adapter changes, divider changes and listener changes all send
 * message 1 to the handler. The handler then rebuilds every child, reusing old row views as
 * convert views. Most of these requests are merged into one rebuild that runs 100 ms after the
 * last one. Clicks and long clicks on rows are turned into adapter positions by counting only the
 * children that are not dividers, then passed to AdapterView-style listeners with a null parent.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.util.LinkedList;

public class LiteListView extends LinearLayout implements View.OnClickListener,View.OnFocusChangeListener, View.OnLongClickListener{
	
	/**
	 * The data source. It may be null, in which case a rebuild removes all children. setAdapter
	 * registers the shared observer with it so that data changes trigger rebuilds.
	 */
	Adapter adapter;
	AdapterView.OnItemLongClickListener onLongClickListener;
	private AdapterView.OnItemClickListener onClickListener;
	
	/**
	 * The divider drawable used as the background of each divider view. It may be null, which
	 * gives dividers with no background.
	 */
	Drawable mDivider;
	/**
	 * The divider height in pixels. When it is 0 or negative, rebuilds add no divider views at
	 * all.
	 */
	int mDividerHeight;
	private boolean mDividerIsOpaque;
	
	public LiteListView(Context context) {
		this(context,null);
	}

	public LiteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the divider drawable and its height from the LiteListView styleable. The
		// TypedArray is recycled once both values have been read.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LiteListView);
		Drawable drawable = array.getDrawable(R.styleable.LiteListView_divider2);
		int height = array.getDimensionPixelSize(R.styleable.LiteListView_dividerHeight2,0);
		array.recycle();
		mDivider = drawable;
		// Drawable.getIntrinsicHeight returns -1 for drawables with no intrinsic size. In that
		// case there are no dividers unless a positive height is also given.
		if(drawable != null)mDividerHeight = drawable.getIntrinsicHeight();
		// An explicit dividerHeight2 above 0 overrides the intrinsic height. For example,
		// intrinsic 2 with an attribute of 4 gives 4.
		if(height > 0)mDividerHeight = height;
		
		setOrientation(VERTICAL);
	}
	
	public Drawable getDivider(){
        // a loaded hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(2543, 1) != null) {
            return (Drawable) PatchDispatcher.getPatch(2543, 1).dispatch(1, new Object[0], this);
        }
		return mDivider;
	}
	
	public int getDividerHeight(){
        if (PatchDispatcher.getPatch(2543, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(2543, 4).dispatch(4, new Object[0], this)).intValue();
        }
		return mDividerHeight;
	}
	
	/**
	 * An identity marker, compared with != rather than equals. Every child carrying this exact
	 * object as its tag is skipped when positions are counted and when views are collected for
	 * reuse.
	 */
	static final Object DIVIDER_TAG = new Object();
	
	/**
	 * Returns a new full-width view on each call, with the current height and drawable. The tag
	 * lets the rest of the class tell it apart from rows.
	 */
	protected View getDividerView(){
        if (PatchDispatcher.getPatch(2543, 2) != null) {
            return (View) PatchDispatcher.getPatch(2543, 2).dispatch(2, new Object[0], this);
        }
		View view = new View(getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mDividerHeight));
		view.setBackgroundDrawable(mDivider);
		view.setTag(DIVIDER_TAG);
		return view;
	}
	
	/**
	 * Resets the height to the drawable's intrinsic height, or to 0 for null. A custom height must
	 * therefore be set after this call. Ends with a delayed rebuild.
	 */
	public void setDivider(Drawable drawable) {
        if (PatchDispatcher.getPatch(2543, 3) != null) {
            PatchDispatcher.getPatch(2543, 3).dispatch(3, new Object[]{drawable}, this);
            return;
        }
		if(drawable != null){
			mDividerHeight = drawable.getIntrinsicHeight();
		}else{
			mDividerHeight = 0;
		}
		this.mDivider = drawable;
		mDividerIsOpaque = drawable == null || drawable.getOpacity() == PixelFormat.OPAQUE;
		observer.onChanged();
	}
	
	/**
	 * Height only; the drawable stays as it is. The new height takes effect at the next rebuild,
	 * which the observer schedules.
	 */
	public void setDividerHeight(int height) {
        if (PatchDispatcher.getPatch(2543, 5) != null) {
            PatchDispatcher.getPatch(2543, 5).dispatch(5, new Object[]{new Integer(height)}, this);
            return;
        }
		mDividerHeight = height;
		observer.onChanged();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        if (PatchDispatcher.getPatch(2543, 6) != null) {
            PatchDispatcher.getPatch(2543, 6).dispatch(6, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
            return;
        }
		// Mirrors focus into the selected state, so that a row's selector drawable reacts to
		// keyboard focus.
		v.setSelected(hasFocus);
	}

	@Override
	public void onClick(View v) {
        if (PatchDispatcher.getPatch(2543, 7) != null) {
            PatchDispatcher.getPatch(2543, 7).dispatch(7, new Object[]{v}, this);
        } else {
            if (this.onClickListener == null) {
                return;
            }
            // The loop finds the clicked row's adapter position by counting only non-divider
            // children. For example, with children row0, divider, row1, divider, row2, a click on
            // row2 gives index 2.
            int position = -1,index = 0;
            long id = -1;
            int childCount = this.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                if (child.getTag() != DIVIDER_TAG) {
                    if (child == v) {
                        position = index;
                        break;
                    }
                    ++index;
                }
            }
            // A view that is not a direct child gives position -1 and is ignored. The id stays -1
            // when there is no adapter.
            if (position >= 0) {
                if (this.adapter != null) {
                    id = this.adapter.getItemId(position);
                }
                // The parent argument is null because this layout is not an AdapterView.
                this.onClickListener.onItemClick(null, v, position, id);
            }
        }
	}
	
	@Override
	public boolean onLongClick(View v) {
        if (PatchDispatcher.getPatch(2543, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2543, 8).dispatch(8, new Object[]{v}, this)).booleanValue();
        } else if (this.onLongClickListener == null) {
            return false;
        } else {
            int position = -1;
            int index = 0;
            long id = -1;
            int childCount = this.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                if (child.getTag() != DIVIDER_TAG) {
                    if (child == v) {
                        position = index;
                        break;
                    }
                    ++index;
                }
            }
            // Returning false for a view that was not found leaves the long press unconsumed.
            if (position < 0) {
                return false;
            }
            if (this.adapter != null) {
                id = this.adapter.getItemId(position);
            }
            return this.onLongClickListener.onItemLongClick(null, v, position, id);
        }
	}
	
	public Adapter getAdapter(){
        if (PatchDispatcher.getPatch(2543, 9) != null) {
            return (Adapter) PatchDispatcher.getPatch(2543, 9).dispatch(9, new Object[0], this);
        }
		return adapter;
	}
	
	/**
	 * The old adapter is unregistered first, so its later changes no longer trigger rebuilds of
	 * this layout.
	 */
	public void setAdapter(Adapter adapter) {
        if (PatchDispatcher.getPatch(2543, 10) != null) {
            PatchDispatcher.getPatch(2543, 10).dispatch(10, new Object[]{adapter}, this);
            return;
        }
		if(this.adapter != null){
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if(this.adapter != null){
			this.adapter.registerDataSetObserver(observer);
		}
		observer.onChanged();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener){
        if (PatchDispatcher.getPatch(2543, 11) != null) {
            PatchDispatcher.getPatch(2543, 11).dispatch(11, new Object[]{clickListener}, this);
            return;
        }
		this.onClickListener = clickListener;
		// This message is sent without delay, so rows get their long-click wiring updated at once
		// rather than after the 100 ms delay.
		handler.sendEmptyMessage(1);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener longClickListener){
        if (PatchDispatcher.getPatch(2543, 12) != null) {
            PatchDispatcher.getPatch(2543, 12).dispatch(12, new Object[]{longClickListener}, this);
            return;
        }
		this.onLongClickListener = longClickListener;
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * Merges bursts of changes into one rebuild. Each call cancels the pending message 1 and posts
	 * a new one 100 ms later. For example, three changes 30 ms apart lead to a single rebuild 100
	 * ms after the last change.
	 */
	private final DataSetObserver observer = new DataSetObserver(){
		@Override
		public void onChanged() {
            if (PatchDispatcher.getPatch(2544, 1) != null) {
                PatchDispatcher.getPatch(2544, 1).dispatch(1, new Object[0], this);
                return;
            }
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 100);
		}
		@Override
		public void onInvalidated() {
            if (PatchDispatcher.getPatch(2544, 2) != null) {
                PatchDispatcher.getPatch(2544, 2).dispatch(2, new Object[0], this);
            } else {
                // An invalidated data set is treated the same as a change, which triggers a full
                // rebuild.
                onChanged();
            }
		}
	};
	
	/**
	 * A no-argument Handler is bound to the Looper of the thread that constructs the view.
	 * Rebuilds therefore run on that thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(2545, 1) != null) {
                PatchDispatcher.getPatch(2545, 1).dispatch(1, new Object[]{msg}, this);
            } else if (msg.what == 1) {
                if (adapter == null || adapter.isEmpty()) {
                    removeAllViews();
                    return;
                }
                LinkedList<View> list = new LinkedList<View>();
                // Caps the children examined at the most that the new item count could use. For
                // example, 9 old children (5 rows) with 2 new items gives min(9, 3) = 3 children,
                // so 2 rows are reused.
                int i, childCount = Math.min(getChildCount(), adapter.getCount() * 2 - 1);
                for (i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (child.getTag() != DIVIDER_TAG) {
                        list.addLast(child);
                    }
                }
                // The old rows are detached before the rebuild so that they can be handed to
                // getView as convert views.
                removeAllViews();
                // Adapters that are not BaseAdapters have every item treated as enabled.
                BaseAdapter baseAdapter = adapter instanceof BaseAdapter ? (BaseAdapter) adapter : null;
                int count = adapter.getCount();
                for (i = 0; i < count; i++) {
                    boolean enabled = baseAdapter == null || baseAdapter.isEnabled(i);//如果一个Item被禁用了那么点击不被触发
                    // Old rows are reused in their original order, one per item, until the list
                    // runs out. After that getView receives null.
                    View convertView = list.isEmpty() ? null : list.removeFirst();
                    View view = adapter.getView(i, convertView, LiteListView.this);

                    if (enabled) {
                        view.setOnFocusChangeListener(LiteListView.this);
                        view.setFocusable(true);
                        view.setClickable(true);
                        view.setOnClickListener(LiteListView.this);

                        // A reused view may still hold an earlier long-click listener. It is
                        // cleared explicitly when no item long-click listener is set.
                        if (onLongClickListener == null) {
                            view.setOnLongClickListener(null);
                            view.setLongClickable(false);
                        } else {
                            view.setOnLongClickListener(LiteListView.this);
                        }
                    } else {
                        // Disabled rows lose every handler and their selection, so a recycled view
                        // does not keep the wiring of a previously enabled item.
                        view.setOnFocusChangeListener(null);
                        view.setOnClickListener(null);
                        view.setOnLongClickListener(null);
                        view.setSelected(false);

                        view.setFocusable(false);
                        view.setClickable(false);
                        view.setLongClickable(false);
                    }
                    addView(view);
                    // A divider goes only between rows, never after the last one. For example, 3
                    // items give 5 children when the height is positive.
                    if (i < count - 1 && mDividerHeight > 0) {
                        addView(getDividerView());
                    }
                }
            }
		}
	};
}
