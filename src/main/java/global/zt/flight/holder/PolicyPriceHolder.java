/*
 * Shows a compact price row for a FlightPolicy: a display or cabin name in bold, an optional logo
 * and a price styled with two text sizes. It takes no listener and sets no click handling, so the
 * row is display-only. The name and logo rules match CabinPolicyHolder's.
 */
package global.zt.flight.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

import global.zt.flight.model.FlightPolicy;

public class PolicyPriceHolder extends RecyclerView.ViewHolder {

    private TextView priceText;
    private Context context;
    private TextView nameText;
    private ImageView logoView;


    public PolicyPriceHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        priceText = (TextView) itemView.findViewById(R.id.tv_global_x_price);
        nameText = (TextView) itemView.findViewById(R.id.global_txt_display_name);
        logoView = (ImageView) itemView.findViewById(R.id.global_display_logo);
    }

    public void bind(final FlightPolicy policy) {

        nameText.setText(StringUtil.strIsNotEmpty(policy.getDisplayName()) ? policy.getDisplayName() : policy.getCabinName());
        AppViewUtil.setTextBold(nameText);

        // "applogo" in any letter case shows the bundled ark_icon; other non-empty values go to
        // ImageLoader; an empty value hides the logo.
        if (StringUtil.strIsNotEmpty(policy.getDisplayLogo())) {
            logoView.setVisibility(View.VISIBLE);
            if ("applogo".equalsIgnoreCase(policy.getDisplayLogo())) {
                logoView.setImageResource(R.drawable.ark_icon);
            } else {
                ImageLoader.getInstance(context).display(logoView, policy.getDisplayLogo());
            }
        } else {
            logoView.setVisibility(View.GONE);
        }

        // The rmb resource, a space and the average sale price form one string whose first
        // character is sized apart from the rest.
        String rmbPrice = context.getResources().getString(R.string.rmb) + " " + PubFun.subZeroAndDot(policy.getAvgSalePrice());
        Spannable span = new SpannableStringBuilder(rmbPrice);
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Index 0 is 12 dip and the rest 18 dip, smaller than the 22 used in the cabin row; for a
        // length-6 string, indexes 1 to 5 get 18.
        span.setSpan(new AbsoluteSizeSpan(18, true), 1, rmbPrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(span);

    }
}
