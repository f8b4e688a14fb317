/*
 * Shows speed packs as tappable cards in a RecyclerView and keeps exactly one of them chosen. A
 * tap sets the chosen flag on the tapped model and clears it on every other model, redraws the
 * whole list, and passes the chosen model to the listener. onCreateViewHolder and onBindViewHolder
 * pass straight to inflateHolder and bindHolder. setSpeedpacks must run before the adapter is
 * asked for its count, because the list is null until then.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.model.SpeedpackChooseModel;

import java.util.List;

public class SpeedpackChooseAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private OnSpeedpackChooseListener mChooseListener;
    private Context mContext;
    private List<SpeedpackChooseModel> mSpeedpackList;
    /**
     * The caller's own list. Taps write the chosen flags directly into these models.
     */
    private List<SpeedpackChooseModel> mSpeedpacks;

    public static class SpeedpackViewHolder extends RecyclerView.ViewHolder {
        public View maxSpeedArea;
        public TextView maxSpeedText;
        public TextView speedName;
        public TextView speedpackCount;
        public View speedpackArea;

        public SpeedpackViewHolder(View view) {
            super(view);
            this.maxSpeedText = (TextView) view.findViewById(R.id.max_speed_tv);
            this.speedpackArea = view.findViewById(R.id.speedpack_area);
            this.maxSpeedArea = view.findViewById(R.id.max_speed_area);
            this.speedName = (TextView) view.findViewById(R.id.speed_name);
            // Bolding is done once when the holder is created, not on every bind.
            AppViewUtil.setTextBold(this.speedName);
            this.speedpackCount = (TextView) view.findViewById(R.id.speedpack_count);
        }
    }

    public interface OnSpeedpackChooseListener {
        void onSpeedpackChosen(SpeedpackChooseModel speedpackChooseModel);
    }

    public void bindHolder(SpeedpackViewHolder holder, final int position) {
        // an installed hotfix patch takes over the call when present
        if (PatchDispatcher.getPatch(5514, 3) != null) {
            PatchDispatcher.getPatch(5514, 3).dispatch(3, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // The model is taken from the current list at bind time. Its isChoose flag decides how the
        // card below is styled.
        final SpeedpackChooseModel speedpackChooseModel = (SpeedpackChooseModel) this.mSpeedpacks.get(position);
        holder.speedpackArea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5515, 1) != null) {
                    PatchDispatcher.getPatch(5515, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Example: with three packs and a tap on position 1, the flags become false, true,
                // false, whatever they were before.
                int i = 0;
                while (i < SpeedpackChooseAdapter.this.mSpeedpacks.size()) {
                    if (i == position) {
                        ((SpeedpackChooseModel) SpeedpackChooseAdapter.this.mSpeedpacks.get(i)).setChoose(true);
                    } else {
                        ((SpeedpackChooseModel) SpeedpackChooseAdapter.this.mSpeedpacks.get(i)).setChoose(false);
                    }
                    i++;
                }
                // Every visible card is bound again, so the previously chosen card loses its
                // highlight along with the new one gaining it.
                SpeedpackChooseAdapter.this.notifyDataSetChanged();
                SpeedpackChooseModel model = (SpeedpackChooseModel) SpeedpackChooseAdapter.this.mSpeedpacks.get(position);
                // The listener is optional here. A null listener just skips the callback after the
                // flags are updated.
                if (SpeedpackChooseAdapter.this.mChooseListener != null) {
                    SpeedpackChooseAdapter.this.mChooseListener.onSpeedpackChosen(model);
                }
            }
        });
        // Both branches set the background and both text colours, because a recycled holder may
        // still carry the other state.
        if (speedpackChooseModel.isChoose()) {
            holder.speedpackArea.setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_maincolor_four_oval));
            holder.speedName.setTextColor(this.mContext.getResources().getColor(R.color.white));
            holder.speedpackCount.setTextColor(this.mContext.getResources().getColor(R.color.white));
        } else {
            holder.speedpackArea.setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_grey_maincolor_border));
            holder.speedName.setTextColor(this.mContext.getResources().getColor(R.color.gray_3));
            holder.speedpackCount.setTextColor(this.mContext.getResources().getColor(R.color.gray_6));
        }
        String hotTag = speedpackChooseModel.getTag();
        // The tag strip is hidden when the tag is empty. Otherwise its background colour is picked
        // by app variant and its text is the tag.
        if (StringUtil.strIsNotEmpty(hotTag)) {
            holder.maxSpeedArea.setVisibility(View.VISIBLE);
            if (AppUtil.isZXApp()) {
                holder.maxSpeedArea.setBackgroundColor(this.mContext.getResources().getColor(R.color.orange));
            } else {
                holder.maxSpeedArea.setBackgroundColor(this.mContext.getResources().getColor(R.color.orange_zx));
            }
            holder.maxSpeedText.setText(hotTag);
        } else {
            holder.maxSpeedArea.setVisibility(View.GONE);
        }
        String speedName = speedpackChooseModel.getSpeedName();
        if (StringUtil.strIsNotEmpty(speedName)) {
            holder.speedName.setVisibility(View.VISIBLE);
            // The speed name is shown after a fixed text prefix, and the view is hidden when there
            // is no name.
            holder.speedName.setText("提升至" + speedName);
        } else {
            holder.speedName.setVisibility(View.GONE);
        }
        // The pack count is followed by a fixed text suffix. This view is never hidden.
        holder.speedpackCount.setText(speedpackChooseModel.getSpeedpackNum() + "个/人");
    }

    public int getItemCount() {
        if (PatchDispatcher.getPatch(5514, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(5514, 4).dispatch(4, new Object[0], this)).intValue();
        }
        return this.mSpeedpacks.size();
    }

    public SpeedpackViewHolder inflateHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(5514, 1) != null) {
            return (SpeedpackViewHolder) PatchDispatcher.getPatch(5514, 1).dispatch(1, new Object[]{parent, new Integer(viewType)}, this);
        }
        // Inflated against the parent so that its layout params apply, but not attached, because
        // RecyclerView adds the view itself.
        View view = this.mInflater.inflate(R.layout.item_speedpack_choose, parent, false);
        return new SpeedpackViewHolder(view);
    }

    public SpeedpackChooseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces both the list and the listener, then redraws everything. The list's choose flags
     * are shown as they are.
     */
    public void setSpeedpacks(List<SpeedpackChooseModel> speedpackChooseList, OnSpeedpackChooseListener listener) {
        if (PatchDispatcher.getPatch(5514, 2) != null) {
            PatchDispatcher.getPatch(5514, 2).dispatch(2, new Object[]{speedpackChooseList, listener}, this);
            return;
        }
        this.mSpeedpacks = speedpackChooseList;
        this.mChooseListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SpeedpackViewHolder.
        bindHolder((SpeedpackViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
