package com.zt.train.adapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.model.Note;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

import java.util.List;

/**
 * Binds each Note's name into the tvCityName view of the item layout passed to the constructor.
 */
public class NoteAdapter extends CommonAdapter {
    public NoteAdapter(BaseActivity paramBaseActivity, List<Note> paramList, int paramInt) {
        super(paramBaseActivity, paramList, paramInt);
    }

    protected void bindNote(CommonViewHolder paramCommonViewHolder, Note paramNote) {
        if (PatchDispatcher.getPatch(5478, 1) != null) {
            PatchDispatcher.getPatch(5478, 1).dispatch(1, new Object[]{paramCommonViewHolder, paramNote}, this);
            return;
        }

        paramCommonViewHolder.setText(R.id.tvCityName, paramNote.getName());
    }

    protected void convert(CommonViewHolder paramCommonViewHolder, Object paramObject) {
        // Every list entry must be a Note, or this cast throws ClassCastException.
        bindNote(paramCommonViewHolder, (Note) paramObject);
    }
}
