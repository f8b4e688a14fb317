/*
 * Builds bottom-anchored dialogs of two kinds: a list menu, whose optional title row, caller
 * items, optional exit row and optional cancel row are drawn by the nested adapter, and a share
 * panel, whose grid is filled by a SimpleAdapter from a list of maps. Each showAlert creates the
 * Dialog, inflates its layout and wires click handlers. Those handlers report the chosen index
 * through OnItemSelectedListener and then dismiss. Each showAlert then anchors the window to the
 * bottom, shows it and returns it.
 */
package com.zt.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class CtripAlertDialog {

    /**
     * Convenience form that always adds the localized cancel row and registers no cancel listener.
     */
    public static Dialog showAlert(Context context, String title,String[] items ,final String exit,
                                   final OnItemSelectedListener listener){
        // When PatchDispatcher returns a patch for this method's number pair, its dispatch result
        // is returned and nothing below runs; the same guard opens every method and handler in
        // this file.
        if (PatchDispatcher.getPatch(2915, 1) != null) return (Dialog)PatchDispatcher.getPatch(2915, 1).dispatch(1,new Object[]{context, title, items, exit, listener},null);
        return showAlert(context, title, items, exit, listener, null, true);
    }

    public static Dialog showAlert(Context context, String title,String[] items ,final String exit,
                                   final OnItemSelectedListener listener,
                                   DialogInterface.OnCancelListener onCancelListener, boolean showCancel){
        // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false.
        if (PatchDispatcher.getPatch(2915, 2) != null) return (Dialog)PatchDispatcher.getPatch(2915, 2).dispatch(2,new Object[]{context, title, items, exit, listener, onCancelListener, new Byte(showCancel ? (byte) 1 : (byte) 0)},null);
        final Dialog dlg = new Dialog(context,R.style.CtripDialog_Alert);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.common_alert_dialog_menu_layout, null);
        view.setMinimumWidth(2000);

        final ListView listView = (ListView) view.findViewById(R.id.content_list);

        // With showCancel false the text is null, so the adapter neither counts nor adds a cancel
        // row.
        String cancelText = showCancel ? context.getString(R.string.cancel) : null;
        // Example: title "T", items {"A","B"}, exit "E" and cancel give rows T, A, B, E, Cancel
        // with types TITLE, BUTTON, BUTTON, EXIT, CANCEL.
        AlertDialogAdapter adapter = new AlertDialogAdapter(context, title,items, exit, cancelText);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (PatchDispatcher.getPatch(2916, 1) != null) {
                    PatchDispatcher.getPatch(2916, 1).dispatch(1,new Object[]{parent, view, new Integer(position), new Long(id)},this);
                    return;
                }

                // With a non-empty title every row sits one below its index in the caller's
                // numbering, so one is subtracted: in the five-row example, tapping E (position 3)
                // reports 2 and Cancel (position 4) reports 3, i.e. items.length and items.length
                // + 1; without a title the position is passed unchanged.
                if(!StringUtil.emptyOrNull(title) && position - 1 >= 0) {
                    listener.onItemSelected(position - 1);
                    listView.requestFocus();
                }
                else {
                    listener.onItemSelected(position);
                    listView.requestFocus();
                }
                // The dialog is dismissed only after the listener returns, so the listener runs
                // while it is still showing.
                dlg.dismiss();
            }

        });


        // The attributes are read, changed and pushed back through onWindowAttributesChanged
        // before the content is set, pinning the window to the bottom edge with no horizontal
        // offset.
        WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        attributes.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(attributes);

        // Tapping outside cancels the dialog; the caller's cancel listener is attached only when
        // one is given.
        dlg.setCanceledOnTouchOutside(true);
        if(onCancelListener != null) {
            dlg.setOnCancelListener(onCancelListener);
        }

        // The returned dialog is already showing, so the caller can keep it to dismiss it later.
        dlg.setContentView(view);
        dlg.show();

        return dlg;
    }


    /**
     * Receives the row index as computed by the click handler, with any title row removed from the
     * count.
     */
    public static interface OnItemSelectedListener{
        public void onItemSelected(int which);
    }

    /***
     *  弹出框Adapter
     */
    static class AlertDialogAdapter extends BaseAdapter{
		/**
		 * Row texts in display order: title, items, exit, cancel, each fixed row only when
		 * present.
		 */
		private List<String> mItems;
        /**
         * Parallel to mItems, one TYPE_ constant per row; item rows keep the array default 0,
         * which is TYPE_BUTTON, so only the fixed rows are written.
         */
        private int[] nItemTypes;
        private LayoutInflater mInflater;
        /**
         * Read by isEnabled to make row 0 unclickable when it is the title.
         */
        private boolean bShowTitle = false;
        private boolean bShowExit = false;
        /**
         * getView compares these values to pick a layout and to decide whether a recycled view
         * fits a row.
         */
        public static final int TYPE_BUTTON = 0;
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_EXIT = 2;
        public static final int TYPE_CANCEL = 3;
        
		/**
		 * A title, exit or cancel text counts as present only when it is non-null and not empty.
		 */
		public AlertDialogAdapter(Context context, String title, String[] items, final String exit,
                                  String cancel) {
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// The items are copied into a new ArrayList because the title is inserted at index 0
			// and the other rows appended, which the fixed-size Arrays.asList view would reject.
			mItems = new ArrayList<String>();
            if(items != null && items.length > 0)
                mItems.addAll(Arrays.asList(items));

            int nFixedItemCount = 0;
            if (title != null && !title.equals(""))
            {
                ++nFixedItemCount;
            }
            if (exit != null && !exit.equals(""))
            {
                ++nFixedItemCount;
            }
            if (cancel != null && !cancel.equals(""))
            {
                ++nFixedItemCount;
            }
            // The array is sized before any fixed row is added; in the example it gets 2 + 3 = 5
            // slots.
            nItemTypes = new int[mItems.size() + nFixedItemCount];

            // title goes first, exit and cancel are appended after the items
            if (title != null && !title.equals(""))
            {
                bShowTitle = true;
                nItemTypes[0] = TYPE_TITLE;
                mItems.add(0, title);
            }
            if (exit != null && !exit.equals(""))
            {
                // The list size before the add is the index the exit row will occupy: 3 with a
                // title and two items.
                nItemTypes[mItems.size()] = TYPE_EXIT;
                mItems.add(exit);
            }
            if (cancel != null && !cancel.equals(""))
            {
                // The same indexing puts cancel last: 4 in the example, or 3 without an exit row.
                nItemTypes[mItems.size()] = TYPE_CANCEL;
                mItems.add(cancel);
            }
		}
		
		@Override
		public int getCount() {
            // Equals the length of nItemTypes, since each present fixed row was counted once and
            // added once.
            if (PatchDispatcher.getPatch(2924, 1) != null) return (Integer)PatchDispatcher.getPatch(2924, 1).dispatch(1,new Object[0],this);
            return mItems.size();
		}

		@Override
		public Object getItem(int position) {
            if (PatchDispatcher.getPatch(2924, 2) != null) return (Object)PatchDispatcher.getPatch(2924, 2).dispatch(2,new Object[]{new Integer(position)},this);
            return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
            if (PatchDispatcher.getPatch(2924, 3) != null) return ((Long)PatchDispatcher.getPatch(2924, 3).dispatch(3,new Object[]{new Integer(position)},this)).longValue();
            // Ids are not used; every row reports 0.
            return 0;
		}

		@Override
		public boolean isEnabled(int position) {
            if (PatchDispatcher.getPatch(2924, 4) != null) return ((Boolean)PatchDispatcher.getPatch(2924, 4).dispatch(4,new Object[]{new Integer(position)},this)).booleanValue();
            // A disabled row gets no click dispatch from the ListView, so the title cannot reach
            // the item listener.
            if (bShowTitle && position == 0)
                return false;
            else
                return super.isEnabled(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchDispatcher.getPatch(2924, 5) != null) return (View)PatchDispatcher.getPatch(2924, 5).dispatch(5,new Object[]{new Integer(position), convertView, parent},this);
            String title = (String) getItem(position);
            View view = null;
            ViewHolder holder;
            int nType = nItemTypes[position];

            // A recycled view is reused only when its holder type matches this row's type, because
            // each type has its own layout; otherwise a fresh view is inflated.
            if (convertView != null &&
 ((ViewHolder)convertView.getTag()).type == nType)
            {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            else
            {
                if (nType == TYPE_CANCEL)
                    view = mInflater.inflate(R.layout.common_alert_dialog_menu_item_cancel, null);
                else if (nType == TYPE_BUTTON)
                    view = mInflater.inflate(R.layout.common_alert_dialog_menu_item_button, null);
                else if (nType == TYPE_TITLE)
                    view = mInflater.inflate(R.layout.common_alert_dialog_menu_item_title, null);
                else if (nType == TYPE_EXIT)
                    view = mInflater.inflate(R.layout.common_alert_dialog_menu_item_special, null);
                else
                    view = convertView;

                holder = new ViewHolder();
                // The label is the first child of the layout root, so each of the four item
                // layouts needs a ViewGroup root whose first child is a TextView.
                holder.text = (TextView) ((ViewGroup)view).getChildAt(0);
                holder.type = nType;

                view.setTag(holder);
            }
            // The text is set on every call, so reused views never keep a stale label.
            holder.text.setText(title);

            return view;
		}
		
		/**
		 * Caches a row's label view and the type it was inflated for, so getView can check whether
		 * it is reusable.
		 */
		static class ViewHolder{
			TextView text;
            int type;
		}
	}

    /***
     * 分享弹框
     */
    public static Dialog showAlert(Context context, final OnItemSelectedListener listener, final OnMoreButtonClickedListener onMoreButtonClickedListener,
                                   ArrayList<HashMap<String, Object>> mList,String[] mfrom , int columNum) {
        // Share panel: a grid of entries, a more button and a cancel button that only dismisses.
        if (PatchDispatcher.getPatch(2915, 3) != null) return (Dialog)PatchDispatcher.getPatch(2915, 3).dispatch(3,new Object[]{context, listener, onMoreButtonClickedListener, mList, mfrom, new Integer(columNum)},null);
        final Dialog dlg = new Dialog(context, R.style.CtripDialog_Alert);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.common_alter_dialog_share_layout,null);
        view.setMinimumWidth(2000);

        TextView btnCancel = (TextView) view.findViewById(R.id.share_cancel_btn);
        TextView btnMore = (TextView) view.findViewById(R.id.share_more_btn);
        // The more button only notifies its listener and leaves the dialog open.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2917, 1) != null) {
                    PatchDispatcher.getPatch(2917, 1).dispatch(1,new Object[]{v},this);
                    return;
                }
                if (onMoreButtonClickedListener != null) {
                    onMoreButtonClickedListener.onMoreButtonClicked();
                }
            }
        });
        if(btnCancel!=null){
            // dismiss() does not fire the OnCancelListener, so this button closes the panel
            // without the cancel log code.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2918, 1) != null) {
                        PatchDispatcher.getPatch(2918, 1).dispatch(1,new Object[]{v},this);
                        return;
                    }
                    if(dlg != null){
                        dlg.dismiss();
                    }

                }
            });
        }

        GridView gridView = (GridView) view.findViewById(R.id.share_gridView);
        // columNum columns, with the entries flowing row by row.
        gridView.setNumColumns(columNum);
        // SimpleAdapter binds the value under each map's key mfrom[i] to view mto[i], so mfrom[0]
        // feeds the image view and mfrom[1] the label.
        int[] mto = new int[]{R.id.item_imageView_share,R.id.item_textView_share};
        SimpleAdapter adapter = new SimpleAdapter(context, mList, R.layout.common_alter_share_item, mfrom, mto);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (PatchDispatcher.getPatch(2919, 1) != null) {
                    PatchDispatcher.getPatch(2919, 1).dispatch(1,new Object[]{parent, view, new Integer(position), new Long(id)},this);
                    return;
                }

                if(position>=0) {
                    // The reported position is the grid index, which is also the index of the
                    // entry in mList.
                    listener.onItemSelected(position);
                    gridView.requestFocus();
                }else {
                    listener.onItemSelected(position);
                    gridView.requestFocus();
                }
                // Any tap on an entry closes the panel after the listener has run.
                dlg.dismiss();
            }
        });

        // 对话框的属性信息
        WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        attributes.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(attributes);

        dlg.setCanceledOnTouchOutside(true);

        // Runs when a back press or an outside touch cancels the dialog, not for dismiss() from
        // the cancel button or an entry tap.
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchDispatcher.getPatch(2920, 1) != null) {
                    PatchDispatcher.getPatch(2920, 1).dispatch(1,new Object[]{dialog},this);
                    return;
                }

                LogUtil.logCode("c_share_special_cancel");
            }
        });
        dlg.setContentView(view);
        dlg.show();

        return dlg;
    }

    /***
     * 分享弹框
     */
    public static Dialog showAlert(Context context, final OnItemSelectedListener listener, final OnMoreButtonClickedListener onMoreButtonClickedListener,
                                   final OnCancelButtonClickedListener cancelButtonListener, ArrayList<HashMap<String, Object>> mList,String[] mfrom , int columNum) {
        // Variant that reports the cancel button to a listener and logs cancellation from the
        // button instead of from cancel events.
        if (PatchDispatcher.getPatch(2915, 4) != null) return (Dialog)PatchDispatcher.getPatch(2915, 4).dispatch(4,new Object[]{context, listener, onMoreButtonClickedListener, cancelButtonListener, mList, mfrom, new Integer(columNum)},null);
        final Dialog dlg = new Dialog(context, R.style.CtripDialog_Alert);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.common_alter_dialog_share_layout,null);
        view.setMinimumWidth(2000);

        TextView btnCancel = (TextView) view.findViewById(R.id.share_cancel_btn);
        TextView btnMore = (TextView) view.findViewById(R.id.share_more_btn);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2921, 1) != null) {
                    PatchDispatcher.getPatch(2921, 1).dispatch(1,new Object[]{v},this);
                    return;
                }
                if(onMoreButtonClickedListener != null) {
                    onMoreButtonClickedListener.onMoreButtonClicked();
                }
            }
        });
        if(btnCancel!=null){
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2922, 1) != null) {
                        PatchDispatcher.getPatch(2922, 1).dispatch(1,new Object[]{v},this);
                        return;
                    }
                    // The log is written first, then the dialog is dismissed, and only then is
                    // cancelButtonListener notified.
                    LogUtil.logCode("c_share_special_cancel");
                    if(dlg != null){
                        dlg.dismiss();
                        cancelButtonListener.onCancelButtonClicked();
                    }
                }
            });
        }

        GridView gridView = (GridView) view.findViewById(R.id.share_gridView);
        gridView.setNumColumns(columNum);
        int[] mto = new int[]{R.id.item_imageView_share,R.id.item_textView_share};
        SimpleAdapter adapter = new SimpleAdapter(context, mList, R.layout.common_alter_share_item, mfrom, mto);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (PatchDispatcher.getPatch(2923, 1) != null) {
                    PatchDispatcher.getPatch(2923, 1).dispatch(1,new Object[]{parent, view, new Integer(position), new Long(id)},this);
                    return;
                }

                if(position>=0) {
                    // writeShareActionCode runs before the listener, with the same grid position.
                    writeShareActionCode(position);
                    listener.onItemSelected(position);
                    gridView.requestFocus();
                }else {
                    listener.onItemSelected(position);
                    gridView.requestFocus();
                }

                dlg.dismiss();
            }
        });

        // 对话框的属性信息
        WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        attributes.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(attributes);

        // No OnCancelListener is registered here, so a back press or an outside touch closes the
        // panel without logging or calling cancelButtonListener.
        dlg.setCanceledOnTouchOutside(true);

        dlg.setContentView(view);
        dlg.show();

        return dlg;
    }

    private static void writeShareActionCode(int position) {
        if (PatchDispatcher.getPatch(2915, 5) != null) {
            PatchDispatcher.getPatch(2915, 5).dispatch(5,new Object[]{new Integer(position)},null);
            return;
        }
        switch (position){
            default:
                break;
        }
    }

    /**
     * Notified when the share panel's more button is tapped; the panel stays open.
     */
    public interface OnMoreButtonClickedListener{
        public void onMoreButtonClicked();
    }
    /**
     * Notified by the second share dialog after its cancel button has dismissed it.
     */
    public interface OnCancelButtonClickedListener{
        public void onCancelButtonClicked();
    }
}
