/*
 * Bottom popup that offers a membership together with a train purchase: it inflates one layout,
 * fills its text, icon and price views from a VipRightPriceMerge, and reports the user's choice
 * through a ResultCallback. The constructors run initView and then initViews, which keep the views
 * that later setters write to. setVipRight stores the model and calls fillVipRight, which hands
 * each list entry to fillTrainRight, fillCouponRight or fillDiscountRight according to its
 * position. Every method other than the constructors first asks PatchDispatcher for a replacement
 * under key 6464 and its own method number; the touch listener uses key 6465. The callback gets
 * true from the open button and false from a touch outside the content area, and in both cases the
 * popup is closed first.
 */
package com.zt.train.uc;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.model.DiscountRightItem;
import com.zt.base.model.ItemContent;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.model.VipRightPriceMerge;

public class OpenMembershipMergePopupView extends UIBottomPopupView implements View.OnClickListener {
    /**
     * Set in initViews; its clicks go to onClick, which closes the popup and reports true.
     */
    private TextView openButton;
    private TextView priceView;
    /**
     * Holds the struck-through full yearly price shown beside priceView's sale price.
     */
    private TextView originPriceView;


    /**
     * May stay null; every call to onResult checks it first, so the popup still closes when no
     * listener is set.
     */
    private ResultCallback checkedListener;
    private TextView rightDescView;
    /**
     * Null until initViews runs, which is why setSuccessRate checks it before writing.
     */
    private TextView successRateView;
    /**
     * Root of the inflated layout; the fill methods look up their views inside it on each call
     * instead of keeping them in fields.
     */
    private View popupView;
    /**
     * The model last passed to setVipRight; fillVipRight reads only this field, so the field must
     * be set before that method runs.
     */
    private VipRightPriceMerge vipRight;

    /**
     * Both constructors end in initView, so the views exist before any setter is called.
     */
    public OpenMembershipMergePopupView(Context context) {
        super(context);
        initView(context);
    }

