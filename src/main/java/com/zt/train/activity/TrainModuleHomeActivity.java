/*
 * Hosts the train home screen: a query fragment in the main frame and a bottom tab bar whose
 * entries come from the remote config array "zt_home_train_foot_bar", or from three built-in
 * defaults when that array is absent or empty. onCreate adds or re-shows the fragment first, then
 * builds the tab bar. The shared tabEntities list is filled once during setup. Tab clicks and the
 * hint updates posted on the "main_tab_hint_change" event tag both read that list by position.
 * Clicks run the entry's action through AppUtil.runAction, while hint updates only touch tab 0.
 */
package com.zt.train.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.ZTBaseActivity;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.tab.ZTTabBarView;
import com.zt.base.widget.tab.ZTTabEntity;
import com.zt.train.R;
import com.zt.train.fragment.HomeTrainQueryFragmentV1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.Subcriber;

@Route(path = "/train/homeTrain")
public class TrainModuleHomeActivity extends ZTBaseActivity{

    /**
     * Fragment tag used both to add the query fragment and to find it again, so a recreated
     * activity reuses the existing instance.
     */
    public static final String TYPE_HOME_TRAIN = "HOME_TRAIN";
    private ZTTabBarView tabBar;
    /**
     * Filled by loadTabEntities before it is handed to the bar; its order defines the index the
     * bar reports on click.
     */
    private List<ZTTabEntity> tabEntities = new ArrayList<>(4);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchDispatcher supplies a handler for this method, the call and its arguments are
        // handed to it and the normal body, including super.onCreate, is skipped; every method
        // here opens with the same check.
        if(PatchDispatcher.getPatch(5415,1)!=null){
            PatchDispatcher.getPatch(5415,1).dispatch(1,new Object[]{savedInstanceState},this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_module_launch);
        setStatusBarForImageView(0,null);
        initFragment();
        initTabBar();
    }

    private void initTabBar() {
        if(PatchDispatcher.getPatch(5415,2)!=null){
            PatchDispatcher.getPatch(5415,2).dispatch(2,new Object[0],this);
            return;
        }
        tabBar = (ZTTabBarView) findViewById(R.id.uiTabBar);
        // The list must be complete before setData, because the bar receives its entries at that
        // point.
        loadTabEntities();
        tabBar.setData(tabEntities);
        tabBar.setRadioButtonClickListener(new TabClickListener());
    }

    public class TabClickListener implements ZTTabBarView.RadioButtonClickListener {
        @Override
        public void itemClick(int index) {
            if(PatchDispatcher.getPatch(5416,1)!=null){
                PatchDispatcher.getPatch(5416,1).dispatch(1,new Object[]{new Integer(index)},this);
                return;
            }
            // The index reported by the bar is used directly as a position in tabEntities, so it
            // relies on the list passed to setData.
            AppUtil.runAction(TrainModuleHomeActivity.this,tabEntities.get(index).getAction());
        }
    }

    private void initFragment(){
        if(PatchDispatcher.getPatch(5415,3)!=null){
            PatchDispatcher.getPatch(5415,3).dispatch(3,new Object[0],this);
            return;
        }
        FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager may already hold the fragment
        // under this tag; reusing it avoids stacking a second copy in R.id.frame.
        BaseFragment ft =(BaseFragment) getSupportFragmentManager().findFragmentByTag(TYPE_HOME_TRAIN);
        if (ft == null) {
            BaseFragment fragment = new HomeTrainQueryFragmentV1();
            // A new fragment gets the launch extras as its arguments; an existing one receives
            // them through initExtraBundle instead.
            fragment.setArguments(getIntent().getExtras());
            trasaction.add(R.id.frame,fragment,TYPE_HOME_TRAIN);
        }else{
            trasaction.show(ft);
            ft.initExtraBundle(getIntent().getExtras());
        }
        // Lets the commit go through even after instance state has been saved, accepting that the
        // change may be lost on restore.
        trasaction.commitAllowingStateLoss();
    }

    /**
     * 底部导航栏
     */
    private void loadTabEntities() {
        if(PatchDispatcher.getPatch(5415,4)!=null){
            PatchDispatcher.getPatch(5415,4).dispatch(4,new Object[0],this);
            return;
        }
        // Each element of the config array becomes one tab, in array order; a missing key leaves
        // the list empty.
        JSONArray tabArray = ZTConfig.getJSONArray("zt_home_train_foot_bar");
        if (tabArray != null) {
            for (int i = 0; i < tabArray.length(); i++) {
                ZTTabEntity tabEntity = new ZTTabEntity(tabArray.optJSONObject(i));
                tabEntities.add(tabEntity);
            }
        }
        //不存在配置，还原本地数据

        if (tabEntities.size() == 0) {
            setDefaultTabEntities();
        }
    }

