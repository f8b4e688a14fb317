package com.zt.train.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.model.train6.BottomBar;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.TravelModule;
import com.zt.base.uc.SwitchButton;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.adapter.HotelRecommendAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog{

    private Button btnCancelOrder;
    private LinearLayout actionLayout;
    private RelativeLayout bottomLayout;
    private LinearLayout insuranceContainer;
    private LinearLayout bottomTagLayout;

    /**
     * Total price shown for payment
     */
    private TextView orderPriceText;

    private LayoutInflater layoutInflater;
    private LinearLayout tripServiceLayout;//section holding the trip services
    private Button actionButton;
    private TextView txtCountdown;
    private LinearLayout infoContainer;
    private LinearLayout bottomBarContainer;
    private RelativeLayout bottomLayout2;
    private Order order;
    private JsTrainApi orderController;
    private Timer countdownTimer;
    private ArrayList<ArrayList<Ticket>> ticketGroups;
    private PayListAdapter payListAdapter;
    private final int defaultStatus;
    private String OrderID;
    private String countdownFormat;
    /**
     * Can be null until the first insurance list seeds it in showSaleInsurance.
     */
    private HashMap<String, Boolean> flagMap;//checked flag of each insurance, by insurance id

    /**
     * Insurances currently selected
     */
    private HashSet<SaleInsuranceMode> insuranceModes;

    /**
     * Whether the checked flags still have to be taken from the insurance data
     */
    private boolean insuranceInitPending;

    private OrderHotelRecommend hotelRecommend;

    /**
     * Shows the trip services of the order, sorted
     */
    private void showTripServices() {
        // When a redirect is registered under this class and method number, it runs instead of the
        // body below. Every method and listener here opens with the same check, so a body change
        // has no effect while a redirect is registered.
        if (PatchDispatcher.getPatchRedirect(5101, 23) != null) {
            PatchDispatcher.getPatchRedirect(5101, 23).accessDispatch(23, new Object[0], this);
        } else if (order != null && !PubFun.isEmpty(order.getSmartTravelModules())) {
            tripServiceLayout.setVisibility(View.VISIBLE);
            LinearLayout serviceContainer = (LinearLayout) findViewById(R.id.ll_trip_service_container);
            // Cleared first so that showing the services again does not duplicate the items.
            serviceContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            List<TravelModule> travelModules = order.getSmartTravelModules();
            // Sorts the list returned by the order in place, in the order given by TravelModule's
            // own comparison.
            Collections.sort(travelModules);
            for (TravelModule module : travelModules) {
                addTripServiceItem(serviceContainer, inflater, module);
            }
        } else {
            tripServiceLayout.setVisibility(View.GONE);
        }
    }

    private void addTripServiceItem(LinearLayout serviceContainer, LayoutInflater inflater, final TravelModule module) {
        if (PatchDispatcher.getPatchRedirect(5101, 24) != null) {
            PatchDispatcher.getPatchRedirect(5101, 24).accessDispatch(24, new Object[]{serviceContainer, inflater, module}, this);
        } else {
            // Inflating against the container without attaching it gives the view
            // LinearLayout.LayoutParams, which the cast below needs.
            View itemView = inflater.inflate(R.layout.item_trip_service, serviceContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // A weight of 1 on every item splits the row width equally among the services.
            layoutParams.weight = 1.0F;
            itemView.setLayoutParams(layoutParams);
            TextView txtLabel = (TextView) itemView.findViewById(R.id.tv_service_label);
            ImageView imgIcon = (ImageView) itemView.findViewById(R.id.iv_service_icon);
            ImageLoader.getInstance(this).display(imgIcon, module.getIcon());
            txtLabel.setText(module.getTitle());
            serviceContainer.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatchRedirect(5116, 1) != null) {
                        PatchDispatcher.getPatchRedirect(5116, 1).accessDispatch(1, new Object[]{v}, this);
                    } else {
                        // Types other than these three do nothing on click.
                        switch (module.getType()) {
                            case "stationScreen":
                                addUmentEventWatch("ZLOD_CZDP_click");
                                openStationScreen();
                                break;
                            case "reservation":
                                addUmentEventWatch("ZLOD_GTDC_click");
                                openTrainReservation();
                                break;
                            case "stationMap":
                                addUmentEventWatch("ZLOD_CZDT_click");
                                openStationMap();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

    private void openResignGrabOrder(Ticket ticket) {
        if (PatchDispatcher.getPatchRedirect(5101, 25) != null) {
            PatchDispatcher.getPatchRedirect(5101, 25).accessDispatch(25, new Object[]{ticket}, this);
        } else if (ticket != null && StringUtil.strIsNotEmpty(ticket.getReScheduleGrabOrderNo())) {
            TrainPageNavigator.openGrabOrderDetail(this, ticket.getReScheduleGrabOrderNo());
        }
    }

    /**
     * Asks whether the resign message has to be shown for the tickets and shows it in the given view
     */
    private void loadResignMessage(List<Ticket> tickets, final TextView txtResignMsg) {
        if (PatchDispatcher.getPatchRedirect(5101, 26) != null) {
            PatchDispatcher.getPatchRedirect(5101, 26).accessDispatch(26, new Object[]{tickets, txtResignMsg}, this);
        } else {
            JsTrainApi.getInstance().checkResignMessage(tickets, new ZTCallbackBase<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (PatchDispatcher.getPatchRedirect(5117, 1) != null) {
                        PatchDispatcher.getPatchRedirect(5117, 1).accessDispatch(1, new Object[]{result}, this);
                    } else {
                        super.onSuccess(result);
                        try {
                            // getBoolean throws when the key is missing, which the catch below
                            // treats the same as false.
                            if (result.getBoolean("isNeedShowResignMsg")) {
                                // The message text comes from config, with the string resource as
                                // fallback. An empty config value hides the view instead of
                                // showing a blank line.
                                String resignMsg = ZTConfig.getString("zl_resign_remind_msg",
                                        getResources().getString(R.string.zl_order_detail_resign_msg));
                                if (StringUtil.strIsNotEmpty(resignMsg)) {
                                    txtResignMsg.setVisibility(View.VISIBLE);
                                    txtResignMsg.setText(Html.fromHtml(resignMsg));
                                } else {
                                    txtResignMsg.setVisibility(View.GONE);
                                }
                            } else {
                                txtResignMsg.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            txtResignMsg.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatchRedirect(5117, 2) != null) {
                        PatchDispatcher.getPatchRedirect(5117, 2).accessDispatch(2, new Object[]{error}, this);
                    } else {
                        // Any request failure just hides the message.
                        txtResignMsg.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Shows the hotel or zone recommendation, or the hotel service entry when there is nothing to recommend
     */
    private void refreshHotelRecommend() {
        if (PatchDispatcher.getPatchRedirect(5101, 27) != null) {
            PatchDispatcher.getPatchRedirect(5101, 27).accessDispatch(27, new Object[0], this);
        } else if (hotelRecommend != null) {
            actionLayout.setVisibility(View.VISIBLE);
            actionLayout.removeAllViews();
            // Zones or hotels give the recommendation card. With neither, the plain hotel service
            // entry is shown instead. A null recommendation hides the whole area.
            if (!PubFun.isEmpty(hotelRecommend.getZoneList()) || !PubFun.isEmpty(hotelRecommend.getHotelList())) {
                showHotelRecommend();
            } else {
                showOrderSuccessService();
            }
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }

    private void showHotelRecommend() {
        if (PatchDispatcher.getPatchRedirect(5101, 28) != null) {
            PatchDispatcher.getPatchRedirect(5101, 28).accessDispatch(28, new Object[0], this);
            return;
        }
        // Inflated without a parent, so its layout params are supplied explicitly when it is added
        // below.
        View itemView = layoutInflater.inflate(R.layout.layout_order_hotel_or_zone_recommend, null);

        AppViewUtil.setText(itemView, R.id.txt_hotel_recommend_title, hotelRecommend.getTitle());

        // Clicks on the title are handled by this activity as the listener.
        AppViewUtil.setClickListener(itemView, R.id.rlay_title, this);

        if (!TextUtils.isEmpty(hotelRecommend.getTag())) {
            AppViewUtil.setVisibility(itemView, R.id.txt_hotel_recommend_tag, View.VISIBLE);
            AppViewUtil.setText(itemView, R.id.txt_hotel_recommend_tag, hotelRecommend.getTag());

            LinearLayout hotelRecommendTagLayout = (LinearLayout) itemView.findViewById(R.id.lay_hotel_recommend_tag);
            ImageView img_hotel_recommend_tag = (ImageView) itemView.findViewById(R.id.img_hotel_recommend_tag);

            // Tag types 1 to 4 map to level drawables 1 to 4, and type 6 maps to level 5. Every
            // other type, 5 included, gets the plain oval with no icon.
            if (hotelRecommend.getTagType() == 1) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_1);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else if (hotelRecommend.getTagType() == 2) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_2);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else if (hotelRecommend.getTagType() == 3) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_3);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else if (hotelRecommend.getTagType() == 4) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_4);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else if (hotelRecommend.getTagType() == 6) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_5);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.btn_orange_oval);
                img_hotel_recommend_tag.setVisibility(View.GONE);
            }
        } else {
            AppViewUtil.setVisibility(itemView, R.id.txt_hotel_recommend_tag, View.GONE);
        }

        LinearLayout layIncentive = (LinearLayout) itemView.findViewById(R.id.lay_recommend_incentive);
        TextView txtIncentive = (TextView) itemView.findViewById(R.id.txt_recommend_incentive);
        if (!TextUtils.isEmpty(hotelRecommend.getIncentive())) {
            layIncentive.setVisibility(View.VISIBLE);
            txtIncentive.setText(Html.fromHtml(hotelRecommend.getIncentive()));
        } else {
            layIncentive.setVisibility(View.GONE);
        }

        GridView zoneRecommendGridView = (GridView) itemView.findViewById(R.id.grid_comment_photos);
        // When both zones and hotels are present, the zones win and the hotels are not shown.
        if (!PubFun.isEmpty(hotelRecommend.getZoneList())) {
            ZoneRecommendAdapter zoneRecommendAdapter = new ZoneRecommendAdapter();
            zoneRecommendAdapter.setZones(hotelRecommend.getZoneList());
            zoneRecommendGridView.setAdapter(zoneRecommendAdapter);
        } else {
            HotelRecommendAdapter hotelRecommendAdapter = new HotelRecommendAdapter(this);
            hotelRecommendAdapter.setHotels(hotelRecommend.getHotelList());
            hotelRecommendAdapter.setTripInfo(order);
            zoneRecommendGridView.setAdapter(hotelRecommendAdapter);
        }

        actionLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the entry to the hotel search at the arrival city
     */
    private void showOrderSuccessService() {
        if (PatchDispatcher.getPatchRedirect(5101, 29) != null) {
            PatchDispatcher.getPatchRedirect(5101, 29).accessDispatch(29, new Object[0], this);
            return;
        }
        View itemView = layoutInflater.inflate(R.layout.layout_item_order_success_service, null);

        if (!TextUtils.isEmpty(hotelRecommend.getTitle())) {
            AppViewUtil.setVisibility(itemView, R.id.item_order_success_title, View.VISIBLE);
            AppViewUtil.setText(itemView, R.id.item_order_success_title, hotelRecommend.getTitle());
        } else {
            AppViewUtil.setVisibility(itemView, R.id.item_order_success_title, View.GONE);
        }

        if (!TextUtils.isEmpty(hotelRecommend.getTag())) {
            AppViewUtil.setVisibility(itemView, R.id.item_order_success_subtitle, View.VISIBLE);
            AppViewUtil.setText(itemView, R.id.item_order_success_subtitle, hotelRecommend.getTag());
        } else {
            AppViewUtil.setVisibility(itemView, R.id.item_order_success_subtitle, View.GONE);
        }

        AppViewUtil.setVisibility(itemView, R.id.item_order_success_remark, View.GONE);

        actionLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The listener is set on the whole action area, not on the inflated item, so tapping
        // anywhere in it opens the hotel search.
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatchRedirect(5118, 1) != null) {
                    PatchDispatcher.getPatchRedirect(5118, 1).accessDispatch(1, new Object[]{v}, this);
                } else {
                    // The hotel stay runs from the arrival date to the day after it, in the
                    // arrival city.
                    BaseActivityHelper.switchHotelQueryResultFromRecommend(OrderDetailActivity.this, "train", order.getTo_name(), order.getArrivalDate(), DateUtil.addDay(1, order.getArrivalDate()), "HCDD_JD");
                    addUmentEventWatch("HCDD_hotelold");
                }
            }
        });
        LinearLayout.LayoutParams myParam = (LinearLayout.LayoutParams) actionLayout.getLayoutParams();
        // Margins of 10dp on each side are set on the shared action area. showHotelRecommend does
        // not reset them, so they stay if the card is later shown there.
        myParam.rightMargin = myParam.leftMargin = AppUtil.dip2px(context, 10.0);
        actionLayout.setLayoutParams(myParam);
    }

    @Override
    public void dismissDialog() {
        if (PatchDispatcher.getPatchRedirect(5101, 30) != null) {
            PatchDispatcher.getPatchRedirect(5101, 30).accessDispatch(30, new Object[0], this);
        } else {
            // Passes the dismissal on to the base activity's dissmissDialog.
            dissmissDialog();
        }
    }

    /**
     * Shows the refund entry when the order has a refund url
     */
    private void refreshRefundAccess() {
        if (PatchDispatcher.getPatchRedirect(5101, 31) != null) {
            PatchDispatcher.getPatchRedirect(5101, 31).accessDispatch(31, new Object[0], this);
        } else if (hasRefundUrl()) {
            AppViewUtil.setVisibility(this, R.id.rlay_refund_access, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(this, R.id.rlay_refund_access, View.GONE);
        }
    }

    private boolean hasRefundUrl() {
        if (PatchDispatcher.getPatchRedirect(5101, 32) != null) {
            return (Boolean) PatchDispatcher.getPatchRedirect(5101, 32).accessDispatch(32, new Object[0], this);
        }
        // Requires order to be non-null. Both a null and an empty refund url count as no url.
        if (StringUtil.strIsEmpty(order.getRefundUrl())) {
            return false;
        }
        return true;
    }

    /**
     * Fills the bottom bar entries of the order; entries with a url open it
     */
    private void showBottomBars() {
        if (PatchDispatcher.getPatchRedirect(5101, 33) != null) {
            PatchDispatcher.getPatchRedirect(5101, 33).accessDispatch(33, new Object[0], this);
            return;
        }
        ArrayList<BottomBar> bottomBarList = order.getBottomBars();
        // A null or empty list hides the whole bottom bar section.
        if (bottomBarList == null || bottomBarList.size() == 0) {
            bottomBarContainer.setVisibility(View.GONE);
        } else {
            bottomBarContainer.setVisibility(View.VISIBLE);
            bottomBarContainer.removeAllViews();
            for (int i = 0; i < bottomBarList.size(); i++) {
                final BottomBar bottomBar = bottomBarList.get(i);
                View layout = layoutInflater.inflate(R.layout.item_sencen_info, null);

                TextView txtContent = (TextView) layout.findViewById(R.id.txtContent);

                View line = layout.findViewById(R.id.line);
                // Every entry but the last gets a divider below it.
                if (i != bottomBarList.size() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                txtContent.setText(bottomBar.getTitle());
                // An entry without a url shows no arrow and gets no click listener, so tapping it
                // does nothing.
                if (TextUtils.isEmpty(bottomBar.getUrl())) {
                    AppViewUtil.setVisibility(layout, R.id.iv_arrow, View.GONE);
                } else {
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatchRedirect(5119, 1) != null) {
                                PatchDispatcher.getPatchRedirect(5119, 1).accessDispatch(1, new Object[]{v}, this);
                            } else {
                                TrainPageNavigator.openWebPage(context, bottomBar.getTitle(), bottomBar.getUrl());
                                addUmentEventWatch("ZLOD_bottomBar", bottomBar.getTitle());
                            }
                        }
                    });
                }
                bottomBarContainer.addView(layout);
            }
        }
    }

    private boolean canPayNow() {
        if (PatchDispatcher.getPatchRedirect(5101, 34) != null) {
            return (Boolean) PatchDispatcher.getPatchRedirect(5101, 34).accessDispatch(34, new Object[0], this);
        }
        // A pay mode of "Y" allows payment whatever the price. Otherwise the price must be above
        // zero and candPay must hold, so a zero-price order without that mode cannot be paid.
        return "Y".equals(order.getPay_mode()) || (order.getpayPrice() > 0 && order.candPay());

    }

    /**
     * Lists the insurances on sale with a switch each and collects the selected ones
     */
    private void showSaleInsurance() {
        if (PatchDispatcher.getPatchRedirect(5101, 35) != null) {
            PatchDispatcher.getPatchRedirect(5101, 35).accessDispatch(35, new Object[0], this);
            return;
        }
        // The selection is rebuilt from scratch on each call, so an insurance dropped from the
        // order no longer counts in the total.
        insuranceModes.clear();

        if (order.getSaleInsurance() != null && order.getSaleInsurance().size() > 0) {
            insuranceContainer.setVisibility(View.VISIBLE);
            insuranceContainer.removeAllViews();

            for (int i = 0; i < order.getSaleInsurance().size(); i++) {
                // The cast assumes every element of the sale insurance list is a
                // SaleInsuranceMode.
                final SaleInsuranceMode service = (SaleInsuranceMode) order.getSaleInsurance().get(i);
                View view = layoutInflater.inflate(R.layout.list_item_order_service, null);

                TextView txtName = (TextView) view.findViewById(R.id.txt_service_name);
                ImageView imgDesc = (ImageView) view.findViewById(R.id.img_desc);
                TextView txtPrice = (TextView) view.findViewById(R.id.txt_service_price);
                TextView txtTag = (TextView) view.findViewById(R.id.txt_tag);
                SwitchButton sbtnAppend = (SwitchButton) view.findViewById(R.id.sbtnAppend);

                txtName.setText(service.getInsuranceName());
                txtPrice.setText(service.getInsuranceDesc());
                if (StringUtil.strIsNotEmpty(service.getTag())) {
                    txtTag.setText(service.getTag());
                    txtTag.setVisibility(View.VISIBLE);
                } else {
                    txtTag.setVisibility(View.GONE);
                }
                if (StringUtil.strIsNotEmpty(service.getInsuranceUrl())) {
                    imgDesc.setVisibility(View.VISIBLE);
                    imgDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchDispatcher.getPatchRedirect(5120, 1) != null) {
                                PatchDispatcher.getPatchRedirect(5120, 1).accessDispatch(1, new Object[]{view}, this);
                            } else {
                                TrainPageNavigator.openWebPage(context, service.getInsuranceName(), service.getInsuranceUrl());
                            }
                        }
                    });
                } else {
                    imgDesc.setVisibility(View.GONE);
                }

                sbtnAppend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (PatchDispatcher.getPatchRedirect(5121, 1) != null) {
                            PatchDispatcher.getPatchRedirect(5121, 1)
                                    .accessDispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                        } else {
                            // Choices are kept by insurance id in flagMap, which outlives the
                            // views, so a later rebuild of this list restores what the user
                            // picked.
                            flagMap.put(service.getInsuranceId(), isChecked);
                            if (isChecked) {
                                insuranceModes.add(service);
                                addUmentEventWatch("ZLOD_IS_buy");
                            } else {
                                insuranceModes.remove(service);
                                addUmentEventWatch("ZLOD_IS_giveup");
                            }

                            // The pay popup and the total are both refreshed on every toggle, so
                            // the amount shown never lags the selection.
                            initPayPopup();

                            updateTotalPrice();
                        }
                    }
                });

                // The pending flag is cleared on the first pass through the loop, so only the
                // first listed insurance takes its check flag from the order data. Later
                // insurances, and every later rebuild, read only what flagMap already holds.
                if (insuranceInitPending) {
                    insuranceInitPending = false;
                    if (flagMap == null) {
                        flagMap = new HashMap<>();
                    }
                    flagMap.put(service.getInsuranceId(), service.isCheckFlag());
                }
                // A missing id or a null value counts as unchecked, so an insurance never seeded
                // or toggled starts switched off.
                boolean switchFlag = Boolean.TRUE.equals(flagMap.get(service.getInsuranceId()));
                if (switchFlag) {
                    // The selected set is filled here directly rather than through the switch
                    // listener, so the selection matches the switches even when setting them does
                    // not fire the listener.
                    insuranceModes.add(service);
                }
                // Set after the listener is attached. Whether this call notifies the listener
                // depends on SwitchButton's second argument.
                sbtnAppend.setChecked(switchFlag, false);

                insuranceContainer.addView(view);
            }
        } else {
            insuranceContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the amount to pay, including the selected insurances for every unpaid ticket
     */
    private void updateTotalPrice() {
        if (PatchDispatcher.getPatchRedirect(5101, 36) != null) {
            PatchDispatcher.getPatchRedirect(5101, 36).accessDispatch(36, new Object[0], this);
            return;
        }
        double insuracnePrice = 0;
        for (SaleInsuranceMode insuranceMode : insuranceModes) {
            // Each selected insurance costs its whole-number price once per unpaid ticket. For
            // example, payPrice 100.5, one insurance at "20" and 2 unpaid tickets gives 100.5 + 40
            // = 140.5. A price string that is empty or has decimals makes Integer.parseInt throw
            // NumberFormatException.
            insuracnePrice += Integer.parseInt(insuranceMode.getInsurancePrice()) * order.getUnPayAmount();
        }

        double totalPrice = order.getpayPrice() + insuracnePrice;

        // The total is passed through PubFun.subZeroAndDot before being placed into the display
        // format.
        orderPriceText.setText("\u00a5" + String.format("%s\u5143", PubFun.subZeroAndDot(totalPrice)));
    }

}
