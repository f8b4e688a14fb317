/*
 * Base RecyclerView adapter that puts an optional header view before, and an optional footer view
 * after, the rows a subclass supplies. When a header is present, adapter positions are shifted by
 * one: position 0 is the header, the last position is the footer, and the subclass sees only its
 * own indexes through the abstract custom methods. Header and footer get plain holders that wrap
 * the set views and are never bound. Setting or removing either view sends the matching insert,
 * change or remove notification.
 */
package com.zt.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要 header，footer的话可以继承此类
 */
public abstract class BaseExtRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    /**
     * If getCustomItemViewType returns 1000 or 1001, onBindViewHolder treats that row as a header
     * or footer and skips binding it.
     */
    public static final int A_VIEW_TYPE_HEADER = 1000;
    public static final int A_VIEW_TYPE_FOOTER = 1001;
    private View mHeaderView;
    private View mFooterView;
    private List<T> mDatas = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(1392, 1) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(1392, 1).dispatch(1, new Object[]{parent, viewType}, this);
        }
        RecyclerView.ViewHolder holder;

        // A header or footer holder is made only when the type matches and the view is set; every
        // other type goes to the subclass.
        if (mHeaderView != null && viewType == A_VIEW_TYPE_HEADER) {
            holder = onCreateHeaderViewHolder(parent, viewType);
        } else if (mFooterView != null && viewType == A_VIEW_TYPE_FOOTER) {
            holder = onCreateFooterViewHolder(parent, viewType);
        } else {
            holder = onCreateCustomViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(1392, 2) != null) {
            PatchDispatcher.getPatch(1392, 2).dispatch(2, new Object[]{holder, position}, this);
            return;
        }
        // Header and footer rows have nothing to bind.
        int itemViewType = getItemViewType(position);
        if (itemViewType == A_VIEW_TYPE_HEADER) {
            return;
        }
        if (itemViewType == A_VIEW_TYPE_FOOTER) {
            return;
        }

        // The subclass index comes from the holder's layout position, not from the position
        // argument.
        onBindCustomViewHolder(holder, getRealPosition(holder));
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        if (PatchDispatcher.getPatch(1392, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(1392, 3).dispatch(3, new Object[]{holder}, this);
        }
        int position = holder.getLayoutPosition();
        // Example: with a header, layout position 3 is subclass index 2.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(1392, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(1392, 4).dispatch(4, new Object[0], this);
        }
        // Example: 5 custom rows plus a header and a footer give 7 positions.
        int itemCount = getCustomItemCount();
        if (mHeaderView != null) {
            itemCount++;
        }
        if (mFooterView != null) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(1392, 5) != null) {
            return (Integer) PatchDispatcher.getPatch(1392, 5).dispatch(5, new Object[]{position}, this);
        }

        // With a header, a footer and 5 custom rows, position 0 is the header, 6 is the footer,
        // and positions 1 to 5 map to custom indexes 0 to 4.
        if (mHeaderView == null) {
            return mFooterView == null ? getCustomItemViewType(position) : getItemViewTypeWhenHasFooterView(position);
        }
        if (position == 0) {
            return A_VIEW_TYPE_HEADER;
        }
        // The footer branch gets the raw position because getItemViewTypeWhenHasFooterView does
        // its own header shift.
        return mFooterView == null ? getCustomItemViewType(position - 1) : getItemViewTypeWhenHasFooterView(position);

    }

    public View getHeaderView() {
        if (PatchDispatcher.getPatch(1392, 6) != null) {
            return (View) PatchDispatcher.getPatch(1392, 6).dispatch(6, new Object[0], this);
        }
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        if (PatchDispatcher.getPatch(1392, 7) != null) {
            PatchDispatcher.getPatch(1392, 7).dispatch(7, new Object[]{headerView}, this);
            return;
        }
        if (headerView == null) {
            removeHeaderView();
            return;
        }
        // An existing header already sits at position 0, so it is reported as changed; a new one
        // is reported as inserted at 0, which shifts every row down by one.
        boolean hadHeader = mHeaderView != null;
        mHeaderView = headerView;
        if (hadHeader) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public void setFooterView(View footerView) {
        if (PatchDispatcher.getPatch(1392, 8) != null) {
            PatchDispatcher.getPatch(1392, 8).dispatch(8, new Object[]{footerView}, this);
            return;
        }
        if (footerView == null) {
            removeFooterView();
            return;
        }
        boolean hadFooter = mFooterView != null;
        mFooterView = footerView;
        if (hadFooter) {
            // mFooterView is assigned first, so getItemCount already counts the footer and
            // getItemCount() - 1 is its position.
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public View getFooterView() {
        if (PatchDispatcher.getPatch(1392, 9) != null) {
            return (View) PatchDispatcher.getPatch(1392, 9).dispatch(9, new Object[0], this);
        }
        return mFooterView;
    }

    public void removeHeaderView() {
        if (PatchDispatcher.getPatch(1392, 10) != null) {
            PatchDispatcher.getPatch(1392, 10).dispatch(10, new Object[0], this);
            return;
        }
        if (mHeaderView != null) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }

    public void removeFooterView() {
        if (PatchDispatcher.getPatch(1392, 11) != null) {
            PatchDispatcher.getPatch(1392, 11).dispatch(11, new Object[0], this);
            return;
        }
        if (mFooterView != null) {
            mFooterView = null;
            // After the field is cleared the count drops by one, so getItemCount() equals the old
            // footer position: 5 rows with a header had the footer at 6, and the new count is 6.
            notifyItemRemoved(getItemCount());
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateCustomViewHolder(
            ViewGroup parent, int viewType);

    protected abstract void onBindCustomViewHolder(RecyclerView.ViewHolder holder,
            int position);

    protected abstract int getCustomItemCount();

    protected abstract int getCustomItemViewType(int position);

    private RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(1392, 13) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(1392, 13).dispatch(13, new Object[]{parent, viewType}, this);
        }
        return new HeaderViewHolder(mHeaderView);
    }

    private RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(1392, 14) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(1392, 14).dispatch(14, new Object[]{parent, viewType}, this);
        }
        return new FooterViewHolder(mFooterView);
    }

    private final int getItemViewTypeWhenHasFooterView(int position) {
        if (PatchDispatcher.getPatch(1392, 15) != null) {
            return (Integer) PatchDispatcher.getPatch(1392, 15).dispatch(15, new Object[]{position}, this);
        }
        // The last adapter position is always the footer.
        if (position == getItemCount() - 1) {
            return A_VIEW_TYPE_FOOTER;
        }
        
        return mHeaderView == null ? getCustomItemViewType(position) : getCustomItemViewType(position - 1);
    }

    public void addDatas(List<T> list) {
        if (PatchDispatcher.getPatch(1392, 12) != null) {
            PatchDispatcher.getPatch(1392, 12).dispatch(12, new Object[]{list}, this);
            return;
        }
        // Refreshes every row, not just the appended range; a null list throws from addAll.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Wraps the header view as is; no binding is done for it.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
