/*
 * Shows a list of RepairTicketSolution items in an AdapterView, with the same row layout and the
 * same binding as RecyclerSolutionHolder. getView recycles rows through a SolutionItemHolder
 * stored in the view tag, and getCount and getSolution read the list passed to the constructor.
 * Most methods, including SolutionItemHolder.bind, first ask PatchDispatcher for a patch under
 * their own id and run its dispatch instead when one is returned.
 */
package com.zt.train.adapter.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.repair.RepairTicketSolution;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.uc.RepairTicketSolutionView;

import java.util.List;

public class RepairTicketSolutionAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list is kept as given, so its changes show after notifyDataSetChanged; a null
     * list makes getCount throw.
     */
    private List<RepairTicketSolution> solutions;

    @Override
    public Object getItem(int i) {
        return getSolution(i);
    }

    public RepairTicketSolutionAdapter(Context context, List<RepairTicketSolution> solutions) {
        this.context = context;
        this.solutions = solutions;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5566, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(5566, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return solutions.size();
    }

    public RepairTicketSolution getSolution(int position){
        if (PatchDispatcher.getPatch(5566, 2) != null) {
            return (RepairTicketSolution) PatchDispatcher.getPatch(5566, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        return solutions.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5566, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(5566, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5566, 4) != null) {
            return (View) PatchDispatcher.getPatch(5566, 4).dispatch(4, new Object[]{new Integer(position), view, parent}, this);
        }
        SolutionItemHolder holder = null;
        // A new row is inflated with attachToRoot false because the AdapterView adds it itself;
        // otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.item_repair_ticket_solution, parent, false);
            holder = new SolutionItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (SolutionItemHolder) view.getTag();
        }
        holder.bind(getSolution(position));
        return view;
    }

    /**
     * Caches the row's child views so binding a recycled row needs no findViewById calls.
     */
    private static class SolutionItemHolder {
        RepairTicketSolutionView solutionView;
        TextView priceView;
        TextView spendTimeView;
        TextView trainNoView;
        TextView seatInfoView;

        public SolutionItemHolder(View itemView) {
            solutionView = (RepairTicketSolutionView) itemView.findViewById(R.id.repair_ticket_solution_view);
            priceView = (TextView) itemView.findViewById(R.id.tv_train_price);
            seatInfoView = (TextView) itemView.findViewById(R.id.tv_seat_info);
            spendTimeView = (TextView) itemView.findViewById(R.id.tv_all_spend_time);
            trainNoView = (TextView) itemView.findViewById(R.id.tv_train_num);
        }

        public void bind(RepairTicketSolution solution){
            if (PatchDispatcher.getPatch(5567, 1) != null) {
                PatchDispatcher.getPatch(5567, 1).dispatch(1, new Object[]{solution}, this);
                return;
            }
            // Fills the same fields in the same way as RecyclerSolutionHolder.bind, with the price
            // passed through PubFun.subZeroAndDot.
            solutionView.setRepairSolution(solution);
            priceView.setText(PubFun.subZeroAndDot(solution.getRecommendPrice()));
            spendTimeView.setText(solution.getSpendTime());
            trainNoView.setText(solution.getTrainNo());
            seatInfoView.setText(solution.getSeatInfo());
        }
    }
}
