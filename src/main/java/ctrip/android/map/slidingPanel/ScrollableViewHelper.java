/*
 * Works out how far a ScrollView, ListView or RecyclerView can still scroll toward its top or its
 * bottom, and whether its content already ends inside the view. Both methods branch on the runtime
 * type of the view and measure from the first or last child that is laid out. The list distances
 * are estimates that assume every row has the height of the child being measured.
 */
package ctrip.android.map.slidingPanel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollableViewHelper {
	/**
	 * When sliding upward the result is the distance already scrolled from the top; otherwise it
	 * is the distance left below the visible area. A null view, an unsupported type, an empty list
	 * or a list with no adapter all give 0.
	 */
	public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUpward) {
		if (scrollableView == null) {
			return 0;
		} else if (scrollableView instanceof ScrollView) {
			if (isSlidingUpward) {
				return scrollableView.getScrollY();
			} else {
				ScrollView scrollView = (ScrollView) scrollableView;
				View child = scrollView.getChildAt(0);
				// The remaining distance is the content bottom minus the visible bottom. For
				// example, a child bottom of 2000, a height of 800 and a scrollY of 500 give 700.
				return (child.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
			}
		} else if (scrollableView instanceof ListView && ((ListView) scrollableView).getChildCount() > 0) {
			ListView listView = (ListView) scrollableView;
			if (listView.getAdapter() == null) {
				return 0;
			}
			if (isSlidingUpward) {
				View child = listView.getChildAt(0);
				// Hidden rows above are counted at this row's height, plus the part of the first
				// child cut off above the top. For example, first visible position 3, row height
				// 100 and top -40 give 340.
				return listView.getFirstVisiblePosition() * child.getHeight() - child.getTop();
			} else {
				View child = listView.getChildAt(listView.getChildCount() - 1);
				// Rows after the last visible one, at its height, plus how far the last child's
				// bottom goes past the list's bottom. For example, 20 items, last visible 9,
				// height 100, child bottom 1050 and list bottom 1000 give 1050.
				return (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1) * child.getHeight()
						+ child.getBottom() - listView.getBottom();
			}
		} else if (scrollableView instanceof RecyclerView && ((RecyclerView) scrollableView).getChildCount() > 0) {
			RecyclerView recyclerView = (RecyclerView) scrollableView;
			RecyclerView.LayoutManager llm = recyclerView.getLayoutManager();
			if (recyclerView.getAdapter() == null) {
				return 0;
			}
			if (isSlidingUpward) {
				View child = recyclerView.getChildAt(0);
				// Decorated heights and tops include item decorations, so spacing added by
				// decorations counts toward the distance.
				return recyclerView.getChildLayoutPosition(child) * llm.getDecoratedMeasuredHeight(child) - llm.getDecoratedTop(child);
			} else {
				View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
				return (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(child) - 1) * llm.getDecoratedMeasuredHeight(child)
						+ llm.getDecoratedBottom(child) - recyclerView.getBottom();
			}
		}
		return 0;
	}

	/**
	 * Returns false only when a supported view's content reaches past its visible bottom. Null,
	 * other view types and empty lists count as already at the bottom.
	 */
	public boolean isSlidingToBottomView(View scrollableView) {
		if (scrollableView != null) {
			int scrollHeight;
			if (scrollableView instanceof ScrollView) {
				ScrollView scrollView = (ScrollView) scrollableView;
				scrollHeight = scrollView.getChildAt(0).getBottom();
				if (scrollHeight - scrollView.getHeight() > 0) {
					return false;
				}
			} else if (scrollableView instanceof ListView) {
				ListView listView = (ListView) scrollableView;
				if (listView.getChildCount() == 0) {
					return true;
				}
				scrollHeight = listView.getChildAt(listView.getChildCount() - 1).getBottom();
				if (scrollHeight - listView.getBottom() > 0) {
					return false;
				}
			} else if (scrollableView instanceof RecyclerView) {
				RecyclerView recyclerView = (RecyclerView) scrollableView;
				RecyclerView.LayoutManager llm = recyclerView.getLayoutManager();
				if (recyclerView.getAdapter() == null || recyclerView.getChildCount() == 0) {
					return true;
				}
				View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
				scrollHeight = llm.getDecoratedBottom(lastChild) - recyclerView.getBottom();
				if (scrollHeight > 0) {
					return false;
				}
			}
		}
		return true;
	}
}
