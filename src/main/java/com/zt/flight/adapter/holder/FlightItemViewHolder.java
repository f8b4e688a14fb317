/*
 * Fills one flight row in a list and lets the user pick flights by tapping the row. bindData
 * writes airports, times, price, carrier or transfer segments, grab labels and the check mark from
 * a FlightModel. It then installs a click listener that toggles the row's key in the caller's
 * selectedKeys list and reports that list to selectionListener. The list is owned by the caller
 * and changed in place, so every row bound with the same list shares one selection, capped at
 * maxSelectCount.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.uc.AcrossDaysTextView;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.StringListCallback;

import java.util.List;

public class FlightItemViewHolder extends RecyclerView.ViewHolder {
    private IcoView checkBox;
    private TextView fromStationName;
    private TextView toStationName;
    private TextView startTime;
    private AcrossDaysTextView arriveTime;
    private TextView tripType;
    private TextView costTime;
    private TextView price;
    private TextView discount;
    private TextView couponInfo;
    private TextView shareText;
    private TextView surplusText;
    private ImageView airlineImage;
    private ImageView airlineImage2;
    private TextView flightInfo;
    private TextView flightInfo2;
    private Context context;
    private View itemView;

    /**
     * Receives the whole key list and the tapped row's position on each selection change. It may
     * be null.
     */
    private StringListCallback selectionListener;
    /**
     * Uses a transparent image for empty URLs, caches in memory and on disk, and decodes to
     * RGB_565 bitmaps, which take two bytes per pixel and have no alpha.
     */
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Switches the row to grab-price mode: the selection key is the variant that contains the
     * date, and the shown price is the grab price rather than the adult price.
     */
    private boolean isGrabPrice;
    private int maxSelectCount;

    /**
     * Only stores the context; views, loader and display options are set up by the five-argument
     * constructor.
     */
    public FlightItemViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public FlightItemViewHolder(View itemView, Context context, StringListCallback selectionListener, boolean isGrabPrice, int maxSelectCount) {
        super(itemView);
        this.context = context;
        this.selectionListener = selectionListener;
        this.isGrabPrice = isGrabPrice;
        this.maxSelectCount = maxSelectCount;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_transparent)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader = ImageLoader.getInstance();
        this.itemView = itemView;
        checkBox = (IcoView) itemView.findViewById(R.id.flight_item_check_box);
        fromStationName = ((TextView) itemView.findViewById(R.id.txtFromStationName));
        toStationName = ((TextView) itemView.findViewById(R.id.txtToStationName));
        startTime = ((TextView) itemView.findViewById(R.id.txtStartTime));
        arriveTime = ((AcrossDaysTextView) itemView.findViewById(R.id.txtArriveTime));
        tripType = ((TextView) itemView.findViewById(R.id.txtJingTing));
        costTime = ((TextView) itemView.findViewById(R.id.txtLiShi));
        price = ((TextView) itemView.findViewById(R.id.txtPrice));
        discount = itemView.findViewById(R.id.txtDiscount);
        couponInfo = ((TextView) itemView.findViewById(R.id.txtCouponInfo));
        shareText = itemView.findViewById(R.id.txtShare);
        surplusText = itemView.findViewById(R.id.txtSurplus);
        airlineImage = (ImageView) itemView.findViewById(R.id.ivAirlineImage);
        airlineImage2 = (ImageView) itemView.findViewById(R.id.ivAirlineImage2);
        flightInfo = (TextView) itemView.findViewById(R.id.txtflightInfo);

        flightInfo2 = (TextView) itemView.findViewById(R.id.txtflightInfo2);
    }

    /**
     * selectType 1 forces the check mark on and 2 forces it off; any other value follows whether
     * selectedKeys holds this row's key. selectedKeys must be non-null because the click listener
     * always reads it.
     */
    public void bindData(final FlightModel model, Integer selectType, final List<String> selectedKeys, final int position) {

        if (PatchDispatcher.getPatch(3357, 1) != null) {
            PatchDispatcher.getPatch(3357, 1).dispatch(1, new Object[]{model, selectType, selectedKeys, new Integer(position)}, this);
            return;
        }

        // This is the key that identifies this row inside selectedKeys, both for the initial check
        // mark and for toggling on tap.
        final String selectedKey = isGrabPrice ? model.getKeyContainDateForFlightSelect() : model.getKeyForFlightSelect();

        fromStationName.setText(model.getDepartAirportShortName() + model.getDepartTerminal());
        toStationName.setText(model.getArriveAirportShortName() + model.getArriveTerminal());
        // Turns a timestamp string in yyyy-MM-dd HH:mm:ss form into just its HH:mm part.
        startTime.setText(DateUtil.formatDate(model.getDepartTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        arriveTime.setTimeText(model.getDepartTime(), model.getArriveTime());
        tripType.setText(model.getTripType());
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // when there is no trip type.
        tripType.setVisibility(StringUtil.strIsEmpty(model.getTripType()) ? View.INVISIBLE : View.VISIBLE);
        costTime.setText(model.getCostTime());
        price.setText(isGrabPrice ? "¥" + PubFun.subZeroAndDot(model.getGrabPrice()) : "¥" + PubFun.subZeroAndDot(model.getAdultPrice()));

        // Rows are recycled, so the second-segment views are hidden first and shown again below
        // only when a second segment exists.
        airlineImage2.setVisibility(View.GONE);
        flightInfo2.setVisibility(View.GONE);


        // Stop type 2 with segment data shows segments instead of the aircraft. Element 0 is read
        // unconditionally, so a non-null list must also be non-empty.
        if (2 == model.getStopType() && null != model.getSubsegments()) {

            flightInfo.setText(model.getSubsegments().get(0).getAirlineName() + model.getSubsegments().get(0).getFlightNumber()

                    + " | ");

            // With two or more segments, the second one gets its own logo and label; segments
            // after the second are not shown.
            if (model.getSubsegments().size() > 1) {
                imageLoader.displayImage(model.getSubsegments().get(1)

                        .getAirlineIcon(), airlineImage2, displayOptions);

                flightInfo2.setText(model.getSubsegments().get(1).

                        getAirlineName() + model.getSubsegments().get(1).getFlightNumber());
                airlineImage2.setVisibility(View.VISIBLE);
                flightInfo2.setVisibility(View.VISIBLE);
            }
        } else {
            // Aircraft size is appended in parentheses only when present, giving name + number +
            // "｜" + type + "(" + size + ")".
            if (null != model.getAircraftType()) {
                if (TextUtils.isEmpty(model.getAircraftType().getTypeSize())) {
                    flightInfo.setText(model.getAirlineFullName() + model.getFlightNumber() + "｜" + model.getAircraftType().getTypeName());
                } else {
                    flightInfo.setText(model.getAirlineFullName() + model.getFlightNumber() +
                            "｜" + model.getAircraftType().getTypeName()
                            + "(" + model.getAircraftType().getTypeSize() + ")");
                }
            } else {
                // Cleared so a recycled row does not keep the previous flight's text.
                flightInfo.setText("");
            }
        }

        if (model.isCodeShared()) {
            shareText.setVisibility(View.VISIBLE);
        } else {
            shareText.setVisibility(View.GONE);
        }

        imageLoader.displayImage(model.getAirlineIcon(), airlineImage, displayOptions);

        // Grab types 1 and 2 replace the discount and remark texts with a fixed label in
        // txtGrabInfo. That view is reached through AppViewUtil rather than a cached field.
        if (model.getGrabType() == 1 || model.getGrabType() == 2) {
            couponInfo.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
            surplusText.setText("");
            AppViewUtil.setVisibility(itemView, R.id.txtGrabInfo, View.VISIBLE);
            AppViewUtil.setText(itemView, R.id.txtGrabInfo, "全价经济舱");

        } else {
            AppViewUtil.setVisibility(itemView, R.id.txtGrabInfo, View.GONE);
            discount.setVisibility(View.VISIBLE);
            discount.setText(model.getAdRemark1());
            surplusText.setText(model.getAdRemark2());
            surplusText.setTextColor(context.getResources().getColor(R.color.orange));
        }


        // Comparing the Integer to an int unboxes it, so a null selectType would throw here.
        if (selectType == 1) {
            checkBox.setSelect(true);
        } else if (selectType == 2) {
            checkBox.setSelect(false);
        } else {
            if (selectedKeys.contains(selectedKey)) {
                checkBox.setSelect(true);
            } else {
                checkBox.setSelect(false);
            }
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The patch is looked up on every tap, so a patch registered after binding still
                // takes effect.
                if (PatchDispatcher.getPatch(3358, 1) != null) {
                    PatchDispatcher.getPatch(3358, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // the limit only applies when adding a new selection
                if (!selectedKeys.contains(selectedKey) && selectedKeys.size() >= maxSelectCount) {
                    // Example: with maxSelectCount 3 and three keys already chosen, tapping a
                    // fourth row only shows this toast. Tapping a chosen row still goes on and
                    // removes its key.
                    ToastView.showToast("最多可以选择" + maxSelectCount + "个航班", context);
                    return;
                }

                if (checkBox.isSelect()) {
                    checkBox.setSelect(false);
                } else {
                    checkBox.setSelect(true);
                }
                if (selectedKeys.contains(selectedKey)) {
                    selectedKeys.remove(selectedKey);
                } else {
                    // New keys go to the front, so the list runs from the most recent pick to the
                    // oldest.
                    selectedKeys.add(0, selectedKey);
                }
                // Receives the same list instance that was just changed, together with the
                // position passed to bindData.
                if (selectionListener != null) {
                    selectionListener.onStringsSelected(selectedKeys, position);
                }
            }
        });
    }

}
