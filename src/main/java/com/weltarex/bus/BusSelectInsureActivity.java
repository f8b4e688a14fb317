/*
 * Shows a list of services passed in the intent, lets the user pick one and returns it to the
 * caller. onCreate reads the main color, builds the title bar, finds the list, restores the
 * preselected entry from the intent and binds an adapter whose click callback records the choice.
 * Confirming returns the choice under "Select_insurance" with RESULT_OK, while the back button
 * closes without setting a result. Every method first asks PatchDispatcher for a replacement under
 * a fixed pair of numbers and skips its own body when one is returned.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.ServiceSelectAdapter;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.model.ServiceModel;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;

import java.util.ArrayList;

public class BusSelectInsureActivity extends BaseBusActivity implements View.OnClickListener {

    private ListView serviceListView;
    private ArrayList<ServiceModel> serviceModels;
    private ServiceSelectAdapter serviceAdapter;
    private ServiceModel selectedService;
    /**
     * Read before initTitleBar, which turns it into a hex string for the confirm button's text
     * color.
     */
    protected int mMainColor = 0x0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(221, 1) != null) {
            PatchDispatcher.getPatch(221, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        mMainColor = AppViewUtil.getColorById(this, R.color.main_color);
        setContentView(R.layout.activity_order_select_insure);
        initTitleBar();
        findViews();
        initSelection();
        initAdapter();
    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(221, 2) != null) {
            PatchDispatcher.getPatch(221, 2).dispatch(2, new Object[0], this);
            return;
        }
        UITitleBarView titleBarView = initTitle("服务类型", "确定");
        titleBarView.setRightTextColor(UiUtil.toHexColorFull(mMainColor));
        titleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {
                if (PatchDispatcher.getPatch(222, 1) != null) {
                    PatchDispatcher.getPatch(222, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Confirming with nothing chosen shows a toast and keeps the screen open.
                if (selectedService != null) {
                    submitSelection();
                } else {
                    showToastMessage("请选择保险选项");
                }
            }

            @Override
            public boolean left(View v) {
                if (PatchDispatcher.getPatch(222, 2) != null) {
                    return (Boolean) PatchDispatcher.getPatch(222, 2).dispatch(2, new Object[]{v}, this);
                }
                // Closes the screen, then returns what the default left handler returns.
                finish();
                return super.left(v);
            }
        });
    }

    private void findViews() {
        if (PatchDispatcher.getPatch(221, 3) != null) {
            PatchDispatcher.getPatch(221, 3).dispatch(3, new Object[0], this);
            return;
        }
        serviceListView = (ListView) findViewById(R.id.service_list);
    }

    private void initSelection() {
        if (PatchDispatcher.getPatch(221, 4) != null) {
            PatchDispatcher.getPatch(221, 4).dispatch(4, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        // Extras are read only when present; otherwise both fields stay null.
        if (intent != null && intent.getExtras() != null) {
            serviceModels = (ArrayList<ServiceModel>) getIntent().getSerializableExtra("serviceModels");
            selectedService = (ServiceModel) getIntent().getSerializableExtra("selectedService");
        }

        // Marks only the models whose serviceID equals the preselected one and clears every other
        // flag. For example, with IDs A, B and C and B preselected, only B ends up selected.
        if (selectedService != null) {
            for (ServiceModel model : serviceModels) {
                model.setSelected(model.getServiceID().equals(selectedService.getServiceID()));
            }
        }
    }

    private void initAdapter() {
        if (PatchDispatcher.getPatch(221, 5) != null) {
            PatchDispatcher.getPatch(221, 5).dispatch(5, new Object[0], this);
            return;
        }
        // The adapter is built over the list from the intent, and each row tap reports its model
        // back through the callback.
        serviceAdapter = new ServiceSelectAdapter(context, serviceModels, new ServiceSelectAdapter.ServiceClickListener() {
            @Override
            public void onClick(ServiceModel serviceModel) {
                if (PatchDispatcher.getPatch(223, 1) != null) {
                    PatchDispatcher.getPatch(223, 1).dispatch(1, new Object[]{serviceModel}, this);
                    return;
                }
                setSelectedService(serviceModel);
            }
        });
        serviceListView.setAdapter(serviceAdapter);
    }

    private void setSelectedService(ServiceModel serviceModel) {
        if (PatchDispatcher.getPatch(221, 6) != null) {
            PatchDispatcher.getPatch(221, 6).dispatch(6, new Object[]{serviceModel}, this);
            return;
        }
        // Only records the choice; the selection flags in the list are not changed here.
        selectedService = serviceModel;
    }

    private void submitSelection() {
        if (PatchDispatcher.getPatch(221, 7) != null) {
            PatchDispatcher.getPatch(221, 7).dispatch(7, new Object[0], this);
            return;
        }
        Intent intent = new Intent();
        // The choice is returned under "Select_insurance", and the caller reads it from the result
        // intent.
        intent.putExtra("Select_insurance", selectedService);
        setResult(RESULT_OK, intent);
        finish();
    }

}
