// Stand-in for the Umeng share SDK's SnsPlatform: one entry of the share board (a platform or a custom button).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    /** Text shown on the board. */
    public String mShowWord;
    /** Key of a custom button (addButton); the platform's name for a platform entry. */
    public String mKeyword;
    /** Platform of the entry; null for a custom button. */
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String showWord, String keyword, SHARE_MEDIA platform) {
        this.mShowWord = showWord;
        this.mKeyword = keyword;
        this.mPlatform = platform;
    }
}
