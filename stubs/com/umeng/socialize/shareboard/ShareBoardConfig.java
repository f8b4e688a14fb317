// Stand-in for the Umeng share SDK's ShareBoardConfig: how the share board looks (only the title and cancel button are used by the stand-in board).
package com.umeng.socialize.shareboard;

import android.graphics.drawable.Drawable;

/**
 * Position, shape, colour and drawable setters ignore their arguments and return this; the Umeng
 * SDK applies them to its board.
 */
public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_NONE = 0;

    String titleText;
    boolean cancelButtonVisibility = true;

    public ShareBoardConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public String getTitleText() {
        return titleText;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisibility = visible;
        return this;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisibility;
    }

    public ShareBoardConfig setShareboardPostion(int position) {
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        return this;
    }

    public ShareBoardConfig setCancelButtonTextColor(int color) {
        return this;
    }

    public ShareBoardConfig setShareboardBackgroundDrawable(Drawable drawable) {
        return this;
    }

    public ShareBoardConfig setCancelButtonDrawable(Drawable drawable) {
        return this;
    }
}
