package com.zt.train.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.CrossStationRobInfosResponse;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.uc.ChooseSpeedpackBottomPopupView;
import com.zt.train.uc.GrabSpeedSeekBar;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.CommonDialogModel;
import com.zt.train6.model.DescDto;
import com.zt.train6.model.NearTrainInfo;
import com.zt.train6.model.NearTrainModel;
import com.zt.train6.model.NoSeatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the merged success-rate page. It adds gold VIP speed pricing, electronic invoices,
 * near-train and no-seat options, and cross-station suggestions on top of the monitor page.
 */
public class MergeRobSuccessRateActivity extends MonitorRobSuccessRateActivity implements AdapterView.OnItemClickListener {
    protected GoldRobAndVipRight goldVipRight;

    protected View goldVipTokenLayout;
    private LinearLayout creditPayLayout;

    private TextView countdownView;

    private InvoiceInfoModel invoiceInfo;
    private NearTrainModel nearTrainModel;
    private SwitchButton nearTrainSwitch;
    private NearTrainInfo nearTrainInfo;
    private LinearLayout nearTrainTipLayout;
    private GrabSpeedSeekBar grabSpeedSeekBar;
    private ChooseSpeedpackBottomPopupView speedpackBottomPopup;
    private int rangeStartHour;
    private int rangeEndHour;
    private int defaultStartHour;
    private int defaultEndHour;
    private String extraText;
    private String noSeatTag = ZTConfig.getString("alternative_no_seat_tag_content", "成功率极高");
    private SwitchButton noSeatSwitch;
    private NoSeatModel noSeatModel;
    private RelativeLayout containerLayout;
    private Dialog loadingDialog;
    private View contentView;
    private BeginnerGuideDialog beginnerGuideDialog2;

    private void refreshSpeedPriceViews() {
        // Every method here begins the same way. If the dispatcher returns a handler for this id
        // pair, that handler runs instead of the whole body, and the method returns at once.
        if (PatchDispatcher.getPatch(4990, 47) != null) {
            PatchDispatcher.getPatch(4990, 47).dispatch(47, new Object[0], this);
            return;
        }
        // Strategies b, c and d each have a low-price and a high-price view, each switched by its
        // own config flag. Low prices default to hidden and high prices to shown.
        boolean bShowTextView1 = ZTConfig.getBoolean("train_config", "is_need_show_strategyb_low_price", false);
        TextView lowSpeedPrice = findViewById(R.id.low_speed_price_tv);
        if (bShowTextView1) {
            lowSpeedPrice.setVisibility(View.VISIBLE);
        } else {
            lowSpeedPrice.setVisibility(View.GONE);
        }
        bShowTextView1 = ZTConfig.getBoolean("train_config", "is_need_show_strategyb_high_price", true);
        TextView highSpeedPrice = findViewById(R.id.high_speed_price);
        if (bShowTextView1) {
            highSpeedPrice.setVisibility(View.VISIBLE);
            if (goldVipRight != null) {
                int[] speedRange = goldVipRight.calcSpeedRange();
                double unitPrice = 1;
                if (goldVipRight.getSpeedPackage() != null) {
                    unitPrice = goldVipRight.getSpeedPackage().getPackageUnitPrice();
                }
                if (null != speedRange && speedRange.length > getDefaultSpeedpackIndex()) {
                    // The price is the unit price times the speed value at the default pack index,
                    // cut to an int. For example, 2.5 × 3 = 7.5 shows as " 7/张". With no speed
                    // package the unit price is 1, so the bare speed value shows. If the index is
                    // past the array end, the text is left as the layout set it.
                    highSpeedPrice.setText(" " + (int) (unitPrice * speedRange[getDefaultSpeedpackIndex()]) + "/张");
                }
            }
        } else {
            highSpeedPrice.setVisibility(View.GONE);
        }

        bShowTextView1 = ZTConfig.getBoolean("train_config", "is_need_show_strategyc_low_price", false);
        lowSpeedPrice = findViewById(R.id.low_speed_price_tv2);
        if (bShowTextView1) {
            lowSpeedPrice.setVisibility(View.VISIBLE);
        } else {
            lowSpeedPrice.setVisibility(View.GONE);
        }
        bShowTextView1 = ZTConfig.getBoolean("train_config", "is_need_show_strategyc_high_price", true);
        highSpeedPrice = findViewById(R.id.high_speed_price_tv2);
        if (bShowTextView1) {
            highSpeedPrice.setVisibility(View.VISIBLE);
            if (goldVipRight != null) {
                int[] speedRange = goldVipRight.calcSpeedRange();
                double unitPrice = 1;
                if (goldVipRight.getSpeedPackage() != null) {
                    unitPrice = goldVipRight.getSpeedPackage().getPackageUnitPrice();
                }
                if (null != speedRange && speedRange.length > getDefaultSpeedpackIndex()) {
                    highSpeedPrice.setText(" " + (int) (unitPrice * speedRange[getDefaultSpeedpackIndex()]) + "/张");
                }
            }
        } else {
            highSpeedPrice.setVisibility(View.GONE);
        }

        bShowTextView1 = ZTConfig.getBoolean("train_config", "is_need_show_strategyd_low_price", false);
        lowSpeedPrice = findViewById(R.id.low_speed_price_tv3);
        if (bShowTextView1) {
            lowSpeedPrice.setVisibility(View.VISIBLE);
        } else {
            lowSpeedPrice.setVisibility(View.GONE);
        }

        bShowTextView1 = ZTConfig.getBoolean("train_config", "is_need_show_strategyd_high_price", true);
        highSpeedPrice = findViewById(R.id.high_speed_price_tv3);
        if (bShowTextView1) {
            highSpeedPrice.setVisibility(View.VISIBLE);
            if (goldVipRight != null) {
                int[] speedRange = goldVipRight.calcSpeedRange();
                double unitPrice = goldVipRight.getSpeedPackage() == null ? 1 : goldVipRight.getSpeedPackage().getPackageUnitPrice();
                if (null != speedRange && speedRange.length > getDefaultSpeedpackIndex()) {
                    highSpeedPrice.setText(" " + (int) (unitPrice * speedRange[getDefaultSpeedpackIndex()]) + "/张");
                }
            }
        } else {
            highSpeedPrice.setVisibility(View.GONE);
        }
    }

