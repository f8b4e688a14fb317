/*
 * Binds Note items to rows of a CommonAdapter, writing each note's name into the tvCityName text
 * view of the row layout given to the constructor.
 */
package com.zt.train.adapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.model.Note;
import com.zt.base.widget.adapter.CommonAdapter;
import com.zt.base.widget.adapter.CommonViewHolder;
import com.zt.train.R;

import java.util.List;

public class NoteAdapter extends CommonAdapter {
    public NoteAdapter(BaseActivity activity, List<Note> notes, int itemLayoutId) {
        super(activity, notes, itemLayoutId);
    }

    protected void bindNote(CommonViewHolder holder, Note note) {
        if (PatchDispatcher.getPatch(5478, 1) != null) {
            PatchDispatcher.getPatch(5478, 1).dispatch(1, new Object[]{holder, note}, this);
            return;
        }

        holder.setText(R.id.tvCityName, note.getName());
    }

    /**
     * CommonAdapter passes items as Object. Each item must be a Note, or the cast throws
     * ClassCastException.
     */
    protected void convert(CommonViewHolder holder, Object item) {
        bindNote(holder, (Note) item);
    }
}
