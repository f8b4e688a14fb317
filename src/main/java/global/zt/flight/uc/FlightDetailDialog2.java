/*
 * Shows a cancelable dialog that hosts a GlobalFlightDetailView for a list of flight groups and a
 * position within that list. The constructor only stores the groups and the position. onCreate
 * inflates the layout, sets its minimum width and calls populateDetailView, which builds the
 * detail view from the stored data. A tap outside the dialog, or one that reaches the outer
 * layout, closes it.
 */
package global.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;

import global.zt.flight.model.GlobalFlightGroup;

import java.util.List;

public class FlightDetailDialog2 extends Dialog implements View.OnClickListener{

    private Context context;
    private List<GlobalFlightGroup> groups;
    private int position;

    public FlightDetailDialog2(@NonNull Context context, List<GlobalFlightGroup> groups, int position) {
        super(context, R.style.Common_Dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.groups = groups;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_bg_linearlayout);

        RestrictSizeLinearLayout restrictSizeLinearLayout = (RestrictSizeLinearLayout)findViewById(R.id.flight_detail_dialog_layout);
        // Taps that reach the outer layout go to onClick, which dismisses the dialog.
        restrictSizeLinearLayout.setOnClickListener(this);

        // The minimum width comes from DisplayUtil's display height ratio with factor 1f, so it
        // follows the screen height rather than the width.
        int height = DisplayUtil.getDisplayHeightRadio(super.getContext(), 1f);
        restrictSizeLinearLayout.setMinimumWidth(height);

        populateDetailView();
    }

    /**
     * 添加具体航程的数据
     */
    private void populateDetailView(){
        LinearLayout titleLayout = (LinearLayout)findViewById(R.id.flight_detail_title_flight_info_layout);
        titleLayout.removeAllViews(); //先清空之前添加的View

        GlobalFlightDetailView globalFlightDetailView = new GlobalFlightDetailView(context);
        // groups and position are passed through unchanged; the detail view decides how it handles
        // a null list or an out-of-range position.
        globalFlightDetailView.setData(groups, position);

        titleLayout.addView(globalFlightDetailView);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
