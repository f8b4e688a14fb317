/*
 * Handles the case with no ticket left, with one button that passes the query, train and seat from
 * the intent on to the cloud rob-input page and then closes this page. onCreate sets the layout
 * and title, wires the button to this activity's onClick, then loads the intent extras that the
 * click later uses. Each method first checks PatchDispatcher for a replacement under its id pair
 * and, if one exists, dispatches to it and skips its own body.
 */
package com.zt.train.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

/**
 * 无票补票页面
 */
public class RepairTicketNoTicketActivity extends ZTBaseActivity {
    private TrainQuery trainQuery;
    private Train train;
    private Seat seat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5275, 1) != null) {
            PatchDispatcher.getPatch(5275, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_ticket_no_ticket);
        initTitle("上车补票");
        bindListeners();
        loadIntentData();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        if (PatchDispatcher.getPatch(5275, 2) != null) {
            PatchDispatcher.getPatch(5275, 2).dispatch(2, new Object[0], this);
            return;
        }
        ((Button)findViewById(R.id.btnRob)).setOnClickListener(this);
    }

    /**
     * 加载参数数据
     */
    private void loadIntentData() {
        if (PatchDispatcher.getPatch(5275, 3) != null) {
            PatchDispatcher.getPatch(5275, 3).dispatch(3, new Object[0], this);
            return;
        }
        trainQuery = (TrainQuery) getIntent().getSerializableExtra("trainQuery");
        // The train is read under the key "trainModel", not "train".
        train = (Train) getIntent().getSerializableExtra("trainModel");
        seat = (Seat) getIntent().getSerializableExtra("seat");
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5275, 4) != null) {
            PatchDispatcher.getPatch(5275, 4).dispatch(4, new Object[]{v}, this);
            return;
        }

        // The base class handles the click first, then the button id is matched here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnRob:
                // The transfer flag is true only when a query exists and it reports coming from a
                // transfer; finish then removes this page, so back does not return to it.
                TrainPageNavigator.openDGCloudRobInput(this,trainQuery,train,seat,trainQuery!= null&&trainQuery.isFromTransfer());
                finish();
                break;
            default:
                break;
        }
    }
}