    public OpenMembershipMergePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // When a patch is registered for this key pair, it runs in place of the method body and
        // the body is skipped. The second key is passed again as the first argument of
        // dispatch, so keep the two equal when copying this pattern.
        if (PatchDispatcher.getPatch(6464, 1) != null) {
            PatchDispatcher.getPatch(6464, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        // attachToRoot is false, so the inflated tree is not added to this view here;
        // setContentView below places it.
        popupView = LayoutInflater.from(context).inflate(R.layout.bottom_popup_vip_sale_merge, this, false);
        setContentView(popupView);
        // Runs after setContentView; initViews looks up two of its views on this view itself
        // rather than on popupView.
        initViews(popupView);
    }

    private void initViews(View popupView) {
        if (PatchDispatcher.getPatch(6464, 2) != null) {
            PatchDispatcher.getPatch(6464, 2).dispatch(2, new Object[]{popupView}, this);
            return;
        }
        // The description line and the open button share this class as their click listener, and
        // onClick tells them apart by id.
        rightDescView = (TextView) popupView.findViewById(R.id.right_desc);
        rightDescView.setOnClickListener(this);
        successRateView = (TextView) popupView.findViewById(R.id.success_rate);
        AppViewUtil.setTextBold(successRateView);
        openButton = (TextView) popupView.findViewById(R.id.open_btn);
        AppViewUtil.setTextBold(openButton);
        openButton.setOnClickListener(this);

        // Both are searched from this view, not from popupView, and the price code in fillVipRight
        // accepts either one being null.
        priceView = (TextView) findViewById(R.id.price);
        originPriceView = (TextView) findViewById(R.id.origin_price);

        // A touch outside the content area closes the popup as "not checked"
        alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchDispatcher.getPatch(6465, 1) != null) {
                    // The patch's result is cast to Boolean and becomes this listener's return
                    // value.
                    return (Boolean) PatchDispatcher.getPatch(6465, 1).dispatch(1, new Object[]{v, event}, this);
                }
                // Raw screen coordinates are truncated to int and tested against fayContentLayout;
                // a touch inside that layout does nothing here.
                if (!AppViewUtil.constansPoint(fayContentLayout, (int) event.getRawX(), (int) event.getRawY())) {
                    hiden();
                    if (checkedListener != null) {
                        checkedListener.onResult(false);
                    }
                }
                // Returns true for every touch, inside or outside, so this layout consumes the
                // events instead of passing them on.
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6464, 3) != null) {
            PatchDispatcher.getPatch(6464, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        // A click on any view with another id does nothing.
        int id = v.getId();
        if (id == R.id.right_desc) {
            UmengEventUtil.addUmentEventWatch("membership_open_look_more_click");
            // The config flag picks which of two CRN pages opens; neither route closes the popup
            // or calls the callback.
            if (ZTConfig.isMembershipVersionB()) {
                CRNUtil.switchCRNPage(getContext(), "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember", null);
            } else {
                CRNUtil.switchCRNPage(getContext(), "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=memberOpened", null);
            }
        } else if (id == R.id.open_btn) {
            UmengEventUtil.addUmentEventWatch("merge_membership_open_click");
            // hiden runs before onResult(true), so the callback is reached only after the popup
            // has been told to close.
            hiden();
            if (checkedListener != null) {
                checkedListener.onResult(true);
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null turns reporting off.
     */
    public void setOnVipCheckedListener(ResultCallback l) {
        if (PatchDispatcher.getPatch(6464, 4) != null) {
            PatchDispatcher.getPatch(6464, 4).dispatch(4, new Object[]{l}, this);
            return;
        }
        checkedListener = l;
    }

    public void setSuccessRate(double rate) {
        if (PatchDispatcher.getPatch(6464, 5) != null) {
            // The rate is boxed because dispatch takes an Object array, so a patch receives it as
            // a Double.
            PatchDispatcher.getPatch(6464, 5).dispatch(5, new Object[]{new Double(rate)}, this);
            return;
        }
        if (successRateView != null) {
            // The double is concatenated as it is, so 95.5 shows as "95.5%" and 95 shows as
            // "95.0%".
            successRateView.setText(rate + "%");
        }
    }

    /**
     * Both constructors inflate popupView, which fillVipRight reads without a null check.
     */
    public void setVipRight(VipRightPriceMerge vipRight) {
        if (PatchDispatcher.getPatch(6464, 6) != null) {
            PatchDispatcher.getPatch(6464, 6).dispatch(6, new Object[]{vipRight}, this);
            return;
        }
        // A second call with new data refills the same views; a null model is stored, but
        // fillVipRight then returns without touching any view.
        this.vipRight = vipRight;
        fillVipRight();
    }

    private void fillVipRight() {

        if (PatchDispatcher.getPatch(6464, 7) != null) {
            PatchDispatcher.getPatch(6464, 7).dispatch(7, new Object[0], this);
            return;
        }

        // With no model, every view keeps whatever text and visibility it had before.
        if (null == this.vipRight) {
            return;
        }

        // Each text block follows one rule: non-empty text is parsed as HTML and shown, otherwise
        // the view is set to GONE so it takes no space.
        TextView titleView = (TextView) popupView.findViewById(R.id.title);
        if (StringUtil.strIsNotEmpty(vipRight.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            AppViewUtil.setTextBold(titleView);
            titleView.setText(Html.fromHtml(vipRight.getTitle()));
        } else {
            titleView.setVisibility(View.GONE);
        }


        TextView subTitleView = (TextView) popupView.findViewById(R.id.sub_title);
        if (StringUtil.strIsNotEmpty(vipRight.getSubTitle())) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(Html.fromHtml(vipRight.getSubTitle()));
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        // When trainRight is null, the train block keeps its previous state, but the two headings
        // below are still made bold.
        if (vipRight.getTrainRight() != null) {

            // Grab token texts are set as plain text, without Html.fromHtml and without the empty
            // check, so an empty title leaves the view visible but blank.
            if (vipRight.getTrainRight().getGrabToken() != null) {

                TextView grabTokenTitleView = (TextView) popupView.findViewById(R.id.grab_token_title);
                AppViewUtil.setTextBold(grabTokenTitleView);
                grabTokenTitleView.setText(vipRight.getTrainRight().getGrabToken().getTitle());


                TextView grabTokenSubtitleView = (TextView) popupView.findViewById(R.id.grab_token_subtitle);
                grabTokenSubtitleView.setText(vipRight.getTrainRight().getGrabToken().getSubTitle());
            }


            TextView rightValueView = (TextView) popupView.findViewById(R.id.right_value);
            if (StringUtil.strIsNotEmpty(vipRight.getTrainRight().getValueDesc())) {
                rightValueView.setVisibility(View.VISIBLE);
                rightValueView.setText(Html.fromHtml(vipRight.getTrainRight().getValueDesc()));
            } else {
                rightValueView.setVisibility(View.GONE);
            }

            // Each entry is passed with its position, and fillTrainRight uses only positions 0 and
            // 1, so a list of three fills two rows and the third entry is ignored.
            if (vipRight.getTrainRight().getRights() != null) {
                for (int index = 0; index < vipRight.getTrainRight().getRights().size(); index++) {
                    fillTrainRight(vipRight.getTrainRight().getRights().get(index), index);
                }
            }
        }
        // These headings are made bold whatever the model holds; like the price views, they are
        // looked up on this view rather than on popupView.
        AppViewUtil.setTextBold((TextView) findViewById(R.id.train_right));
        AppViewUtil.setTextBold((TextView) findViewById(R.id.more_right));
        if (vipRight.getOtherRight() != null) {

            TextView otherRightValueView = (TextView) popupView.findViewById(R.id.other_right_value);
            if (StringUtil.strIsNotEmpty(vipRight.getOtherRight().getValueDesc())) {
                otherRightValueView.setVisibility(View.VISIBLE);
                otherRightValueView.setText(Html.fromHtml(vipRight.getOtherRight().getValueDesc()));
            } else {
                otherRightValueView.setVisibility(View.GONE);
            }

            // The coupon area and its divider are made visible only for a non-empty list; nothing
            // here hides them, so an empty list leaves them as the layout or an earlier call set
            // them.
            if (null != vipRight.getOtherRight().getCouponRights() && vipRight.getOtherRight().getCouponRights().size() > 0) {
                popupView.findViewById(R.id.coupon_area).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.coupon_line).setVisibility(View.VISIBLE);
                for (int index = 0; index < vipRight.getOtherRight().getCouponRights().size(); index++) {
                    fillCouponRight(vipRight.getOtherRight().getCouponRights().get(index), index);
                }
            }

            // fillDiscountRight handles positions 0 to 2 only, so any entry from position 3 on is
            // ignored.
            if (vipRight.getOtherRight().getDiscountRights() != null) {
                for (int index = 0; index < vipRight.getOtherRight().getDiscountRights().size(); index++) {
                    fillDiscountRight(vipRight.getOtherRight().getDiscountRights().get(index), index);
                }
            }
        }


        if (priceView != null) {
            // The cast drops the fraction without rounding, so a sale price of 99.9 shows as 99.
            priceView.setText("¥" + (int) vipRight.getSalePrice());
        }
        if (originPriceView != null) {
            // The strike-through flag is OR-ed into the existing flags, so other paint flags are
            // kept and repeated calls still give a single strike-through.
            originPriceView.setPaintFlags(originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The origin price keeps its double form, so 168 shows as 168.0.
            originPriceView.setText("￥" + vipRight.getOriginPrice() + "/年");
        }
        // The config default is true, so the tag is shown when the key is missing; a false value
        // does not hide a tag made visible by an earlier call.
        if (ZTConfig.getBoolean("train_config", "is_show_buy_vip_discount_tag", true)) {
            findViewById(R.id.discount_tag).setVisibility(View.VISIBLE);
        }
    }

    private void fillDiscountRight(DiscountRightItem item, int index) {
        if (PatchDispatcher.getPatch(6464, 8) != null) {
            PatchDispatcher.getPatch(6464, 8).dispatch(8, new Object[]{item, new Integer(index)}, this);
            return;
        }
        // Positions 0, 1 and 2 map to three fixed sets of views with numbered ids, and any other
        // position is ignored. In each set the title is bold, and the title, subtitle and tag are
        // each hidden when empty.
        if (index == 0) {

            TextView rightDisount1View = (TextView) popupView.findViewById(R.id.right_discout1);
            if (StringUtil.strIsNotEmpty(item.getTitle())) {
                rightDisount1View.setVisibility(View.VISIBLE);
                AppViewUtil.setTextBold(rightDisount1View);
                rightDisount1View.setText(Html.fromHtml(item.getTitle()));
            } else {
                rightDisount1View.setVisibility(View.GONE);
            }


            TextView rightType1View = (TextView) popupView.findViewById(R.id.right_type1);
            if (StringUtil.strIsNotEmpty(item.getSubTitle())) {
                rightType1View.setVisibility(View.VISIBLE);
                rightType1View.setText(Html.fromHtml(item.getSubTitle()));
            } else {
                rightType1View.setVisibility(View.GONE);
            }


            TextView rightTag1View = (TextView) popupView.findViewById(R.id.right_tag1);
            if (StringUtil.strIsNotEmpty(item.getTag())) {
                rightTag1View.setVisibility(View.VISIBLE);
                rightTag1View.setText(Html.fromHtml(item.getTag()));
            } else {
                rightTag1View.setVisibility(View.GONE);
            }
        } else if (index == 1) {
            TextView rightDisount2View = (TextView) popupView.findViewById(R.id.right_discout2);
            if (StringUtil.strIsNotEmpty(item.getTitle())) {
                rightDisount2View.setVisibility(View.VISIBLE);
                AppViewUtil.setTextBold(rightDisount2View);
                rightDisount2View.setText(Html.fromHtml(item.getTitle()));
            } else {
                rightDisount2View.setVisibility(View.GONE);
            }


            TextView rightType2View = (TextView) popupView.findViewById(R.id.right_type2);
            if (StringUtil.strIsNotEmpty(item.getSubTitle())) {
                rightType2View.setVisibility(View.VISIBLE);
                rightType2View.setText(Html.fromHtml(item.getSubTitle()));
            } else {
                rightType2View.setVisibility(View.GONE);
            }


            TextView rightTag2View = (TextView) popupView.findViewById(R.id.right_tag2);
            if (StringUtil.strIsNotEmpty(item.getTag())) {
                rightTag2View.setVisibility(View.VISIBLE);
                rightTag2View.setText(Html.fromHtml(item.getTag()));
            } else {
                rightTag2View.setVisibility(View.GONE);
            }
        } else if (index == 2) {
            TextView rightDisount3View = (TextView) popupView.findViewById(R.id.right_discout3);
            if (StringUtil.strIsNotEmpty(item.getTitle())) {
                rightDisount3View.setVisibility(View.VISIBLE);
                AppViewUtil.setTextBold(rightDisount3View);
                rightDisount3View.setText(Html.fromHtml(item.getTitle()));
            } else {
                rightDisount3View.setVisibility(View.GONE);
            }


            TextView rightType3View = (TextView) popupView.findViewById(R.id.right_type3);
            if (StringUtil.strIsNotEmpty(item.getSubTitle())) {
                rightType3View.setVisibility(View.VISIBLE);
                rightType3View.setText(Html.fromHtml(item.getSubTitle()));
            } else {
                rightType3View.setVisibility(View.GONE);
            }


            TextView rightTag3View = (TextView) popupView.findViewById(R.id.right_tag3);
            if (StringUtil.strIsNotEmpty(item.getTag())) {
                rightTag3View.setVisibility(View.VISIBLE);
                rightTag3View.setText(Html.fromHtml(item.getTag()));
            } else {
                rightTag3View.setVisibility(View.GONE);
            }
        }
    }

    private void fillCouponRight(ItemContent item, int index) {
        if (PatchDispatcher.getPatch(6464, 9) != null) {
            PatchDispatcher.getPatch(6464, 9).dispatch(9, new Object[]{item, new Integer(index)}, this);
            return;
        }
        // Only positions 0 and 1 have views. The icon string is passed to
        // RemoteImageView.setImage, and the icon view is hidden when that string is empty.
        if (index == 0) {

            RemoteImageView rightIcon1View = (RemoteImageView) popupView.findViewById(R.id.right_icon1);
            if (StringUtil.strIsNotEmpty(item.getIcon())) {
                rightIcon1View.setVisibility(View.VISIBLE);
                rightIcon1View.setImage(item.getIcon());
            } else {
                rightIcon1View.setVisibility(View.GONE);
            }

            TextView rightName1View = (TextView) popupView.findViewById(R.id.right_name1);
            if (StringUtil.strIsNotEmpty(item.getTitle())) {
                rightName1View.setVisibility(View.VISIBLE);
                AppViewUtil.setTextBold(rightName1View);
                rightName1View.setText(Html.fromHtml(item.getTitle()));
            } else {
                rightName1View.setVisibility(View.GONE);
            }


            TextView rightDesc1View = (TextView) popupView.findViewById(R.id.right_desc1);
            if (StringUtil.strIsNotEmpty(item.getSubTitle())) {
                rightDesc1View.setVisibility(View.VISIBLE);
                rightDesc1View.setText(Html.fromHtml(item.getSubTitle()));
            } else {
                rightDesc1View.setVisibility(View.GONE);
            }
        } else if (index == 1) {
            RemoteImageView rightIcon2View = (RemoteImageView) popupView.findViewById(R.id.right_icon2);
            if (StringUtil.strIsNotEmpty(item.getIcon())) {
                rightIcon2View.setVisibility(View.VISIBLE);
                rightIcon2View.setImage(item.getIcon());
            } else {
                rightIcon2View.setVisibility(View.GONE);
            }


            TextView rightName2View = (TextView) popupView.findViewById(R.id.right_name2);
            if (StringUtil.strIsNotEmpty(item.getTitle())) {
                rightName2View.setVisibility(View.VISIBLE);
                AppViewUtil.setTextBold(rightName2View);
                rightName2View.setText(Html.fromHtml(item.getTitle()));
            } else {
                rightName2View.setVisibility(View.GONE);
            }

            TextView rightDesc2View = (TextView) popupView.findViewById(R.id.right_desc2);
            if (StringUtil.strIsNotEmpty(item.getSubTitle())) {
                rightDesc2View.setVisibility(View.VISIBLE);
                rightDesc2View.setText(Html.fromHtml(item.getSubTitle()));
            } else {
                rightDesc2View.setVisibility(View.GONE);
            }
        }
    }

    private void fillTrainRight(ItemContent item, int index) {
        if (PatchDispatcher.getPatch(6464, 10) != null) {
            PatchDispatcher.getPatch(6464, 10).dispatch(10, new Object[]{item, new Integer(index)}, this);
            return;
        }
        // Unlike the other fill methods, each position first makes its row container visible, so
        // the row appears as soon as an entry exists, even when both of its texts are empty and
        // hidden.
        if (index == 0) {

            popupView.findViewById(R.id.train_right_ll1).setVisibility(View.VISIBLE);


            TextView vipTokenNameView = (TextView) popupView.findViewById(R.id.vip_token_name);
            if (StringUtil.strIsNotEmpty(item.getTitle())) {
                vipTokenNameView.setVisibility(View.VISIBLE);
                AppViewUtil.setTextBold(vipTokenNameView);
                vipTokenNameView.setText(Html.fromHtml(item.getTitle()));
            } else {
                vipTokenNameView.setVisibility(View.GONE);
            }


            TextView vipTokenDescView = (TextView) popupView.findViewById(R.id.vip_token_desc);
            if (StringUtil.strIsNotEmpty(item.getSubTitle())) {
                vipTokenDescView.setVisibility(View.VISIBLE);
                vipTokenDescView.setText(Html.fromHtml(item.getSubTitle()));
            } else {
                vipTokenDescView.setVisibility(View.GONE);
            }
        } else if (index == 1) {
            popupView.findViewById(R.id.train_right_ll2).setVisibility(View.VISIBLE);
            TextView speedupFactorView = (TextView) popupView.findViewById(R.id.speedup_factor);
            if (StringUtil.strIsNotEmpty(item.getTitle())) {
                speedupFactorView.setVisibility(View.VISIBLE);
                AppViewUtil.setTextBold(speedupFactorView);
                speedupFactorView.setText(Html.fromHtml(item.getTitle()));
            } else {
                speedupFactorView.setVisibility(View.GONE);
            }


            TextView speedupDescView = (TextView) popupView.findViewById(R.id.speedup_desc);
            if (StringUtil.strIsNotEmpty(item.getSubTitle())) {
                speedupDescView.setVisibility(View.VISIBLE);
                speedupDescView.setText(Html.fromHtml(item.getSubTitle()));
            } else {
                speedupDescView.setVisibility(View.GONE);
            }
        }
    }
}
