package com.zt.train.activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.Station;
import com.zt.base.model.hotel.BusinessZone;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.Ticket;
import com.zt.base.uc.CircleProgressBar;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import ctrip.android.bus.Bus;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;

/**
 * 订单详情页
 */
@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog {

    /**
     * Sign and pay states for the sign dialog. Only some of them are drawn by updateSignStatus.
     */
    private enum CertificationStatus {
        /** 待签约 **/
        SIGNWATING,
        /** 签约中 **/
        SIGNING,
        /** 签约状态查询中 **/
        SIGNSTATUSQUERY,
        /** 下次签约 **/
        SHOWNEXTSIGN,
        /** 完成签约 **/
        SIGNSUCCESS,
        /** 待支付 **/
        PAYWATING,
        /** 支付中 **/
        PAYING
    }
    private HashSet<SaleInsuranceMode> insuranceModes;

    private Order order;
    private LinearLayout insuranceContainer;

    Handler mHandler;
    /** 是否调起支付宝支付签约 **/
    private boolean alipayOpened2;
    private UITitleBarView titleBar;
    private ArrayList<ArrayList<Ticket>> ticketGroups;
    private TextView titleText;
    private TextView shortOrderNoText;
    private boolean isPaying;
    private ScrollView scrollView;
    private Calendar calendar;
    private LinearLayout infoContainer;
    private CommonPayType payType;
    private Button actionButton;

    private SimpleDialogShow dialogShow;
    private View divider;
    private TextView firstInfoText;
    private TextView secondInfoText;
    private TextView countdownText;
    private LinearLayout bottomServiceLayout;
    private CircleProgressBar progressBar;
    private TextView progressText;
    private RelativeLayout bottomLayout;
    private boolean alipayOpened;
    private int orderStatus;
    private LinearLayout chatSceneLayout;
    private OrderHotelRecommend hotelRecommend;
    @Override
    protected String tyGeneratePageId() {
        // When a patch is registered for this method id, it runs instead of the body and its
        // result is returned. Every method here starts with the same check.
        if(PatchDispatcher.getPatch(5101, 98)!=null) return (String)PatchDispatcher.getPatch(5101, 98).dispatch(98,new Object[0],this);
        return "10320669292";
    }

    /**
     * @param order
     * @description 打开接驳详情
     */
    private void showTransferDetail(Order order) {
        if(PatchDispatcher.getPatch(5101, 99)!=null) {
            PatchDispatcher.getPatch(5101, 99).dispatch(99,new Object[]{order},this); return;
        }
        // A null order is ignored and no transfer page opens.
        if (order != null) {
            Bus.callData(context, "mainbushost/showTransferDetail", order.getSequence_no(),
                    null);
        }
    }

    private void setPayType(CommonPayType payType) {
        if(PatchDispatcher.getPatch(5101, 100)!=null) {
            PatchDispatcher.getPatch(5101, 100).dispatch(100,new Object[]{payType},this); return;
        }
        // The type is stored before paying so that a later sign request in requestSignPay uses the
        // same type.
        this.payType = payType;
        payOrder(payType);
    }

    private boolean hasInsuranceModes() {
        if(PatchDispatcher.getPatch(5101, 101)!=null) return (Boolean)PatchDispatcher.getPatch(5101, 101).dispatch(101,new Object[0],this);
        // Both a null set and an empty set count as having no insurance.
        return insuranceModes != null && !insuranceModes.isEmpty();
    }

    private void initSignDialog() {
        if(PatchDispatcher.getPatch(5101, 102)!=null) {
            PatchDispatcher.getPatch(5101, 102).dispatch(102,new Object[0],this); return;
        }
        // divider holds the whole inflated dialog content. It is what showSignDialog passes to the
        // dialog.
        divider = getLayoutInflater().inflate(R.layout.dialog_train_certification, null);

        TextView txtCertificationDesc = (TextView) divider.findViewById(R.id.txtCertificationDesc);

        JSONObject certificationContentObj = ZTConfig.getJSONObject("certificationContent");
        if (certificationContentObj != null) {
            // optString gives an empty string when "ver2" is absent, so the layout's own text
            // stays in that case.
            String content = certificationContentObj.optString("ver2");

            if (StringUtil.strIsNotEmpty(content)) {
                txtCertificationDesc.setText(Html.fromHtml(content));
            }
        }


        firstInfoText = (TextView) divider.findViewById(R.id.txtStatus);
        secondInfoText = (TextView) divider.findViewById(R.id.txtStatus2);
        countdownText = (TextView) divider.findViewById(R.id.btnNextSign);
        bottomServiceLayout = (LinearLayout) divider.findViewById(R.id.llSignPay);
        ImageView closeImage = (ImageView) divider.findViewById(R.id.imgClose);
        progressBar = (CircleProgressBar) divider.findViewById(R.id.progress);
        progressText = (TextView) divider.findViewById(R.id.txtProgress);
        // All three clicks go to this activity's onClick.
        bottomServiceLayout.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    //弹出签约开关
    private void showSignDialog(boolean isShow) {
        if(PatchDispatcher.getPatch(5101, 103)!=null) {
            PatchDispatcher.getPatch(5101, 103).dispatch(103,new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)},this); return;
        }
        // The dialog and its views are created once and reused on later calls.
        if(dialogShow==null) {
            dialogShow = new SimpleDialogShow();
            initSignDialog();
        }

        // isShow only controls whether the next-sign button is visible. It does not close the
        // dialog.
        if (isShow) {
            this.countdownText.setVisibility(View.VISIBLE);
        } else {
            this.countdownText.setVisibility(View.GONE);
        }
        // 未显示时弹出
        if (!dialogShow.isShowing()) {
            dialogShow.showDialog(this, divider);
        }
    }

    private void dismissSignDialog() {
        if(PatchDispatcher.getPatch(5101, 104)!=null) {
            PatchDispatcher.getPatch(5101, 104).dispatch(104,new Object[0],this); return;
        }
        if (dialogShow != null && dialogShow.isShowing()) {
            dialogShow.dimissDialog();
        }
    }

    private void updateSignStatus(CertificationStatus status) {
        if(PatchDispatcher.getPatch(5101, 105)!=null) {
            PatchDispatcher.getPatch(5101, 105).dispatch(105,new Object[]{status},this); return;
        }
        // Status can be updated before the dialog was ever shown, so the views are inflated on
        // demand here. initSignDialog replaces divider and every view field each time it runs.
        if(divider==null){ initSignDialog();}
        // Only four states are drawn. SHOWNEXTSIGN, PAYWATING and PAYING leave the views as they
        // were.
        if (status == CertificationStatus.SIGNWATING) {
            firstInfoText.setText("等待完成");
            firstInfoText.setTextColor(getResources().getColor(R.color.gray_9));
            secondInfoText.setText("等待完成");
            progressBar.setVisibility(View.GONE);
            progressText.setText("去签约");
            progressText.setTextColor(getResources().getColor(R.color.white));
            // The sign button is clickable only while waiting. Every in-progress state disables it
            // to block repeated requests.
            bottomServiceLayout.setEnabled(true);
        } else if (status == CertificationStatus.SIGNING) {
            firstInfoText.setText("等待完成");
            firstInfoText.setTextColor(getResources().getColor(R.color.gray_9));
            secondInfoText.setText("等待完成");
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("正在跳转支付宝支签约...");
            progressText.setTextColor(getResources().getColor(R.color.gray_3));
            bottomServiceLayout.setEnabled(false);
            firstInfoText.setTextColor(getResources().getColor(R.color.gray_9));
        } else if (status == CertificationStatus.SIGNSTATUSQUERY) {
            firstInfoText.setText("等待完成");
            firstInfoText.setTextColor(getResources().getColor(R.color.gray_9));
            secondInfoText.setText("等待完成");
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("正在查询支付宝签约结果");
            progressText.setTextColor(getResources().getColor(R.color.gray_3));
            bottomServiceLayout.setEnabled(false);
        } else if (status == CertificationStatus.SIGNSUCCESS) {
            firstInfoText.setText("已完成");
            firstInfoText.setTextColor(getResources().getColor(R.color.green));
            secondInfoText.setText("等待完成");
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("正在跳转支付宝支付票款...");
            progressText.setTextColor(getResources().getColor(R.color.gray_3));
            bottomServiceLayout.setEnabled(false);
        }
    }

    private void startSign() {
        if(PatchDispatcher.getPatch(5101, 106)!=null) {
            PatchDispatcher.getPatch(5101, 106).dispatch(106,new Object[0],this); return;
        }
        updateSignStatus(CertificationStatus.SIGNWATING);
        requestSignPay();
    }


    private void requestSignPay() {
        if(PatchDispatcher.getPatch(5101, 107)!=null) {
            PatchDispatcher.getPatch(5101, 107).dispatch(107,new Object[0],this); return;
        }
        updateSignStatus(CertificationStatus.SIGNING);
        // payType must already be set, normally by setPayType, or getCode throws. The return
        // address is the app scheme followed by "orderDetail".
        BaseService.getInstance().signCreditPay(payType.getCode(), String.format("%sorderDetail",Config.HOST_SCHEME), new ZTCallbackBase<ApiReturnValue<String>>() {

            @Override
            public void onSuccess(ApiReturnValue<String> apiReturnValue) {
                if(PatchDispatcher.getPatch(5147, 1)!=null) {
                    PatchDispatcher.getPatch(5147, 1).dispatch(1,new Object[]{apiReturnValue},this); return;
                }
                super.onSuccess(apiReturnValue);
                dissmissDialog();
                if (apiReturnValue.isOk()) {
                    try {
                        alipayOpened2 = true;
                        // The return value is opened as a URI with ACTION_VIEW. A parse failure or
                        // no app to handle it lands in the catch and puts the dialog back to
                        // waiting.
                        Uri uri = Uri.parse(apiReturnValue.getReturnValue());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateSignStatus(CertificationStatus.SIGNWATING);
                    }
                } else {
                    //订单已签约完成,code = 2
                    if (apiReturnValue.getCode() == 2) {
                        //请求一次支付信息
                        loadPayInfo(payType, false);
                        updateSignStatus(CertificationStatus.SIGNSUCCESS);
                    } else {
                        updateSignStatus(CertificationStatus.SIGNWATING);
                        showToastMessage(apiReturnValue.getMessage());
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if(PatchDispatcher.getPatch(5147, 2)!=null) {
                    PatchDispatcher.getPatch(5147, 2).dispatch(2,new Object[]{error},this); return;
                }
                super.onError(error);
                // On a request error the sign button becomes usable again.
                updateSignStatus(CertificationStatus.SIGNWATING);
                alipayOpened2 = false;
            }
        });
    }


    /**
     * 立即查询状态,同时显示加载动画
     */
    private void scheduleStatusQueryNow(int remoteFlag, ZTCallbackBase<ApiReturnValue<Boolean>> queryCallback) {
        if(PatchDispatcher.getPatch(5101, 108)!=null) {
            PatchDispatcher.getPatch(5101, 108).dispatch(108,new Object[]{new Integer(remoteFlag),queryCallback},this); return;
        }
        // A zero delay still goes through the handler queue, so the query runs after the current
        // call returns, not inside it.
        scheduleStatusQuery(remoteFlag, 0, queryCallback);
    }

    /**
     * @param delay 毫秒
     */
    private void scheduleStatusQuery(int remoteFlag, long delay, ZTCallbackBase<ApiReturnValue<Boolean>> queryCallback) {
        if(PatchDispatcher.getPatch(5101, 109)!=null) {
            PatchDispatcher.getPatch(5101, 109).dispatch(109,new Object[]{new Integer(remoteFlag),new Long(delay),queryCallback},this); return;
        }
        // remoteFlag 0 shows the payment progress dialog and 1 switches the sign dialog to
        // querying. Any other value shows nothing, but the query is still scheduled.
        if (remoteFlag == 0) {
            showProgressDialog("正在获取支付信息...");
        } else if (remoteFlag == 1) {
            updateSignStatus(CertificationStatus.SIGNSTATUSQUERY);
        }
        Message msg = new Message();
        msg.obj = queryCallback;
        msg.what = 1;
        // The message carries what = 1 and the callback in obj, so mHandler must handle what 1 and
        // read the callback from obj. mHandler must be assigned before this runs, or this throws
        // NullPointerException. The delay is in milliseconds.
        mHandler.sendMessageDelayed(msg, delay);
    }
    private void openStationScreen() {
        if(PatchDispatcher.getPatch(5101, 110)!=null) {
            PatchDispatcher.getPatch(5101, 110).dispatch(110,new Object[0],this); return;
        }
        String code ;
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        String stationCode;

        // The departure station is used while the train has not left, or left under 10 minutes
        // ago. After that the arrival station is used. The same rule picks the station in
        // openStationMap.
        if(isDepartureNotExpired(order.getDeparture_at())){
            stationCode = order.getFrom_name();

            code = TrainDBUtil.getInstance().getTrainStation(stationCode).getCode();
        }
        else {
            stationCode = order.getTo_name();

            code = TrainDBUtil.getInstance().getTrainStation(stationCode).getCode();
        }
        params.put("name",stationCode);
        params.put("code",code);

        CRNUtil.switchCRNPage(this, "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=stationScreen", params);
    }

    private void openTrainRoute() {
        if(PatchDispatcher.getPatch(5101, 111)!=null) {
            PatchDispatcher.getPatch(5101, 111).dispatch(111,new Object[0],this); return;
        }
        String fromStation = order.getFrom_name();
        TrainDBUtil trainDBUtil = TrainDBUtil.getInstance();
        Station fromStation2 = trainDBUtil.getTrainStation(fromStation);
        String toStation = order.getTo_name();
        Station toStation2 = trainDBUtil.getTrainStation(toStation);
        // The departure time is passed as yyyyMMddHHmmss, for example 20240101083000 for 08:30:00.
        String departureDate = DateUtil.formatDate2(order.getDeparture_at(),"yyyyMMddHHmmss");
        TrainPageNavigator.openHighSpeedOrderH5(this,fromStation,fromStation2.getCode(),toStation,toStation2.getCode(),order.getTrain_code(),departureDate);
    }

    private void openStationMap() {
        if(PatchDispatcher.getPatch(5101, 112)!=null) {
            PatchDispatcher.getPatch(5101, 112).dispatch(112,new Object[0],this); return;
        }
        double lat;
        double lng;
        String stationName;
        if(isDepartureNotExpired(order.getDeparture_at())){
            stationName = order.getFrom_name();

            Station station = TrainDBUtil.getInstance().getTrainStation(stationName);
            lat = station.getLat();
            lng = station.getLng();
        }else {
            stationName = order.getTo_name();

            Station station = TrainDBUtil.getInstance().getTrainStation(stationName);
            lat = station.getLat();
            lng = station.getLng();
        }

        // The coordinates come from the local station table for the station chosen above.
        TrainPageNavigator.openStationIndoorMap(context,stationName,lat,lng);
    }


    class ZoneRecommendAdapter extends BaseAdapter{

        private List<BusinessZone> zones ;
        public ZoneRecommendAdapter(){
            zones = new ArrayList<BusinessZone>();
        }
        /**
         * The given list is kept, not copied, so later changes to it show up here. A null list
         * makes getCount throw.
         */
        public ZoneRecommendAdapter(List<BusinessZone> zones){
            this.zones = zones;
        }
        public void setZones(List<BusinessZone> zones){
            if(PatchDispatcher.getPatch(5156, 1)!=null) {
                PatchDispatcher.getPatch(5156, 1).dispatch(1,new Object[]{zones},this); return;
            }
            this.zones = zones ;
        }
        @Override
        public int getCount() {
            if(PatchDispatcher.getPatch(5156, 2)!=null) return (Integer)PatchDispatcher.getPatch(5156, 2).dispatch(2,new Object[0],this);
            return zones.size();
        }

        @Override
        public Object getItem(int i) {
            if(PatchDispatcher.getPatch(5156, 3)!=null) return (Object)PatchDispatcher.getPatch(5156, 3).dispatch(3,new Object[]{new Integer(i)},this);
            return zones.get(i);
        }

        @Override
        public long getItemId(int i) {
            if(PatchDispatcher.getPatch(5156, 4)!=null) return ((Long)PatchDispatcher.getPatch(5156, 4).dispatch(4,new Object[]{new Integer(i)},this)).longValue();
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(PatchDispatcher.getPatch(5156, 5)!=null) return (View)PatchDispatcher.getPatch(5156, 5).dispatch(5,new Object[]{new Integer(i),view,viewGroup},this);
            ZoneItemHolder holder ;
            // Rows are recycled. A new row gets its holder stored as a tag and a reused row reads
            // the holder back.
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.layout_order_zone_recommend_item,null);
                holder = new ZoneItemHolder(view);
                view.setTag(holder);
            }else {
                holder = (ZoneItemHolder)view.getTag();
            }

            final BusinessZone zone = zones.get(i);
            // The selection text is HTML. An empty selection hides its whole block so that no
            // blank row remains.
            if (!TextUtils.isEmpty(zone.getUserSelection()))
            {
                holder.selectionLayout.setVisibility(View.VISIBLE);
                holder.selectionText.setText(Html.fromHtml(zone.getUserSelection()));
            }
            else
            {
                holder.selectionLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(zone.getZoneName()))
            {
                holder.zoneNameText.setVisibility(View.VISIBLE);
                holder.zoneNameText.setText(zone.getZoneName());
            }
            else
            {
                holder.zoneNameText.setVisibility(View.GONE);
            }

            // The placeholder image depends on which app variant is running.
            int defaultImage = AppUtil.isZXApp() ? R.drawable.bg_default_image_zx : R.drawable.bg_default_image_ty;
            ImageLoader.getInstance(context).display(holder.picView,zones.get(i).getPicUrl(),defaultImage);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(5157, 1)!=null) {
                        PatchDispatcher.getPatch(5157, 1).dispatch(1,new Object[]{view},this); return;
                    }
                    JSONObject origParemters = JsonUtil.packToJsonObject("keyType",
                            zone.getKeyType(),"keyId",zone.getKeyId(),"keyValue",zone.getKeyValue(),"displayName",zone.getZoneName());
                    // Check-in is the order's arrival date and check-out is passed as addDay(1,
                    // arrival date).
                    BaseActivityHelper.switchHotelQueryResultFromRecommendWithQueryType(OrderDetailActivity.this,"train",hotelRecommend.getCityId(),
                            hotelRecommend.getCityName(),order.getArrivalDate(), DateUtil.addDay(1,order.getArrivalDate()),"HCDD_JD",origParemters.toString());
                    addUmentEventWatch("HCDD_hotelshangquan");

                }
            });
            return view;
        }

        private class ZoneItemHolder{
            ImageView picView;
            TextView selectionText;
            TextView zoneNameText;
            LinearLayout selectionLayout;
            public ZoneItemHolder(View convertView){
                picView = (ImageView)convertView.findViewById(R.id.img_hotel_recommend_photo);
                selectionText = (TextView)convertView.findViewById(R.id.txt_user_selection);
                zoneNameText = (TextView)convertView.findViewById(R.id.txt_zone_name);
                selectionLayout = (LinearLayout)convertView.findViewById(R.id.lay_user_selection);

            }
        }
    }

    /**
     * @description 是否在发车后10分钟以内
     */
    private boolean isDepartureNotExpired(String departure_at) {
        if(PatchDispatcher.getPatch(5101, 113)!=null) return (Boolean)PatchDispatcher.getPatch(5101, 113).dispatch(113,new Object[]{departure_at},this);
        boolean now2BoardingNoMoreThan10Min = false;
        // The server clock is used, not the device clock, so a wrong phone time does not move the
        // window.
        long nowTimeMills = PubFun.getServerTime().getTime();
        Calendar departureTime = DateUtil.strToCalendar(departure_at, "yyyy-MM-dd HH:mm:ss");

        // An unparsable or null departure time leaves the result false, so callers fall back to
        // the arrival station.
        if (departureTime != null) {
            long diffMillSec = nowTimeMills - departureTime.getTimeInMillis();
            // A departure in the future gives a negative difference, so this is true for every
            // upcoming train and for up to 10 minutes after departure. Example: departure at 10:00
            // and server time 10:09 gives 540000 ms, which is below 600000, so true. At 10:10 it
            // gives exactly 600000, so false.
            if (diffMillSec < 10 * 60 * 1000) {
                now2BoardingNoMoreThan10Min = true;
            }
        }

        return now2BoardingNoMoreThan10Min;
    }
}
