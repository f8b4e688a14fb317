/*
 * Lets the user choose cross-station grab options for a train search from lists passed in through
 * the fragment arguments, then returns the chosen set to the calling activity. onCreateView builds
 * the title bar, reads the arguments, and only then builds the adapter, because the adapter is
 * given the argument lists, station names, locked entries and seat set. Row taps ask the adapter
 * to toggle the tapped entry. The title bar's right button returns selectedCrossStationInfos, the
 * same list object handed to the adapter, while its left button and back press finish without
 * setting a result. Each method first dispatches to a PatchDispatcher replacement when one is
 * registered.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.config.ZTConstant;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StatusBarUtil;
import com.zt.train.R;
import com.zt.train.activity.CrossStationChooseActivity;
import com.zt.train.adapter.CrossStationAdapter;
import com.zt.train.model.CrossStationGrabInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Also registered as CrossStationChooseActivity.CrossStationSelectListener, though none of that
 * interface's methods appear among the members here.
 */
public class CrossStationChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        CrossStationChooseActivity.CrossStationSelectListener {

    private View rootView;
    private UITitleBarView titleBar;
    private CrossStationAdapter adapter;

    /**
     * These initial empty collections are replaced in readArguments. A key missing from the
     * arguments leaves the field null, because Bundle.get returns null for it.
     */
    private ArrayList<CrossStationGrabInfo> allCrossStationInfos = new ArrayList<>();
    private ArrayList<CrossStationGrabInfo> selectedCrossStationInfos = new ArrayList<>();
    private List<CrossStationGrabInfo> unCancelableSelectedData;
    private HashSet<String> seats = new HashSet<>();
    private String departStation;
    private String arriveStation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5649, 1) != null) {
            return (View) PatchDispatcher.getPatch(5649, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }     rootView = inflater.inflate(R.layout.fragment_cross_station_choose, container, false);
        // initTitleBar, readArguments and initAdapter all run before the view is returned, and
        // initAdapter depends on readArguments having run first.
        setStatusBarForImageView(0, null);
        initTitleBar();
        readArguments();
        initAdapter();
        return rootView;
    }

    private void initAdapter() {
        if (PatchDispatcher.getPatch(5649, 2) != null) {
            PatchDispatcher.getPatch(5649, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The adapter receives the very list objects read from the arguments, so changes it makes
        // to selectedCrossStationInfos are what the confirm button sends back.
        adapter = new CrossStationAdapter(context, allCrossStationInfos, selectedCrossStationInfos, departStation, arriveStation, R.layout.list_item_cross_station2);
        // unCancelableSelectedData is passed as the locked set, kept apart from the toggleable
        // selection.
        adapter.setLockedInfos(unCancelableSelectedData);
        adapter.setSeatTypes(seats);
        ListView lv = (ListView) rootView.findViewById(R.id.cross_station_listview);
        lv.setOnItemClickListener(this);
        lv.setAdapter(adapter);
        ((TextView)rootView.findViewById(R.id.top_msg)).setText(ZTConstant.CROSS_STATION_TOP_MESSAGE);
    }

    private void readArguments() {
        if (PatchDispatcher.getPatch(5649, 3) != null) {
            PatchDispatcher.getPatch(5649, 3).dispatch(3, new Object[0], this);
            return;
        }
        Bundle args = getArguments();
        selectedCrossStationInfos = (ArrayList<CrossStationGrabInfo>) args.get("selectedCrossStationInfos");
        allCrossStationInfos = (ArrayList<CrossStationGrabInfo>) args.get("allCrossStationInfos");
        unCancelableSelectedData = (ArrayList<CrossStationGrabInfo>) args.get("unCancelableSelectedData");
        seats = (HashSet<String>) args.get("seats");
        departStation = args.getString("departStation");
        arriveStation = args.getString("arriveStation");

    }

    private void initTitleBar() {
        if (PatchDispatcher.getPatch(5649, 4) != null) {
            PatchDispatcher.getPatch(5649, 4).dispatch(4, new Object[0], this);
            return;
        }       titleBar = initTitleSetColor(rootView, "跨站抢票", AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
        titleBar.setButtonClickListener(new TitleBarClickListener());
        rootView.findViewById(R.id.titleLine).setVisibility(View.GONE);
        titleBar.setRightText("确定");
        // The top padding equals the status bar height so the title bar's content starts below the
        // status bar.
        titleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        View title = rootView.findViewById(R.id.title);
        // Full width and wrapped height are applied to the title container, and postInvalidate
        // asks for a redraw with the new size.
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        title.postInvalidate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchDispatcher.getPatch(5649, 5) != null) {
            PatchDispatcher.getPatch(5649, 5).dispatch(5, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
        } else {
            // The click position is used directly as an index into allCrossStationInfos, which
            // holds only while the list view shows exactly that list with no header rows.
            adapter.toggleSelection(allCrossStationInfos.get(position));
        }
    }

    private class TitleBarClickListener extends IButtonClickListener {

        @Override
        public boolean left(View v) {
            if (PatchDispatcher.getPatch(5650, 1) != null) {
                return (Boolean) PatchDispatcher.getPatch(5650, 1).dispatch(1, new Object[]{v}, this);
            }        getActivity().finish();
            // Returning true marks the left-button press as handled after the activity is closed.
            return true;
        }

        @Override
        public void right(View v) {
            if (PatchDispatcher.getPatch(5650, 2) != null) {
                PatchDispatcher.getPatch(5650, 2).dispatch(2, new Object[]{v}, this);
                return;
            }        Bundle bundle = new Bundle();
            // The caller reads the chosen entries back under the key "selectedStationInfos", which
            // differs from the "selectedCrossStationInfos" argument key.
            bundle.putSerializable("selectedStationInfos", selectedCrossStationInfos);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchDispatcher.getPatch(5649, 6) != null) {
            PatchDispatcher.getPatch(5649, 6).dispatch(6, new Object[0], this);
        } else {
            // No result is set before finishing, so the caller gets the activity's default
            // cancelled result and keeps its previous selection.
            getActivity().finish();
        }
    }
}
