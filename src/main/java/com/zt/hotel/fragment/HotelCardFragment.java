/*
 * Shows the signed-in user's hotel membership cards in a paged pull-to-refresh list, and makes a
 * login layout visible when no user is signed in. Each onResume re-checks login; if a user exists
 * and the adapter holds no cards, it starts a refresh, which calls back into onLoadData.
 * onLoadData passes any earlier request id to breakCallback, then asks HotelJsApi for the page the
 * list view reports and hands the result to the adapter. Tapping a card records an event chosen by
 * vendor id and opens that vendor's card detail. An event-bus message tagged STOP_REFRESH with
 * code -1 stops the list's refresh.
 */
package com.zt.hotel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelCardAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelCardModel;
import com.zt.hotel.model.HotelCardResponseModel;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import org.simple.eventbus.Subcriber;

public class HotelCardFragment extends BaseFragment implements View.OnClickListener,IOnLoadDataListener {

    private ViewGroup noLoginLayout;
    private Button loginButton;
    private UIListRefreshView cardListView;
    private HotelCardAdapter cardAdapter;
    /**
     * Id returned by the last getUserCardList call; 0 means no request has been made yet.
     */
    private long callbackId = 0;
    private LoginUserInfoViewModel loginUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4530, 1) != null) {
            return (View) PatchDispatcher.getPatch(4530, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Inflated with a null root, so the root's layout_ attributes from XML are not applied.
        View view = inflater.inflate(R.layout.fragment_hotel_card_list, null);
        initViews(view);
        initListeners();
        return view;
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4530, 2) != null) {
            PatchDispatcher.getPatch(4530, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onResume();
        checkLogin();
    }

    private void initViews(View view) {
        if (PatchDispatcher.getPatch(4530, 3) != null) {
            PatchDispatcher.getPatch(4530, 3).dispatch(3, new Object[]{view}, this);
            return;
        }
        noLoginLayout = view.findViewById(R.id.layNoLogin);

        loginButton = view.findViewById(R.id.btnLoginTY);
        loginButton.setOnClickListener(this);

        cardListView = view.findViewById(R.id.listCard);
        // The leading newline pushes the empty message down one line.
        cardListView.setEmptyMessage("\n您还没有会员卡哦");
        cardAdapter = new HotelCardAdapter(context);
        cardListView.setOnLoadDataListener(this);
        // With load-more on, the list view calls onLoadData again for later pages and reports each
        // page through getCurrentPage.
        cardListView.setEnableLoadMore(true);
        cardListView.setAdapter(cardAdapter);
    }

    private void initListeners() {
        if (PatchDispatcher.getPatch(4530, 4) != null) {
            PatchDispatcher.getPatch(4530, 4).dispatch(4, new Object[0], this);
            return;
        }
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (PatchDispatcher.getPatch(4531, 1) != null) {
                    PatchDispatcher.getPatch(4531, 1).dispatch(1, new Object[]{parent, view, new Integer(i), new Long(id)}, this);
                    return;
                }
                // Vendor id 0 and 1 record different event names. Any other id records nothing but
                // still opens the card detail.
                HotelCardModel card = (HotelCardModel)cardAdapter.getItem(i);
                if(card.getVendorId()==0)
                    addUmentEventWatch("JDCardnCoupon_member");
                else if(card.getVendorId()==1)
                    addUmentEventWatch("JDCardnCoupon_su8");
                HotelNavigator.startCardDetail(context,card.getVendorId());
            }
        });
    }

    private boolean checkLogin() {
        if (PatchDispatcher.getPatch(4530, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(4530, 5).dispatch(5, new Object[0], this);
        }
        loginUser = LoginManager.safeGetUserModel();
        if (loginUser != null) {
            noLoginLayout.setVisibility(View.GONE);
            // Refreshes only when the adapter is empty, so returning to the fragment keeps cards
            // already loaded instead of reloading them.
            if(cardAdapter!=null&&cardAdapter.getCards().isEmpty())
                cardListView.startRefresh();
            return true;
        } else {
            noLoginLayout.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public void onLoadData(final boolean refresh) {
        if (PatchDispatcher.getPatch(4530, 6) != null) {
            PatchDispatcher.getPatch(4530, 6).dispatch(6, new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Before a new request starts, the stored id of the previous one is handed to
        // breakCallback. The 0 check skips this on the first load.
        if( callbackId!=0)
            BaseService.getInstance().breakCallback(callbackId);
        // The page number comes from the list view, and the refresh flag is passed on unchanged to
        // updateCards.
        callbackId = HotelJsApi.getInstance().getUserCardList(cardListView.getCurrentPage(), new ZTCallbackBase<HotelCardResponseModel>(){
           public void onSuccess(HotelCardResponseModel response){
               if (PatchDispatcher.getPatch(4532, 1) != null) {
                   PatchDispatcher.getPatch(4532, 1).dispatch(1, new Object[]{response}, this);
                   return;
               }
               if (response != null){
                   cardAdapter.updateCards(response.getUserCardList(),refresh);
               }
               // Runs even when the response is null, and stops the refresh with the adapter's
               // full current list.
               cardListView.stopRefresh(cardAdapter.getCards());
            }
            @Override
            public void onError(TZError error){
                if (PatchDispatcher.getPatch(4532, 2) != null) {
                    PatchDispatcher.getPatch(4532, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // The refresh is stopped with the current cards first, and only afterwards is the
                // adapter cleared.
                cardListView.stopRefresh(cardAdapter.getCards());
                cardAdapter.clearCards();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4530, 7) != null) {
            PatchDispatcher.getPatch(4530, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        if (v.getId() == R.id.btnLoginTY)
            BaseActivityHelper.switchToLoginTyActivity(context);
    }

    /**
     * Found by the event bus through the annotation tag, even though the method is private. Only
     * requestCode -1 acts, and the null check covers events arriving before the views exist.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int requestCode) {
        if (PatchDispatcher.getPatch(4530, 8) != null) {
            PatchDispatcher.getPatch(4530, 8).dispatch(8, new Object[]{new Integer(requestCode)}, this);
            return;
        }
        if(requestCode ==-1&&cardListView!=null)
            cardListView.stopRefresh(null);
    }
}
