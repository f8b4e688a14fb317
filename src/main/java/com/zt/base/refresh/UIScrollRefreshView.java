/*
 * Wraps a PullRefreshScrollView, inflated from a layout, into a pull-to-refresh and load-more
 * manager behind IRefreshManagerView. A pull-down arrives as onRefresh, is delayed through the
 * handler and ends in startLoadData(true). A load-more gesture and the empty layout's reload go
 * straight to startLoadData, which moves the PageSizeManager and then calls the registered
 * IOnLoadDataListener. The caller fetches data and then calls stopRefresh to close the indicators.
 * Every method first asks PatchDispatcher for a replacement and, when one is returned, hands it
 * the arguments and skips its own body.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.uc.ToastView;

/**
 * 基于scrollview的刷新控件
 *
 */
public class UIScrollRefreshView implements IRefreshManagerView {

    /**
     * The field is read only by the toast in setContentView.
     */
    private Context context;
    /**
     * Page state that callers reach through getPageSizeManager; startLoadData moves it before
     * every load request.
     */
    private PageSizeManager pageSizeManager;
    private UIEmptyLayout emptyLayoutView;
    private LinearLayout parentView;
    private PullRefreshScrollView scrollView;
    /**
     * Set only by setContentView, when the content view is an AbsListView or contains one under
     * R.id.listview_id.
     */
    private AbsListView absListView;
    /**
     * Receives every load request; while it is null, requests still move the page manager but load
     * nothing.
     */
    private IOnLoadDataListener onLoadDataListener;

