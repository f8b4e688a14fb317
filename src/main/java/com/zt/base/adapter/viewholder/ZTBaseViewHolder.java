/*
 * A plain holder, not a `RecyclerView` one, used by `ZTBaseAdapter`. The constructor inflates the
 * row layout without attaching it. The adapter's `getView` then gives the holder listeners and an
 * adapter reference, keeps it in the view tag, and calls `updateData` for each row. Subclasses
 * fill views in `updateData`, find them with `$`, and report clicks through the notify methods.
 * The notify methods reach a listener only if one was set on the adapter before this holder was
 * built. The activity helpers forward to `BaseActivity` when the context is one; otherwise they do
 * nothing, or fall back to `ToastView` for a message toast.
 */
package com.zt.base.adapter.viewholder;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.uc.ToastView;

/**
 * Description : 带点击事件的ViewHolder
 **/
public class ZTBaseViewHolder {

    public static final String NOTIFY_DATASET_CHANGED="NOTIFY_DATASET_CHANGED";

    /**
     * Null when the context is not a `BaseActivity`; every activity helper below checks for this
     * through `getActivity`.
     */
    protected BaseActivity mActivity;
    protected Context mContext;
    /**
     * Final and set once by the constructor; all lookups in `$` search only this view's subtree.
     */
    protected final View mItemView;
    protected ZTBaseAdapter mAdapter;
    protected ZTBaseAdapter.OnZTItemLongClickListener mOnZTItemLongClickListener;
    protected ZTBaseAdapter.OnZTItemClickListener mOnZTItemClickListener;

    /**
     * @param layout 布局layout xml ID
     */
    public ZTBaseViewHolder(Context context, ViewGroup parent, @LayoutRes int layout) {
        this.mContext = context;
        if (context instanceof BaseActivity) {
            this.mActivity = (BaseActivity) context;
        }
        // `attachToRoot` is false because the parent only supplies layout params; the list view
        // adds the row itself, and `AdapterView` does not accept `addView` calls.
        this.mItemView = LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /**
     * 更新数据
     */
    public void updateData(int position, Object data) {
        // The base body is empty, so without a patch nothing happens; subclasses override this to
        // show `data` for `position`.
        if (PatchDispatcher.getPatch(1415, 1) != null) {
            PatchDispatcher.getPatch(1415, 1).dispatch(1, new Object[]{new Integer(position), data}, this);
        }
    }

    /**
     * findViewById
     */
    protected <T extends View> T $(@IdRes int id) {
        // The cast is unchecked, so asking for the wrong view type throws `ClassCastException`
        // where the result is used.
        if (PatchDispatcher.getPatch(1415, 2) != null) {
            return (T) PatchDispatcher.getPatch(1415, 2).dispatch(2, new Object[]{new Integer(id)}, this);
        }
        return (T) mItemView.findViewById(id);
    }

    /**
     * 加载layout
     */
    protected View inflate(int resource, ViewGroup root) {
        if (PatchDispatcher.getPatch(1415, 3) != null) {
            return (View) PatchDispatcher.getPatch(1415, 3).dispatch(3, new Object[]{new Integer(resource), root}, this);
        }
        // Attaches exactly when a root is given; for example, `inflate(id, null)` becomes
        // `inflate(id, null, false)`.
        return inflate(resource, root, root != null);
    }

    protected View inflate(int resource, ViewGroup root,
                           boolean attachToRoot) {
        if (PatchDispatcher.getPatch(1415, 5) != null) {
            // The boolean is boxed as a `Byte` of 1 or 0 for the patch call.
            return (View) PatchDispatcher.getPatch(1415, 5).dispatch(5, new Object[]{new Integer(resource), root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, this);
        }
        return LayoutInflater.from(mContext).
                inflate(resource, root, attachToRoot);
    }

    protected int getColor(int id) {
        if (PatchDispatcher.getPatch(1415, 6) != null) {
            return ((Integer) PatchDispatcher.getPatch(1415, 6).dispatch(6, new Object[]{new Integer(id)}, this)).intValue();
        }
        return mContext.getResources().getColor(id);
    }

    protected String getString(int id) {
        if (PatchDispatcher.getPatch(1415, 7) != null) {
            return (String) PatchDispatcher.getPatch(1415, 7).dispatch(7, new Object[]{new Integer(id)}, this);
        }
        return mContext.getResources().getString(id);
    }

    public void setAdapter(ZTBaseAdapter adapter) {
        if (PatchDispatcher.getPatch(1415, 4) != null) {
            PatchDispatcher.getPatch(1415, 4).dispatch(4, new Object[]{adapter}, this);
            return;
        }
        mAdapter = adapter;
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(1415, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(1415, 8).dispatch(8, new Object[0], this)).intValue();
        }
        // Reports 0 until `setAdapter` has been called, which the adapter does when it creates
        // this holder.
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    /**
     * 获取Context
     */
    public Context getContext() {
        if (PatchDispatcher.getPatch(1415, 9) != null) {
            return (Context) PatchDispatcher.getPatch(1415, 9).dispatch(9, new Object[0], this);
        }
        return mContext;
    }

    /**
     * 获取Activity
     */
    public BaseActivity getActivity() {
        if (PatchDispatcher.getPatch(1415, 10) != null) {
            return (BaseActivity) PatchDispatcher.getPatch(1415, 10).dispatch(10, new Object[0], this);
        }
        return mActivity;
    }

    /**
     * View
     */
    public View getItemView() {
        if (PatchDispatcher.getPatch(1415, 11) != null) {
            return (View) PatchDispatcher.getPatch(1415, 11).dispatch(11, new Object[0], this);
        }
        return mItemView;
    }


    /**
     * 当前条目点击事件通知
     */
    public void notifyZTItemClick(View view, int position, Object data, String tag) {
        if (PatchDispatcher.getPatch(1415, 12) != null) {
            PatchDispatcher.getPatch(1415, 12).dispatch(12, new Object[]{view, new Integer(position), data, tag}, this);
            return;
        }
        // With no listener set the click is dropped silently.
        if (mOnZTItemClickListener != null) {
            mOnZTItemClickListener.onZTItemClick(view, position, data, tag);
        }
    }

    public void notifyZTItemLongClick(View view, int position, Object data, String tag) {
        if (PatchDispatcher.getPatch(1415, 13) != null) {
            PatchDispatcher.getPatch(1415, 13).dispatch(13, new Object[]{view, new Integer(position), data, tag}, this);
            return;
        }
        if (mOnZTItemLongClickListener != null) {
            mOnZTItemLongClickListener.onZTItemLongClick(view, position, data, tag);
        }
    }

    public boolean onItemLongClick(View view, int position, long id) {
        if (PatchDispatcher.getPatch(1415, 14) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1415, 14).dispatch(14, new Object[]{view, new Integer(position), new Long(id)}, this)).booleanValue();
        }
        // The base result is false for every view, position and id.
        return false;
    }