    /**
     * 通过events机制更新提示
     */
    @Subcriber(tag = "main_tab_hint_change")
    private void updateTabHint(int code){
        // Codes 12, 11 and 21 show a fixed label on tab 0; codes 10 and 20 restore tab 0's own
        // txtTag, or dismiss the hint when that tag is empty; any other code changes nothing.
        if(PatchDispatcher.getPatch(5415,6)!=null){
            PatchDispatcher.getPatch(5415,6).dispatch(6,new Object[]{new Integer(code)},this);
            return;
        }
        switch (code){
            case 12 :
                tabBar.showHint("抢票中",0);
                break;
            case 10 :
                // Example: if tab 0 was configured with a non-empty txtTag, code 10 puts that text
                // back as the hint; with an empty tag, the hint on tab 0 is removed.
                if (tabEntities != null && tabEntities.get(0) != null && StringUtil.strIsNotEmpty(tabEntities.get(0).getTxtTag())){
                    tabBar.showHint(tabEntities.get(0).getTxtTag(), 0);
                }else {
                    tabBar.dismissHint(0);
                }
                break;
            case 11 :
                tabBar.showHint("待秒杀",0);
                break;
            case 21 :
                tabBar.showHint("待支付",0);
                break;
            case 20 :
                if (tabEntities != null && tabEntities.get(0) != null &&  StringUtil.strIsNotEmpty(tabEntities.get(0).getTxtTag())){
                    tabBar.showHint(tabEntities.get(0).getTxtTag(),0);
                }else {
                    tabBar.dismissHint(0);
                }
                break;
        }
    }

    /**
     * 使用本地静态数据决定显示的tabbar
     */
    private void setDefaultTabEntities() {
        if(PatchDispatcher.getPatch(5415,5)!=null){
            PatchDispatcher.getPatch(5415,5).dispatch(5,new Object[0],this);
            return;
        }
        // 这里进行重置
        tabEntities.clear();

        ZTTabEntity entity1 = new ZTTabEntity();
        entity1.setImgDefault("local://drawable/icon_grab_order");
        entity1.setImgSelected("local://drawable/icon_grab_order");
        entity1.setTxtColorDefalult("#808080");
        entity1.setTxtColorSelected("#808080");
        entity1.setTxtStr("抢票");
        entity1.setDoActionEveryTime(true);
        entity1.setAction("{\"type\":\"class\",\"data\":\"com.zt.main.entrance.home.ZTAppHomeActivity\",\"params\":{\"position\":1,\"childTag\":\"home_monitor_train\"}}");
        tabEntities.add(entity1);

        ZTTabEntity entity3 = new ZTTabEntity();
        entity3.setImgDefault("local://drawable/icon_my_orders");
        entity3.setImgSelected("local://drawable/icon_my_orders");
        entity3.setTxtColorDefalult("#808080");
        entity3.setTxtColorSelected("#808080");
        entity3.setDoActionEveryTime(true);
        entity3.setTxtStr("我的订单");
        entity3.setAction("class://com.zt.train.activity.OrderListActivity");
        tabEntities.add(entity3);

        ZTTabEntity entity6 = new ZTTabEntity();
        entity6.setImgDefault("local://drawable/icon_account_manage");
        entity6.setImgSelected("local://drawable/icon_account_manage");
        entity6.setTxtColorDefalult("#808080");
        entity6.setTxtColorSelected("#808080");
        entity6.setDoActionEveryTime(true);
        entity6.setAction("class://com.zt.train.activity.AccountSettingActivity");
        entity6.setTxtStr("账号管理");
        tabEntities.add(entity6);
    }

    @Override
    protected String zxGeneratePageId() {
        if(PatchDispatcher.getPatch(5415,7)!=null){
            // A dispatched handler's return value is cast to String and used in place of the fixed
            // page id below.
            return (String)PatchDispatcher.getPatch(5415,7).dispatch(7,new Object[0],this);
        }
        return "10650005677";
    }

    @Override
    protected String tyGeneratePageId() {
        if(PatchDispatcher.getPatch(5415,8)!=null){
            return (String)PatchDispatcher.getPatch(5415,8).dispatch(8,new Object[0],this);
        }
        return "10650005678";
    }
}
