package ctrip.android.reactnative;

/**
 * What CRN tracks about one JS instance: whether its page has rendered and when it entered view.
 */
public class CRNInstanceInfo {
    public boolean isRendered;
    public long enterViewTime;
}
