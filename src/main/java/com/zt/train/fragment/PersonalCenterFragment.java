/*
 * Drives the personal-center screen: it builds the views, wires clicks, and on each visible resume
 * refreshes the account line, a product summary (points, coupons, ticket-grab vouchers, wallet,
 * VIP card), the unread feedback count and a Wechat-binding banner. The summary from JsTrainApi is
 * stored as JSON under personal_vip_grade_info on success and cleared on failure, and
 * loadCachedVipInfo redraws the VIP card from that cache when the view is created. The VIP layout
 * follows a membership version taken from saved instance state until the first summary response,
 * then from ZTConfig. Guarded taps send the user to login and resume in onActivityResult.
 */
package com.zt.train.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.FeedbackManager;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.jsonview.BaseView;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.jsonview.SimpleActionView;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.train6.WechatBindModel;
import com.zt.base.uc.CircleImageView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.ZTProgressBar;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.utils.app.AppStoreUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.PersonalAdInfo;
import com.zt.train.model.PersonalVipGradeInfo;
import com.zt.train.model.ProductInfo;
import com.zt.train.model.UserProductSummary;
import com.zt.train.model.VipProductInfo;
import com.zt.train6.api.JsTrainApi;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PersonalCenterFragment";
    private View rootView;
    private CircleImageView userHeaderImage;
    private FrameLayout userInfoLayout;
    private TextView accountText;
    private UIBottomPopupView bottomPopupView;
    private CollectionView personalCenterView;
    /**
     * Set only in refreshUserAccount; null is what every login guard in the click handlers treats
     * as logged out, so it is only as fresh as the last resume, logout or user-change refresh.
     */
    private LoginUserInfoViewModel loginUserModel;
    /**
     * Last summary delivered by loadProductSummary, handed to the account-setting page when the
     * user area is tapped; a later failed load leaves it as it was.
     */
    private UserProductSummary productSummary;
    private SimpleActionView jifenView, questionView, feedbackView, inviteView, walletView, verifyView;
    private ImageView recommendImage;

    /**
     * A value of -1 means no saved value. A saved 1 selects version B in isVipCardEnabled and a
     * saved 0 selects version A. It is filled from the saved Bundle in onCreateView and set back
     * to -1 after the first summary response, whether that response succeeds or fails.
     */
    private int cachedMembershipVersion = -1; // 缓存会员版本

    /**
     * Starts true so the first onResume refreshes; onHiddenChanged keeps it current, and while it
     * is false onResume skips refreshData.
     */
    private boolean isPageVisible = true;

    // 未读反馈数显示在反馈入口的tag上
    Handler messageHandler = new Handler() {
        // The count arrives in msg.what. A positive count becomes the feedback entry's tag text,
        // and zero or a negative value clears the tag to an empty string; nothing happens when the
        // entry was not found in the collection view.
        @Override
        public void handleMessage(Message msg) {
            // Every method in this class starts with this check: when getPatch returns an object,
            // the call goes to its dispatch with the arguments boxed in an Object array, and the
            // rest of the body is skipped.
            if (PatchDispatcher.getPatch(5896, 1) != null) {
                PatchDispatcher.getPatch(5896, 1).dispatch(1, new Object[]{msg}, this);
            } else {
                int count = msg.what;
                if (null != feedbackView) {
                    if (count > 0) {
                        feedbackView.setTag(String.valueOf(count));
                    } else {
                        feedbackView.setTag("");
                    }
                }
            }
        }
    };

    /**
     * Set once the VIP progress bar has run its animation, so later binds set the value without
     * animating; refreshUserAccount clears it on logout so that the next login animates again.
     */
    private boolean progressAnimated = false;

    @Override
    public void onAttach(Activity activity) {
        if (PatchDispatcher.getPatch(5895, 1) != null) {
            PatchDispatcher.getPatch(5895, 1).dispatch(1, new Object[]{activity}, this);
        } else {
            super.onAttach(activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5895, 2) != null) {
            return (View) PatchDispatcher.getPatch(5895, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        } else {
            // Only a recreated fragment has saved state. The version is restored here, before
            // initViews, because initViews calls resetVipViews, which leads through
            // loadCachedVipInfo to isVipCardEnabled, and that method reads the restored value.
            if (savedInstanceState != null) {
                cachedMembershipVersion = savedInstanceState.getInt("ztMembershipVersion", -1);
                SYLog.info("pc_vip", "读取缓存：" + cachedMembershipVersion);
            }
            // With a null parent the root is not attached here; the fragment framework adds the
            // returned view.
            rootView = inflater.inflate(R.layout.fragment_personal_center, null);
            initViews();
            // The back-key handling depends on the root holding focus, which setupBackKeyListener
            // requests on the freshly inflated view.
            setupBackKeyListener();
            return rootView;
        }
    }

    /**
     * Plain views are found by id in the inflated layout and the configurable entries by name in
     * personalCenterView. Any named entry may be missing from the configuration, which is why each
     * one is checked for null before its click listener is set.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(5895, 3) != null) {
            PatchDispatcher.getPatch(5895, 3).dispatch(3, new Object[0], this);
        } else {
            userHeaderImage = (CircleImageView) rootView.findViewById(R.id.ivUserHeader);
            userInfoLayout = (FrameLayout) rootView.findViewById(R.id.layUserInfo);
            userInfoLayout.setOnClickListener(this);
            accountText = (TextView) rootView.findViewById(R.id.txtUserAccount);
            bottomPopupView = (UIBottomPopupView) rootView.findViewById(R.id.bottomView);
            personalCenterView = (CollectionView) rootView.findViewById(R.id.personalCenterView);
            jifenView = (SimpleActionView) personalCenterView.findViewByName("PC_jifen");
            recommendImage = (ImageView) rootView.findViewById(R.id.vip_recommend_image);
            recommendImage.setOnClickListener(this);
            // Runs before any network load, so the VIP card first shows what the cached summary
            // allows and the three counters start in their icon-only state.
            resetVipViews();
            if (jifenView != null) {
                jifenView.setClickListener(this);
            }
            questionView = (SimpleActionView) personalCenterView.findViewByName("PC_question");
            if (questionView != null) {
                questionView.setClickListener(this);
            }
            feedbackView = (SimpleActionView) personalCenterView.findViewByName("PC_feedback");
            if (feedbackView != null) {
                feedbackView.setClickListener(this);
            }
            inviteView = (SimpleActionView) personalCenterView.findViewByName("PC_invite");
            if (inviteView != null) {
                inviteView.setClickListener(this);
            }
            walletView = (SimpleActionView) personalCenterView.findViewByName("PC_my_wallet");
            if (walletView != null) {
                walletView.setClickListener(this);
            }
            verifyView = (SimpleActionView) personalCenterView.findViewByName("PC_verify");
            if (verifyView != null) {
                verifyView.setClickListener(this);
            }
            // Kept local because nothing later touches this entry; onZTViewClick has a branch for
            // its name.
            SimpleActionView recommendFlightView = (SimpleActionView) personalCenterView.findViewByName("PC_recommend_flight");
            if (recommendFlightView != null) {
                recommendFlightView.setClickListener(this);
                recommendFlightView.setIsShowLine(false);
            }

            SimpleActionView moreView = (SimpleActionView) personalCenterView.findViewByName("PC_more");
            if (moreView != null) {
                moreView.setIsShowLine(false);
            }

            // The configured text replaces the banner title only when it is non-empty;
            // checkWechatBindStatus reads the same key and hides the banner entirely when it is
            // empty.
            String notify = ZTConfig.getString("common_config", "personal_center_wx_notify", "");
            if (!TextUtils.isEmpty(notify)) {
                AppViewUtil.setText(rootView, R.id.tv_wx_notification_title, notify);
            }

            // Each of these ids has a branch in onClick. The btnCancel branch there is not
            // registered in this method.
            AppViewUtil.setClickListener(rootView, R.id.lay_vip_user_info, this);
            AppViewUtil.setClickListener(rootView, R.id.lay_goldgrab, this);
            AppViewUtil.setClickListener(rootView, R.id.lay_speedpoint, this);
            AppViewUtil.setClickListener(rootView, R.id.lay_coupon, this);
            AppViewUtil.setClickListener(rootView, R.id.icon_setting, this);
            AppViewUtil.setClickListener(rootView, R.id.lay_wx_notification, this);
            AppViewUtil.setClickListener(rootView, R.id.iv_close_wx_notification, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5895, 4) != null) {
            PatchDispatcher.getPatch(5895, 4).dispatch(4, new Object[]{savedInstanceState}, this);
        } else {
            super.onActivityCreated(savedInstanceState);
            // Records a page event named PC once the hosting activity exists.
            addUmentEventWatch("PC");
            SYLog.info(TAG, "onActivityCreated");
        }
    }


    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5895, 5) != null) {
            PatchDispatcher.getPatch(5895, 5).dispatch(5, new Object[0], this);
        } else {
            super.onResume();
            // While hidden, no refresh happens here. onHiddenChanged only records visibility, so
            // the data waits for the next onResume after the page is shown again.
            if (isPageVisible) {
                refreshData();
            }
        }
    }

    /**
     * Starts four updates: the account line synchronously, then the summary load, the unread
     * feedback query and the Wechat binding check, whose callbacks may return in any order.
     */
    private void refreshData() {
        if (PatchDispatcher.getPatch(5895, 6) != null) {
            PatchDispatcher.getPatch(5895, 6).dispatch(6, new Object[0], this);
        } else {
            refreshUserAccount();
            loadProductSummary();
            FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
                @Override
                public void onSuccess(final int count) {
                    if (PatchDispatcher.getPatch(5897, 1) != null) {
                        PatchDispatcher.getPatch(5897, 1).dispatch(1, new Object[]{new Integer(count)}, this);
                    } else {
                        // The count travels in Message.what through messageHandler, which sets the
                        // tag in handleMessage rather than in this callback.
                        messageHandler.sendEmptyMessage(count);
                    }
                }

                // A failed query leaves the previous tag unchanged.
                @Override
                public void onError(int code, String msg) {
                    if (PatchDispatcher.getPatch(5897, 2) != null) {
                        PatchDispatcher.getPatch(5897, 2).dispatch(2, new Object[]{new Integer(code), msg}, this);
                    }
                }
            });
            checkWechatBindStatus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchDispatcher.getPatch(5895, 7) != null) {
            PatchDispatcher.getPatch(5895, 7).dispatch(7, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
        } else {
            super.onHiddenChanged(hidden);
            // Only the flag changes here; becoming visible does not trigger a refresh by itself.
            isPageVisible = !hidden;
        }
    }

    private void checkWechatBindStatus() {
        if (PatchDispatcher.getPatch(5895, 8) != null) {
            PatchDispatcher.getPatch(5895, 8).dispatch(8, new Object[0], this);
        } else {
            // Any of these three conditions hides the banner without a network call: no logged-in
            // user, a banner the user has closed, or no configured banner text.
            if (LoginManager.safeGetUserModel() == null || isWechatEntranceClosed() || isWechatNotifyTextEmpty()) {
                AppViewUtil.setVisibility(rootView, R.id.lay_wx_notification, View.GONE);
                return;
            }
            //先查询绑定状态,已绑定则不显示
            BaseService.getInstance().getWechatBindStatus(new ZTCallbackBase<WechatBindModel>() {
                @Override
                public void onSuccess(WechatBindModel model) {
                    bindWechatStatus(model);
                }

                // Status 1 counts as bound and hides the banner, and any other status shows it; a
                // null model leaves the visibility as it was.
                public void bindWechatStatus(WechatBindModel model) {
                    if (PatchDispatcher.getPatch(5898, 1) != null) {
                        PatchDispatcher.getPatch(5898, 1).dispatch(1, new Object[]{model}, this);
                    } else {
                        super.onSuccess(model);
                        if (model != null) {
                            boolean isBind = model.getStatus() == 1;
                            AppViewUtil.setVisibility(rootView, R.id.lay_wx_notification, isBind ? View.GONE : View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5898, 2) != null) {
                        PatchDispatcher.getPatch(5898, 2).dispatch(2, new Object[]{error}, this);
                    } else {
                        // When the status cannot be fetched, the banner is hidden, so it is shown
                        // only after a successful answer that is not 1.
                        AppViewUtil.setVisibility(rootView, R.id.lay_wx_notification, View.GONE);
                    }
                }
            });
        }
    }

    private boolean isWechatNotifyTextEmpty() {
        if (PatchDispatcher.getPatch(5895, 9) != null) {
            return (boolean) PatchDispatcher.getPatch(5895, 9).dispatch(9, new Object[0], this);
        } else {
            return TextUtils.isEmpty(ZTConfig.getString("common_config", "personal_center_wx_notify", ""));
        }
    }

    private boolean isWechatEntranceClosed() {
        if (PatchDispatcher.getPatch(5895, 10) != null) {
            return (boolean) PatchDispatcher.getPatch(5895, 10).dispatch(10, new Object[0], this);
        } else {
            // Defaults to false, so the banner stays eligible until hideWechatNotify stores true
            // under this key in ZTSharePrefs.
            return ZTSharePrefs.getInstance().getBoolean("personal_center_wx_entrance_closed", false);
        }
    }

    private void refreshUserAccount() {
        if (PatchDispatcher.getPatch(5895, 11) != null) {
            PatchDispatcher.getPatch(5895, 11).dispatch(11, new Object[0], this);
        } else {
            // Every call replaces the model that the click guards read, so logout and user change
            // take effect through this line.
            loginUserModel = LoginManager.safeGetUserModel();
            if (loginUserModel != null) {
                // Prefers the bound phone number and falls back to mobilephone when that one is
                // empty.
                String account = StringUtil.strIsEmpty(loginUserModel.bindedMobilePhone) ? loginUserModel.mobilephone
                        : loginUserModel.bindedMobilePhone;
                // An account with the wx_ prefix keeps only its last two characters: wx_abc123
                // becomes wx_*****23 before DisplayUtil formats it.
                if (account.startsWith("wx_")) {
                    account = "wx_*****" + account.substring(account.length() - 2);
                }
                accountText.setText(DisplayUtil.displayMobile(account));

            } else {
                // Logged-out path: the progress animation is re-armed for the next login, the
                // default label is shown, and the three counters return to their icon state. The
                // VIP card is redrawn by the summary load that follows in every caller.
                progressAnimated = false;
                accountText.setText(getResources().getString(R.string.user_account));
                bindSpeedPoint(null);
                bindCoupon(null);
                bindGoldGrab(null);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(5895, 12) != null) {
            PatchDispatcher.getPatch(5895, 12).dispatch(12, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
        } else {
            super.setUserVisibleHint(isVisibleToUser);
            // Any exception from the page log is swallowed, so the visibility change itself still
            // completes.
            try {
                actionZTLogPage("10320660232", "10320660236");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Sets the startup state of the header: the default avatar and the card from the cached
     * summary, counters without numbers, and the new-user coupon hidden.
     */
    private void resetVipViews() {
        if (PatchDispatcher.getPatch(5895, 13) != null) {
            PatchDispatcher.getPatch(5895, 13).dispatch(13, new Object[0], this);
        } else {
            loadCachedVipInfo();
            bindSpeedPoint(null);
            bindCoupon(null);
            bindGoldGrab(null);
            setNewerCouponVisibility(View.GONE);
        }
    }

    private void setNewerCouponVisibility(int visibility) {
        if (PatchDispatcher.getPatch(5895, 14) != null) {
            PatchDispatcher.getPatch(5895, 14).dispatch(14, new Object[]{new Integer(visibility)}, this);
        } else {
            // Does nothing until the root view exists. Making the block visible here also records
            // an event, here with an empty name.
            if (rootView != null) {
                rootView.findViewById(R.id.rlay_newer_coupon).setVisibility(visibility);
                if (visibility == View.VISIBLE) {
                    addUmentEventWatch("");
                }
            }
        }
    }

    /**
     * Called after every summary response, so only renders before that first response use the
     * saved version; after it, isVipCardEnabled always asks ZTConfig.
     */
    private void resetCachedMembershipVersion() {
        if (PatchDispatcher.getPatch(5895, 15) != null) {
            PatchDispatcher.getPatch(5895, 15).dispatch(15, new Object[0], this);
        } else {
            cachedMembershipVersion = -1;
            SYLog.info("pc_vip", "还原cachedMemberShipVersion");
        }
    }

    private void loadProductSummary() {
        if (PatchDispatcher.getPatch(5895, 16) != null) {
            PatchDispatcher.getPatch(5895, 16).dispatch(16, new Object[0], this);
        } else {
            JsTrainApi.getInstance().getUserAccountInfo(new ZTCallbackBase<UserProductSummary>() {
                @Override
                public void onSuccess(UserProductSummary summary) {
                    handleProductSummary(summary);
                }

                public void handleProductSummary(UserProductSummary summary) {
                    if (PatchDispatcher.getPatch(5899, 1) != null) {
                        PatchDispatcher.getPatch(5899, 1).dispatch(1, new Object[]{summary}, this);
                    } else {
                        // A response that arrives after the fragment has detached is dropped,
                        // leaving both the views and the cache untouched.
                        if (getActivity() != null) {
                            productSummary = summary;
                            updateVipSummary(summary);
                            //本地缓存为不加密
                            final String jsonString = JsonTools.getJsonString(summary);
                            ZTSharePrefs.getInstance().putString("personal_vip_grade_info", jsonString);
                            resetCachedMembershipVersion();
                        }
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5899, 2) != null) {
                        PatchDispatcher.getPatch(5899, 2).dispatch(2, new Object[]{error}, this);
                    } else {
                        if (getActivity() != null) {
                            // Clearing the cache before loadCachedVipInfo makes the card fall back
                            // to the default look rather than the last known one; the wallet text
                            // is blanked as well.
                            ZTSharePrefs.getInstance().putString("personal_vip_grade_info", "");
                            loadCachedVipInfo();
                            setNewerCouponVisibility(View.GONE);
                            resetCachedMembershipVersion();
                            if (walletView != null) {
                                walletView.setDescription("");
                            }
                        }
                    }
                }
            });
        }
    }

    private void updateVipSummary(final UserProductSummary summary) {
        if (PatchDispatcher.getPatch(5895, 17) != null) {
            PatchDispatcher.getPatch(5895, 17).dispatch(17, new Object[]{summary}, this);
        } else {
            // Cleared first so that a missing or zero wallet amount below leaves no stale value
            // behind.
            if (walletView != null) {
                walletView.setDescription("");
            }
            if (summary != null) {
                //红包
                bindCouponAd(summary.getAdInfos());
                bindSpeedPoint(summary.getSpeedPointInfo());
                bindCoupon(summary.getCouponInfo());
                bindGoldGrab(summary.getGoldGrabInfo());
                //是否显示vip
                if (isVipCardEnabled(summary)) {
                    AppViewUtil.setVisibility(rootView, R.id.lay_recommend_image, View.GONE);
                    bindVipCard(summary);
                } else {
                    showDefaultVipCard();
                    updateRecommendImage();
                }
                //绑定钱包余额
                if (null != summary.getWalletInfo() && summary.getWalletInfo().getAmount() != 0 && walletView != null) {
                    walletView.setDescription(String.format(Locale.getDefault(), "%.2f元", summary.getWalletInfo().getAmount()));
                }
            } else {
                // A null summary is handled like a failed load: the cache is cleared, the default
                // card is shown and the coupon block is hidden.
                ZTSharePrefs.getInstance().putString("personal_vip_grade_info", "");
                showDefaultVipCard();
                setNewerCouponVisibility(View.GONE);
                updateRecommendImage();
            }
        }
    }

    /**
     * Only the first ad entry is used. A null or empty list, a null first entry, or an earlier tap
     * on the block during this fragment instance hides the block.
     */
    private void bindCouponAd(final List<PersonalAdInfo> personalAdInfos) {
        if (PatchDispatcher.getPatch(5895, 18) != null) {
            PatchDispatcher.getPatch(5895, 18).dispatch(18, new Object[]{personalAdInfos}, this);
        } else {
            final View layNewer = rootView.findViewById(R.id.rlay_newer_coupon);
            if (couponAdClicked || PubFun.isEmpty(personalAdInfos) || personalAdInfos.get(0) == null) {
                setNewerCouponVisibility(View.GONE);
            } else {
                final PersonalAdInfo adInfo = personalAdInfos.get(0);
                // Shown directly rather than through setNewerCouponVisibility, so no event is
                // recorded for displaying it.
                layNewer.setVisibility(View.VISIBLE);
                AppViewUtil.setText(rootView, R.id.txt_coupon_desc, adInfo.getDesc());
                ImageLoader.getInstance(context).display((ImageView) rootView.findViewById(R.id.iv_coupon_icon), adInfo.getIcon(), R.drawable.ic_gift);
                layNewer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(5900, 1) != null) {
                            PatchDispatcher.getPatch(5900, 1).dispatch(1, new Object[]{v}, this);
                        } else {
                            addUmentEventWatch("pc_newhb_click");
                            // Once set, later summary loads keep the block hidden for the life of
                            // this fragment instance.
                            couponAdClicked = true;
                            WebDataModel dataModel = new WebDataModel("", adInfo.getJumpUrl());
                            TrainPageNavigator.openWebPageModel(activity, dataModel);
                        }
                    }
                });
            }
        }
    }

    /**
     * A saved version, when present, decides the layout: a saved 1 means B and a saved 0 means A.
     * Without one, ZTConfig decides. Each call also records a vip_a or vip_b event, including the
     * call made during cache restore.
     */
    private boolean isVipCardEnabled(final UserProductSummary summary) {
        if (PatchDispatcher.getPatch(5895, 19) != null) {
            return (boolean) PatchDispatcher.getPatch(5895, 19).dispatch(19, new Object[]{summary}, this);
        } else {
            final boolean isVersionB;
            if (cachedMembershipVersion != -1) {
                isVersionB = cachedMembershipVersion == 1;
                SYLog.info("pc_vip", "该次渲染来自缓存：" + isVersionB);
            } else {
                isVersionB = ZTConfig.isMembershipVersionB();
                SYLog.info("pc_vip", "该次渲染来自服务：" + isVersionB);
            }
            if (isVersionB) {
                addUmentEventWatch("vip_b");//B版
                return summary != null && summary.getVipGradeInfo() != null;
            } else {
                addUmentEventWatch("vip_a");//老版本
                return summary != null && summary.getVipInfo() != null && summary.getVipInfo().getVipFlag() == 1;
            }
        }
    }

    /**
     * Picks the layout from ZTConfig directly and ignores cachedMembershipVersion.
     */
    private void bindVipCard(final UserProductSummary summary) {
        if (PatchDispatcher.getPatch(5895, 20) != null) {
            PatchDispatcher.getPatch(5895, 20).dispatch(20, new Object[]{summary}, this);
        } else {
            if (ZTConfig.isMembershipVersionB()) {
                bindVipGrade(summary.getVipGradeInfo());
            } else {
                bindVipProduct(summary.getVipInfo());
            }
        }
    }

    /**
     * Version A card: gold gradient with the VIP image and arrow shown, the progress bar and
     * subtitle hidden. When the info is null or has an empty name, the info block that
     * setVipInfoVisibility has just shown is hidden again.
     */
    private void bindVipProduct(final VipProductInfo vipInfo) {
        if (PatchDispatcher.getPatch(5895, 21) != null) {
            PatchDispatcher.getPatch(5895, 21).dispatch(21, new Object[]{vipInfo}, this);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.progressBar_vip_experience, View.GONE);
            AppViewUtil.setVisibility(rootView, R.id.vip_card_sub_title, View.GONE);
            setVipImageVisibility(View.VISIBLE);
            userInfoLayout.setBackgroundResource(R.drawable.bg_gradient_gold);
            setVipInfoVisibility(View.VISIBLE);
            if (vipInfo == null || TextUtils.isEmpty(vipInfo.getName())) {
                AppViewUtil.setVisibility(rootView, R.id.lay_vip_user_info, View.GONE);
            } else {
                AppViewUtil.setTextIfVisible(rootView, R.id.vip_deadline, vipInfo.getDesc());
                AppViewUtil.setTextIfVisible(rootView, R.id.vip_card_title, vipInfo.getName());
                ImageLoader.getInstance(context).display((ImageView) rootView.findViewById(R.id.vip_image_icon), vipInfo.getUrl(), R.drawable.icon_vip_tag_white);
            }
        }
    }

    /**
     * Version B card: the old VIP image is hidden and the background is chosen by grade. Text and
     * progress are bound only when the title is non-empty; otherwise the info block is hidden.
     */
    private void bindVipGrade(final PersonalVipGradeInfo vipGradeInfo) {
        if (PatchDispatcher.getPatch(5895, 22) != null) {
            PatchDispatcher.getPatch(5895, 22).dispatch(22, new Object[]{vipGradeInfo}, this);
        } else {
            setVipImageVisibility(View.GONE);
            setVipCardBackground(vipGradeInfo);
            setVipInfoVisibility(View.VISIBLE);
            if (vipGradeInfo == null || TextUtils.isEmpty(vipGradeInfo.getTitle())) {
                AppViewUtil.setVisibility(rootView, R.id.lay_vip_user_info, View.GONE);
            } else {
                bindVipGradeText(vipGradeInfo);
            }
        }
    }

    private void setVipInfoVisibility(int visibility) {
        if (PatchDispatcher.getPatch(5895, 23) != null) {
            PatchDispatcher.getPatch(5895, 23).dispatch(23, new Object[]{new Integer(visibility)}, this);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.lay_vip_user_info, visibility);
            //VIPA版褶皱叠加
            AppViewUtil.setVisibility(rootView, R.id.bg_user_vip_crease, visibility);

        }
    }

    /**
     * Toggles the version A image and its arrow together.
     */
    private void setVipImageVisibility(int visibility) {
        if (PatchDispatcher.getPatch(5895, 24) != null) {
            PatchDispatcher.getPatch(5895, 24).dispatch(24, new Object[]{new Integer(visibility)}, this);
        } else {
            //老vip
            AppViewUtil.setVisibility(rootView, R.id.user_vip_image, visibility);
            AppViewUtil.setVisibility(rootView, R.id.rightArray, visibility);
        }
    }

    /**
     * Plain look: both VIP parts are hidden and a solid color replaces any gradient set by the
     * bind methods.
     */
    private void showDefaultVipCard() {
        if (PatchDispatcher.getPatch(5895, 25) != null) {
            PatchDispatcher.getPatch(5895, 25).dispatch(25, new Object[0], this);
        } else {
            setVipInfoVisibility(View.GONE);
            setVipImageVisibility(View.GONE);
            userInfoLayout.setBackgroundColor(AppViewUtil.getColorById(getActivity(), R.color.ty_night_blue_zx_light_blue));
        }
    }

    /**
     * Fills the title, subtitle and grade description, keeps the grade object as the tag of the
     * info block, then binds the progress bar.
     */
    private void bindVipGradeText(final PersonalVipGradeInfo vipGradeInfo) {
        if (PatchDispatcher.getPatch(5895, 26) != null) {
            PatchDispatcher.getPatch(5895, 26).dispatch(26, new Object[]{vipGradeInfo}, this);
        } else {
            AppViewUtil.setTextIfVisible(rootView, R.id.vip_deadline, vipGradeInfo.getSubTitle());
            AppViewUtil.setTextIfVisible(rootView, R.id.vip_card_title, vipGradeInfo.getTitle());
            AppViewUtil.setTextIfVisible(rootView, R.id.vip_card_sub_title, vipGradeInfo.getGradeInfoDesc());
            rootView.findViewById(R.id.lay_vip_user_info).setTag(vipGradeInfo);
            bindVipProgress(vipGradeInfo);
        }
    }

    private void bindVipProgress(final PersonalVipGradeInfo vipGradeInfo) {
        if (PatchDispatcher.getPatch(5895, 27) != null) {
            PatchDispatcher.getPatch(5895, 27).dispatch(27, new Object[]{vipGradeInfo}, this);
        } else {
            // The bar is made visible here because bindVipProduct hides it for version A.
            final ZTProgressBar progressBar = (ZTProgressBar) rootView.findViewById(R.id.progressBar_vip_experience);
            progressBar.setVisibility(View.VISIBLE);
            // The maximum is 1, so getProgress is taken on a 0-to-1 scale: a progress of 0.4 is
            // 0.4 of the maximum.
            progressBar.maxValue(1);
            // 只在首次展示时播放动画，动画失败则直接设置进度
            if (!progressAnimated) {
                try {
                    // The flag is set only after start succeeds, so if building the animator
                    // throws, it stays false and the catch sets the final value directly.
                    animateVipProgress(progressBar, vipGradeInfo);
                } catch (Exception e) {
                    progressBar.progressValue(vipGradeInfo.getProgress());
                }
            } else {
                progressBar.progressValue(vipGradeInfo.getProgress());
            }
        }
    }

    private void animateVipProgress(final ZTProgressBar progressBar, final PersonalVipGradeInfo vipGradeInfo) {
        if (PatchDispatcher.getPatch(5895, 28) != null) {
            PatchDispatcher.getPatch(5895, 28).dispatch(28, new Object[]{progressBar, vipGradeInfo}, this);
        } else {
            // Animates from 0 to the grade's progress over 1000 ms, pushing each frame's value
            // into the bar and invalidating it. The flag is set right after start, so later binds
            // skip the animation.
            final ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, (float) vipGradeInfo.getProgress());
            progressAnimator.setDuration(1000);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchDispatcher.getPatch(5901, 1) != null) {
                        PatchDispatcher.getPatch(5901, 1).dispatch(1, new Object[]{animation}, this);
                    } else {
                        final float percentageProgress = (float) animation.getAnimatedValue();
                        progressBar.progressValue(percentageProgress).invalidate();
                    }
                }
            });
            progressAnimator.start();
            progressAnimated = true;
        }
    }

    private void setVipCardBackground(PersonalVipGradeInfo vipGradeInfo) {
        if (PatchDispatcher.getPatch(5895, 29) != null) {
            PatchDispatcher.getPatch(5895, 29).dispatch(29, new Object[]{vipGradeInfo}, this);
        } else {
            // Falls back to a plain color when the info is null or the grade matches none of the
            // five entries of NUM_IN_VIP_GRADE_INT; the entries are compared in order.
            int background = R.color.ty_night_blue_zx_blue;
            if (vipGradeInfo != null) {
                int grade = vipGradeInfo.getVipGrade();
                if (grade == ZTConstant.NUM_IN_VIP_GRADE_INT[0]) {
                    background = R.drawable.bg_vip_gradient_normal;
                } else if (grade == ZTConstant.NUM_IN_VIP_GRADE_INT[1]) {
                    background = R.drawable.bg_vip_gradient_silver;
                } else if (grade == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
                    background = R.drawable.bg_vip_gradient_gold;
                } else if (grade == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
                    background = R.drawable.bg_vip_gradient_platinum;
                } else if (grade == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
                    background = R.drawable.bg_vip_gradient_black_diamond;
                }
            }
            userInfoLayout.setBackgroundResource(background);
        }
    }

    // 用本地缓存的账户信息恢复会员卡片
    private void loadCachedVipInfo() {
        if (PatchDispatcher.getPatch(5895, 30) != null) {
            PatchDispatcher.getPatch(5895, 30).dispatch(30, new Object[0], this);
        } else {
            // The avatar is reset to the default image on every call, which includes the call made
            // after a failed summary load.
            userHeaderImage.setImageResource(R.drawable.btn_user_default);
            final String vipGradeInfo = ZTSharePrefs.getInstance().getString("personal_vip_grade_info");
            final UserProductSummary summary = JsonTools.getBean(vipGradeInfo, UserProductSummary.class);
            // An empty cache string always leads to the default card. A cached summary is used
            // only if it also passes isVipCardEnabled, which at this point may still rely on the
            // saved version.
            if (!isVipCardEnabled(summary) || TextUtils.isEmpty(vipGradeInfo)) {
                showDefaultVipCard();
                updateRecommendImage();
            } else {
                AppViewUtil.setVisibility(rootView, R.id.lay_recommend_image, View.GONE);
                bindVipCard(summary);
            }
        }
    }


    /**
     * 加载积分红包……
     */

    private void bindSpeedPoint(ProductInfo speedPointInfo) {
        // With info present, its number is shown and the plain icon hidden; with null, the icon
        // shows alone, which is the startup and logged-out state.
        if (PatchDispatcher.getPatch(5895, 31) != null) {
            PatchDispatcher.getPatch(5895, 31).dispatch(31, new Object[]{speedPointInfo}, this);
        } else {
            if (speedPointInfo != null) {
                AppViewUtil.setVisibility(rootView, R.id.lay_speedpoint_num, View.VISIBLE);
                AppViewUtil.setVisibility(rootView, R.id.iv_speedpoint, View.GONE);
                AppViewUtil.setText(rootView, R.id.tv_speedpoint_num, speedPointInfo.getNum());
            } else {
                AppViewUtil.setVisibility(rootView, R.id.lay_speedpoint_num, View.GONE);
                AppViewUtil.setVisibility(rootView, R.id.iv_speedpoint, View.VISIBLE);
            }
        }
    }

    /**
     * Same two-state switch as bindSpeedPoint, applied to the coupon counter.
     */
    private void bindCoupon(ProductInfo couponInfo) {
        if (PatchDispatcher.getPatch(5895, 32) != null) {
            PatchDispatcher.getPatch(5895, 32).dispatch(32, new Object[]{couponInfo}, this);
        } else {
            if (couponInfo != null) {
                AppViewUtil.setVisibility(rootView, R.id.lay_coupon_num, View.VISIBLE);
                AppViewUtil.setVisibility(rootView, R.id.iv_coupon, View.GONE);
                AppViewUtil.setText(rootView, R.id.tv_coupon_num, couponInfo.getNum());

            } else {
                AppViewUtil.setVisibility(rootView, R.id.lay_coupon_num, View.GONE);
                AppViewUtil.setVisibility(rootView, R.id.iv_coupon, View.VISIBLE);
            }
        }
    }

    private void bindGoldGrab(ProductInfo goldGrabInfo) {
        if (PatchDispatcher.getPatch(5895, 33) != null) {
            PatchDispatcher.getPatch(5895, 33).dispatch(33, new Object[]{goldGrabInfo}, this);
        } else {
            // The block exists only if train_config's personalCenterWealthItems contains an object
            // named PC_qpq. That object's title replaces the default label; if several objects
            // match, the last one wins, and a match without a title gives an empty label because
            // optString returns an empty string.
            boolean showGrab = false;
            String title = "抢票券";
            JSONArray personalCenterWealthItems = ZTConfig.getJSONArray("train_config", "personalCenterWealthItems");
            if (personalCenterWealthItems != null) {
                for (int i = 0; i < personalCenterWealthItems.length(); i++) {
                    if (personalCenterWealthItems.optJSONObject(i) != null) {
                        String name = personalCenterWealthItems.optJSONObject(i).optString("name");
                        if ("PC_qpq".equals(name)) {
                            title = personalCenterWealthItems.optJSONObject(i).optString("title");
                            showGrab = true;
                        }
                    }
                }
            }
            if (showGrab) {
                if (goldGrabInfo != null) {
                    AppViewUtil.setVisibility(rootView, R.id.lay_goldgrab_num, View.VISIBLE);
                    AppViewUtil.setVisibility(rootView, R.id.iv_goldgrab, View.GONE);
                    AppViewUtil.setText(rootView, R.id.tv_goldgrab, title);
                    AppViewUtil.setText(rootView, R.id.tv_goldgrab_num, goldGrabInfo.getNum());
                } else {
                    AppViewUtil.setVisibility(rootView, R.id.lay_goldgrab_num, View.GONE);
                    AppViewUtil.setVisibility(rootView, R.id.iv_goldgrab, View.VISIBLE);
                    AppViewUtil.setText(rootView, R.id.tv_goldgrab, title);
                }
            } else {
                // Without a matching item, the whole block and its divider are hidden, whatever
                // goldGrabInfo holds.
                AppViewUtil.setVisibility(rootView, R.id.lay_goldgrab, View.GONE);
                AppViewUtil.setVisibility(rootView, R.id.line_grab, View.GONE);
            }
        }
    }

    private void updateRecommendImage() {
        if (PatchDispatcher.getPatch(5895, 34) != null) {
            PatchDispatcher.getPatch(5895, 34).dispatch(34, new Object[0], this);
        } else {
            // Reads ZTConfig directly, not the saved version.
            if (ZTConfig.isMembershipVersionB()) {
                AppViewUtil.setVisibility(rootView, R.id.lay_recommend_image, View.GONE);//AB test 控制VIPB版本不显示recommend
            } else {
                // personal_center_allow_vip_recommend defaults to true; the image is then chosen
                // by Config.clientType, and any type other than ZX and TY gets the last image.
                boolean canShow = ZTConfig.getBoolean("personal_center_allow_vip_recommend", true);
                if (!canShow) {
                    AppViewUtil.setVisibility(rootView, R.id.lay_recommend_image, View.GONE);
                } else {
                    AppViewUtil.setVisibility(rootView, R.id.lay_recommend_image, View.VISIBLE);
                    if (Config.clientType == Config.ClientType.ZX) {
                        recommendImage.setImageResource(R.drawable.train_icon_vip_recommend_zx);
                    } else if (Config.clientType == Config.ClientType.TY) {
                        recommendImage.setImageResource(R.drawable.train_icon_vip_recommend_ty);
                    } else {
                        recommendImage.setImageResource(R.drawable.train_icon_vip_recommend_zh);
                    }
                }
            }
        }
    }

    /**
     * Fetches the summary again behind a progress dialog so the destination reflects the current
     * membership: a VIP flag of 1 opens the opened-member page and any other flag opens the
     * unopened one. A null summary or missing VIP info only closes the dialog.
     */
    private void jumpToMemberPage() {
        if (PatchDispatcher.getPatch(5895, 35) != null) {
            PatchDispatcher.getPatch(5895, 35).dispatch(35, new Object[0], this);
        } else {
            showProgressDialog("请稍后 ...");
            JsTrainApi.getInstance().getUserAccountInfo(new ZTCallbackBase<UserProductSummary>() {
                @Override
                public void onSuccess(final UserProductSummary summary) {
                    handleVipSummary(summary);
                }

                public void handleVipSummary(final UserProductSummary summary) {
                    if (PatchDispatcher.getPatch(5902, 1) != null) {
                        PatchDispatcher.getPatch(5902, 1).dispatch(1, new Object[]{summary}, this);
                    } else {
                        dissmissDialog();
                        if (summary != null && summary.getVipInfo() != null) {
                            if (summary.getVipInfo().getVipFlag() == 1) {//开通
                                CRNUtil.switchCRNPage(context, "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberOpened", null);
                            } else {//未开通
                                CRNUtil.switchCRNPage(context, "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberUnOpened", null);
                            }
                        }
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5902, 2) != null) {
                        PatchDispatcher.getPatch(5902, 2).dispatch(2, new Object[]{error}, this);
                    } else {
                        // On error the dialog closes and the user stays on this page.
                        dissmissDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5895, 36) != null) {
            PatchDispatcher.getPatch(5895, 36).dispatch(36, new Object[]{v}, this);
        } else {
            final int vId = v.getId();
            // The user area doubles as the login entry: without a login model it opens login,
            // otherwise account settings with the last summary; the event is recorded in both
            // cases.
            if (vId == R.id.layUserInfo) {
                // 进入用户设置页面，没登录的话先登录
                if (loginUserModel == null) {
                    BaseActivityHelper.switchToLoginTyActivity(getActivity());
                } else {
                    TrainPageNavigator.openAccountSettingWithSummary(getActivity(), productSummary);
                }
                addUmentEventWatch("PC_my_weltarex");
            } else if (vId == R.id.btnCancel) {
                bottomPopupView.hiden();
            } else if (vId == R.id.lay_vip_user_info) {
                // The member page variant follows ZTConfig at tap time.
                if (ZTConfig.isMembershipVersionB()) {
                    addUmentEventWatch("pc_hydg");
                    CRNUtil.switchCRNPage(context, "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember", null);
                } else {
                    addUmentEventWatch("PC_HY");
                    CRNUtil.switchCRNPage(context, "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberOpened", null);
                }
            } else if (vId == R.id.vip_recommend_image) {
                addUmentEventWatch("PC_HY_banner");
                if (loginUserModel == null) {
                    // The request code is the view id masked to its low 16 bits, since fragment
                    // request codes must fit in 16 bits; onActivityResult compares against the
                    // same masked value to resume after login.
                    BaseActivityHelper.switchToLoginTyActivity(this, null, R.id.vip_recommend_image & 0xFFFF);
                } else {
                    CRNUtil.switchCRNPage(context, "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberUnOpened", null);
                }
            } else if (vId == R.id.lay_coupon) {
                addUmentEventWatch("PC_yhq");
                if (loginUserModel == null) {
                    // A successful login continues into the coupon page through onActivityResult.
                    BaseActivityHelper.switchToLoginTyActivity(this, null, R.id.lay_coupon & 0xFFFF);
                } else {
                    //跳转到我的优惠券页
                    final String targetUrl = "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=myCoupon";
                    CRNUtil.openCRNPage(context, targetUrl);
                }
            } else if (vId == R.id.lay_speedpoint) {
                addUmentEventWatch("PC_jsb");
                if (loginUserModel == null) {
                    BaseActivityHelper.switchToLoginTyActivity(this, null, R.id.lay_speedpoint & 0xFFFF);
                } else {
                    openWealthPage();
                }
            } else if (vId == R.id.lay_goldgrab) {
                addUmentEventWatch("PC_qpq");
                if (loginUserModel == null) {
                    // This uses the speed-point request code, so a login started here resumes in
                    // onActivityResult by opening the wealth page, the same target as the
                    // logged-in branch.
                    BaseActivityHelper.switchToLoginTyActivity(this, null, R.id.lay_speedpoint & 0xFFFF);
                } else {
                    openWealthPage();
                }
            } else if (vId == R.id.icon_setting) {
                AppUtil.runAction(getActivity(), "class://com.zt.train.activity.SystemSettingActivity?{\"config\"=\"systemSettingPageV1\"}");
            } else if (vId == R.id.lay_wx_notification) {
                addUmentEventWatch("UserCenter_FollowWechat", AppUtil.isZX() ? "zx" : "ty");
                BaseActivityHelper.switchWechatBindActivity(getActivity(), false);
            } else if (vId == R.id.iv_close_wx_notification) {
                addUmentEventWatch("UserCenter_CloseWechat", AppUtil.isZX() ? "zx" : "ty");
                // Closing the banner is stored in preferences, so checkWechatBindStatus keeps it
                // hidden on later refreshes.
                hideWechatNotify();
            }
        }
    }

    private void hideWechatNotify() {
        if (PatchDispatcher.getPatch(5895, 37) != null) {
            PatchDispatcher.getPatch(5895, 37).dispatch(37, new Object[0], this);
        } else {
            AppViewUtil.setVisibility(rootView, R.id.lay_wx_notification, View.GONE);
            ZTSharePrefs.getInstance().putBoolean("personal_center_wx_entrance_closed", true);
        }
    }

    /**
     * The address depends on the app flavor, and the current time in milliseconds is appended, so
     * it changes on every call. Any exception from building the JSON or from the bus call is
     * ignored, and the tap then does nothing.
     */
    private void openWealthPage() {
        if (PatchDispatcher.getPatch(5895, 38) != null) {
            PatchDispatcher.getPatch(5895, 38).dispatch(38, new Object[0], this);
        } else {
            try {
                JSONObject params = new JSONObject();
                params.put("title", "我的财富");
                if (AppUtil.isZXApp()) {
                    params.put("url", "https://pages.travelapp.example/commerce/promote/train/zxty/account/?type=zx&version=1" + "&time=" + System.currentTimeMillis());
                } else {
                    params.put("url", "https://pages.travelapp.example/commerce/promote/train/zxty/account/?type=ty&version=2" + "&time=" + System.currentTimeMillis());
                }
                Bus.callData(context, "trainbushost/openWebViewWithJson", params);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Reached from the PC_jifen entry. It makes its own login check, then appends the login
     * model's authentication value as the cAuth parameter.
     */
    private void openCreditPage() {
        if (PatchDispatcher.getPatch(5895, 39) != null) {
            PatchDispatcher.getPatch(5895, 39).dispatch(39, new Object[0], this);
        } else {
            if (loginUserModel == null) {
                BaseActivityHelper.switchToLoginTyActivity(getActivity());
            } else {
                final String creditUrlFormat = "https://m.railapp.example/index.php?param=/credit/credit.html";
                final String url = String.format("%s&cAuth=%s", creditUrlFormat, loginUserModel.authentication);
                TrainPageNavigator.openCredit(context, url);
            }
        }
    }

    /**
     * A back press first closes the bottom popup if it is showing and consumes the event;
     * returning false otherwise lets the activity handle it. This works only while the root keeps
     * focus, which is requested once here.
     */
    private void setupBackKeyListener() {
        if (PatchDispatcher.getPatch(5895, 40) != null) {
            PatchDispatcher.getPatch(5895, 40).dispatch(40, new Object[0], this);
        } else {
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (PatchDispatcher.getPatch(5903, 1) != null) {
                        return (boolean) PatchDispatcher.getPatch(5903, 1).dispatch(1, new Object[]{v, new Integer(keyCode), event}, this);
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (null != bottomPopupView && bottomPopupView.isShow()) {
                            bottomPopupView.hiden();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Routes taps on JSON entries by name, ignoring case, after the base class has handled the
     * click. An exception in any branch, such as a missing params object, is printed and the tap
     * is dropped.
     */
    @Override
    public void onZTViewClick(BaseView view) {
        if (PatchDispatcher.getPatch(5895, 41) != null) {
            PatchDispatcher.getPatch(5895, 41).dispatch(41, new Object[]{view}, this);
        } else {
            super.onZTViewClick(view);
            final String name;
            try {
                name = view.getName();
                if ("PC_question".equalsIgnoreCase(name)) {
                    final JSONObject params = (JSONObject) view.getAction();
                    // _url holds the unformatted template. On the first tap it is empty, so url is
                    // read instead. Both values are written back below, so later taps format the
                    // stored template again rather than an already formatted url.
                    String urlValue = params.optJSONObject("params").optString("_url");
                    if (StringUtil.strIsEmpty(urlValue)) {
                        urlValue = params.optJSONObject("params").optString("url");
                    }
                    String userId = "";
                    if (loginUserModel != null) {
                        userId = loginUserModel.authentication;
                    }
                    final String url;
                    // The second format argument is one of four fixed tags, chosen by
                    // AppUtil.isZXApp and by whether getT6User returns non-null; userId stays
                    // empty when logged out.
                    if (AppUtil.isZXApp()) {
                        if (UserUtil.getUserInfo().getT6User() != null) {
                            url = String.format(urlValue, userId, "zxAZgrzx12306All");
                        } else {
                            url = String.format(urlValue, userId, "zxAZgrzxdgAll");
                        }
                    } else {
                        if (UserUtil.getUserInfo().getT6User() != null) {
                            url = String.format(urlValue, userId, "tieyouAZ12306All");
                        } else {
                            url = String.format(urlValue, userId, "weltarexAZFAQAll");
                        }
                    }
                    try {
                        params.optJSONObject("params").put("url", url);
                        params.optJSONObject("params").put("_url", urlValue);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppUtil.runAction(context, params);
                } else if ("PC_jifen".equalsIgnoreCase(name)) {
                    openCreditPage();
                } else if ("PC_feedback".equalsIgnoreCase(name)) {
                    FeedbackManager.getInstance(context).openFeedbackActivity();
                } else if ("PC_invite".equalsIgnoreCase(name)) {
                    doShare();
                } else if ("PC_recommend_flight".equalsIgnoreCase(name)) {
                    addUmentEventWatch("ZXJP_Click");
                    openFlightApp();
                } else if ("PC_my_wallet".equalsIgnoreCase(name)) {
                    addUmentEventWatch("my_wallet_Click");
                    if (loginUserModel == null) {
                        BaseActivityHelper.switchToLoginTyActivity(getActivity());
                    } else {
                        // The action must be a String here; any other type throws
                        // ClassCastException, which the outer catch prints.
                        AppUtil.runAction(getContext(), (String) view.getAction());
                    }
                } else if ("PC_verify".equalsIgnoreCase(name)) {
                    if (loginUserModel == null) {
                        BaseActivityHelper.switchToLoginTyActivity(getActivity());
                    } else {
                        // With no candidate_face_detection config, the entry's own action runs.
                        // With canDetectFace true, the action runs as well. With it false,
                        // defaultH5 opens in a browser page, or a fixed guide page when defaultH5
                        // is empty.
                        final JSONObject verify = ZTConfig.getJSONObject("train_config", "candidate_face_detection");
                        if (verify != null) {
                            boolean canDetectFace = verify.optBoolean("canDetectFace");
                            String defaultH5 = verify.optString("defaultH5");
                            if (canDetectFace) {
                                // action里自带url
                                AppUtil.runAction(getContext(), (String) view.getAction());
                            } else {
                                if (!TextUtils.isEmpty(defaultH5)) {
                                    BaseActivityHelper.ShowBrowseActivity(getActivity(), "", defaultH5);
                                } else {
                                    BaseActivityHelper.ShowBrowseActivity(getActivity(), "", "https://static.travelapp.example/ztrip/document/houbuguide.html");
                                }
                            }
                        } else {
                            AppUtil.runAction(getContext(), (String) view.getAction());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchDispatcher.getPatch(5895, 42) != null) {
            PatchDispatcher.getPatch(5895, 42).dispatch(42, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK resumes an action; a cancelled login leaves the user on this page.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == (R.id.vip_recommend_image & 0xFFFF)) {
                    // Goes through jumpToMemberPage rather than opening a page directly, because
                    // the member page depends on the freshly fetched VIP flag.
                    jumpToMemberPage();
                } else if (requestCode == (R.id.lay_speedpoint & 0xFFFF)) {
                    openWealthPage();
                } else if (requestCode == (R.id.lay_coupon & 0xFFFF)) {
                    CRNUtil.openCRNPage(context, "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=myCoupon");
                }
            }
        }
    }

    /**
     * Builds the invite share: the title embeds the app-name resource, the link carries the
     * lower-cased client type as its channel, and no image is attached, since the bitmap is an
     * empty string and the flag is null.
     */
    protected void doShare() {
        if (PatchDispatcher.getPatch(5895, 43) != null) {
            PatchDispatcher.getPatch(5895, 43).dispatch(43, new Object[0], this);
        } else {
            // 标题
            final String title = String.format("我在用%s抢票,成功率极高", getResources().getString(R.string.share_app_name));
            // link
            final String url = String.format("http://pages.travelapp.example/commerce/promote/train/zxty/download.html?channel=%s",
                    ZTConfig.clientType.toString().toLowerCase());
            // 描述
            final String content = "让大家都能回家过年的抢票神器";
            final Object bitmapFlag = null;
            final String bitmap = "";
            shareContent(title, url, content, bitmap, bitmapFlag);
        }
    }

    private void shareContent(final String title, final String url, final String content, final String bitmap,
                              final Object bitmapFlag) {
        if (PatchDispatcher.getPatch(5895, 44) != null) {
            PatchDispatcher.getPatch(5895, 44).dispatch(44, new Object[]{title, url, content, bitmap, bitmapFlag}, this);
        } else {
            // The target list is fixed at five platforms, and the outcome is reported through
            // shareListener.
            final SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS};
            new ShareUtil(activity, platforms)
                    .setShareContent(title, content, bitmap, url, bitmapFlag)
                    .setCallback(shareListener).share();
        }

    }

    private void openFlightApp() {
        if (PatchDispatcher.getPatch(5895, 45) != null) {
            PatchDispatcher.getPatch(5895, 45).dispatch(45, new Object[0], this);
        } else {
            // Opens the store listing for a fixed package name.
            AppStoreUtil.gotoAppStore(getContext(), "cn.suanya.ticket");
        }
    }

    /**
     * Set only by the coupon block's click handler and never cleared.
     */
    private boolean couponAdClicked = false;
    /**
     * Only a successful share records an event besides the toast. Error and cancel only show a
     * toast, and onStart does nothing beyond the patch check.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (PatchDispatcher.getPatch(5904, 1) != null) {
                PatchDispatcher.getPatch(5904, 1).dispatch(1, new Object[]{share_media}, this);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (PatchDispatcher.getPatch(5904, 2) != null) {
                PatchDispatcher.getPatch(5904, 2).dispatch(2, new Object[]{share_media}, this);
            } else {
                showToast("分享成功");
                addUmentEventWatch("PC_invite_success");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (PatchDispatcher.getPatch(5904, 3) != null) {
                PatchDispatcher.getPatch(5904, 3).dispatch(3, new Object[]{share_media, throwable}, this);
            } else {
                showToast("分享失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (PatchDispatcher.getPatch(5904, 4) != null) {
                PatchDispatcher.getPatch(5904, 4).dispatch(4, new Object[]{share_media}, this);
            } else {
                showToast("分享取消");
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchDispatcher.getPatch(5895, 46) != null) {
            PatchDispatcher.getPatch(5895, 46).dispatch(46, new Object[]{outState}, this);
        } else {
            // Stores the version ZTConfig reports now, 1 for B and 0 for A, so a recreated
            // fragment renders its first VIP card with the same layout before a fresh summary
            // arrives.
            final boolean isVersionB = ZTConfig.isMembershipVersionB();
            outState.putInt("ztMembershipVersion", isVersionB ? 1 : 0);
            SYLog.info("pc_vip", "缓存： " + ZTConfig.isMembershipVersionB());
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Refreshes the account line and summary right away, without waiting for onResume and
     * regardless of isPageVisible.
     */
    @Subcriber(tag = "user_logout")
    public void onUserLogout(Object arg) {
        if (PatchDispatcher.getPatch(5895, 47) != null) {
            PatchDispatcher.getPatch(5895, 47).dispatch(47, new Object[]{arg}, this);
        } else {
            refreshUserAccount();
            loadProductSummary();
        }
    }

    /**
     * Same refresh as onUserLogout, for a switch to a different account.
     */
    @Subcriber(tag = "user_changed")
    public void onUserChange(Object arg) {
        if (PatchDispatcher.getPatch(5895, 48) != null) {
            PatchDispatcher.getPatch(5895, 48).dispatch(48, new Object[]{arg}, this);
        } else {
            refreshUserAccount();
            loadProductSummary();
        }
    }
}
