/*
 * Builds a clickable text chip for a recommended home page route and reports taps to a settable
 * listener. createHomeRecomView wraps an inflated TextView in a centered horizontal LinearLayout.
 * The listener field is read at tap time, so setClickListener may be called before or after chips
 * are built. Both methods first check PatchDispatcher and delegate to a replacement if one exists.
 */
package com.weltarex.bus.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.model.HomeRecomBusModel;

public class HomeRecomViewFactory {
    private Context context;
    private HomeRecomViewFactory.HomeRecomClickListener clickListener;

    public HomeRecomViewFactory(Context context) {
        this.context = context;
    }

    /**
     * 获取首页推荐线路的item
     *
     * @param model 数据 model
     */
    public LinearLayout createHomeRecomView(final HomeRecomBusModel model) {
        if (PatchDispatcher.getPatch(786, 1) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(786, 1).dispatch(1, new Object[]{model}, this);
        }
        // UiUtil.dpToPx converts 18 into the wrapper's right margin, set through the wrapper's own
        // LinearLayout params.
        int padding = UiUtil.dpToPx(context, 18.0);
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_offen_search_text, null);
        String txt ;
        // Stations are used only when both are non-empty; otherwise cities are used, even if those
        // are empty or null. For example, station A with an empty destination station and cities X
        // and Y gives the label 'X - Y'.
        if (!TextUtils.isEmpty(model.getFromStation()) && !TextUtils.isEmpty(model.getToStation())){
            txt =  model.getFromStation() + " - " + model.getToStation();
        }else {
            txt =  model.getFromCity() + " - " + model.getToCity();
        }

        textView.setText(txt);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.rightMargin = padding;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(textView);
        layout.setLayoutParams(textLp);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(787, 1) != null) {
                    PatchDispatcher.getPatch(787, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // With no listener set, taps are ignored.
                if (clickListener != null) {
                    clickListener.onClick(model);
                }
            }
        });
        return layout;
    }

    public void setClickListener(HomeRecomViewFactory.HomeRecomClickListener clickListener) {
        if (PatchDispatcher.getPatch(786, 2) != null) {
            PatchDispatcher.getPatch(786, 2).dispatch(2, new Object[]{clickListener}, this);
            return;
        }
        this.clickListener = clickListener;
    }

    public interface HomeRecomClickListener {
        void onClick(HomeRecomBusModel model);
    }

}