    private void updateSuccessRateView(boolean hidden) {
        if (PatchDispatcher.getPatch(4990, 48) != null) {
            PatchDispatcher.getPatch(4990, 48).dispatch(48, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (hidden) {
            countdownView.setVisibility(View.GONE);
        } else {
            countdownView.setVisibility(View.VISIBLE);
            String[] speedLevelNames = getSpeedLevelNames();
            int nLevelIndex = getSpeedLevelIndex(mMonitor.getSpeedPacks());
            // The label is set only when the current level has a name. Otherwise the view keeps
            // its earlier text.
            if (speedLevelNames != null && speedLevelNames.length > nLevelIndex) {
                countdownView.setText(speedLevelNames[nLevelIndex] + "抢票成功率");
            }
        }
    }

    private void initElecInvoiceLayout() {
        if (PatchDispatcher.getPatch(4990, 49) != null) {
            PatchDispatcher.getPatch(4990, 49).dispatch(49, new Object[0], this);
            return;
        }
        creditPayLayout = findViewById(R.id.lay_get_elec_invoice);
        creditPayLayout.setOnClickListener(this);
    }

    private void openElecInvoice() {
        if (PatchDispatcher.getPatch(4990, 50) != null) {
            PatchDispatcher.getPatch(4990, 50).dispatch(50, new Object[0], this);
            return;
        }
        double invoicePrice = calcInvoicePrice();
        // invoiceInfo is kept between openings, so earlier input stays while the price is
        // recomputed each time.
        if(invoiceInfo == null){
            invoiceInfo = new InvoiceInfoModel();
        }
        invoiceInfo.setInvoicePrice(invoicePrice);

        TrainPageNavigator.openInvoiceInput(this,invoiceInfo,false,null);
    }

    /**
     * The invoice covers only the speed packs that the held packages cannot cover: needed =
     * speedPacks × passengers. For example, 3 packs for each of 2 passengers needs 6; with 4
     * available and a unit price of 5, the invoice is (6 − 4) × 5 = 10. It is 0 when the packages
     * suffice, or when the monitor, goldVipRight, its speed package or the passenger list is null.
     */
    private double calcInvoicePrice() {
        return PatchDispatcher.getPatch(4990, 51) != null ?
                ((Double) PatchDispatcher.getPatch(4990, 51).dispatch(51, new Object[0], this)).doubleValue() : (mMonitor != null && goldVipRight != null && goldVipRight.getSpeedPackage() != null && mMonitor.getPassengers() != null ? (goldVipRight.getSpeedPackage().getAvailablePackageNum() >= mMonitor.getSpeedPacks() * mMonitor.getPassengers().size() ? 0.0D : (double) (mMonitor.getSpeedPacks() * mMonitor.getPassengers().size() - goldVipRight.getSpeedPackage().getAvailablePackageNum()) * goldVipRight.getSpeedPackage().getPackageUnitPrice()) : 0.0D);
    }


    protected boolean isVip() {
        // Only a vipFlag of exactly 1 counts as VIP. A missing goldVipRight means non-VIP.
        return PatchDispatcher.getPatch(4990, 52) != null ? ((Boolean) PatchDispatcher.getPatch(4990, 52).dispatch(52, new Object[0], this)).booleanValue() : (this.goldVipRight != null && this.goldVipRight.getVipFlag() == 1);
    }

    @Override
    protected void initParams(Intent intent) {
        if (PatchDispatcher.getPatch(4990, 53) != null) {
            PatchDispatcher.getPatch(4990, 53).dispatch(53, new Object[]{intent}, this);
            return;
        }
        super.initParams(intent);
        // nearTrainModel stays null when the configured content is empty.
        String json = ZTConstant.NEAR_TRAIN_DIALOG_CONTENT;
        if (!TextUtils.isEmpty(json)) {
            nearTrainModel = JsonTools.getBean(json, NearTrainModel.class);
        }
    }

    @Override
    protected void initStubView() {
        if (PatchDispatcher.getPatch(4990, 54) != null) {
            PatchDispatcher.getPatch(4990, 54).dispatch(54, new Object[0], this);
            return;
        }
        super.initStubView();

        // The gold VIP stub is inflated now so goldVipTokenLayout is never null later. It starts
        // hidden until there is data to show.
        ViewStub viewStub1 = findViewById(R.id.rob_rate_stub_vip_gold);
        View stubView1 = viewStub1.inflate();
        goldVipTokenLayout = stubView1;
        goldVipTokenLayout.setVisibility(View.GONE);

        // These views may already exist from the parent layout. They are hidden here because this
        // page does not use them.
        View vTmp = findViewById(R.id.rob_rate_stub_monitor_id);
        if (null != vTmp) {
            vTmp.setVisibility(View.GONE);
        }

        vTmp = findViewById(R.id.rob_rate_stub_across_station_id);
        if (null != vTmp) {
            vTmp.setVisibility(View.GONE);
        }

        // Both speed-pack stubs are inflated so their children, such as grabSpeedSeekBar, can be
        // looked up. They are then hidden through their inflated ids.
        ViewStub viewStub2 = findViewById(R.id.rob_rate_stub_simple_speedpack);
        viewStub2.inflate();
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_simple_speedpack_id, View.GONE);

        viewStub2 = findViewById(R.id.rob_rate_stub_speedpack);
        viewStub2.inflate();
        grabSpeedSeekBar = findViewById(R.id.grab_speed_seekbar);
        AppViewUtil.setVisibility(this, R.id.rob_rate_stub_speedpack_id, View.GONE);
    }

    private void initNearTrainView() {
        if (PatchDispatcher.getPatch(4990, 55) != null) {
            PatchDispatcher.getPatch(4990, 55).dispatch(55, new Object[0], this);
            return;
        }
        // Nothing is inflated without near-train data, and nearTrainSwitch stays null in that
        // case.
        if (nearTrainInfo == null) {
            return;
        }
        ViewStub viewStub2 = findViewById(R.id.rob_rate_stub_near_train);
        // A ViewStub can inflate only once, and after that its id no longer resolves. A second
        // call therefore finds null and skips the block, so the show event is logged and the
        // listeners are attached only once.
        if (viewStub2 != null) {
            viewStub2.inflate();
            addUmentEventWatch("QPS_ljcc_show");
            TextView tvTitle = findViewById(R.id.near_train_title_tv);
            tvTitle.setText(nearTrainInfo.getTitle());
            AppViewUtil.setTextBold(tvTitle);

            TextView tvDesc = findViewById(R.id.near_train_desc_tv);
            if (!TextUtils.isEmpty(nearTrainInfo.getSubTitle())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(Html.fromHtml(nearTrainInfo.getSubTitle()));
            } else {
                tvDesc.setVisibility(View.GONE);
            }

            TextView tvTag = findViewById(R.id.near_train_tag);
            if(StringUtil.strIsNotEmpty(nearTrainInfo.getTag())){
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(nearTrainInfo.getTag());
            }else{
                tvTag.setVisibility(View.GONE);
            }

            nearTrainSwitch = findViewById(R.id.near_train_btn);
            nearTrainTipLayout = findViewById(R.id.near_train_tip_ll);
            TextView nearTrainTipTv=findViewById(R.id.near_train_tip_tv);
            if(StringUtil.strIsNotEmpty(nearTrainInfo.getTip())){
                nearTrainTipLayout.setVisibility(View.VISIBLE);
                nearTrainTipTv.setText(Html.fromHtml(nearTrainInfo.getTip()));
            }else{
                nearTrainTipLayout.setVisibility(View.GONE);
            }
            tvTitle.setOnClickListener(this);
            // The listener is in place before the default state is applied, so turning the switch
            // on by default goes through the same handler as a user tap.
            nearTrainSwitch.setOnCheckedChangeListener(nearTrainCheckListener);
            nearTrainSwitch.setChecked(nearTrainInfo.getDefaultOpen()==1);
        }
    }

    private void initNoSeatView() {
        if (PatchDispatcher.getPatch(4990, 56) != null) {
            PatchDispatcher.getPatch(4990, 56).dispatch(56, new Object[0], this);
            return;
        }
        // The no-seat offer is skipped when "无座" is already among the selected seats or the
        // monitor's seat names, since the user has already accepted no-seat tickets.
        if (mSelectedSeatList != null) {
            for (int i=0; i < mSelectedSeatList.size(); i++) {
                if (mSelectedSeatList.get(i) != null && mSelectedSeatList.get(i).equals("无座")) {
                    return;
                }
            }
        }
        if (mMonitor != null && mMonitor.getSeatNames() != null) {
            for (String name : mMonitor.getSeatNames()) {
                if (name != null && name.equals("无座")) {
                    return;
                }
            }
        }
        // With no model there is nothing to show, so the stub stays uninflated and noSeatSwitch
        // stays null.
        if(noSeatModel == null) {
            return;
        }
        ViewStub viewStub2 = findViewById(R.id.rob_rate_stub_no_seat);
        if (viewStub2 != null) {
            viewStub2.inflate();
            addUmentEventWatch("QP_success_noseat_show");
            RemoteImageView remoteImageView = findViewById(R.id.no_seat_iv);
            if(StringUtil.strIsNotEmpty(noSeatModel.getIcon())) {
                remoteImageView.setImage(noSeatModel.getIcon());
            }
            TextView tvTitle = findViewById(R.id.no_seat_title_tv);
            tvTitle.setText(noSeatModel.getTitle());
            AppViewUtil.setTextBold(tvTitle);

            TextView tvDesc = findViewById(R.id.no_seat_desc_tv);
            // The description view is hidden when empty. When text is present, its visibility is
            // left as the layout sets it.
            if(!TextUtils.isEmpty(noSeatModel.getSubTitle())) {
                tvDesc.setText(Html.fromHtml(noSeatModel.getSubTitle()));
            }else{
                tvDesc.setVisibility(View.GONE);
            }

            TextView tvTag = findViewById(R.id.no_seat_tag);
            if(StringUtil.strIsNotEmpty(noSeatModel.getTag())){
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(noSeatModel.getTag());
            }else {
                tvTag.setVisibility(View.GONE);
            }

            noSeatSwitch = findViewById(R.id.no_seat_btn);
            noSeatSwitch.setOnCheckedChangeListener(noSeatCheckListener);
            noSeatSwitch.setChecked(noSeatModel.getDefaultOpen()==1);
        }
    }

    // Time lines look like "HH:mm-HH:mm"; only the hours are kept.
    private void parseTimeLines() {
        if (PatchDispatcher.getPatch(4990, 57) != null) {
            PatchDispatcher.getPatch(4990, 57).dispatch(57, new Object[0], this);
            return;
        }
        if (trainInfo == null || trainInfo.getNearTrainInfo() == null) {
            return;
        }
        String originalTime = trainInfo.getNearTrainInfo().getDefaultTimeLine();
        // If a value lacks exactly one "-" or a side lacks exactly one ":", the field keeps its
        // earlier value (0 if never set). "06:30-22:00" gives 6 and 22, but "6-22" changes
        // nothing. A non-numeric hour throws NumberFormatException out of this method.
        if (originalTime != null) {
            String timeLine = originalTime;
            String[] times = timeLine.split("-");
           if (times != null&&times.length==2) {
               String start = times[0];
               if (start!=null) {
                   String[] starts = start.split(":");
                   if (starts!=null&&starts.length==2) {
                       defaultStartHour = Integer.parseInt(starts[0]);
                   }
               }
               String end = times[1];
               if (end!=null) {
                   String[] ends = end.split(":");
                   if (ends!=null&&ends.length==2) {
                       defaultEndHour = Integer.parseInt(ends[0]);
                   }
               }
           }
        }
        // The allowed range is parsed the same way, into rangeStartHour and rangeEndHour.
        String timeLineStr = trainInfo.getNearTrainInfo().getTimeLineRange();
        if (timeLineStr != null) {
            String timeLine = timeLineStr;
            String[] times = timeLine.split("-");
            if (times != null&&times.length==2) {
                String start = times[0];
                if (start!=null) {
                    String[] starts = start.split(":");
                    if (starts!=null&&starts.length==2) {
                        rangeStartHour = Integer.parseInt(starts[0]);
                    }
                }
                String end = times[1];
                if (end!=null) {
                    String[] ends = end.split(":");
                    if (ends!=null&&ends.length==2) {
                        rangeEndHour = Integer.parseInt(ends[0]);
                    }
                }
            }
        }
    }

    private void showNearTrainGuide(final CompoundButton button) {
        if (PatchDispatcher.getPatch(4990, 58) != null) {
            PatchDispatcher.getPatch(4990, 58).dispatch(58, new Object[]{button}, this);
            return;
        }
        // The dialog is built once and reused. Its click listener keeps the button passed on the
        // first call, so later calls switch that same button on.
        if(beginnerGuideDialog2 == null){
            beginnerGuideDialog2 = new BeginnerGuideDialog(this);
            String json = ZTConstant.TRAIN_ROB_NEAR_TRAIN_GUIDE_CONTENT;
            beginnerGuideDialog2.setBackgroundImg(R.drawable.bg_near_train_in_train_rob);
            CommonDialogModel model = JsonTools.getBean(json, CommonDialogModel.class);
            List<String> strs = new ArrayList<String>();
            if(model != null && model.getContent() != null){
                String content = model.getContent();
                // Each ";"-separated part of the configured content becomes one line of the guide
                // text.
                String[] cons = content.split(";");
                if(strs != null){
                    for (int i=0; i<cons.length; i++) {
                        strs.add(cons[i]);
                    }
                }
            }
            // Title, lines and button text are set only when the JSON parsed. Otherwise the dialog
            // shows with its own defaults.
            if(model != null) {
                beginnerGuideDialog2.setTitle(model.getTitle());
                beginnerGuideDialog2.setmDesc(strs);
                beginnerGuideDialog2.setButtonText(model.getButtonText());
            }
            beginnerGuideDialog2.setGuideButtonClickListener(new BeginnerGuideDialog.OnBeginnerGuideButtonClickListener() {
                @Override
                public void onClick() {
                    if (PatchDispatcher.getPatch(4993, 1) != null) {
                        PatchDispatcher.getPatch(4993, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    button.setChecked(true);
                    beginnerGuideDialog2.dismiss();
                }
            });
        }
        beginnerGuideDialog2.show();
    }

    private void showNoSeatDialog(){
        if (PatchDispatcher.getPatch(4990, 59) != null) {
            PatchDispatcher.getPatch(4990, 59).dispatch(59, new Object[0], this);
            return;
        }
        String content = new String();
        if(noSeatModel == null || noSeatModel.getDescDto() == null) {
            return;
        }
        DescDto dto = noSeatModel.getDescDto();
        String title = dto.getTitle();
        List<String> strs1 = dto.getDesc();
        // The lines are joined with "\n" and no trailing break, so ["a", "b"] becomes "a\nb".
        if(dto.getDesc()!=null) {
            for (int i = 0; i < strs1.size(); i++) {
                if (i == strs1.size() - 1) {
                    content =  content + strs1.get(i);
                } else {
                    content =  content + strs1.get(i) + "\n";
                }
            }
        }
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean bOk) {
                if (PatchDispatcher.getPatch(4995, 1) != null) {
                    PatchDispatcher.getPatch(4995, 1).dispatch(1, new Object[]{new Byte(bOk ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Cancelling undoes the switch. Accepting leaves it on.
                if (!bOk) {
                    noSeatSwitch.setChecked(false);
                }
            }
        }, title, content, "取消", "接受无座");
    }

    private void showNearTrainConfirmDialog(){
        if (PatchDispatcher.getPatch(4990, 60) != null) {
            PatchDispatcher.getPatch(4990, 60).dispatch(60, new Object[0], this);
            return;
        }
        String content = new String();
        String title;
        String btnText;
        // When the train carries no description, the dialog falls back to the strings parsed in
        // initParams. This path needs nearTrainModel to be set there.
        if (trainInfo == null || trainInfo.getNearTrainInfo() == null
                || trainInfo.getNearTrainInfo().getDescDto() == null) {
            title = nearTrainModel.getDialogTitle();
            content = nearTrainModel.getDialogContent();
            btnText = nearTrainModel.getDialogBtnText();
        } else {
            DescDto dto = trainInfo.getNearTrainInfo().getDescDto();
            title = dto.getTitle();
            List<String> strs1 = dto.getDesc();
            if(dto.getDesc()!=null) {
                for (int i = 0; i < strs1.size(); i++) {
                    if (i == strs1.size() - 1) {
                        content =  content + strs1.get(i);
                    } else {
                        content =  content + strs1.get(i) + "\n";
                    }
                }
            }
            btnText = "确认开启";
        }
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean bOk) {
                if (PatchDispatcher.getPatch(4996, 1) != null) {
                    PatchDispatcher.getPatch(4996, 1).dispatch(1, new Object[]{new Byte(bOk ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Only confirming turns the switch on. Cancelling leaves it as it was.
                if (bOk) {
                    nearTrainSwitch.setChecked(true);
                }
            }
        }, title, content, "取消", btnText);
    }

    @Override
    protected TrainQuery getTrainQuery() {
        if (PatchDispatcher.getPatch(4990, 61) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(4990, 61).dispatch(61, new Object[0], this);
        }
        TrainQuery query = super.getTrainQuery();
        // Rescheduling orders are queried with type "grabreschedule". All others use "monitor".
        if(isResign(mMonitor)) {
            query.setOrderType("grabreschedule");
        }else{
            query.setOrderType("monitor");
        }
        return query;
    }

    @Override
    protected void getGrabCrossStaionInfos() {
        if(PatchDispatcher.getPatch(4990, 62) != null){
            PatchDispatcher.getPatch(4990, 62).dispatch(62, new Object[0], this);
            return;
        }
        // Cross-station suggestions are not fetched for rescheduling orders.
        if(isResign(mMonitor)) {
            return;
        }
        JsTrainApi.getInstance().getCrossStationInPromptSuccessPage(mMonitor, new ZTCallbackBase<CrossStationRobInfosResponse>() {
            @Override
            public void onSuccess(CrossStationRobInfosResponse response) {
                if(PatchDispatcher.getPatch(4997, 1) != null){
                    PatchDispatcher.getPatch(4997, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                bindCrossStationList(response);
            }

            @Override
            public void onError(TZError error) {
                // Errors are ignored, and the cross-station list keeps whatever it showed before.
                if(PatchDispatcher.getPatch(4997, 2) != null){
                    PatchDispatcher.getPatch(4997, 2).dispatch(2, new Object[]{error}, this);
                }
            }
        });
    }
}
