/*
 * Shows keyword groups in a ListView as one flat list, where each group is a title row followed by
 * rows of up to four keyword cells. setGroups wraps each group in a TitleNode that holds RowNodes.
 * rebuildFlatItems then lays out every title and its visible rows in flatItems, which getCount,
 * getNode and getView read by position. Groups with more than two rows start collapsed to two; the
 * title's indicator toggles them, and a clear button on category 999 groups removes that group.
 * Most methods first ask PatchDispatcher for a patch, and if one exists they hand it the call and
 * skip their own body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelKeyWordGroup;
import com.zt.hotel.model.HotelKeyWordItem;
import com.zt.hotel.model.HotelKeywordIcon;

import java.util.ArrayList;
import java.util.List;

public class HotelKeyWordAdapter extends BaseAdapter {

    /**
     * Returns the same ListNode as getNode, either a TitleNode or a RowNode.
     */
    public Object getItem(int position) {
        return getNode(position);
    }
	/**
	 * One TitleNode per input group, in input order; this is the source that flatItems is derived
	 * from.
	 */
	private final List<TitleNode> groups = new ArrayList<>();
    private static final int COLUMNS = 4;
    private final LayoutInflater inflater;
    private final String arrowDownText, arrowUpText;
    private final int whiteColor, bgColor;
    private final Context context;
    /**
     * Derived list of each title followed by its visible rows; it must be rebuilt after any change
     * to groups or to an expanded flag, or positions and counts go stale.
     */
    private final List<ListNode> flatItems = new ArrayList<>();
    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(4390, 1) != null) {
                PatchDispatcher.getPatch(4390, 1).dispatch(1, new Object[] { v }, this);
                return;
            }

            // The tag is the TitleNode set in bindTitle, and only collapsible titles get this
            // listener.
            TitleNode node = (TitleNode) v.getTag();
            if (node == null) {
                return;
            }
            node.expanded = !node.expanded;

            // The flat list is rebuilt before notifying so the ListView reads the new count and
            // positions.
            rebuildFlatItems();
            notifyDataSetChanged();
        }
    };

    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(4391, 1) != null) {
                PatchDispatcher.getPatch(4391, 1).dispatch(1, new Object[] { v }, this);
                return;
            }

            TitleNode node = (TitleNode) v.getTag();
            // An empty string is committed under this key before the tag is checked, so the stored
            // value is replaced even when no node is tagged.
            ZTSharePrefs.getInstance().commitData("hotelKeyWordHistory", "");
            if (node == null) {
                return;
            }
            // Removing the title node drops the whole group together with its rows from the next
            // rebuild.
            groups.remove(node);
            rebuildFlatItems();
            notifyDataSetChanged();
        }
    };

	/**
	 * The arrow texts and colors are resolved once here, so binding does not look them up for each
	 * row.
	 */
	public HotelKeyWordAdapter(Context context, List<HotelKeyWordGroup> groups){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arrowDownText = context.getString(R.string.ico_font_arrow_down_052);
        this.arrowUpText = context.getString(R.string.ico_font_arrow_up_057);
        this.whiteColor = AppViewUtil.getColorById(context, R.color.white);
        this.bgColor = AppViewUtil.getColorById(context, R.color.bg_color);
        setGroups(groups);
	}

    public void setGroups(List<HotelKeyWordGroup> groups) {
        if (PatchDispatcher.getPatch(4389, 1) != null) {
            PatchDispatcher.getPatch(4389, 1).dispatch(1, new Object[] { groups }, this);
            return;
        }

        // A null or empty list returns early and keeps any earlier groups; neither path calls
        // notifyDataSetChanged, so callers changing a shown list must call it themselves.
        if (PubFun.isEmpty(groups)) {
            return;
        }
        buildGroups(groups);
        rebuildFlatItems();
    }

    /**
     * Example: group A has 3 rows and is collapsed, and group B has 1 row; flatItems becomes [A,
     * A.row0, A.row1, B, B.row0] and getCount returns 5.
     */
    private void rebuildFlatItems() {
        if (PatchDispatcher.getPatch(4389, 2) != null) {
            PatchDispatcher.getPatch(4389, 2).dispatch(2, new Object[0], this);
            return;
        }

        flatItems.clear();
        for (TitleNode n : groups) {
            flatItems.add(n);
            flatItems.addAll(n.getVisibleRows());
        }
    }

    private View.OnClickListener itemClickListener;

    /**
     * Read at bind time, so cells bound before setItemClickListener keep whatever listener they
     * had.
     */
    public View.OnClickListener getItemClickListener() {
        if (PatchDispatcher.getPatch(4389, 3) != null) {
            return (View.OnClickListener) PatchDispatcher.getPatch(4389, 3).dispatch(3, new Object[0], this);
        }

        return itemClickListener;
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        if (PatchDispatcher.getPatch(4389, 4) != null) {
            PatchDispatcher.getPatch(4389, 4).dispatch(4, new Object[] { onClickListener }, this);
            return;
        }

        this.itemClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(4389, 5) != null) {
            return (int) PatchDispatcher.getPatch(4389, 5).dispatch(5, new Object[0], this);
        }

        return flatItems.size();
    }

    public ListNode getNode(int position) {
        if (PatchDispatcher.getPatch(4389, 6) != null) {
            return (ListNode) PatchDispatcher.getPatch(4389, 6).dispatch(6, new Object[] { position }, this);
        }

        return flatItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(4389, 7) != null) {
            return (long) PatchDispatcher.getPatch(4389, 7).dispatch(7, new Object[] { position }, this);
        }

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4389, 8) != null) {
            return (View) PatchDispatcher.getPatch(4389, 8).dispatch(8, new Object[] { position, convertView, parent }, this);
        }

        // The cast follows the view type: only TitleNode reports TYPE_TITLE, and only RowNode
        // reports TYPE_ROW.
        ListNode node = getNode(position);
        return node.getViewType() == ListNode.TYPE_TITLE ?
                bindTitle((TitleNode) node, node.getLayoutRes(), convertView, parent) :
                bindRow(((RowNode) node).row, node.getLayoutRes(), convertView, parent);
    }

    private View bindTitle(TitleNode item, int layoutRes, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4389, 9) != null) {
            return (View) PatchDispatcher.getPatch(4389, 9).dispatch(9, new Object[] { item, layoutRes, convertView, parent }, this);
        }

        // A recycled view keeps its previous listeners, tags and visibility, so each branch below
        // sets all of them again.
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(layoutRes, parent, false);
        }

        ImageView leftTitleIcon = row.findViewById(R.id.ic_hotel_keyword_title);
        TextView titleView = row.findViewById(R.id.hotel_key_word_title);
        TextView clearHistory = row.findViewById(R.id.hotel_key_word_clear);
        IcoView indicatorView = row.findViewById(R.id.hotel_key_word_indicator);
        titleView.setText(item.group.getTitle());
        indicatorView.setOnclickable(false);
        // Collapsible means more than two rows; the up arrow marks an expanded group and the down
        // arrow a collapsed one.
        if (item.isCollapsible()) {
            indicatorView.setTag(item);
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setOnClickListener(toggleListener);
            if (item.expanded) {
                indicatorView.setIconText(arrowUpText);
            } else {
                indicatorView.setIconText(arrowDownText);
            }
        } else {
            indicatorView.setVisibility(View.GONE);
            indicatorView.setOnClickListener(null);
        }

        // The tag is set in both cases, but only a shown button gets deleteListener, which reads
        // the tag back.
        clearHistory.setTag(item);
        if (item.group.getCategory() == 999) {
            clearHistory.setVisibility(View.VISIBLE);
            clearHistory.setOnClickListener(deleteListener);
        } else {
            clearHistory.setVisibility(View.GONE);
            clearHistory.setOnClickListener(null);
        }

        int resId = HotelKeywordIcon.getIconResIdByCategory(item.group.getCategory());
        // Integer.MIN_VALUE is treated here as no icon for the category, and the fallback drawable
        // is used instead.
        if (resId != Integer.MIN_VALUE) {
            leftTitleIcon.setImageDrawable(AppViewUtil.getDrawableById(context, resId));
        } else {
            leftTitleIcon.setImageDrawable(AppViewUtil.getDrawableById(context, R.drawable.hotel_img_keyword_hot_search));
        }


        return row;
    }

    private View bindRow(KeyWordRow item, int layoutRes, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4389, 10) != null) {
            return (View) PatchDispatcher.getPatch(4389, 10).dispatch(10, new Object[] { item, layoutRes, convertView, parent }, this);
        }

        View row = convertView;
        if (row == null) {
            row = inflater.inflate(layoutRes, parent, false);
        }
        // Cell i of the row layout shows items[i]; cntChild is passed on so bindItem can tell
        // which cell is last for its divider.
        ViewGroup itemsGroup = row.findViewById(R.id.lay_key_words_layout);
        int cntChild = itemsGroup.getChildCount();
        for (int i = 0, cnt = item.items.length; i < cnt; ++i) {
            bindItem(itemsGroup.getChildAt(i), item.items[i], i, cntChild);
        }
        return row;
    }

    private void bindItem(View view, HotelKeyWordItem item, int index, int cntChild) {
        if (PatchDispatcher.getPatch(4389, 11) != null) {
            PatchDispatcher.getPatch(4389, 11).dispatch(11, new Object[] { view, item, index, cntChild }, this);
            return;
        }
        View line=view.findViewById(R.id.divider_hotel_key_word_item);
        TextView contentView = view.findViewById(R.id.hotel_key_word_col);
        TextView tagView = view.findViewById(R.id.hotel_key_word_tag);
        // The tag label is set or hidden for placeholder cells too, because a recycled cell may
        // still show an earlier tag.
        if (!TextUtils.isEmpty(item.getTag())) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(item.getTag());
        } else {
            tagView.setVisibility(View.GONE);
        }

        // Identity comparison with the shared placeholder separates real keywords from unfilled
        // columns.
        if (item != KeyWordRow.EMPTY_ITEM) {
            contentView.setText(item.getDisplayName());
            contentView.setTag(item);
            contentView.setOnClickListener(getItemClickListener());
            // Example: with 4 children, cells 0 to 2 get bgColor dividers and cell 3 gets a white
            // one.
            if (index!=cntChild-1){
                line.setBackgroundColor(bgColor);
            }else {
                line.setBackgroundColor(whiteColor);
            }
        } else {
            // Text, tag and listener are cleared so a recycled cell does not keep an old keyword
            // clickable.
            contentView.setText("");
            contentView.setTag(null);
            contentView.setOnClickListener(null);
            line.setBackgroundColor(whiteColor);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(4389, 12) != null) {
            return (int) PatchDispatcher.getPatch(4389, 12).dispatch(12, new Object[] { position }, this);
        }

        return getNode(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        if (PatchDispatcher.getPatch(4389, 13) != null) {
            return (int) PatchDispatcher.getPatch(4389, 13).dispatch(13, new Object[0], this);
        }

        // Two types, matching TYPE_TITLE (0) and TYPE_ROW (1), so the ListView recycles title
        // views only into titles and row views only into rows.
        return 2;
    }

    private void buildGroups(List<HotelKeyWordGroup> groups) {
        if (PatchDispatcher.getPatch(4389, 14) != null) {
            PatchDispatcher.getPatch(4389, 14).dispatch(14, new Object[] { groups }, this);
            return;
        }

        // The old nodes are cleared first, so calling this again replaces the groups instead of
        // appending to them.
        this.groups.clear();
        for (HotelKeyWordGroup g : groups) {
            TitleNode node = new TitleNode(g, buildRows(g));
            this.groups.add(node);
        }
    }

    /**
     * Splits a group's items into rows of COLUMNS. Example: 10 items give indices 0 to 9, and new
     * rows start at 0, 4 and 8, so there are 3 rows; the last row fills columns 0 and 1 and leaves
     * 2 and 3 as EMPTY_ITEM.
     */
    private List<RowNode> buildRows(HotelKeyWordGroup g) {
        if (PatchDispatcher.getPatch(4389, 15) != null) {
            return (List<RowNode>) PatchDispatcher.getPatch(4389, 15).dispatch(15, new Object[]{ g }, this);
        }

        List<RowNode> rows = new ArrayList<>();
        int index = -1;
        RowNode row = null;
        for (HotelKeyWordItem i : g.getItemList()) {
            ++index;
            int col = index % COLUMNS;
            if (col == 0) {
                row = new RowNode();
                rows.add(row);
            }
            // row is never null here, because index 0 always gives column 0 and creates the first
            // row.
            row.row.items[col] = i;
        }
        return rows;
    }

    /**
     * The number of rows a collapsed group shows, and the row count a group must exceed to be
     * collapsible.
     */
    private static final int COLLAPSED_COUNT = 2;

    /**
     * Each position in the flat list is one node; getViewType must stay within 0 and
     * getViewTypeCount() - 1.
     */
    interface ListNode {

        public static final int TYPE_TITLE = 0;
        public static final int TYPE_ROW = 1;

        int getViewType();
        int getLayoutRes();
    }

    /**
     * One row of keyword cells in the flat list, bound with the row layout.
     */
    static class RowNode implements ListNode {


        public int getViewType() {
            if (PatchDispatcher.getPatch(4392, 1) != null) {
                return (int) PatchDispatcher.getPatch(4392, 1).dispatch(1, new Object[0], this);
            }

            return TYPE_ROW;
        }

        public int getLayoutRes() {
            if (PatchDispatcher.getPatch(4392, 2) != null) {
                return (int) PatchDispatcher.getPatch(4392, 2).dispatch(2, new Object[0], this);
            }

            return R.layout.list_item_hotel_key_word;
        }


        final KeyWordRow row = new KeyWordRow();

    }

    /**
     * A group header that owns its rows and its expanded state; expanded starts false, so a long
     * group shows collapsed at first.
     */
    static class TitleNode implements ListNode {

        private final HotelKeyWordGroup group;
        public TitleNode(HotelKeyWordGroup g, List<RowNode> rows) {
            this.group = g;
            this.rows.addAll(rows);
        }


        boolean expanded = false;

        boolean isCollapsible() {
            if (PatchDispatcher.getPatch(4393, 1) != null) {
                return (boolean) PatchDispatcher.getPatch(4393, 1).dispatch(1, new Object[0], this);
            }

            // Example: 3 rows is more than 2, so the group is collapsible; 2 rows or fewer always
            // show in full, with no indicator.
            return !(rows.size() <= COLLAPSED_COUNT);
        }

        List<RowNode> getVisibleRows() {
            if (PatchDispatcher.getPatch(4393, 2) != null) {
                return (List<RowNode>) PatchDispatcher.getPatch(4393, 2).dispatch(2, new Object[0], this);
            }

            if (expanded || !isCollapsible()) {
                return rows;
            }
            // subList returns a view backed by rows, and rebuildFlatItems copies its elements into
            // flatItems.
            return rows.subList(0, COLLAPSED_COUNT);
        }

        public int getViewType() {
            if (PatchDispatcher.getPatch(4393, 3) != null) {
                return (int) PatchDispatcher.getPatch(4393, 3).dispatch(3, new Object[0], this);
            }

            return TYPE_TITLE;
        }

        public int getLayoutRes() {
            if (PatchDispatcher.getPatch(4393, 4) != null) {
                return (int) PatchDispatcher.getPatch(4393, 4).dispatch(4, new Object[0], this);
            }

            return R.layout.list_item_hotel_key_word_title;
        }

        private final List<RowNode> rows = new ArrayList<>();
    }

	/**
	 * A fixed set of COLUMNS slots; a slot that is never filled keeps EMPTY_ITEM.
	 */
	static class KeyWordRow {
        /**
         * One placeholder shared by every row and compared by identity in bindItem.
         */
        static final HotelKeyWordItem EMPTY_ITEM = new HotelKeyWordItem();

		final HotelKeyWordItem[] items = new HotelKeyWordItem[COLUMNS];

        // unfilled columns hold the shared empty item
        {
            for (int i = 0, cnt = items.length; i < cnt; ++i) {
                items[i] = EMPTY_ITEM;
            }
        }

	}

}
