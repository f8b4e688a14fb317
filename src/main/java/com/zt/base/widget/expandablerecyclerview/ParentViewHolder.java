package com.zt.base.widget.expandablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a parent row, which knows whether its child rows are shown; expandView and
 * collapseView change that and tell the listener, if one is set.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder {

    private boolean expanded;
    private ExpandCollapseListener expandCollapseListener;

    public ParentViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    public void expandView() {
        setExpanded(true);
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentExpanded(getAdapterPosition());
        }
    }

    public void collapseView() {
        setExpanded(false);
        if (expandCollapseListener != null) {
            expandCollapseListener.onParentCollapsed(getAdapterPosition());
        }
    }

    public interface ExpandCollapseListener {
        void onParentExpanded(int position);

        void onParentCollapsed(int position);
    }
}
