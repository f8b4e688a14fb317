package ctrip.android.view.slideviewlib.model;

/**
 * The risk level ("0" passes at once, "1" needs a check) and the check to run ("Slider").
 */
public class VerifySliderResultRiskInfoModel {
    public String risk_level;
    public String process_type;
}
