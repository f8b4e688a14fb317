/*
 * Wraps a pull-to-refresh list view, inflated from a layout, together with an empty-state layout
 * and a page counter, and turns user gestures into paged load requests. A pull-down refresh waits
 * on a Handler for the delay the list reports and then restarts from page 1. Load-more and the
 * empty layout's retry also go through startLoadData, which updates PageSizeManager before telling
 * the registered IOnLoadDataListener which kind of load to run. Item clicks are shifted down by
 * one before they reach the caller's listeners. Every method except the constructor first asks
 * PatchDispatcher for a replacement keyed by two numbers; if one exists, it gets the boxed
 * arguments and the method's own body is skipped.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class ListRefreshView implements IRefreshManagerView{

	/** the onItemClickListener */
	private AdapterView.OnItemClickListener onItemClickListener;
	/** the onItemLongClickListener */
	private AdapterView.OnItemLongClickListener onItemLongClickListener;
	/** the onLoadDataListener */
	private IOnLoadDataListener onLoadDataListener;
	
	/**
	 * Bound to the looper of the thread that constructs this object. Any message, whatever its
	 * what value, triggers a full refresh, so the delayed message 0 from onRefresh restarts
	 * loading from page 1 once its delay passes.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A registered patch for this key runs instead of the body. The same guard, with its
			// own key, opens every method below, and methods that return values pass on the
			// patch's result cast to their return type.
			if (PatchDispatcher.getPatch(2407, 1) != null) {
				PatchDispatcher.getPatch(2407, 1).dispatch(1, new Object[]{msg}, this);
				return;
			}
			startLoadData(true);
		};
	};
	
	/** the pageSizeManager */
	private PageSizeManager pageSizeManager=new  PageSizeManager();
	/** the emptyLayoutView */
	private UIEmptyLayout emptyLayoutView;
	/**
	 * Root inflated once in the constructor. onCreateView hands back this same instance on every
	 * call and ignores the inflater it is given.
	 */
	private View view;
	/** the listView */
	private UIOriginalRefreshListView listView;

	/**
	 * Construction must happen on a thread that has a Looper, because the handler field
	 * initializer uses the no-argument Handler constructor, which throws otherwise.
	 */
	public ListRefreshView(final Context context) {
		
		// A retry from the empty state is a full refresh, so the page counter goes back to 1.
		emptyLayoutView=new UIEmptyLayout(context) {
			@Override
			public void onLoadData() {
				if (PatchDispatcher.getPatch(2403, 1) != null) {
					PatchDispatcher.getPatch(2403, 1).dispatch(1, new Object[0], this);
					return;
				}
				startLoadData(true);
				
			}
		};
		
		LayoutInflater inflater = (LayoutInflater) context  
			    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  

		// Inflated with a null root, so the view is not attached to any parent here.
		view = inflater.inflate(R.layout.list_refresh_view, null);
		// The layout must contain lvRefreshList as a UIOriginalRefreshListView, or this cast
		// throws ClassCastException.
		listView=(UIOriginalRefreshListView) view.findViewById(R.id.lvRefreshList);
		emptyLayoutView.initEmptyLayoutView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (PatchDispatcher.getPatch(2404, 1) != null) {
					PatchDispatcher.getPatch(2404, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
					return;
				}
				// the list has a refresh header at position 0
				position--;
				// With the header at 0, a tap on the first data row arrives as 1 and reaches the
				// listener as 0. The id is passed on unchanged. With no listener set, the click is
				// dropped.
				if (onItemClickListener!=null) {
					onItemClickListener.onItemClick(parent, view, position, id);
				}
				
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The click counts as handled only when a listener is set. That listener's own
				// return value is ignored, so a set listener always consumes the event.
				boolean current=false;
				if (PatchDispatcher.getPatch(2405, 1) != null) {
					current = (Boolean) PatchDispatcher.getPatch(2405, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
					return current;
				}
				position--;
				if (onItemLongClickListener!=null) {
					onItemLongClickListener.onItemLongClick(parent, view, position, id);
					current=true;
				}
				return current;
			}
		});
		
		listView.setOnRefreshListener( new OnRefreshListener() {
			@Override
			public void onRefresh(long refreshTime) {
				if (PatchDispatcher.getPatch(2406, 1) != null) {
					PatchDispatcher.getPatch(2406, 1).dispatch(1, new Object[]{new Long(refreshTime)}, this);
					return;
				}
				// refreshTime serves as the delay in milliseconds before the handler starts the
				// refresh. A value of 0 runs it on the next pass of the looper.
				handler.sendEmptyMessageDelayed(0, refreshTime);
			}
			
			@Override
			public void onLoadMore(boolean isLoadMore) {
				if (PatchDispatcher.getPatch(2406, 2) != null) {
					PatchDispatcher.getPatch(2406, 2).dispatch(2, new Object[]{new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this);
					return;
				}
				// isLoadMore becomes startLoadData's second flag and isRefresh is false either
				// way. With true the page counter stays where it is; with false it advances by
				// one, for example from 2 to 3.
				startLoadData(false,isLoadMore);
			}
		});

	}
	
	public void setEmptyMessage(String content) {
		if (PatchDispatcher.getPatch(2402, 1) != null) {
			PatchDispatcher.getPatch(2402, 1).dispatch(1, new Object[]{content}, this);
			return;
		}
		emptyLayoutView.setEmptyMessage(content);
	}
	
	public void setEmptyDrawableId(int id) {
		if (PatchDispatcher.getPatch(2402, 2) != null) {
			PatchDispatcher.getPatch(2402, 2).dispatch(2, new Object[]{new Integer(id)}, this);
			return;
		}
		emptyLayoutView.setEmptyDrawableId(id);
	}
	
	public void setRefreshBackgroundResource(int resid) {
		if (PatchDispatcher.getPatch(2402, 3) != null) {
			PatchDispatcher.getPatch(2402, 3).dispatch(3, new Object[]{new Integer(resid)}, this);
			return;
		}
		listView.setRefreshBackgroundResource(resid);
	}
	
	public void setRefreshBackgroundColor(int color) {
		if (PatchDispatcher.getPatch(2402, 4) != null) {
			PatchDispatcher.getPatch(2402, 4).dispatch(4, new Object[]{new Integer(color)}, this);
			return;
		}
		listView.setRefreshBackgroundColor(color);
	}

	/**
	 * startLoadData
	 * @param isRefresh
	 */
	private void startLoadData(boolean isRefresh){
		if (PatchDispatcher.getPatch(2402, 5) != null) {
			PatchDispatcher.getPatch(2402, 5).dispatch(5, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		
		// For a refresh the false load-more flag has no effect, because refreshCurrPage resets the
		// page to 1 before it looks at that flag.
		startLoadData(isRefresh, false);
	}
	
	/**
	 * startLoadData
	 * @param isRefresh
	 * @param isLoadMore
	 */
	private void startLoadData(boolean isRefresh,boolean isLoadMore){
		if (PatchDispatcher.getPatch(2402, 6) != null) {
			PatchDispatcher.getPatch(2402, 6).dispatch(6, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0), new Byte(isLoadMore ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		
		// Only a refresh sets the list's refresh flag; a load-more leaves it as it was.
		if (isRefresh) {
			listView.setIsRefresh(isRefresh);
		}
		// The page must be updated before onLoadData so the listener reads the new value through
		// getCurrentPage. Starting from page 1: (false, false) gives 2, (false, true) stays at 1,
		// and (true, either) resets to 1.
		pageSizeManager.refreshCurrPage(isRefresh,isLoadMore);
		onLoadData(isRefresh);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		if (PatchDispatcher.getPatch(2402, 7) != null) {
			return (View) PatchDispatcher.getPatch(2402, 7).dispatch(7, new Object[]{inflater}, this);
		}
		return view;
	}

	@Override
	public void stopRefresh(boolean b) {
		if (PatchDispatcher.getPatch(2402, 8) != null) {
			PatchDispatcher.getPatch(2402, 8).dispatch(8, new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Ends both the header and footer indicators. b is passed only to the footer's
		// stopLoadMore.
		listView.stopRefresh();
		listView.stopLoadMore(b);
	}
	

	@Override
	public void enableLoadMore(boolean flag) {
		if (PatchDispatcher.getPatch(2402, 9) != null) {
			PatchDispatcher.getPatch(2402, 9).dispatch(9, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		listView.setPullLoadEnable(flag);
	}

	@Override
	public AbsListView getAbsListView() {
		if (PatchDispatcher.getPatch(2402, 10) != null) {
			return (AbsListView) PatchDispatcher.getPatch(2402, 10).dispatch(10, new Object[0], this);
		}
		return listView;
	}
	/**
	 * get the RefreshListView
	 * 
	 * @return the refresh list view
	 */
	public UIOriginalRefreshListView getRefreshListView() {
		if (PatchDispatcher.getPatch(2402, 11) != null) {
			return (UIOriginalRefreshListView) PatchDispatcher.getPatch(2402, 11).dispatch(11, new Object[0], this);
		}
		return listView;
	}
	@Override
	public void onLoadData(boolean isRefresh) {
		if (PatchDispatcher.getPatch(2402, 12) != null) {
			PatchDispatcher.getPatch(2402, 12).dispatch(12, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Records the load kind again for anyone reading PageSizeManager.isRefresh. With no
		// listener set, the page counter has still moved, but this class starts no load.
		pageSizeManager.setRefresh(isRefresh);
		if (onLoadDataListener!=null) {
			onLoadDataListener.onLoadData(isRefresh);
		}
	}

	@Override
	public UIEmptyLayout getEmptyLayoutView() {
		if (PatchDispatcher.getPatch(2402, 13) != null) {
			return (UIEmptyLayout) PatchDispatcher.getPatch(2402, 13).dispatch(13, new Object[0], this);
		}
		return emptyLayoutView;
	}

	@Override
	public PageSizeManager getPageSizeManager() {
		if (PatchDispatcher.getPatch(2402, 14) != null) {
			return (PageSizeManager) PatchDispatcher.getPatch(2402, 14).dispatch(14, new Object[0], this);
		}
		return pageSizeManager;
	}

	@Override
	public void enableRefresh(boolean flag) {
		if (PatchDispatcher.getPatch(2402, 15) != null) {
			PatchDispatcher.getPatch(2402, 15).dispatch(15, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		listView.setPullRefreshEnable(flag);
	}
	
	public void addHeadView(View view, boolean isScrollAlwaysVisibility) {
		if (PatchDispatcher.getPatch(2402, 16) != null) {
			PatchDispatcher.getPatch(2402, 16).dispatch(16, new Object[]{view, new Byte(isScrollAlwaysVisibility ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		listView.addXHeadView(view,isScrollAlwaysVisibility);

	}

	public void showHead(){
		if (PatchDispatcher.getPatch(2402, 17) != null) {
			PatchDispatcher.getPatch(2402, 17).dispatch(17, new Object[0], this);
			return;
		}
		listView.showHeadView();
	}

	/**
	 * set adapter
	 */
	public void setAdapter(BaseAdapter baseAdapter) {
		if (PatchDispatcher.getPatch(2402, 18) != null) {
			PatchDispatcher.getPatch(2402, 18).dispatch(18, new Object[]{baseAdapter}, this);
			return;
		}
		listView.setAdapter(baseAdapter);;

	}

	/** 
	 * 设置下拉箭头
	 * @param drawableId
	 */
	public void setArrowDrawable(int drawableId) {
		if (PatchDispatcher.getPatch(2402, 19) != null) {
			PatchDispatcher.getPatch(2402, 19).dispatch(19, new Object[]{new Integer(drawableId)}, this);
			return;
		}
		listView.setArrowDrawable(drawableId);
	}

	/** 
	 * 设置下拉箭头
	 * @param drawable
	 */
	public void setArrowDrawable(Drawable drawable) {
		if (PatchDispatcher.getPatch(2402, 20) != null) {
			PatchDispatcher.getPatch(2402, 20).dispatch(20, new Object[]{drawable}, this);
			return;
		}
		listView.setArrowDrawable(drawable);
	}

	/** 
	 * 设置下拉上的进度条
	 * @param drawableId
	 */
	public void setHeaderProgressDrawable(int drawableId) {
		if (PatchDispatcher.getPatch(2402, 21) != null) {
			PatchDispatcher.getPatch(2402, 21).dispatch(21, new Object[]{new Integer(drawableId)}, this);
			return;
		}
		listView.setHeaderProgressDrawable(drawableId);

	}

	/** 
	 * 设置下拉上的进度条
	 * @param drawable
	 */
	public void setHeaderProgressDrawable(Drawable drawable) {
		if (PatchDispatcher.getPatch(2402, 22) != null) {
			PatchDispatcher.getPatch(2402, 22).dispatch(22, new Object[]{drawable}, this);
			return;
		}
		listView.setHeaderProgressDrawable(drawable);
	}

	/** 
	 * 设置上拉上的进度条
	 * @param drawableId
	 */
	public void setFooterProgressDrawable(int drawableId) {
		if (PatchDispatcher.getPatch(2402, 23) != null) {
			PatchDispatcher.getPatch(2402, 23).dispatch(23, new Object[]{new Integer(drawableId)}, this);
			return;
		}
		listView.setFooterProgressDrawable(drawableId);
	}

	/** 
	 * 设置上拉上的进度条
	 * @param drawable
	 */
	public void setFooterProgressDrawable(Drawable drawable) {
		if (PatchDispatcher.getPatch(2402, 24) != null) {
			PatchDispatcher.getPatch(2402, 24).dispatch(24, new Object[]{drawable}, this);
			return;
		}
		listView.setFooterProgressDrawable(drawable);
	}

	/**
	 * 头部常规提示文字
	 * @param text
	 */
	public void setHeader_hint_normal(String text){
		if (PatchDispatcher.getPatch(2402, 25) != null) {
			PatchDispatcher.getPatch(2402, 25).dispatch(25, new Object[]{text}, this);
			return;
		}
		listView.setHeader_hint_normal(text);
	}
	/**
	 * 头部准备好text
	 * @param text
	 */
	public void setHeader_hint_ready(String text){
		if (PatchDispatcher.getPatch(2402, 26) != null) {
			PatchDispatcher.getPatch(2402, 26).dispatch(26, new Object[]{text}, this);
			return;
		}
		listView.setHeader_hint_ready(text);
	}
	/**
	 * 头部loading text
	 * @param text
	 */
	public void setHeader_hint_loading(String text){
		if (PatchDispatcher.getPatch(2402, 27) != null) {
			PatchDispatcher.getPatch(2402, 27).dispatch(27, new Object[]{text}, this);
			return;
		}
		listView.setHeader_hint_loading(text);
	}
	
	/**
	 * Stored here rather than on the list. The inner listener set in the constructor reads this
	 * field on each click, so it can be swapped at any time, or cleared with null.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		if (PatchDispatcher.getPatch(2402, 28) != null) {
			PatchDispatcher.getPatch(2402, 28).dispatch(28, new Object[]{onItemClickListener}, this);
			return;
		}
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
		if (PatchDispatcher.getPatch(2402, 29) != null) {
			PatchDispatcher.getPatch(2402, 29).dispatch(29, new Object[]{onItemLongClickListener}, this);
			return;
		}
		this.onItemLongClickListener = onItemLongClickListener;
	}
	
	/**
	 * @param onLoadDataListener the onLoadDataListener to set
	 */
	public void setOnLoadDataListener(IOnLoadDataListener onLoadDataListener) {
		if (PatchDispatcher.getPatch(2402, 30) != null) {
			PatchDispatcher.getPatch(2402, 30).dispatch(30, new Object[]{onLoadDataListener}, this);
			return;
		}
		// Null is allowed. Loads then still move the page counter and set the refresh flag, but
		// notify no one.
		this.onLoadDataListener = onLoadDataListener;
		
	}

	/**
	 * getCurrentPage
	 * @return the current page
	 */
	public int getCurrentPage() {
		if (PatchDispatcher.getPatch(2402, 31) != null) {
			return ((Integer) PatchDispatcher.getPatch(2402, 31).dispatch(31, new Object[0], this)).intValue();
		}
		// The counter starts at 1, goes back to 1 on each refresh, and grows by one on each
		// non-load-more page step.
		return pageSizeManager.getCurrentPage();
	}

	@Override
	public void showNoMoreData() {
		if (PatchDispatcher.getPatch(2402, 32) != null) {
			PatchDispatcher.getPatch(2402, 32).dispatch(32, new Object[0], this);
			return;
		}
		// Only the list view's footer changes; the page counter keeps its value.
		listView.showNoMoreData();
		
	}

}
