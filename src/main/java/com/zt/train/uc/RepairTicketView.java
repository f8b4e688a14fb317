/*
 * Shows a three-station repair-ticket diagram built from an inflated layout. setEntity stores the
 * station names, a mode and a station count, then refreshViews fills three station labels and two
 * count labels. It also makes each of four line pieces solid or dashed according to the mode. The
 * constructors cast the context to Activity to inflate the layout, so they need an Activity
 * context.
 */
package com.zt.train.uc;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;

public class RepairTicketView extends FrameLayout {
    /**
     * These constants are private, so callers pass 0, 1 or 2 to setEntity; any other mode matches
     * no case, and the views keep their previous content.
     */
    private final int MODE_BUY_AHEAD = 0;
    private final int MODE_REFUND = 1;
    private final int MODE_BUY_BEHIND = 2;
    private View firstLine;
    private View secondLine;
    private View thirdLine;
    private View fourthLine;
    private int mode = MODE_BUY_AHEAD;
    private int diffCount = 0;
    private String boardStationName;
    private String alightStationName;
    private String startStationName;
    private String middleStationName;
    private TextView leftCountView;
    private TextView rightCountView;
    private TextView firstStationView;
    private TextView secondStationView;
    private TextView thirdStationView;
    /**
     * %s is replaced with the count inside a font tag, so Html.fromHtml shows the number
     * highlighted.
     */
    private String buyAheadFormat = "往后多买<font color='#fc6e51'>%s</font>站";
    private String refundFormat = "还需补票<font color='#fc6e51'>%s</font>站";
    private String buyForwardFormat = "向前多买<font color='#fc6e51'>%s</font>站。";
    private String boardingHint = "(<font color='#fc6e51'>上车</font>)";
    private String alightingHint = "(<font color='#fc6e51'>下车</font>)";
    public RepairTicketView(Context context) {
        super(context);
        initViews();
    }

    public RepairTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        View rootView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.view_repair_ticket, null);
        // Inflated without a parent, so the full-size layout params are set explicitly when adding
        // the view.
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        leftCountView = (TextView)rootView.findViewById(R.id.txtNum1);
        rightCountView = (TextView)rootView.findViewById(R.id.txtNum2);
        firstStationView = (TextView)rootView.findViewById(R.id.txtStation1);
        secondStationView = (TextView)rootView.findViewById(R.id.txtStation2);
        thirdStationView = (TextView)rootView.findViewById(R.id.txtStation3);
        firstLine = rootView.findViewById(R.id.line1);
        secondLine = rootView.findViewById(R.id.line2);
        thirdLine = rootView.findViewById(R.id.line3);
        fourthLine = rootView.findViewById(R.id.line4);
    }

    private void refreshViews(){
        switch (mode){
            // Boarding, alighting, then the middle station after them; the count goes on the
            // right, the first two line pieces are solid and the last two dashed.
            case MODE_BUY_AHEAD:
                firstStationView.setText(TextUtils.concat(String.valueOf(boardStationName), Html.fromHtml(boardingHint)));
                secondStationView.setText(TextUtils.concat(String.valueOf(alightStationName), Html.fromHtml(alightingHint)));
                thirdStationView.setText(middleStationName);
                leftCountView.setText("");
                rightCountView.setText(Html.fromHtml(String.format(buyAheadFormat, diffCount)));

                firstLine.setBackgroundColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
                secondLine.setBackgroundColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
                thirdLine.setBackgroundResource(R.drawable.train_line_maincolor_dash);
                fourthLine.setBackgroundResource(R.drawable.train_line_maincolor_dash);
                break;
            case MODE_REFUND:
                // Same as the previous case except that the middle station sits between boarding
                // and alighting.
                firstStationView.setText(TextUtils.concat(String.valueOf(boardStationName), Html.fromHtml(boardingHint)));
                secondStationView.setText(middleStationName);
                thirdStationView.setText(TextUtils.concat(String.valueOf(alightStationName), Html.fromHtml(alightingHint)));
                leftCountView.setText("");
                rightCountView.setText(Html.fromHtml(String.format(refundFormat, diffCount)));

                firstLine.setBackgroundColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
                secondLine.setBackgroundColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
                thirdLine.setBackgroundResource(R.drawable.train_line_maincolor_dash);
                fourthLine.setBackgroundResource(R.drawable.train_line_maincolor_dash);
                break;
            case MODE_BUY_BEHIND:
                // The start station comes before boarding; the count goes on the left, the first
                // two line pieces are dashed and the last two solid.
                firstStationView.setText(startStationName);
                secondStationView.setText(TextUtils.concat(String.valueOf(boardStationName), Html.fromHtml(boardingHint)));
                thirdStationView.setText(TextUtils.concat(String.valueOf(alightStationName), Html.fromHtml(alightingHint)));
                leftCountView.setText(Html.fromHtml(String.format(buyForwardFormat, diffCount)));
                rightCountView.setText("");

                firstLine.setBackgroundResource(R.drawable.train_line_maincolor_dash);
                secondLine.setBackgroundResource(R.drawable.train_line_maincolor_dash);
                thirdLine.setBackgroundColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
                fourthLine.setBackgroundColor(AppViewUtil.getColorById(getContext(), R.color.main_color));
                break;
        }
    }

    /**
     * Updates the views at once; mode is not checked against the three supported values.
     */
    public void setEntity(String board, String alight, String start, String middle, int mode, int diffCount){
        boardStationName = board;
        alightStationName = alight;
        startStationName = start;
        middleStationName = middle;
        this.mode = mode;
        this.diffCount = diffCount;
        refreshViews();
    }
}
