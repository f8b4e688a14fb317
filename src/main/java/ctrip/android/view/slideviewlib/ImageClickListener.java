package ctrip.android.view.slideviewlib;

/**
 * Told on each tap of the select-captcha image; hasSelected is whether any mark is set.
 */
public interface ImageClickListener {
    void onClick(boolean hasSelected);
}
