/*
 * Lists the discount activities returned for the eventBody extra as single-choice rows. It checks
 * the row whose id matches the selectedPreferential extra. Tapping a row returns that activity as
 * selectedPreferential with RESULT_OK and closes the page. Rows and the activities list share
 * their index, so a tapped position picks its model.
 */
package com.zt.hotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zt.base.BaseActivity;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.KeyValueModel;
import com.zt.hotel.R;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.model.HotelPreferentialActivityModel;
import com.zt.hotel.model.HotelPreferentialListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠活动：列出可用活动，选中一项后以 "selectedPreferential" 返回。
 */
public class HotelChoosePreferentialActivity extends BaseActivity {

    /**
     * Filled only by the request callback; a row tapped before it arrives has no entry here.
     */
    private final List<HotelPreferentialActivityModel> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_simple_list);
        initTitle("选择优惠");
        final ListView listView = findViewById(R.id.hotel_simple_list);
        // May be null, in which case no row is pre-checked.
        final HotelPreferentialActivityModel selected = (HotelPreferentialActivityModel) getIntent().getSerializableExtra("selectedPreferential");
        List<KeyValueModel> eventBody = (List<KeyValueModel>) getIntent().getSerializableExtra("eventBody");
        // Single-choice mode is what lets setItemChecked mark exactly one row.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("selectedPreferential", activities.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        HotelJsApi.getInstance().getPreferentialProducts(eventBody, new ZTCallbackBase<HotelPreferentialListModel>() {
            @Override
            public void onSuccess(HotelPreferentialListModel result) {
                // Cleared first so a repeated callback does not append the same activities twice.
                activities.clear();
                if (result != null && result.getActivityList() != null) {
                    activities.addAll(result.getActivityList());
                }
                List<String> names = new ArrayList<>();
                for (HotelPreferentialActivityModel item : activities) {
                    // Each row reads name, two spaces, then minus the price, e.g. Breakfast and 20
                    // give "Breakfast  -¥20".
                    names.add(item.getActivityName() + "  -¥" + item.getActivityPrice());
                }
                listView.setAdapter(new ArrayAdapter<String>(HotelChoosePreferentialActivity.this,
                        android.R.layout.simple_list_item_single_choice, names));
                // The null check in the loop condition skips matching when nothing was
                // preselected. If several ids match, single-choice mode leaves the last one
                // checked.
                for (int i = 0; selected != null && i < activities.size(); i++) {
                    if (activities.get(i).getActivityId() == selected.getActivityId()) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        });
    }
}
