/*
 * Renders the home-page travel recommendation card for one list item, choosing between a member
 * layout and a normal layout from an A/B value carried in the model. bind stores the item view's
 * context, reads the group from the model's AB config list, and passes the recommendation list to
 * renderVipRecommend or renderNormalRecommend. Each of those inflates its ViewStub on first use,
 * hides the other layout, clears old rows and appends one row per recommendation. Row builders
 * read the context and vipContainer fields set earlier in the same bind, so bind must run before
 * any row is built. Each travel row's click sends the item as JSON to the JS rule method
 * "clickTravelRecommendItem" and then logs an event chosen by the item's type.
 */
package com.zt.home.modules.travel;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.longlist.ItemLayoutDelegateWrapper;
import com.zt.base.longlist.ViewHolder;
import com.zt.base.model.VipRightContent;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.ZTHorizontalLabelView;
import com.zt.train.R;
import com.zt.train.model.ABConfig;
import com.zt.train.model.TravelRecommend;
import com.zt.train.model.TravelRecommendModel;
import com.zt.train6.api.JsTrainApi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List-item delegate whose fields keep view references between calls, so a later bind can hide or
 * show layouts inflated by an earlier one.
 */
public class TravelRecommendDelegate implements ItemLayoutDelegateWrapper {

    /**
     * Taken from the current convert view at the start of every bind; all inflation and resource
     * lookups below use it.
     */
    private Context context;
    /**
     * Root inflated from vip_recommend_vs; stays null until the member layout has been shown once.
     */
    private LinearLayout vipRecommendLayout;
    /**
     * Root inflated from recommend_vs; stays null until the normal layout has been shown once.
     */
    private LinearLayout normalRecommendLayout;
    /**
     * The vip_ll row container inside the member layout, looked up and cleared in
     * renderVipRecommend; the addVipTravelItem methods inflate against it and append to it.
     */
    private LinearLayout vipContainer;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_app_home_content_travel_recommend;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The cast is unchecked, so only RecommendItem objects may reach this delegate.
        bind(holder, (RecommendItem) item, position);

    }

    /**
     * When item.model is null nothing is touched, so whatever the views showed from the previous
     * bind stays on screen.
     */
    public void bind(ViewHolder holder, RecommendItem item, int position){
        context = holder.getConvertView().getContext();
        if (item.model != null) {
            TravelRecommendModel model = item.model;
            String group = getAbTestGroup(model);
            // Only the exact value "B" selects the member layout. An empty string, "A", a null
            // value or any other value falls through to the normal layout.
            if (group != null && group.equals("B")) {
                renderVipRecommend(holder, model.getRecommendList());
            } else {
                renderNormalRecommend(holder, model.getRecommendList());
            }
        }
    }

    /**
     * Picks the AB key by app flavor through AppUtil.isZXApp, then scans the list for the first
     * entry whose key equals it. Returns "" when the list is null or nothing matches. A matched
     * entry's value is returned as is, so it may be null, which bind treats like any group other
     * than "B".
     */
    private String getAbTestGroup(TravelRecommendModel model) {
        List<ABConfig> list = model.getAbConfig();
        String abKey = "";
        if (list != null) {
            abKey = AppUtil.isZXApp() ? "180417_zxtra_hydg" : "180403_zxhtl_jdhy";

            for (int i = 0; i < list.size(); i++) {
                // Null entries and entries with an empty key are skipped. When several entries
                // share the key, the first one in list order wins.
                if (list.get(i)!= null && StringUtil.strIsNotEmpty(list.get(i).getAbKey()) && list.get(i).getAbKey().equals(abKey)) {
                    return list.get(i).getAbValue();
                }
            }
        }
        return "";
    }

    /**
     * A null or empty list hides the member layout, but only if it was inflated before. Otherwise
     * the stub stays uninflated and nothing shows.
     */
    private void renderVipRecommend(ViewHolder holder, List<TravelRecommend> travelRecommends) {
        if (travelRecommends != null && travelRecommends.size() > 0) {
            // A ViewStub replaces itself in the hierarchy when inflated, so this lookup finds it
            // only on the first bind of this view. Later binds get null and reuse the stored
            // vipRecommendLayout.
            ViewStub viewStub = holder.getConvertView().findViewById(R.id.vip_recommend_vs);
            if (viewStub != null) {
                vipRecommendLayout = (LinearLayout) viewStub.inflate();
            }
            LinearLayout recommend_ll = vipRecommendLayout.findViewById(R.id.recommend_ll);
            AppViewUtil.setTextBold(vipRecommendLayout, R.id.tv_travel_service);
            vipRecommendLayout.setVisibility(View.VISIBLE);
            // Keeps only one of the two layouts visible when the A/B group changes between binds.
            if (normalRecommendLayout != null) normalRecommendLayout.setVisibility(View.GONE);
            if (recommend_ll != null) {
                // recommend_ll is emptied here, but member rows are added to vip_ll, not to
                // recommend_ll.
                recommend_ll.removeAllViews();
                vipContainer = vipRecommendLayout.findViewById(R.id.vip_ll);
                // Clearing before adding stops a rebind from stacking a second copy of every row.
                vipContainer.removeAllViews();
                addVipRecommends(travelRecommends, vipRecommendLayout);
            }
        } else if (vipRecommendLayout != null) {
            vipRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the last index asks for its bottom line to be hidden. With three items, indices 0 and 1
     * keep their divider and index 2 drops it.
     */
    private void addVipRecommends(List<TravelRecommend> travelRecommends, LinearLayout parent) {
        for (int i = 0; i < travelRecommends.size(); i++) {
            addVipRecommendItem(travelRecommends.get(i), parent, i == travelRecommends.size() - 1);
        }
    }

    private void addVipRecommendItem(TravelRecommend travelRecommend, LinearLayout parent, boolean needToHideBottomLine) {
        // type 6 is the member level card
        if (travelRecommend.getType() == 6) {
            // The level card is added straight into vip_ll and ignores needToHideBottomLine.
            addVipLevelItem(travelRecommend, parent);
        } else if (ZTABHelper.isNewHomeTravelRecommendStyle()) {
            addVipTravelItemB(travelRecommend, needToHideBottomLine);
        } else {
            addVipTravelItem(travelRecommend, needToHideBottomLine);
        }
    }

    /**
     * Classic member row: icon, title, description and prices are written only when non-empty, so
     * empty fields keep whatever the inflated layout holds.
     */
    private void addVipTravelItem(final TravelRecommend travelRecommend, boolean needToHideBottomLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_travel_reco, vipContainer, false);
        if (StringUtil.strIsNotEmpty(travelRecommend.getIconUrl())) {
            ((RemoteImageView) view.findViewById(R.id.reco_icon_iv)).setImage(travelRecommend.getIconUrl());
        }
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            ((TextView) view.findViewById(R.id.reco_title_tv)).setText(Html.fromHtml(travelRecommend.getTitle()));
        }
        RemoteImageView icon = view.findViewById(R.id.vip_icon);
        if (StringUtil.strIsNotEmpty(travelRecommend.getVipPriceTag())) {
            icon.setVisibility(View.VISIBLE);
            icon.setImage(travelRecommend.getVipPriceTag());
        } else {
            icon.setVisibility(View.GONE);
        }
        TextView vipPriceTv = view.findViewById(R.id.price_tv);
        // Prefers the member price and falls back to the default member price. With both empty,
        // the price text is left as inflated.
        if (StringUtil.strIsNotEmpty(travelRecommend.getVipPrice())) {
            vipPriceTv.setText(Html.fromHtml(travelRecommend.getVipPrice()));
        } else if (StringUtil.strIsNotEmpty(travelRecommend.getDefaultVipPrice())) {
            vipPriceTv.setText(Html.fromHtml(travelRecommend.getDefaultVipPrice()));
        }
        if (StringUtil.strIsNotEmpty(travelRecommend.getDesc())) {
            ((TextView) view.findViewById(R.id.reco_desc_tv)).setText(Html.fromHtml(travelRecommend.getDesc()));
        }
        if (StringUtil.strIsNotEmpty(travelRecommend.getPrice())) {
            ((TextView) view.findViewById(R.id.normal_vip_price_tv)).setText(Html.fromHtml(travelRecommend.getPrice()));
        }

        View line = view.findViewById(R.id.line);
        // Both branches set visibility explicitly, so the divider state depends only on the flag
        // and not on the layout default.
        if (needToHideBottomLine) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click builds {"travelRecommend": <item as JSON>}. A JSONException is only
                // printed, and the rule method is still called with whatever the object holds.
                JSONObject js = new JSONObject();
                try {
                    js.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback overrides nothing, so any result of the rule call is ignored here.
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", js, new ZTCallbackBase<Object>() {

                });


                // Tracking runs after the rule call, on every click, whatever the rule call does.
                trackClick(travelRecommend);
            }
        });

        vipContainer.addView(view);
    }

    /**
     * Label-style member row: shows labels and a book button instead of prices. The button is
     * hidden when its text is empty.
     */
    private void addVipTravelItemB(final TravelRecommend travelRecommend, boolean needToHideBottomLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_travel_reco_b, vipContainer, false);

        if (StringUtil.strIsNotEmpty(travelRecommend.getIconUrl())) {
            ((RemoteImageView) view.findViewById(R.id.reco_icon_iv)).setImage(travelRecommend.getIconUrl());
        }
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            ((TextView) view.findViewById(R.id.reco_title_tv)).setText(Html.fromHtml(travelRecommend.getTitle()));
        }

        bindLabels(travelRecommend, view);

        TextView bookTV = view.findViewById(R.id.tv_book);
        if (StringUtil.strIsNotEmpty(travelRecommend.getBookBtnTxt())) {
            bookTV.setText(travelRecommend.getBookBtnTxt());
            bookTV.setVisibility(View.VISIBLE);
        } else {
            bookTV.setVisibility(View.GONE);
        }

        View line = view.findViewById(R.id.line);
        if (needToHideBottomLine) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject js = new JSONObject();
                try {
                    js.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", js, new ZTCallbackBase<Object>() {

                });


                trackClick(travelRecommend);
            }
        });

        vipContainer.addView(view);
    }

    /**
     * Variant of the classic member row on the same layout. It also bolds the title and has no
     * fallback to the default member price.
     */
    private void addVipTravelItemC(final TravelRecommend travelRecommend, boolean needToHideBottomLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_travel_reco, vipContainer, false);
        if (StringUtil.strIsNotEmpty(travelRecommend.getIconUrl())) {
            ((RemoteImageView) view.findViewById(R.id.reco_icon_iv)).setImage(travelRecommend.getIconUrl());
        }
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            ((TextView) view.findViewById(R.id.reco_title_tv)).setText(Html.fromHtml(travelRecommend.getTitle()));
            AppViewUtil.setTextBold(view, R.id.reco_title_tv);
        }
        RemoteImageView icon = view.findViewById(R.id.vip_icon);
        if (StringUtil.strIsNotEmpty(travelRecommend.getVipPriceTag())) {
            icon.setVisibility(View.VISIBLE);
            icon.setImage(travelRecommend.getVipPriceTag());
        } else {
            icon.setVisibility(View.GONE);
        }
        if (StringUtil.strIsNotEmpty(travelRecommend.getVipPrice())) {
            ((TextView) view.findViewById(R.id.price_tv)).setText(Html.fromHtml(travelRecommend.getVipPrice()));
        }
        if (StringUtil.strIsNotEmpty(travelRecommend.getDesc())) {
            ((TextView) view.findViewById(R.id.reco_desc_tv)).setText(Html.fromHtml(travelRecommend.getDesc()));
        }
        if (StringUtil.strIsNotEmpty(travelRecommend.getPrice())) {
            ((TextView) view.findViewById(R.id.normal_vip_price_tv)).setText(Html.fromHtml(travelRecommend.getPrice()));
        }

        View line = view.findViewById(R.id.line);
        if (needToHideBottomLine) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject js = new JSONObject();
                try {
                    js.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", js, new ZTCallbackBase<Object>() {

                });


                trackClick(travelRecommend);
            }
        });

        vipContainer.addView(view);
    }

    /**
     * Builds the member level card. Because inflate is called with attachToRoot true, it adds
     * item_vip_home_page to vip_ll and returns vip_ll itself. The local vipContainer is therefore
     * the container, and it shadows the field, so the lookups below search all of vip_ll.
     */
    private void addVipLevelItem(final TravelRecommend travelRecommend, LinearLayout vipRecommendLayout) {
        LinearLayout container = vipRecommendLayout.findViewById(R.id.vip_ll);
        LinearLayout vipContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_vip_home_page, container, true);
        ImageView vipLevelIcon = vipContainer.findViewById(R.id.vip_level_icon);

        if (StringUtil.strIsNotEmpty(travelRecommend.getIconUrl())) {
            vipLevelIcon.setVisibility(View.VISIBLE);
            // This card uses ImageLoader on a plain ImageView, while travel rows use
            // RemoteImageView.setImage.
            ImageLoader.getInstance().displayImage(travelRecommend.getIconUrl(), vipLevelIcon);
        } else {
            vipLevelIcon.setVisibility(View.GONE);
        }

        // 设置文字
        AppViewUtil.setHtmlText(vipContainer, R.id.vip_name, travelRecommend.getTitle());
        AppViewUtil.setTextBold(vipContainer, R.id.vip_name);

        bindActionTitle(travelRecommend, vipContainer);
        ProgressBar vipProgress = vipContainer.findViewById(R.id.vip_progress);
        // Progress is a fraction of the bar's maximum. The grade chooses the bar's drawable or
        // hides the bar; see setVipProgress.
        setVipProgress(travelRecommend.getProgress(), travelRecommend.getVipGrade(), vipProgress);

        TextView vipDescTV = vipContainer.findViewById(R.id.vip_desc);
        // At the grade stored at index 4 of NUM_IN_VIP_GRADE_INT, a fixed top-level message
        // replaces any server description.
        if (travelRecommend.getVipGrade() == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            vipDescTV.setVisibility(View.VISIBLE);
            vipDescTV.setText("您的经验值已达上限，尊享最高等级的会员权益!");
        } else if (StringUtil.strIsNotEmpty(travelRecommend.getDesc())) {
            vipDescTV.setVisibility(View.VISIBLE);
            vipDescTV.setText(Html.fromHtml(travelRecommend.getDesc()));
        } else {
            vipDescTV.setVisibility(View.GONE);
        }

        // 会员权益
        addVipRights(travelRecommend.getRights(), vipContainer);
    }

    /**
     * Empties the rights row before adding, then adds one tag per right in list order. A null or
     * empty list hides the row.
     */
    private void addVipRights(List<VipRightContent> vipRights, LinearLayout vipContainer) {
        LinearLayout vipRightContainer = vipContainer.findViewById(R.id.vip_rights);
        vipRightContainer.removeAllViews();
        if (vipRights != null && vipRights.size() > 0) {
            vipRightContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < vipRights.size(); i++) {
                // Only the tag at index 0 is flagged as first.
                vipRightContainer.addView(createRightTag(vipRights.get(i), vipRightContainer, i == 0));
            }
        } else {
            vipRightContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Status 0 gives the disabled background with gray_c9 text. Any other status, including values
     * other than 1, gives the enabled background with gray_3 text.
     */
    private View createRightTag(VipRightContent vipRightContent, LinearLayout parent, boolean isFirst) {
        TextView vipRightTag = (TextView) LayoutInflater.from(context).inflate(R.layout.item_vip_right_tag, parent, false);
        if (StringUtil.strIsNotEmpty(vipRightContent.getTitle())) {
            vipRightTag.setText(vipRightContent.getTitle());
        }
        if (vipRightContent.getStatus() == 0) {
            vipRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.vip_right_unabled_tag_bg));
            vipRightTag.setTextColor(context.getResources().getColor(R.color.gray_c9));
        } else {
            vipRightTag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.vip_right_abled_tag_bg));
            vipRightTag.setTextColor(context.getResources().getColor(R.color.gray_3));
        }
        if (isFirst) {
            // The first tag gets fresh wrap_content params with zero margins. These replace the
            // params from the inflated layout, dropping any margin it declared.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            vipRightTag.setLayoutParams(params);
        }
        return vipRightTag;
    }

    /**
     * With an empty action title nothing is set and no listener is attached, so the view keeps its
     * layout text and does nothing on click.
     */
    private void bindActionTitle(TravelRecommend travelRecommend, LinearLayout vipContainer) {
        if (StringUtil.strIsNotEmpty(travelRecommend.getActionTitle())) {
            TextView otherUpdateConditionTV = vipContainer.findViewById(R.id.other_update_condition_tv);
            otherUpdateConditionTV.setText(Html.fromHtml(travelRecommend.getActionTitle()));

            otherUpdateConditionTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the event first, then opens the member React Native page through
                    // CRNUtil with no extra parameters.
                    AppUtil.addUmentEventWatch("Nhome_hy");
                    CRNUtil.switchCRNPage(context,
                            "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember",
                            null);
                }
            });
        }
    }

    /**
     * Maps a fraction onto the bar's maximum with truncation. With a max of 100, 0.357 becomes 35.
     * A progress of exactly 0 is raised to 0.02, giving 2, so a sliver is always drawn.
     */
    private void setVipProgress(double progress, int vipGrade, ProgressBar vipProgress) {
        if (progress == 0) {
            progress = 0.02;
        }
        vipProgress.setVisibility(View.VISIBLE);
        vipProgress.setProgress((int) (vipProgress.getMax() * progress));
        // 不同等级，不同背景
        if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[0]) {
            vipProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_vip_normal));
        } else if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[1]) {
            vipProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_vip_silver));
        } else if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
            vipProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_vip_gold));
        } else if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
            vipProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_vip_platinum));
        } else if (vipGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
            vipProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors renderVipRecommend for the normal layout, except that rows go directly into
     * recommend_ll.
     */
    private void renderNormalRecommend(ViewHolder holder, List<TravelRecommend> travelRecommends) {
        if (travelRecommends != null && travelRecommends.size() > 0) {
            ViewStub viewStub = holder.getConvertView().findViewById(R.id.recommend_vs);
            if (viewStub != null) {
                // Same one-time stub inflation as the member path: later binds find no stub and
                // reuse normalRecommendLayout.
                normalRecommendLayout = (LinearLayout) viewStub.inflate();
            }
            LinearLayout recommend_ll = normalRecommendLayout.findViewById(R.id.recommend_ll);
            normalRecommendLayout.setVisibility(View.VISIBLE);
            // Hides the member layout if it was inflated earlier, so the two never show together.
            if (vipRecommendLayout != null) vipRecommendLayout.setVisibility(View.GONE);
            if (recommend_ll != null) {
                recommend_ll.removeAllViews();
                addNormalRecommends(travelRecommends, recommend_ll);
            }
        } else if (normalRecommendLayout != null) {
            normalRecommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same last-item rule as addVipRecommends: only the final row has its divider hidden.
     */
    private void addNormalRecommends(List<TravelRecommend> travelRecommends, LinearLayout parent) {
        for (int i = 0; i < travelRecommends.size(); i++) {
            if (i == travelRecommends.size() - 1) {
                addRecommendItem(travelRecommends.get(i), parent, true);
            } else {
                addRecommendItem(travelRecommends.get(i), parent, false);
            }
        }
    }

    private void addRecommendItem(TravelRecommend travelRecommend, LinearLayout parent, boolean hideBottomLine) {
        // The same global style flag as the member path chooses between label-style and classic
        // rows.
        if (ZTABHelper.isNewHomeTravelRecommendStyle()) {
            addRecommendItemB(travelRecommend, parent, hideBottomLine);
        } else {
            addRecommendItemLayout(travelRecommend, parent, hideBottomLine);
        }
    }

    /**
     * Classic normal row. The divider is only ever hidden, never set visible, which relies on each
     * view being freshly inflated.
     */
    private void addRecommendItemLayout(final TravelRecommend travelRecommend, LinearLayout parent, boolean needToHideBottomLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recommend, parent, false);
        if (needToHideBottomLine) {
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }

        RemoteImageView iconImage = view.findViewById(R.id.reco_icon_iv);
        // The icon URL is passed even when empty, unlike the member rows, which skip an empty URL.
        iconImage.setImage(travelRecommend.getIconUrl());

        TextView titleTV = (TextView) view.findViewById(R.id.reco_title_tv);
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            titleTV.setText(Html.fromHtml(travelRecommend.getTitle()));
        }

        TextView descTV = (TextView) view.findViewById(R.id.reco_desc_tv);
        if (StringUtil.strIsNotEmpty(travelRecommend.getDesc())) {
            descTV.setText(Html.fromHtml(travelRecommend.getDesc()));
        }

        TextView actionTV = (TextView) view.findViewById(R.id.reco_action_title_tv);
        if (StringUtil.strIsNotEmpty(travelRecommend.getActionTitle())) {
            actionTV.setText(Html.fromHtml(travelRecommend.getActionTitle()));
        }

        TextView discountTV = (TextView) view.findViewById(R.id.reco_discount_tv);
        // The discount badge is hidden when its text is empty and shown otherwise, so its
        // visibility always follows the data.
        if (StringUtil.strIsEmpty(travelRecommend.getDiscount())) {
            discountTV.setVisibility(View.GONE);
        } else {
            discountTV.setVisibility(View.VISIBLE);
            discountTV.setText(Html.fromHtml(travelRecommend.getDiscount()));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same click contract as the member rows: the item is sent as JSON to
                // "clickTravelRecommendItem", then trackClick runs.
                JSONObject js = new JSONObject();
                try {
                    js.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", js, new ZTCallbackBase<Object>() {

                });


                trackClick(travelRecommend);
            }
        });

        parent.addView(view);
    }

    /**
     * Label-style normal row. An empty book-button text leaves the button as inflated rather than
     * hiding it as the member label row does.
     */
    private void addRecommendItemB(final TravelRecommend travelRecommend, LinearLayout parent, boolean needToHideBottomLine) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recommend_b, parent, false);
        if (needToHideBottomLine) {
            view.findViewById(R.id.line).setVisibility(View.GONE);
        }

        RemoteImageView iconImage = view.findViewById(R.id.reco_icon_iv);
        iconImage.setImage(travelRecommend.getIconUrl());

        TextView titleTV = (TextView) view.findViewById(R.id.reco_title_tv);
        if (StringUtil.strIsNotEmpty(travelRecommend.getTitle())) {
            titleTV.setText(Html.fromHtml(travelRecommend.getTitle()));
        }

        bindLabels(travelRecommend, view);

        TextView bookTV = view.findViewById(R.id.tv_book);
        if (StringUtil.strIsNotEmpty(travelRecommend.getBookBtnTxt())) {
            bookTV.setText(travelRecommend.getBookBtnTxt());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject js = new JSONObject();
                try {
                    js.putOpt("travelRecommend", JsonUtil.toJsonObject(travelRecommend));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JsTrainApi.getInstance().callRuleMethod("clickTravelRecommendItem", js, new ZTCallbackBase<Object>() {

                });


                trackClick(travelRecommend);
            }
        });

        parent.addView(view);
    }

    /**
     * 绑定标签
     *
     * @param item
     * @param view
     */
    private void bindLabels(TravelRecommend item, View view) {
        // Every layout passed here must contain view_labels, because the result of findViewById is
        // used without a null check.
        ZTHorizontalLabelView viewLabels = view.findViewById(R.id.view_labels);
        viewLabels.bindInfo(item.getRecommendLabel());
    }

    /**
     * Only types 1, 2 and 3 log an event. Null items and every other type, including the type 6
     * level card, log nothing.
     */
    private void trackClick(TravelRecommend travelRecommend) {
        if (travelRecommend != null) {
            if (travelRecommend.getType() == 1) {
                AppUtil.addUmentEventWatch("Nhome_hy_hotel");
            } else if (travelRecommend.getType() == 2) {
                AppUtil.addUmentEventWatch("Nhome_hy_flight");
            } else if (travelRecommend.getType() == 3) {
                AppUtil.addUmentEventWatch("Nhome_hy_car");
            }
        }
    }
}
