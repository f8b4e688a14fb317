/*
 * Bottom dialog that shows room counts in a grid and reports the tapped count to a listener. The
 * counts are held twice: the dialog keeps them to map a tapped position back to its number, and
 * RoomNumAdapter keeps them to draw each cell as the count followed by 间. setRoomNums updates both
 * copies so positions stay aligned. preInstallView, overridden from CommonDialog, anchors the
 * window to the bottom, inflates the grid, binds the adapter and this dialog as click listener,
 * and adds the grid as content. Every method except the constructors first hands the call to a
 * PatchDispatcher patch when one exists.
 */
package com.zt.hotel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.dialog.CommonDialog;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.hotel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 预订间数选择对话框
 */
public class RoomNumSelectDialog extends CommonDialog implements AdapterView.OnItemClickListener {
    /**
     * Copy of the counts in grid order; onItemClick looks up the tapped position here.
     */
    private List<Integer> roomNums = new ArrayList<>();
    private OnRoomNumSelectListener listener;

    private View contentView;
    private final RoomNumAdapter adapter;
    private final LayoutInflater inflater;

    /**
     * The dialog and the adapter each copy the same list, so later changes to the caller's list
     * reach neither one; null leaves both empty.
     */
    public RoomNumSelectDialog(Context context, List<Integer> roomNums) {
        super(context);
        inflater = LayoutInflater.from(context);
        adapter = new RoomNumAdapter(context, roomNums);
        if (roomNums != null) {
            this.roomNums.addAll(roomNums);
        }
    }

    public RoomNumSelectDialog(Context context) {
        this(context, null);
    }

    public void setRoomNums(List<Integer> roomNums) {
        if (PatchDispatcher.getPatch(4498, 1) != null) {
            PatchDispatcher.getPatch(4498, 1).dispatch(1, new Object[]{roomNums}, this);
            return;
        }

        this.roomNums.clear();
        if (roomNums != null) {
            this.roomNums.addAll(roomNums);
        }
        // The adapter keeps its own copy, so it must be updated and told to redraw for the grid to
        // match the positions used in onItemClick.
        adapter.setRoomNums(roomNums);
        adapter.notifyDataSetChanged();
    }

    public OnRoomNumSelectListener getListener() {
        if (PatchDispatcher.getPatch(4498, 2) != null) {
            return (OnRoomNumSelectListener) PatchDispatcher.getPatch(4498, 2).dispatch(2, new Object[0], this);
        } else {
            return listener;
        }
    }

    public void setListener(OnRoomNumSelectListener listener) {
        if (PatchDispatcher.getPatch(4498, 3) != null) {
            PatchDispatcher.getPatch(4498, 3).dispatch(3, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    @Override
    protected void preInstallView() {
        if (PatchDispatcher.getPatch(4498, 4) != null) {
            PatchDispatcher.getPatch(4498, 4).dispatch(4, new Object[0], this);
            return;
        }

        super.preInstallView();

        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Anchors the window to the bottom of the screen; the attributes ask for full width and a
        // height that fits the content.
        window.setGravity(Gravity.BOTTOM);
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        controller.maxWidth = 100000;
        controller.title = "房间数";

        View view = inflater.inflate(R.layout.dialog_hotel_input_select_room_num, null);
        GridView grid = view.findViewById(R.id.select_room_num_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        addContentView(view);
        this.contentView = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        if (PatchDispatcher.getPatch(4498, 5) != null) {
            PatchDispatcher.getPatch(4498, 5).dispatch(5, new Object[]{parent, view, new Integer(position), new Long(itemId)}, this);
            return;
        }

        // Reports the number at the tapped position. For example, with counts [1, 2, 3] a tap on
        // position 2 passes 3. Without a listener the tap does nothing, and the dialog is not
        // dismissed here.
        if (getListener() != null) {
            getListener().onRoomNumSelected(roomNums.get(position));
        }
    }

    /**
     * Passes null data to CommonAdapter and supplies its own count and items from roomNums, so the
     * grid's size follows this list.
     */
    private static class RoomNumAdapter extends CommonAdapter {
        private List<Integer> roomNums = new ArrayList<>();
        private final String roomNumFormat;

        @Override
        protected void convert(CommonViewHolder holder, Object item) {
            // The cast holds because getItem always returns the formatted String.
            bindRoomNum(holder, (String) item);
        }

        @Override
        public Object getItem(int position) {
            // Returns a display string, not the Integer. For counts [1, 2], the item at position 0
            // is "1间".
            return formatRoomNum(position);
        }

        public RoomNumAdapter(Context context, List<Integer> roomNums) {
            super(context, null, R.layout.list_item_room_num_selector);
            // Applied to each count in formatRoomNum.
            this.roomNumFormat = "%s间";
            setRoomNums(roomNums);
        }

        public void setRoomNums(List<Integer> roomNums) {
            if (PatchDispatcher.getPatch(4499, 1) != null) {
                PatchDispatcher.getPatch(4499, 1).dispatch(1, new Object[]{roomNums}, this);
                return;
            }

            this.roomNums.clear();
            if (roomNums != null) {
                this.roomNums.addAll(roomNums);
            }
        }

        @Override
        public int getCount() {
            if (PatchDispatcher.getPatch(4499, 2) != null) {
                return ((Integer) PatchDispatcher.getPatch(4499, 2).dispatch(2, new Object[0], this)).intValue();
            } else {
                return this.roomNums.size();
            }
        }

        public String formatRoomNum(int position) {
            if (PatchDispatcher.getPatch(4499, 3) != null) {
                return (String) PatchDispatcher.getPatch(4499, 3).dispatch(3, new Object[]{new Integer(position)}, this);
            } else {
                // The position must be inside roomNums; an out-of-range position makes List.get
                // throw IndexOutOfBoundsException.
                return String.format(roomNumFormat, roomNums.get(position));
            }
        }

        protected void bindRoomNum(CommonViewHolder holder, String roomNum) {
            if (PatchDispatcher.getPatch(4499, 4) != null) {
                PatchDispatcher.getPatch(4499, 4).dispatch(4, new Object[]{holder, roomNum}, this);
                return;
            }

            holder.setText(R.id.room_num_selector_text, roomNum);
        }
    }

    public interface OnRoomNumSelectListener {

        /**
         * Receives the room count itself, not its position in the grid.
         */
        void onRoomNumSelected(int roomNum);
    }
}