    /**
     * 设置条目长按监听
     */
    public void setOnZTItemLongClickListener(ZTBaseAdapter.OnZTItemLongClickListener onZTItemLongClickListener) {
        if (PatchDispatcher.getPatch(1415, 15) != null) {
            PatchDispatcher.getPatch(1415, 15).dispatch(15, new Object[]{onZTItemLongClickListener}, this);
            return;
        }
        this.mOnZTItemLongClickListener = onZTItemLongClickListener;
    }

    /**
     * 设置条目点击监听
     */
    public void setOnZTItemClickListener(ZTBaseAdapter.OnZTItemClickListener onZTItemClickListener) {
        if (PatchDispatcher.getPatch(1415, 16) != null) {
            PatchDispatcher.getPatch(1415, 16).dispatch(16, new Object[]{onZTItemClickListener}, this);
            return;
        }
        this.mOnZTItemClickListener = onZTItemClickListener;
    }

    /**
     * 显示toastview
     */
    public void showToastMessage(int id){
        if (PatchDispatcher.getPatch(1415, 17) != null) {
            PatchDispatcher.getPatch(1415, 17).dispatch(17, new Object[]{new Integer(id)}, this);
            return;
        }
        // The resource-id form always goes straight to `ToastView`, unlike the string form below,
        // which prefers the activity.
        ToastView.showToast(id,mContext);
    }

    /**
     * 显示toastview
     */
    public void showToastMessage(String message){
        if (PatchDispatcher.getPatch(1415, 18) != null) {
            PatchDispatcher.getPatch(1415, 18).dispatch(18, new Object[]{message}, this);
            return;
        }
        // Goes through `getActivity` and `getContext` rather than the fields, so a patch on those
        // getters also changes where the toast appears.
        if(getActivity() != null){
            getActivity().showToastMessage(message);
        }else {
            ToastView.showToast(message,getContext());
        }
    }

    /**
     * 显示Dialog
     */
    public void showProgressDialog(String message){
        if (PatchDispatcher.getPatch(1415, 19) != null) {
            PatchDispatcher.getPatch(1415, 19).dispatch(19, new Object[]{message}, this);
            return;
        }
        // With no `BaseActivity` the request is ignored, so no dialog appears.
        if(getActivity() != null){
            getActivity().showProgressDialog(message);
        }
    }

    /**
     * 取消Dialog
     */
    public void dissmissDialog(){
        if (PatchDispatcher.getPatch(1415, 20) != null) {
            PatchDispatcher.getPatch(1415, 20).dispatch(20, new Object[0], this);
            return;
        }
        // Also ignored without an activity, matching `showProgressDialog`.
        if(getActivity() != null){
            getActivity().dissmissDialog();
        }
    }

    /**
     * 关闭页面
     */
    public void finish(){
        if (PatchDispatcher.getPatch(1415, 21) != null) {
            PatchDispatcher.getPatch(1415, 21).dispatch(21, new Object[0], this);
            return;
        }
        // Finishes the hosting activity when there is one; otherwise nothing happens.
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    /**
     * 友盟统计（带label）
     */
    public void addUmentEventWatch(String event, String label){
        if (PatchDispatcher.getPatch(1415, 22) != null) {
            PatchDispatcher.getPatch(1415, 22).dispatch(22, new Object[]{event,label}, this);
            return;
        }
        // The event and label are forwarded only when an activity is present; otherwise they are
        // dropped.
        if(getActivity() != null){
            getActivity().addUmentEventWatch(event,label);
        }
    }

    /**
     * 友盟统计（不带label）
     */
    public void addUmentEventWatch(String event){
        if (PatchDispatcher.getPatch(1415, 23) != null) {
            PatchDispatcher.getPatch(1415, 23).dispatch(23, new Object[]{event}, this);
            return;
        }
        // Same as the labelled form above, but without a label.
        if(getActivity() != null){
            getActivity().addUmentEventWatch(event);
        }
    }
}