    public UIScrollRefreshView(Context context) {
        this.context = context;
        pageSizeManager = new PageSizeManager();
        // The empty or error layout's reload action always starts a full refresh, never a
        // next-page load.
        emptyLayoutView = new UIEmptyLayout(context) {
            @Override
            public void onLoadData() {
                // When a patch is registered for this method, it runs instead and the normal body
                // is skipped; the same guard opens every method below.
                if (PatchDispatcher.getPatch(2434, 1) != null) {
                    PatchDispatcher.getPatch(2434, 1).dispatch(1, new Object[0], this);
                    return;
                }
                UIScrollRefreshView.this.startLoadData(true);
            }
        };
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the result is the root that onCreateView hands out.
        parentView = (LinearLayout) inflater.inflate(R.layout.scroll_refresh_view, null);
        // The layout must hold a PullRefreshScrollView with id scrollview, or this cast fails or
        // later calls on scrollView fail.
        scrollView = (PullRefreshScrollView) parentView.findViewById(R.id.scrollview);
        // Needs scrollView, so it must come after the lookup above.
        emptyLayoutView.initEmptyLayoutView(scrollView);
        scrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(long id) {
                if (PatchDispatcher.getPatch(2435, 1) != null) {
                    PatchDispatcher.getPatch(2435, 1).dispatch(1, new Object[]{new Long(id)}, this);
                    return;
                }
                // The refresh id is used as a delay in milliseconds; for example, an id of 500
                // runs startLoadData(true) about half a second later, through the handler below.
                handler.sendEmptyMessageDelayed(0, id);
            }

            //加载更多数据
            @Override
            public void onLoadMore(boolean isClear) {
                if (PatchDispatcher.getPatch(2435, 2) != null) {
                    PatchDispatcher.getPatch(2435, 2).dispatch(2, new Object[]{new Byte(isClear ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // A load-more gesture asks for more data rather than a refresh, so the scroll
                // view's refresh flag is left alone.
                startLoadData(false);
            }
        });
    }

    /**
     * Sets the background of the inflated root layout that holds the scroll view.
     */
    public void setBackground(int resid) {
        if (PatchDispatcher.getPatch(2433, 1) != null) {
            PatchDispatcher.getPatch(2433, 1).dispatch(1, new Object[]{new Integer(resid)}, this);
            return;
        }
        parentView.setBackgroundResource(resid);
    }

    public void setBackgroundColor(int color) {
        if (PatchDispatcher.getPatch(2433, 2) != null) {
            PatchDispatcher.getPatch(2433, 2).dispatch(2, new Object[]{new Integer(color)}, this);
            return;
        }
        parentView.setBackgroundColor(color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        if (PatchDispatcher.getPatch(2433, 3) != null) {
            return (View) PatchDispatcher.getPatch(2433, 3).dispatch(3, new Object[]{inflater}, this);
        }
        // Returns the view built in the constructor, so repeated calls hand out the same instance.
        return parentView;
    }

    // refresh：true:刷新 false:增加
    private void startLoadData(boolean refresh) {
        if (PatchDispatcher.getPatch(2433, 4) != null) {
            PatchDispatcher.getPatch(2433, 4).dispatch(4, new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (refresh) { //如果是下拉刷新的请求
            // Only a pull-down refresh sets the scroll view's refresh flag; a load-more leaves it
            // as it is.
            scrollView.setIsRefresh(refresh);
        }
        // Page state changes before the listener runs, so a listener that reads getPageSizeManager
        // sees the new page.
        pageSizeManager.refreshCurrPage(refresh, false);
        onLoadData(refresh);
    }

    // 完成loadData后，调用此方法完成刷新状态
    @Override
    public void stopRefresh(boolean hasMoreData) {
        if (PatchDispatcher.getPatch(2433, 5) != null) {
            PatchDispatcher.getPatch(2433, 5).dispatch(5, new Object[]{new Byte(hasMoreData ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Both indicators are closed whichever kind of load started, so one call ends either a
        // refresh or a load-more.
        scrollView.stopRefresh();
        scrollView.stopLoadMore();
    }

    @Override
    public void enableRefresh(boolean enable) {
        if (PatchDispatcher.getPatch(2433, 6) != null) {
            PatchDispatcher.getPatch(2433, 6).dispatch(6, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        scrollView.setPullRefreshEnable(enable);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        if (PatchDispatcher.getPatch(2433, 7) != null) {
            PatchDispatcher.getPatch(2433, 7).dispatch(7, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        scrollView.setPullLoadEnable(enable);
    }

    @Override
    public AbsListView getAbsListView() {
        if (PatchDispatcher.getPatch(2433, 8) != null) {
            return (AbsListView) PatchDispatcher.getPatch(2433, 8).dispatch(8, new Object[0], this);
        }
        // Null until setContentView has found a list.
        return absListView;
    }

    @Override
    public void onLoadData(boolean isRefresh) {
        if (PatchDispatcher.getPatch(2433, 9) != null) {
            PatchDispatcher.getPatch(2433, 9).dispatch(9, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // With no listener the request is dropped, though the page manager has already moved.
        if (onLoadDataListener != null) {
            onLoadDataListener.onLoadData(isRefresh);
        }
    }

    @Override
    public UIEmptyLayout getEmptyLayoutView() {
        if (PatchDispatcher.getPatch(2433, 10) != null) {
            return (UIEmptyLayout) PatchDispatcher.getPatch(2433, 10).dispatch(10, new Object[0], this);
        }
        return emptyLayoutView;
    }

    @Override
    public PageSizeManager getPageSizeManager() {
        if (PatchDispatcher.getPatch(2433, 11) != null) {
            return (PageSizeManager) PatchDispatcher.getPatch(2433, 11).dispatch(11, new Object[0], this);
        }
        return pageSizeManager;
    }

    /**
     * Gives direct access for scroll view settings that this class does not forward.
     */
    public PullRefreshScrollView getScrollView() {
        if (PatchDispatcher.getPatch(2433, 12) != null) {
            return (PullRefreshScrollView) PatchDispatcher.getPatch(2433, 12).dispatch(12, new Object[0], this);
        }
        return scrollView;
    }

    public void setEmptyView(View view) {
        if (PatchDispatcher.getPatch(2433, 13) != null) {
            PatchDispatcher.getPatch(2433, 13).dispatch(13, new Object[]{view}, this);
            return;
        }
        emptyLayoutView.setEmptyView(view);
    }

    public void setEmptyMessage(String msg) {
        if (PatchDispatcher.getPatch(2433, 14) != null) {
            PatchDispatcher.getPatch(2433, 14).dispatch(14, new Object[]{msg}, this);
            return;
        }
        emptyLayoutView.setEmptyMessage(msg);
    }

    public void setErrorView(View view) {
        if (PatchDispatcher.getPatch(2433, 15) != null) {
            PatchDispatcher.getPatch(2433, 15).dispatch(15, new Object[]{view}, this);
            return;
        }
        emptyLayoutView.setErrorView(view);
    }

    public void showContentView() {
        if (PatchDispatcher.getPatch(2433, 16) != null) {
            PatchDispatcher.getPatch(2433, 16).dispatch(16, new Object[0], this);
            return;
        }
        emptyLayoutView.showContentView();
    }


    //设置需要自动刷新的contentview
    @SuppressWarnings("deprecation")
    public void setContentView(View view) {
        if (PatchDispatcher.getPatch(2433, 17) != null) {
            PatchDispatcher.getPatch(2433, 17).dispatch(17, new Object[]{view}, this);
            return;
        }
        //判断子控件类型
        if (view != null) {
            // The view is added even when no list is found inside it.
            scrollView.addChildView(view);
            // A direct AbsListView is used as it is; otherwise the tree is searched for
            // R.id.listview_id, and the cast requires that view to be an AbsListView.
            if (view instanceof AbsListView) {
                this.absListView = (AbsListView) view;
            } else {
                View absView = view.findViewById(R.id.listview_id);
                // When the id is missing, absListView keeps whatever value it had before.
                if (absView != null) {
                    this.absListView = (AbsListView) absView;
                }
            }
        } else {
            // A null view only shows a toast asking for the listview_id; nothing is added.
            ToastView.showToast("请设置嵌套在scrollView中listview的id(@id/listview_id)", context);
        }
    }

    public void setHeader_hint_normal(String hint_normal) {
        if (PatchDispatcher.getPatch(2433, 18) != null) {
            PatchDispatcher.getPatch(2433, 18).dispatch(18, new Object[]{hint_normal}, this);
            return;
        }
        scrollView.setHeader_hint_normal(hint_normal);
    }

    public void setHeader_hint_ready(String hint_ready) {
        if (PatchDispatcher.getPatch(2433, 19) != null) {
            PatchDispatcher.getPatch(2433, 19).dispatch(19, new Object[]{hint_ready}, this);
            return;
        }
        scrollView.setHeader_hint_ready(hint_ready);
    }

    public void setHeader_hint_loading(String hint_loading) {
        if (PatchDispatcher.getPatch(2433, 20) != null) {
            PatchDispatcher.getPatch(2433, 20).dispatch(20, new Object[]{hint_loading}, this);
            return;
        }
        scrollView.setHeader_hint_loading(hint_loading);
    }

    public void setArrowDrawable(int resid) {
        if (PatchDispatcher.getPatch(2433, 21) != null) {
            PatchDispatcher.getPatch(2433, 21).dispatch(21, new Object[]{new Integer(resid)}, this);
            return;
        }
        scrollView.setArrowDrawable(resid);
    }

    public void setArrowDrawable(Drawable drawable) {
        if (PatchDispatcher.getPatch(2433, 22) != null) {
            PatchDispatcher.getPatch(2433, 22).dispatch(22, new Object[]{drawable}, this);
            return;
        }
        scrollView.setArrowDrawable(drawable);
    }

    public void setHeaderProgressDrawable(int resid) {
        if (PatchDispatcher.getPatch(2433, 23) != null) {
            PatchDispatcher.getPatch(2433, 23).dispatch(23, new Object[]{new Integer(resid)}, this);
            return;
        }
        scrollView.setHeaderProgressDrawable(resid);
    }

    public void setHeaderProgressDrawable(Drawable drawable) {
        if (PatchDispatcher.getPatch(2433, 24) != null) {
            PatchDispatcher.getPatch(2433, 24).dispatch(24, new Object[]{drawable}, this);
            return;
        }
        scrollView.setHeaderProgressDrawable(drawable);
    }

    public void setFooterProgressDrawable(int resid) {
        if (PatchDispatcher.getPatch(2433, 25) != null) {
            PatchDispatcher.getPatch(2433, 25).dispatch(25, new Object[]{new Integer(resid)}, this);
            return;
        }
        scrollView.setFooterProgressDrawable(resid);
    }

    public void setFooterProgressDrawable(Drawable drawable) {
        if (PatchDispatcher.getPatch(2433, 26) != null) {
            PatchDispatcher.getPatch(2433, 26).dispatch(26, new Object[]{drawable}, this);
            return;
        }
        scrollView.setFooterProgressDrawable(drawable);
    }

    /**
     * Replaces any earlier listener, since only one is kept.
     */
    public void setOnLoadDataListener(IOnLoadDataListener onLoadDataListener) {
        if (PatchDispatcher.getPatch(2433, 27) != null) {
            PatchDispatcher.getPatch(2433, 27).dispatch(27, new Object[]{onLoadDataListener}, this);
            return;
        }
        this.onLoadDataListener = onLoadDataListener;
    }

    /**
     * Built with the default constructor, so it runs on the Looper of the thread that creates this
     * object; every message, whatever it holds, triggers a full refresh.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (PatchDispatcher.getPatch(2436, 1) != null) {
                PatchDispatcher.getPatch(2436, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            startLoadData(true); //刷新数据
        }

        ;
    };

    @Override
    public void showNoMoreData() {
        if (PatchDispatcher.getPatch(2433, 28) != null) {
            PatchDispatcher.getPatch(2433, 28).dispatch(28, new Object[0], this);
            return;
        }
        scrollView.showNoMoreData();
    }
}
