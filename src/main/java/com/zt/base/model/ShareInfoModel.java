/*
 * Carries the data for a share action as a serializable bean: a share switch held as an int, plus
 * a title, content, a share link, an icon link and a mini-program path. Each accessor first asks
 * PatchDispatcher.getPatch for (2100, n). If it gets a handler, it passes the call to that handler
 * with the same n instead of touching the field.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ShareInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;
    /**
     * Held as an int rather than a boolean, so any value can be stored. Nothing here maps it to
     * yes or no, and it is 0 until set.
     */
    private int canShare;

	private String title;

	private String content;

	/**
	 * Links are kept as plain strings, with no format check on the way in or out.
	 */
	private String shareUrl;
    
    private String iconUrl;

    /**
     * 微信小程序分享path
     */
    private String weChatMinPath;

	public int getCanShare() {
        if (PatchDispatcher.getPatch(2100, 1) != null) {
            // The handler result is cast to Integer and unboxed, so a handler here must return an
            // Integer.
            return ((Integer) PatchDispatcher.getPatch(2100, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return canShare;
    }

    public void setCanShare(int canShare) {
        if (PatchDispatcher.getPatch(2100, 2) != null) {
            // The int reaches the handler boxed as an Integer inside the argument array.
            PatchDispatcher.getPatch(2100, 2).dispatch(2, new Object[]{new Integer(canShare)}, this);
            return;
        }
        this.canShare = canShare;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2100, 3) != null) {
            return (String) PatchDispatcher.getPatch(2100, 3).dispatch(3, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2100, 4) != null) {
            PatchDispatcher.getPatch(2100, 4).dispatch(4, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(2100, 5) != null) {
            return (String) PatchDispatcher.getPatch(2100, 5).dispatch(5, new Object[0], this);
        }
        return content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(2100, 6) != null) {
            PatchDispatcher.getPatch(2100, 6).dispatch(6, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }

    public String getShareUrl() {
        if (PatchDispatcher.getPatch(2100, 7) != null) {
            return (String) PatchDispatcher.getPatch(2100, 7).dispatch(7, new Object[0], this);
        }
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        if (PatchDispatcher.getPatch(2100, 8) != null) {
            PatchDispatcher.getPatch(2100, 8).dispatch(8, new Object[]{shareUrl}, this);
            return;
        }
        // Setters store values unchanged, so an empty string and null stay distinct for whatever
        // code reads them.
        this.shareUrl = shareUrl;
    }

    public String getIconUrl() {
        if (PatchDispatcher.getPatch(2100, 9) != null) {
            return (String) PatchDispatcher.getPatch(2100, 9).dispatch(9, new Object[0], this);
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        if (PatchDispatcher.getPatch(2100, 10) != null) {
            PatchDispatcher.getPatch(2100, 10).dispatch(10, new Object[]{iconUrl}, this);
            return;
        }
        this.iconUrl = iconUrl;
    }

    public String getWeChatMinPath() {
        if (PatchDispatcher.getPatch(2100, 11) != null) {
            return (String) PatchDispatcher.getPatch(2100, 11).dispatch(11, new Object[0], this);
        }
        return weChatMinPath;
    }

    public void setWeChatMinPath(String weChatMinPath) {
        if (PatchDispatcher.getPatch(2100, 12) != null) {
            PatchDispatcher.getPatch(2100, 12).dispatch(12, new Object[]{weChatMinPath}, this);
            return;
        }
        this.weChatMinPath = weChatMinPath;
    }
}
