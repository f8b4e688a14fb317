/*
 * Extends MultiItemTypeAdapter so that row delegates are chosen by an item's class instead of
 * being added directly. Each register call wraps a caller's delegate in an inner wrapper keyed by
 * a Class, stores it in typePool and hands it to the base adapter. To match an item, the wrapper
 * compares either the item's TypeIdentification type() or its exact runtime class with the stored
 * Class. Layout-based delegates supply a layout id, while view-based delegates build their own
 * View against the RecyclerView captured in onAttachedToRecyclerView. Each method first asks
 * PatchDispatcher for a patch with fixed ids and, if one is returned, uses its dispatch instead of
 * the local body.
 */
package com.zt.base.longlist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

public class MultiItemTypeAdapterWrapper<T> extends MultiItemTypeAdapter<T> {

    /**
     * Maps each registered Class to its inner wrapper. It is created lazily on the first register,
     * so null means nothing has been registered yet, and unregister uses it to find the wrapper to
     * remove.
     */
    @Nullable
    private ArrayMap<Class<?>, InnerItemDelegateWrapper> typePool;

    /**
     * Set only in onAttachedToRecyclerView and handed out by getParent, so it stays null until the
     * adapter is attached.
     */
    @Nullable
    private RecyclerView mRecyclerView;

    /**
     * Holds the matching rule shared by both wrapper kinds, while the subclasses decide how the
     * row's view is produced.
     */
    private static abstract class InnerItemDelegateWrapper implements ItemViewDelegate {

        /**
         * 注册的类型
         */
        Class<?> type;

        InnerItemDelegateWrapper(Class<?> type) {
            this.type = type;
        }


        @Override
        public boolean isForViewType(Object item, int position) {

            if (PatchDispatcher.getPatch(2007, 1) != null) return (Boolean) PatchDispatcher.getPatch(2007, 1).dispatch(1, new Object[]{item, new Integer(position)}, this);

            // An item that names its own type is matched on type() alone. For example, an object
            // of class Bar whose type() returns Foo.class goes to the delegate registered for Foo.
            if (item instanceof TypeIdentification) {
                return ((TypeIdentification) item).type() == type;
            }
            // Exact class equality, not instanceof, so a subclass of a registered type does not
            // match its parent's delegate.
            return item.getClass() == type;
        }
    }

    private static class InnerItemViewDelegateWrapper extends InnerItemDelegateWrapper {

        /**
         * Kept so the view can be built against the attached RecyclerView rather than the Context
         * passed to getItemView.
         */
        MultiItemTypeAdapterWrapper adapter;

        ItemViewDelegateWrapper delegateWrapper;

        InnerItemViewDelegateWrapper(MultiItemTypeAdapterWrapper adapter, Class<?> type,
                                     ItemViewDelegateWrapper delegateWrapper) {
            super(type);
            this.adapter = adapter;
            this.delegateWrapper = delegateWrapper;
        }

        @Override
        public final int getItemViewLayoutId() {
            if (PatchDispatcher.getPatch(2009, 1) != null) return ((Integer) PatchDispatcher.getPatch(2009, 1).dispatch(1, new Object[0], this)).intValue();

            // The layout id is 0 because this kind builds its view through getItemView instead.
            return 0;
        }

        @Override
        public View getItemView(Context context) {

            if (PatchDispatcher.getPatch(2009, 2) != null) return (View) PatchDispatcher.getPatch(2009, 2).dispatch(2, new Object[]{context}, this);

            // The context argument is not used, and getParent returns null if this runs before the
            // adapter is attached to a RecyclerView.
            return delegateWrapper.getItemView(adapter.getParent());
        }

        /**
         * 执行转换
         */
        @Override
        public void convert(ViewHolder holder, Object item, int position) {

            if (PatchDispatcher.getPatch(2009, 3) != null) {PatchDispatcher.getPatch(2009, 3).dispatch(3, new Object[]{holder, item, new Integer(position)}, this);return;}

            delegateWrapper.convert(holder,item,position);
        }
    }

    private static class InnerItemLayoutDelegateWrapper extends InnerItemDelegateWrapper {

        ItemLayoutDelegateWrapper delegateWrapper;

        InnerItemLayoutDelegateWrapper(Class<?> type, ItemLayoutDelegateWrapper delegateWrapper) {
            super(type);
            this.delegateWrapper = delegateWrapper;
        }

        @Override
        public int getItemViewLayoutId() {
            if (PatchDispatcher.getPatch(2008, 1) != null) return ((Integer) PatchDispatcher.getPatch(2008, 1).dispatch(1, new Object[0], this)).intValue();
            // The layout id is read from the caller's delegate on every call rather than stored in
            // the wrapper.
            return delegateWrapper.getItemViewLayoutId();
        }

        /**
         * 不支持使用进行复合type
         */
        @Nullable
        @Override
        public final View getItemView(Context context) {
            if (PatchDispatcher.getPatch(2008, 2) != null) return (View) PatchDispatcher.getPatch(2008, 2).dispatch(2, new Object[]{context}, this);
            /**
             * 不支持直接创建View
             */
            return null;
        }

