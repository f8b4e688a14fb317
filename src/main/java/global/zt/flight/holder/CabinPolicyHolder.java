/*
 * Fills one cabin policy row of a RecyclerView from a FlightPolicy and sends its taps to a
 * FlightPolicyListener. The constructor looks up every child view once and keeps the coupon info
 * and listener for all later binds. bind sets the rule, remark, name, logo, coupon and price
 * views, then hands off to bindAdditionalInsurance and bindBookingButton. Both booking paths call
 * onBookClick with the same policy object and differ only in the add-insurance flag set just
 * before the call. Because holders are reused, each bind sets visibility and sizes in both
 * branches instead of relying on inflated defaults.
 */
package global.zt.flight.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.OrdinaryBookingButton;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

import global.zt.flight.callback.FlightPolicyListener;
import global.zt.flight.model.FlightPolicy;

public class CabinPolicyHolder extends RecyclerView.ViewHolder {

    private TextView priceText;
    private TextView policyRemarkText;
    private TextView couponPriceText;
    private Context context;
    /**
     * Fixed at construction and shared by every policy this holder binds; null hides the coupon
     * line.
     */
    private FlightUserCouponInfo couponInfo;
    private View ensureTicketView;
    /**
     * May be null; each click handler checks it first and then does nothing.
     */
    private FlightPolicyListener listener;
    private TextView insuranceDescText;
    private View refundLayout;
    private TextView ruleText;
    private TextView classRemarkText;
    private ImageView logoView;
    private ImageView normalBookIcon;
    private LinearLayout normalBookLayout;
    private TextView normalBookText;
    private TextView normalBookPriceText;
    private TextView normalBookButtonText;
    private TextView nameText;
    private View insuranceView;


    public CabinPolicyHolder(Context context, View itemView, FlightUserCouponInfo couponInfo, FlightPolicyListener listener) {
        super(itemView);
        this.context = context;
        this.couponInfo = couponInfo;
        this.listener = listener;

        ruleText = ((TextView) itemView.findViewById(R.id.global_flight_cabin_refund));
        classRemarkText = ((TextView) itemView.findViewById(R.id.global_flight_cabin_left));
        priceText = ((TextView) itemView.findViewById(R.id.tv_global_x_price));
        policyRemarkText = ((TextView) itemView.findViewById(R.id.txt_policy_remark));
        nameText = (TextView) itemView.findViewById(R.id.global_txt_display_name);
        couponPriceText = (TextView) itemView.findViewById(R.id.tv_global_x_coupon_price);
        insuranceDescText = (TextView) itemView.findViewById(R.id.global_flight_cabin_insu_desc);
        normalBookLayout = (LinearLayout) itemView.findViewById(R.id.global_flight_normal_book_layout);
        normalBookPriceText = (TextView) itemView.findViewById(R.id.global_flight_normal_book_price);
        normalBookText = (TextView) itemView.findViewById(R.id.global_flight_normal_book_text);
        normalBookIcon = (ImageView) itemView.findViewById(R.id.global_flight_normal_book_icon);
        normalBookButtonText = (TextView) itemView.findViewById(R.id.global_flight_normal_book_botton);
        insuranceView = itemView.findViewById(R.id.global_flight_cabin_submit);
        refundLayout = itemView.findViewById(R.id.global_lay_flight_cabin_refund);
        ensureTicketView = itemView.findViewById(R.id.global_ensure_ticket_view);
        logoView = (ImageView) itemView.findViewById(R.id.global_display_logo);
    }

