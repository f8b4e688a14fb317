/*
 * Builds a confirmation dialog about an airline's carrier policy, showing a remote image, the
 * flight number and a fixed check-in instruction, with one confirm button that closes it. The
 * constructor only stores the context, image URL and flight number, and buildDialog reads them to
 * assemble a CommonDialog that the caller then shows. Before running its own body, buildDialog and
 * the button handler each ask PatchDispatcher for a registered patch and, if one exists, dispatch
 * to it and skip the local code.
 */
package com.zt.flight.uc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.dialog.CommonDialog;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.flight.R;

/**
 * <p>
 * 标题：航空公司合作政策弹窗
 */

public class FlightCarrierDialog {
    /**
     * Context used both to inflate the layout and to get the ImageLoader and dialog builder.
     */
    private Context context;
    private String flightNumber;
    private String imageUrl;

    public FlightCarrierDialog(Context context, String imageUrl, String flightNumber) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.flightNumber = flightNumber;
    }

    /**
     * Each unpatched call inflates a fresh view and returns a new, not yet shown Dialog.
     */
    @SuppressLint("InflateParams")
    public Dialog buildDialog() {
        if (PatchDispatcher.getPatch(3849, 1) != null) {
            return (Dialog) PatchDispatcher.getPatch(3849, 1).dispatch(1, new Object[0], this);
        }
        // Inflated with a null parent, so the root's layout params are dropped; the SuppressLint
        // annotation silences the lint warning about exactly this.
        View carrierPolicyRemarkView = LayoutInflater.from(context).inflate(R.layout.layout_item_flight_carrier, null);
        ImageView remarkImageView = (ImageView) AppViewUtil.findViewById(carrierPolicyRemarkView, R.id.flight_carrier_remark_image);
        ImageLoader imageLoader = ImageLoader.getInstance(context);
        // The transparent drawable fills the image view until the URL loads, so no stale or
        // default picture shows meanwhile.
        imageLoader.display(remarkImageView, imageUrl, R.drawable.bg_transparent);
        AppViewUtil.setText(carrierPolicyRemarkView, R.id.flight_carrier_flight_num, flightNumber);
        AppViewUtil.setText(carrierPolicyRemarkView, R.id.flight_carrier_detail, "请根据航空公司规定时间至机场柜台，按实际承运航班办理值机。");
        return new CommonDialog.Builder(context)
                .setContentView(carrierPolicyRemarkView)
                .setPositive("确定")
                .setOnPositiveClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchDispatcher.getPatch(3850, 1) != null) {
                            PatchDispatcher.getPatch(3850, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                        } else {
                            // Dismissal is the only action of the confirm button; nothing is
                            // recorded or returned to the caller.
                            dialog.dismiss();
                        }
                    }
                })
                .create();
    }
}