        /**
         * 执行转换
         */
        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            if (PatchDispatcher.getPatch(2008, 3) != null) {PatchDispatcher.getPatch(2008, 3).dispatch(3, new Object[]{holder, item, new Integer(position)}, this);return;}
            delegateWrapper.convert(holder,item,position);
        }

    }

    public MultiItemTypeAdapterWrapper(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * 不支持直接添加代理
     */
    @Override
    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate delegate) {

        if (PatchDispatcher.getPatch(2006, 1) != null){
            return (MultiItemTypeAdapter) PatchDispatcher.getPatch(2006, 1).dispatch(1, new Object[]{delegate}, this);
        }else {
            // A plain delegate carries no Class and so cannot be entered in typePool, which is
            // why, without a patch, this always throws.
            throw new IllegalStateException("You should call registerType(Class, ItemViewDelegate) with MultiItemTypeAdapterWrapper.");
        }

    }

    /**
     * 不支持直接添加代理
     */
    @Override
    public MultiItemTypeAdapter addItemViewDelegate(int viewType, ItemViewDelegate item) {

        if (PatchDispatcher.getPatch(2006, 2) != null){
            return (MultiItemTypeAdapter) PatchDispatcher.getPatch(2006, 2).dispatch(2, new Object[]{new Integer(viewType), item}, this);
        }else {
            throw new IllegalStateException("You should call registerType(Class, ItemViewDelegate) with MultiItemTypeAdapterWrapper.");
        }

    }

    /**
     * 注册回调
     * @param type  需要进行注册的class对象
     * @param delegate  构建View以及代码执行转换操作
     */
    public MultiItemTypeAdapterWrapper register(Class<?> type, ItemLayoutDelegateWrapper delegate) {
        if (PatchDispatcher.getPatch(2006, 3) != null) {
            return (MultiItemTypeAdapterWrapper) PatchDispatcher.getPatch(2006, 3).dispatch(3, new Object[]{type, delegate}, this);
        }else {
            // Checked before typePool is touched, so a duplicate registration throws and leaves
            // the first wrapper in place.
            if (isRegistered(type)) {
                throw new IllegalStateException("The Type " + type.getSimpleName() + ".class has been registered.");
            }
            if (typePool == null) {
                typePool = new ArrayMap<>();
            }
            InnerItemLayoutDelegateWrapper delegateWrapper = new InnerItemLayoutDelegateWrapper(type, delegate);
            typePool.put(type, delegateWrapper);
            // Calls super directly because this class's own addItemViewDelegate override throws.
            super.addItemViewDelegate(delegateWrapper);
            return this;
        }
    }

    public MultiItemTypeAdapterWrapper register(Class<?> type, ItemViewDelegateWrapper delegate) {

        if (PatchDispatcher.getPatch(2006, 4) != null) {
            return (MultiItemTypeAdapterWrapper) PatchDispatcher.getPatch(2006, 4).dispatch(4, new Object[]{type, delegate}, this);
        }else {
            if (isRegistered(type)) {
                throw new IllegalStateException("The Type " + type.getSimpleName() + ".class has been registered.");
            }
            if (typePool == null) {
                typePool = new ArrayMap<>();
            }
            // Passes this adapter so the wrapper can read getParent later, when its view is
            // created.
            InnerItemViewDelegateWrapper delegateWrapper = new InnerItemViewDelegateWrapper(this, type, delegate);
            typePool.put(type, delegateWrapper);
            super.addItemViewDelegate(delegateWrapper);
            return this;
        }
    }

    public void unregister(Class<?> type) {

        if (PatchDispatcher.getPatch(2006, 5) != null) {PatchDispatcher.getPatch(2006, 5).dispatch(5, new Object[]{type}, this);return;}
        // remove returns the same wrapper object that register gave to the base adapter, so that
        // exact delegate is dropped. A type that was never registered is ignored without error.
        if (isRegistered(type) && typePool != null) {
            mItemViewDelegateManager.removeDelegate(typePool.remove(type));
        }
    }

    public boolean isRegistered(Class<?> type) {

        if (PatchDispatcher.getPatch(2006, 6) != null) return (Boolean) PatchDispatcher.getPatch(2006, 6).dispatch(6, new Object[]{type}, this);

        // A type counts as registered only while typePool holds a wrapper for it, so it can be
        // registered again after unregister.
        return typePool != null && typePool.get(type) != null;
    }

    @Override
    public void onAttachedToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (PatchDispatcher.getPatch(2006, 7) != null) {PatchDispatcher.getPatch(2006, 7).dispatch(7, new Object[]{recyclerView}, this);return;}
        super.onAttachedToRecyclerView(recyclerView);
        // Stored after the base call so that getParent can supply this view as the parent for
        // view-based delegates.
        mRecyclerView = recyclerView;
    }

    @Nullable
    ViewGroup getParent() {

        if (PatchDispatcher.getPatch(2006, 8) != null) return (ViewGroup) PatchDispatcher.getPatch(2006, 8).dispatch(8, new Object[0], this);

        return mRecyclerView;
    }

}