    public void bind(final FlightPolicy policy) {

        // Falls back to a fixed refund-rule/baggage label when the policy has no simplified rule.
        ruleText.setText(StringUtil.strIsNotEmpty(policy.getSimplyRule()) ? policy.getSimplyRule() : "退改说明/行李额");
        classRemarkText.setText(policy.getClassDisplayRemark());
        classRemarkText.setVisibility(StringUtil.strIsNotEmpty(policy.getClassDisplayRemark()) ? View.VISIBLE : View.GONE);
        policyRemarkText.setText(policy.getPolicyRemark());
        policyRemarkText.setVisibility(StringUtil.strIsNotEmpty(policy.getPolicyRemark()) ? View.VISIBLE : View.GONE);
        ensureTicketView.setVisibility(policy.isShowSlogan() ? View.VISIBLE : View.GONE);
        // The display name wins; the cabin name is used only when the display name is empty.
        nameText.setText(StringUtil.strIsNotEmpty(policy.getDisplayName()) ? policy.getDisplayName() : policy.getCabinName());
        AppViewUtil.setTextBold(nameText);

        if (StringUtil.strIsNotEmpty(policy.getDisplayLogo())) {
            logoView.setVisibility(View.VISIBLE);
            // The keyword "applogo" matches in any letter case and selects the bundled ark_icon
            // drawable; any other non-empty value is passed to ImageLoader as an image address.
            if ("applogo".equalsIgnoreCase(policy.getDisplayLogo())) {
                logoView.setImageResource(R.drawable.ark_icon);
            } else {
                ImageLoader.getInstance(context).display(logoView, policy.getDisplayLogo());
            }
        } else {
            logoView.setVisibility(View.GONE);
        }


        // The amount comes from the constructor, not from the policy, so every row bound by this
        // holder shows the same coupon value.
        if (couponInfo != null) {
            couponPriceText.setVisibility(View.VISIBLE);
            couponPriceText.setText("券可减" + PubFun.subZeroAndDot(couponInfo.getCouponPrice()) + "元");
        } else {
            couponPriceText.setVisibility(View.GONE);
        }
        ensureTicketView.setVisibility(policy.isShowSlogan() ? View.VISIBLE : View.GONE);

        // Listeners are reattached on every bind so that each closure captures the current policy
        // and not one from an earlier adapter position.
        refundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefundClick(policy);
                }
            }
        });

        ensureTicketView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEnsureTicketClick();
                }
            }
        });

        // The price string is the rmb resource, a space, then the average sale price; for a string
        // of length 6 the span below covers index 0 and the larger span covers indexes 1 to 5.
        String rmbPrice = context.getResources().getString(R.string.rmb) + " " + PubFun.subZeroAndDot(policy.getAvgSalePrice());
        Spannable span = new SpannableStringBuilder(rmbPrice);
        // The true flag makes the sizes dip units; only the first character gets 12, and the rest,
        // including the space, gets 22.
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(22, true), 1, rmbPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(span);

        bindAdditionalInsurance(policy);

        bindBookingButton(policy);

    }

    /**
     * Shows the optional add-on product description and wires the main submit view, which books
     * with insurance added.
     */
    private void bindAdditionalInsurance(final FlightPolicy policy) {
        if (policy.getAdditionalProductInfo() != null) {
            insuranceDescText.setVisibility(View.VISIBLE);
            // Html.fromHtml renders markup in the description; an empty description becomes an
            // empty text that stays visible as long as the product info object exists.
            insuranceDescText.setText(Html.fromHtml(StringUtil.strIsNotEmpty(policy.getAdditionalProductInfo().getProductDesc()) ? policy.getAdditionalProductInfo().getProductDesc() : ""));
        } else {
            insuranceDescText.setVisibility(View.GONE);
        }
        insuranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The flag is written onto the policy before the callback so the listener
                    // reads the insurance choice from the object it receives.
                    policy.setIsAddInsurance(true);
                    listener.onBookClick(policy);
                }
            }
        });
    }


    /**
     * Sizes the submit view and shows or hides the ordinary booking entry; the submit view's size
     * depends on whether that entry exists and on what it displays.
     */
    private void bindBookingButton(final FlightPolicy policy) {
        if (policy.getOrdinaryBookingButton() == null) {
            // With no ordinary button the submit view is square at px_88 and the ordinary layout
            // is hidden, so its click listener is never reached.
            ViewGroup.LayoutParams layoutParams = insuranceView.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.px_88);
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.px_88);
            insuranceView.setLayoutParams(layoutParams);
            normalBookLayout.setVisibility(View.GONE);
        } else {
            OrdinaryBookingButton button = policy.getOrdinaryBookingButton();
            normalBookLayout.setVisibility(View.VISIBLE);
            // An empty tag hides the price line; otherwise the tag is rendered as HTML.
            normalBookPriceText.setVisibility(StringUtil.strIsEmpty(button.getTag()) ? View.GONE : View.VISIBLE);
            normalBookPriceText.setText(StringUtil.strIsNotEmpty(button.getTag()) ? Html.fromHtml(button.getTag()) : "");
            normalBookText.setText(StringUtil.strIsNotEmpty(button.getText()) ? Html.fromHtml(button.getText()) : "");
            // ic_arrow_right_gray is passed to ImageLoader along with the icon address.
            ImageLoader.getInstance(context).display(normalBookIcon, button.getIcon(), R.drawable.ic_arrow_right_gray);

            ViewGroup.LayoutParams layoutParams = insuranceView.getLayoutParams();
            // A visible booking label uses a 96 by 72 submit view with text and no icon; otherwise
            // the icon is shown and the submit view goes back to 88 by 88.
            if (button.isBookingVisible()) {
                normalBookButtonText.setVisibility(View.VISIBLE);
                normalBookIcon.setVisibility(View.GONE);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.px_72);
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.px_96);
            } else {
                normalBookButtonText.setVisibility(View.GONE);
                normalBookIcon.setVisibility(View.VISIBLE);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.px_88);
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.px_88);
            }
            insuranceView.setLayoutParams(layoutParams);
            normalBookLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Cleared here because the same policy object may already carry true from
                        // an earlier insurance tap.
                        policy.setIsAddInsurance(false);
                        listener.onBookClick(policy);
                    }
                }
            });
        }
    }


}
