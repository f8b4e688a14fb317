/*
 * Holds two display texts of coupon and refund rules, split into lines with "\n". The two texts
 * are identical except for the app name cited in the third rule.
 */
package com.weltarex.bus.constant;

public class BusRefundRuleConstants {

    //12306
    public static final String REFUND_RULES_TEXT = "1.用户自主取消订单、超时未支付或购票失败，优惠券将作废；"
            + "若产生退票，手续费将从实际支付金额中扣减，优惠券不予退回；\n"
            + "2.有效期内每张优惠券仅限使用一次，不能与其它优惠券同享；\n"
            + "3.部分优惠券会有使用限制，比如消费金额需满多少金额、12306汽车票APP版本等，"
            + "请留意。";
    //客运 增加提示
    public static final String REFUND_RULES_TEXT_CARRIER = "1.用户自主取消订单、超时未支付或购票失败，优惠券将作废；"
            + "若产生退票，手续费将从实际支付金额中扣减，优惠券不予退回；\n"
            + "2.有效期内每张优惠券仅限使用一次，不能与其它优惠券同享；\n"
            + "3.部分优惠券会有使用限制，比如消费金额需满多少金额、畅行通汽车票APP版本等，"
            + "请留意。";
}
