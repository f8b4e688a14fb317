package ctrip.android.view.slideviewlib.model;

/**
 * The result of a risk check or slider verification: request id, token and risk info.
 */
public class VerifySliderResultModel {
    public String rid;
    public String token;
    public VerifySliderResultRiskInfoModel risk_info;
}
