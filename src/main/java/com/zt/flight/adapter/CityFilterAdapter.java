/*
 * Shows filter options as checkable rows and keeps the chosen labels in a set, where row 0 stands
 * for the "any" choice. A row click toggles that row's label in selectedItems. It also adds or
 * removes a matching removable tag in the FlowLayout given by setTagContainer, redraws the list,
 * then calls the selection listener and the filter-done listener. Tapping a tag replays the click
 * of the row that made it, which deselects that row. Option text can carry an icon after "#", and
 * a trailing "U" marks the option disabled. Most methods first hand the call to PatchDispatcher
 * when it has a patch for them, and then skip their own body.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.ImageLoader;
import com.zt.base.widget.FlowLayout;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CityFilterAdapter extends BaseAdapter {

    /**
     * Raw option strings as given to setItems, possibly with a "#icon" part and a trailing "U";
     * the index in this list is both the row position and the item id.
     */
    private ArrayList<String> items = new ArrayList();
    /**
     * Labels currently chosen, stored without the icon part; it holds anyOption whenever nothing
     * specific is chosen. The selection listener gets this same set object, not a copy.
     */
    private HashSet<String> selectedItems = new HashSet<>();
    private LayoutInflater inflater;
    /**
     * Label put into selectedItems when row 0 is chosen or the selection would otherwise be empty;
     * setAnyOption replaces it.
     */
    private String anyOption = "不限";
    private Context context;
    /**
     * Must be set through setTagContainer before any row is clicked, because click handling uses
     * it without a null check.
     */
    private FlowLayout tagContainer;
    /**
     * Ids of the tags added to tagContainer; each id is the tag view's own hashCode, so the row 0
     * branch can find each tag again with findViewById.
     */
    private List<Integer> tagIds;
    private OnSelectionChangedListener selectionListener;
    /**
     * Called after each handled row click with no null check, so it must be set before the user
     * can click.
     */
    private OnFilterDoneListener filterListener;
    /**
     * Tag most recently built by createTagView; the click handler configures it right after
     * creating it.
     */
    TextView removableTag;
    int unusedIndex;
    /**
     * Rows are later inflated from this inflater with no parent view.
     */
    public CityFilterAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tagIds = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(3228, 1) != null) {
            return (int) PatchDispatcher.getPatch(3228, 1).dispatch(1, new Object[0], this);
        }

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    /**
     * Returns the raw string, icon part and "U" marker included; an out-of-range position throws
     * IndexOutOfBoundsException from the list.
     */
    public String getItemText(int position) {
        if (PatchDispatcher.getPatch(3228, 2) != null) {
            return (String) PatchDispatcher.getPatch(3228, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(3228, 3) != null) {
            return (long) PatchDispatcher.getPatch(3228, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }

        return position;
    }

    /**
     * Empties the options without calling notifyDataSetChanged, unlike removeItem and setItems, so
     * no redraw is requested here.
     */
    public void clearItems() {
        if (PatchDispatcher.getPatch(3228, 4) != null) {
            PatchDispatcher.getPatch(3228, 4).dispatch(4, new Object[0], this);
            return;
        }

        items.clear();
    }

    public void removeItem(int position) {
        if (PatchDispatcher.getPatch(3228, 5) != null) {
            PatchDispatcher.getPatch(3228, 5).dispatch(5, new Object[]{new Integer(position)}, this);
            return;
        }

        // Removes by index, so every later row shifts up by one.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void setAnyOption(String anyOption) {
        if (PatchDispatcher.getPatch(3228, 6) != null) {
            PatchDispatcher.getPatch(3228, 6).dispatch(6, new Object[]{anyOption}, this);
            return;
        }

        this.anyOption = anyOption;
    }

    /**
     * Copies the given labels into the adapter's own set, so later changes to the caller's set do
     * not alter the selection; tags in tagContainer are not touched here.
     */
    public void setSelectedItems(HashSet<String> stringHashSet) {
        if (PatchDispatcher.getPatch(3228, 7) != null) {
            PatchDispatcher.getPatch(3228, 7).dispatch(7, new Object[]{stringHashSet}, this);
            return;
        }

        selectedItems.clear();
        selectedItems.addAll(stringHashSet);
        notifyDataSetChanged();
    }

    /**
     * Replaces all options with a copy of the given list and redraws; selectedItems is kept as it
     * is.
     */
    public void setItems(ArrayList<String> stringArrayList) {
        if (PatchDispatcher.getPatch(3228, 8) != null) {
            PatchDispatcher.getPatch(3228, 8).dispatch(8, new Object[]{stringArrayList}, this);
            return;
        }

        items.clear();
        items.addAll(stringArrayList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(3228, 9) != null) {
            return (View) PatchDispatcher.getPatch(3228, 9).dispatch(9, new Object[]{new Integer(position), convertView, parent}, this);
        }

        // The label sits in a one-element array so the click listener, created before the icon
        // part is stripped below, reads the stripped label at click time. For example "Name#icon"
        // is stored here first, then replaced by "Name" before any click can happen.
        final String[] text = {getItemText(position)};
        FilterViewHolder viewHolder;
        View view = convertView;
        // A recycled row already holds its view holder in its tag; a new row is inflated and its
        // three views are looked up once.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_flight_filter, null);
            viewHolder = new FilterViewHolder();
            viewHolder.label = (TextView) view.findViewById(R.id.txtView);
            viewHolder.checkBox = (IcoView) view.findViewById(R.id.checkBox);
            viewHolder.airIcon = (ImageView) view.findViewById(R.id.air_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FilterViewHolder) view.getTag();
        }
        // Final copy so the anonymous listener can reach this row's holder.
        final FilterViewHolder viewHolder1 = viewHolder;
        // 点击选项时触发
        view.setOnClickListener(new View.OnClickListener() {
            // Kept so a tag's remove click can replay this same row click.
            View.OnClickListener clickListener = this;
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3229, 1) != null) {
                    PatchDispatcher.getPatch(3229, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Read before any change is made; only the row 0 branch uses it.
                boolean isSelect = viewHolder1.checkBox.isSelect();
                if (position == 0) {// 第一项为“不限”
                    // Choosing "any" while it is not ticked drops every other label and removes
                    // the recorded tags; clicking it while ticked changes nothing, but the
                    // listeners below still fire.
                    if (!isSelect) {
                        selectedItems.clear();
                        selectedItems.add(anyOption);
                        notifyDataSetChanged();
                        for (int tagId : tagIds) {
                            tagContainer.removeView(tagContainer.findViewById(tagId));
                        }
                    }
                } else {
                    // A chosen label is deselected here, which is also the path a tag's remove
                    // click takes.
                    if (selectedItems.contains(text[0])) {
                        selectedItems.remove(text[0]);
                        int removedTagId = 0;
                        // Tags are matched by trimmed text against the label; if several match,
                        // only the id of the last match is dropped from tagIds.
                        for (int i = 0; i < tagContainer.getChildCount(); i++) {
                            if (text[0].equals(((TextView) tagContainer.getChildAt(i)).getText().toString().trim())) {
                                removedTagId = tagContainer.getChildAt(i).getId();
                                tagContainer.removeView(tagContainer.getChildAt(i));
                            }
                        }
                        // Integer.valueOf makes this remove the id by value rather than by index;
                        // when no tag matched, the value 0 is looked up instead.
                        tagIds.remove(Integer.valueOf(removedTagId));
                    } else {
                        // Choosing a specific label clears the "any" label, then builds a new tag
                        // for it.
                        selectedItems.add(text[0]);
                        selectedItems.remove(anyOption);

                        // createTagView stores the new view in removableTag, which the next lines
                        // configure.
                        createTagView(context);
                        removableTag.setText(text[0]);
                        // The tag's hashCode doubles as its view id so it can be found again from
                        // tagIds.
                        int hashCode = removableTag.hashCode();
                        removableTag.setId(hashCode);
                        tagIds.add(hashCode);
                        // 点击标签X时，取消选择
                        removableTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchDispatcher.getPatch(3230, 1) != null) {
                                    PatchDispatcher.getPatch(3230, 1).dispatch(1, new Object[]{v}, this);
                                    return;
                                }

                                // Passes null as the view; the row listener does not use its
                                // argument and, since the label is selected, takes the deselect
                                // branch.
                                clickListener.onClick(null);
                            }
                        });
                        tagContainer.addView(removableTag);
                    }
                    // Redraws so each row's tick follows selectedItems.
                    notifyDataSetChanged();
                }
                if (selectedItems.size() == 0) {// 若没有任何已选择项，默认选择“不限”
                    selectedItems.add(anyOption);
                }
                if (selectionListener != null) // 回调选中项
                    selectionListener.onSelectionChanged(selectedItems);
                filterListener.onFilterDone();
            }
        });

        if (text[0].contains("#")) {// 带图标的列表项
            viewHolder.airIcon.setVisibility(View.VISIBLE);
            // Splitting with limit -1 keeps an empty part after "#", so "Name#" gives ["Name", ""]
            // and no image is loaded; parts after the second are ignored.
            String[] parts = text[0].split("#", -1);
            if (parts[1].length() > 0) {// 加载图标
                ImageLoader.getInstance(context).display(viewHolder.airIcon, parts[1]);
            }
            // From here the label without the icon part is used for the "U" check, the tick state
            // and the shown text.
            text[0] = parts[0];
        } else {// 无图标的列表项
            viewHolder.airIcon.setVisibility(View.GONE);
        }

        // Options ending in "U" are disabled. The label is the text without the trailing "U".
        if (text[0].endsWith("U")) {// 不可选的选项
            viewHolder.checkBox.setSelect(false);
            viewHolder.checkBox.setEnabled(false);
            viewHolder.checkBox.setTextColor(context.getResources().getColor(R.color.gray_9));
            viewHolder.label.setEnabled(false);
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.gray_9));
            viewHolder.label.setText(text[0].substring(0, text[0].length() - 1));
            // Removes the click listener attached earlier in this call, so a disabled row does
            // nothing when clicked.
            view.setOnClickListener(null);
        } else {
            // Re-enables and recolours views that a recycled disabled row may have left grey.
            viewHolder.checkBox.setEnabled(true);
            viewHolder.checkBox.setTextColor(context.getResources().getColor(R.color.main_color));
            viewHolder.label.setEnabled(true);
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.main_color));

            // Matching uses the stripped label, the same string the click handler adds to
            // selectedItems.
            if (selectedItems.contains(text[0])) {
                viewHolder.checkBox.setSelect(true);
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                viewHolder.label.setTextColor(context.getResources().getColor(R.color.gray_3));
                viewHolder.checkBox.setSelect(false);
            }
            viewHolder.label.setText(text[0]);
        }
        return view;
    }

    /**
     * Builds a new tag view on each call, stores it in removableTag and also returns it; the tag
     * gets a rounded background and the remove icon on its right.
     */
    private TextView createTagView(Context context) {
        if (PatchDispatcher.getPatch(3228, 10) != null) {
            return (TextView) PatchDispatcher.getPatch(3228, 10).dispatch(10, new Object[]{context}, this);
        }

        removableTag = new TextView(context);
        removableTag.setBackground(context.getResources().getDrawable(R.drawable.flight_bg_four_round_coner_color_dark));
        Drawable removeImg = context.getResources().getDrawable(R.drawable.flight_remove_ico);
        // setCompoundDrawables draws nothing without bounds; these give a 40 by 40 pixel icon
        // shifted 20 pixels to the right.
        removeImg.setBounds(20, 0, 60, 40);
        removableTag.setTextColor(context.getResources().getColor(R.color.gray_3));
        removableTag.setCompoundDrawables(null, null, removeImg, null);
        removableTag.setCompoundDrawablePadding(10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 left, 10 top, 0 right, 15 bottom.
        params.setMargins(20, 10, 0, 15);
        removableTag.setLayoutParams(params);
        return removableTag;
    }

    public void setTagContainer(FlowLayout tagContainer) {
        if (PatchDispatcher.getPatch(3228, 11) != null) {
            PatchDispatcher.getPatch(3228, 11).dispatch(11, new Object[]{tagContainer}, this);
            return;
        }

        this.tagContainer = tagContainer;
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        if (PatchDispatcher.getPatch(3228, 12) != null) {
            PatchDispatcher.getPatch(3228, 12).dispatch(12, new Object[]{selectionListener}, this);
            return; }
        this.selectionListener = selectionListener;
    }

    public void setFilterListener(OnFilterDoneListener filterListener) {
        if (PatchDispatcher.getPatch(3228, 13) != null) {
            PatchDispatcher.getPatch(3228, 13).dispatch(13, new Object[]{filterListener}, this);
            return;
        }

        this.filterListener = filterListener;
    }

    /**
     * Called by the adapter after each handled row click, once the selection has been updated.
     */
    public interface OnFilterDoneListener {

        void onFilterDone();

    }

    /**
     * Receives the adapter's live selectedItems set, which at that point holds at least one label.
     */
    public interface OnSelectionChangedListener {

        void onSelectionChanged(HashSet<String> selectedItems);

    }

    /**
     * Cached views of one row, stored as the row view's tag.
     */
    public static class FilterViewHolder {

        TextView label;
        IcoView checkBox;
        ImageView airIcon;

    }

}
