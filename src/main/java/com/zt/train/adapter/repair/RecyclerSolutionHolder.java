/*
 * Binds one RepairTicketSolution into a RecyclerView row: the constructor inflates
 * item_repair_ticket_solution and looks up its child views once, and bind fills them for each
 * solution. bind first asks PatchDispatcher for a patch and runs its dispatch instead when one
 * exists.
 */
package com.zt.train.adapter.repair;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.repair.RepairTicketSolution;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.uc.RepairTicketSolutionView;

public class RecyclerSolutionHolder extends RecyclerView.ViewHolder {
    private RepairTicketSolutionView solutionView;
    private TextView priceView;
    private final TextView seatInfoView;
    private TextView spendTimeView;
    private TextView trainNoView;

    public RecyclerSolutionHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself,
        // while parent still supplies the layout parameters.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_ticket_solution, parent, false));
        solutionView = (RepairTicketSolutionView) itemView.findViewById(R.id.repair_ticket_solution_view);
        priceView = (TextView) itemView.findViewById(R.id.tv_train_price);
        seatInfoView = (TextView) itemView.findViewById(R.id.tv_seat_info);
        spendTimeView = (TextView) itemView.findViewById(R.id.tv_all_spend_time);
        trainNoView = (TextView) itemView.findViewById(R.id.tv_train_num);
    }

    public void bind(RepairTicketSolution solution){
        if (PatchDispatcher.getPatch(5568, 1) != null) {
            PatchDispatcher.getPatch(5568, 1).dispatch(1, new Object[]{solution}, this);
            return;
        }
        solutionView.setRepairSolution(solution);
        // The price text is recommendPrice passed through PubFun.subZeroAndDot; the other fields
        // are set as given.
        priceView.setText(PubFun.subZeroAndDot(solution.getRecommendPrice()));
        spendTimeView.setText(solution.getSpendTime());
        trainNoView.setText(solution.getTrainNo());
        seatInfoView.setText(solution.getSeatInfo());
    }
}
