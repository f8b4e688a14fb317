package com.zt.base.widget.slidingtab;

/**
 * One tab of a SlidingTabLayout: its title, a superscript mark (e.g. "低价"), a second line and
 * the kind of page it opens.
 */
public class SlidingItem {
    public String title;
    public String superscript;
    public String subTitle;
    public String type;

    public SlidingItem(String title, String superscript, String subTitle) {
        this(title, superscript, subTitle, "");
    }

    public SlidingItem(String title, String superscript, String subTitle, String type) {
        this.title = title;
        this.superscript = superscript;
        this.subTitle = subTitle;
        this.type = type;
    }
}
