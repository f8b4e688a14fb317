/*
 * Wraps a ListView of checkable text rows as a CommonDialogFactory.ViewWraper and keeps the
 * selection in the adapter's boolean array. A limit of 1 gives single choice, and any other
 * positive limit caps how many rows can be checked in multiple choice. Each click updates that
 * array before the optional outside listener is called. getData returns the array under the key
 * "result", one entry per row in data order.
 */
package com.zt.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.zt.base.R;
import com.zt.base.uc.ToastView;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;

import java.util.Arrays;
import java.util.List;

public class CheckableListViewWraper implements AdapterView.OnItemClickListener, CommonDialogFactory.ViewWraper {
    private ListView mListView;
    private CheckAbleListAdapter mAdapter;
    private int limitSelected;
    private CharSequence limitSelectedTip;
    private AdapterView.OnItemClickListener mListener;
    public CheckableListViewWraper(Context context,CheckAbleListAdapter adapter){
        this(context,adapter,Integer.MAX_VALUE);
    }
    /**
     * A limit of zero or less is stored as Integer.MAX_VALUE, so it means no cap.
     */
    public CheckableListViewWraper(Context context, CheckAbleListAdapter adapter, int limit){
        this.mAdapter = adapter;
        if(limit > 0){
            this.limitSelected = limit;
        } else {
            this.limitSelected = Integer.MAX_VALUE;
        }
        this.mListView = new ListView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListView.setLayoutParams(lp);
        mListView.setDivider(ContextCompat.getDrawable(context,R.drawable.bg_gray_normal));
        mListView.setSelector(ContextCompat.getDrawable(context,android.R.color.transparent));
        mListView.setCacheColorHint(context.getResources().getColor(android.R.color.transparent));
        mListView.setFadingEdgeLength(0);

        if(this.limitSelected == 1){
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        } else {
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

    }
    public void setLimitToast(CharSequence limitTip){
        this.limitSelectedTip = limitTip;
    }
    public void addOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.mListener = listener;
    }
    @Override
    public View getView() {
        return mListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice clears every flag and sets only the clicked one; this branch changes the
        // array but does not toggle the row view.
        if(mListView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE){
            mAdapter.setAllChecked(false);
            mAdapter.getCheckArray()[position] = true;
        } else {
            // A checked row can always be unchecked. An unchecked row is checked only while the
            // count is below the limit; with a limit of 3 and three rows checked, a fourth tap
            // shows the toast, if one was set, and changes nothing.
            if(mAdapter.getCheckArray()[position]){
                mAdapter.toggle(view,position);
            } else {
                if(mAdapter.getCheckedNum() < limitSelected){
                    mAdapter.toggle(view,position);
                } else {
                    if(limitSelectedTip!=null) {
                        ToastView.showToast(limitSelectedTip.toString(),getView().getContext());
                    }
                }
            }

        }

        // The outside listener is called for every click, including one that was refused because
        // the limit was reached.
        if(mListener!=null){
            mListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public Bundle getData() {
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("result",mAdapter.getCheckArray());
        return bundle;
    }

    public static class CheckAbleListAdapter extends CommonAdapter<CharSequence>{
        private boolean[] mChecked;
        private CharSequence[] mListData;

        public CheckAbleListAdapter(Context context, List<CharSequence> data, boolean[] checked,
                                    int layoutId) {
            // A layoutId of 0 selects the default checked-text row layout.
            super(context, data, layoutId == 0 ? R.layout.item_check_text_view : layoutId);
            this.mChecked = checked;
            CharSequence[] arr = data.toArray(new CharSequence[0]);
            this.mListData = arr;
            // A null array, or one whose length differs from the data, is replaced with an
            // all-false array; with three items and a two-element array, all three rows start
            // unchecked.
            if(mChecked == null || mChecked.length != mListData.length){
                mChecked = new boolean[mListData.length];
            }
        }

        public CheckAbleListAdapter(Context context, CharSequence[] data, boolean[] checked, int layoutId) {
            this(context, Arrays.asList(data), checked, layoutId);
        }

        public boolean[] getCheckArray(){
            return mChecked;
        }
        public int getCheckedNum(){
            int num = 0;
            int len = mChecked.length;
            for (int i = 0;i<len;i++) {
                if(mChecked[i]){
                    ++num;
                }
            }
            return num;
        }
        public void setAllChecked(boolean checked){
            int len = mChecked.length;
            for (int i = 0; i < len; i++) {
                mChecked[i] = checked;
            }
        }
        /**
         * The view's tag must be a CommonViewHolder whose layout has item_check_text_view. The
         * flag is read back from the view after the toggle, so the array always matches what is
         * shown.
         */
        public void toggle(View convertView, int position){
            CommonViewHolder viewHolder = (CommonViewHolder)convertView.getTag();
            CheckedTextView checkedTextView = ((CheckedTextView) viewHolder.getView(R.id.item_check_text_view));
            checkedTextView.toggle();
            mChecked[position] = checkedTextView.isChecked();
        }
        @Override
        protected void convert(CommonViewHolder holder, CharSequence item) {
            // Text and state are taken by holder position, and the checked state is reset on each
            // bind, so a recycled row never shows the previous row's check mark.
            int position = holder.getmPosition();
            CharSequence text = mListData[position];
            boolean checked = mChecked[position];
            holder.setText(R.id.item_check_text_view,text);
            holder.setChecked(R.id.item_check_text_view,checked);
        }
    }

}
