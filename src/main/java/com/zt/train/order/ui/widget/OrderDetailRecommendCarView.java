/*
 * Renders a car-booking recommendation card with two station tabs, one for being sent to the
 * station and one for being picked up from it. setRecommendCarInfo fills the title, subtitle, VIP
 * icon and tags, reads both station services and picks the starting tab, then refreshStationState
 * restyles the tabs and fills the from/to location rows. A tab tap either switches the tab, when
 * that service exists, or asks the listener for it through onRequestStation. The book button and
 * the active location row report onBookCar with the current tab and which services exist. The
 * fromSelected flag is the state shared by the click handlers, notifyBookCar and
 * refreshStationState.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.order.RecommendCarInfo;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;

import java.util.List;

public class OrderDetailRecommendCarView extends FrameLayout {

    private ImageView headImage;
    private ZTTextView titleText;
    private TextView subTitleText;
    private ZTTextView bookCarButton;
    private ImageView vipDiscountImage;
    private RecommendCarTagView tagView;

    /**
     * Tab text colors, resolved once in init and applied to whichever tab is active or inactive in
     * refreshStationState.
     */
    private int selectedColor;
    private int unselectedColor;

    private ZTTextView sendStationText;
    private ZTTextView pickStationText;

    private ZTTextView fromLocationText;
    private ZTTextView toLocationText;

    private UseCarClickListener useCarClickListener;

    /**
     * Stays null until setRecommendCarInfo runs, and refreshStationState does nothing while it is
     * null, so tab taps before data arrives change only the flag.
     */
    private RecommendCarInfo carInfo;

    /**
     * True means the send-to-station tab is active and false means the pick-from-station tab; it
     * starts false and is forced true by setRecommendCarInfo when there is no pick service.
     */
    private boolean fromSelected = false;

    /**
     * A null service means that direction is not offered; tapping its tab then asks the listener
     * for a station instead of switching.
     */
    private RecommendCarInfo.StationService sendStationService;
    private RecommendCarInfo.StationService pickStationService;

    private LinearLayout fromLayout;
    private LinearLayout toLayout;

    public OrderDetailRecommendCarView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OrderDetailRecommendCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDetailRecommendCarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // When PatchDispatcher returns a patch for this id, the call is handed to it and the rest
        // of the method is skipped; every method and click handler here begins with the same check
        // under its own id.
        if (PatchDispatcher.getPatch(6360, 1) != null) {
            PatchDispatcher.getPatch(6360, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        // Inflation has to come before bindViews, because findViewById can only find children once
        // the layout has been added to this view.
        inflate(context, R.layout.view_train_order_detail_recommend_car, this);

        selectedColor = getResources().getColor(R.color.ty_night_blue_zx_blue);
        unselectedColor = getResources().getColor(R.color.gray_9);
        bindViews();
    }

    private void bindViews() {
        if (PatchDispatcher.getPatch(6360, 2) != null) {
            PatchDispatcher.getPatch(6360, 2).dispatch(2, new Object[0], this);
            return;
        }
        headImage = (ImageView) findViewById(R.id.iv_recommend_head_img);
        titleText = (ZTTextView) findViewById(R.id.tv_recommend_title);
        subTitleText = (TextView) findViewById(R.id.tv_recommend_des);
        bookCarButton = (ZTTextView) findViewById(R.id.btn_book_car);
        vipDiscountImage = (ImageView) findViewById(R.id.iv_vip_discount);
        tagView = (RecommendCarTagView) findViewById(R.id.recommend_tag_view);

        sendStationText = (ZTTextView) findViewById(R.id.tv_send_to_station);
        pickStationText = (ZTTextView) findViewById(R.id.tv_pick_from_station);

        fromLocationText = (ZTTextView) findViewById(R.id.tv_from_location);
        toLocationText = (ZTTextView) findViewById(R.id.tv_to_location);

        fromLayout = (LinearLayout) findViewById(R.id.layout_from);
        toLayout = (LinearLayout) findViewById(R.id.layout_to);

        sendStationText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6361, 1) != null) {
                    PatchDispatcher.getPatch(6361, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                UmengEventUtil.addUmentEventWatch(getContext(), "TrainOD_Car_TabClick");
                // With no send service the tab does not change and fromSelected keeps its value;
                // the listener is asked with true so it can supply the send station.
                if (sendStationService == null) {
                    if (useCarClickListener != null) {
                        useCarClickListener.onRequestStation(true);
                    }
                    return;
                }
                fromSelected = true;
                refreshStationState();
            }
        });

        pickStationText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6362, 1) != null) {
                    PatchDispatcher.getPatch(6362, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                UmengEventUtil.addUmentEventWatch(getContext(), "TrainOD_Car_TabClick");
                // Mirrors the send tab, but it passes false so the listener knows the pick-up
                // station is the one missing.
                if (pickStationService == null) {
                    if (useCarClickListener != null) {
                        useCarClickListener.onRequestStation(false);
                    }
                    return;
                }
                fromSelected = false;
                refreshStationState();
            }
        });

        bookCarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6363, 1) != null) {
                    PatchDispatcher.getPatch(6363, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                UmengEventUtil.addUmentEventWatch(getContext(), "TrainOD_Car_yudingClick");
                notifyBookCar();
            }
        });

        fromLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(6364, 1) != null) {
                    PatchDispatcher.getPatch(6364, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // The from row reacts only on the send tab, where it shows the departure prompt;
                // on the pick tab it shows the station name and taps are ignored.
                if (fromSelected) {
                    UmengEventUtil.addUmentEventWatch(getContext(), "TrainOD_Car_InputClick");
                    notifyBookCar();
                }
            }
        });

        toLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(6365, 1) != null) {
                    PatchDispatcher.getPatch(6365, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // The to row is the open field only on the pick tab, so it books only when
                // fromSelected is false.
                if (!fromSelected) {
                    UmengEventUtil.addUmentEventWatch(getContext(), "TrainOD_Car_InputClick");
                    notifyBookCar();
                }
            }
        });
    }

    /**
     * Reports the active tab plus whether each service exists; for example, on the send tab with
     * only a send service the call is onBookCar(true, true, false).
     */
    private void notifyBookCar() {
        if (PatchDispatcher.getPatch(6360, 3) != null) {
            PatchDispatcher.getPatch(6360, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (useCarClickListener != null) {
            useCarClickListener.onBookCar(fromSelected, sendStationService != null, pickStationService != null);
        }
    }

    /**
     * Dereferences info directly, so it must not be null; the head image is always the bundled
     * drawable, and only the VIP icon is loaded remotely.
     */
    public void setRecommendCarInfo(RecommendCarInfo info) {
        if (PatchDispatcher.getPatch(6360, 4) != null) {
            PatchDispatcher.getPatch(6360, 4).dispatch(4, new Object[]{info}, this);
            return;
        }
        this.carInfo = info;
        titleText.setText(info.title);
        subTitleText.setText(info.subTitle);
        headImage.setImageResource(R.drawable.img_order_recommend_car);
        ImageLoader.getInstance(getContext()).display(vipDiscountImage, info.vipIcon);

        List<String> tags = info.tags;
        // An empty tag list hides the tag row completely instead of showing an empty one.
        if (PubFun.isEmpty(tags)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setTagData(tags);
        }

        pickStationService = this.carInfo.getPickStationService();
        sendStationService = this.carInfo.getSendStationService();

        // With no pick service the send tab is forced. Otherwise the earlier fromSelected is kept,
        // so the first call with both services shows the pick tab, while a later call keeps the
        // tab the user chose.
        if (pickStationService == null) {
            fromSelected = true;
        }

        refreshStationState();
    }

    private void refreshStationState() {
        if (PatchDispatcher.getPatch(6360, 5) != null) {
            PatchDispatcher.getPatch(6360, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Guards against tab taps that arrive before setRecommendCarInfo.
        if (carInfo == null) {
            return;
        }
        if (fromSelected) {
            sendStationText.setFitBold(true);
            sendStationText.setTextColor(selectedColor);

            pickStationText.setFitBold(false);
            pickStationText.setTextColor(unselectedColor);

            fromLocationText.setText("请输入出发地");
            fromLocationText.setTextColor(getResources().getColor(R.color.gray_c));

            // On the send tab the destination is the station and the origin is a gray prompt; with
            // no send service the to row keeps its previous text and only its color changes.
            if (sendStationService != null) {
                toLocationText.setText(sendStationService.name);
            }
            toLocationText.setTextColor(getResources().getColor(R.color.gray_3));
        } else {
            sendStationText.setFitBold(false);
            sendStationText.setTextColor(unselectedColor);

            pickStationText.setFitBold(true);
            pickStationText.setTextColor(selectedColor);

            // On the pick tab the roles swap: the station becomes the origin and the destination
            // becomes the prompt.
            if (pickStationService != null) {
                fromLocationText.setText(pickStationService.name);
            }
            fromLocationText.setTextColor(getResources().getColor(R.color.gray_3));

            toLocationText.setText("请输入目的地");
            toLocationText.setTextColor(getResources().getColor(R.color.gray_c));
        }
    }

    public void setUseCarClickListener(UseCarClickListener useCarClickListener) {
        if (PatchDispatcher.getPatch(6360, 6) != null) {
            PatchDispatcher.getPatch(6360, 6).dispatch(6, new Object[]{useCarClickListener}, this);
            return;
        }
        this.useCarClickListener = useCarClickListener;
    }

    /**
     * onRequestStation fires when a tab is tapped but its service is missing. onBookCar carries
     * the active tab (true means send) and whether the send and pick services exist.
     */
    public interface UseCarClickListener {
        public void onRequestStation(boolean isFromSend);

        public void onBookCar(boolean fromSend, boolean hasSend, boolean hasPick);
    }
}
