/*
 * Holds the settings for a web page view. These are the title and URL, close and refresh
 * visibility flags, a close action, share info, cookies, a request method with optional POST
 * parameters, a js string, inline HTML with a base URL, intercept flags, a page id, a user agent
 * and a web view type. The class is Serializable and has three constructors and thirty-two
 * accessors. Each accessor first checks PatchDispatcher.getPatch under key 2116 with its own index
 * from 1 to 32. It hands the call to dispatch when a patch is found and otherwise reads or writes
 * the field. The constructors assign fields directly and never consult the dispatcher.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class WebDataModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String url;
    private int closeAction;
    /**
     * Starts as true, so a model built by any constructor reads true here until
     * setCloseVisible(false) is called.
     */
    private boolean closeVisible = true;
    /**
     * Has the same default of true as closeVisible.
     */
    private boolean refreshVisible = true;
    private ShareInfoModel shareInfo;
    private String cookies;
    /**
     * Defaults to lowercase "get"; setMethod applies no case conversion or check to other values.
     */
    private String method = "get";
    private int webViewType;
    private String js;
    /**
     * Stored and returned by reference, so changes made to the map after setPostParams show up
     * through getPostParams.
     */
    private HashMap<String, String> postParams;
    private String baseURL;
    private String html;
    /**
     * Null until set, because no empty list is created; callers must handle null.
     */
    private List<String> interceptFlags;
    private String pageId;
    private String userAgent;

    /**
     * Leaves every field at its default: null references, 0 for closeAction and webViewType, true
     * for both visibility flags and "get" for method.
     */
    public WebDataModel() {

    }

    /**
     * closeAction stays 0 here. These assignments bypass setTitle and setUrl, so an active patch
     * on those setters has no effect during construction.
     */
    public WebDataModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Works like the two-argument form but also sets closeAction, again without going through the
     * dispatcher.
     */
    public WebDataModel(String title, String url, int closeAction) {
        this.title = title;
        this.url = url;
        this.closeAction = closeAction;
    }

    /**
     * Index 1 belongs to the user agent even though its field is declared last; indexes follow the
     * accessor order, not the field order.
     */
    public String getUserAgent() {
        if (PatchDispatcher.getPatch(2116, 1) != null) {
            return (String) PatchDispatcher.getPatch(2116, 1).dispatch(1, new Object[]{}, this);
        }
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        if (PatchDispatcher.getPatch(2116, 2) != null) {
            PatchDispatcher.getPatch(2116, 2).dispatch(2, new Object[]{userAgent}, this);
            return;
        }
        this.userAgent = userAgent;
    }

    public int getCloseAction() {
        if (PatchDispatcher.getPatch(2116, 3) != null) {
            // A patch must return a non-null Integer, or the unboxing fails.
            return ((Integer) PatchDispatcher.getPatch(2116, 3).dispatch(3, new Object[]{}, this)).intValue();
        }
        return closeAction;
    }

    public void setCloseAction(int closeAction) {
        if (PatchDispatcher.getPatch(2116, 4) != null) {
            PatchDispatcher.getPatch(2116, 4).dispatch(4, new Object[]{new Integer(closeAction)}, this);
            return;
        }
        this.closeAction = closeAction;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2116, 5) != null) {
            return (String) PatchDispatcher.getPatch(2116, 5).dispatch(5, new Object[]{}, this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2116, 6) != null) {
            PatchDispatcher.getPatch(2116, 6).dispatch(6, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public boolean isCloseVisible() {
        if (PatchDispatcher.getPatch(2116, 7) != null) {
            // The patch must return a Boolean; the cast result is then unwrapped with
            // booleanValue.
            return ((Boolean) PatchDispatcher.getPatch(2116, 7).dispatch(7, new Object[]{}, this)).booleanValue();
        }
        return closeVisible;
    }

    public void setCloseVisible(boolean closeVisible) {
        if (PatchDispatcher.getPatch(2116, 8) != null) {
            // Although the getter expects a Boolean, the flag reaches dispatch as a Byte, 1 for
            // true and 0 for false; for example, setCloseVisible(true) passes Byte 1.
            PatchDispatcher.getPatch(2116, 8).dispatch(8, new Object[]{new Byte(closeVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.closeVisible = closeVisible;
    }

    public boolean isRefreshVisible() {
        if (PatchDispatcher.getPatch(2116, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2116, 9).dispatch(9, new Object[]{}, this)).booleanValue();
        }
        return refreshVisible;
    }

    public void setRefreshVisible(boolean refreshVisible) {
        if (PatchDispatcher.getPatch(2116, 10) != null) {
            // Uses the same Byte encoding as setCloseVisible: 1 for true, 0 for false.
            PatchDispatcher.getPatch(2116, 10).dispatch(10, new Object[]{new Byte(refreshVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.refreshVisible = refreshVisible;
    }

    public ShareInfoModel getShareInfo() {
        if (PatchDispatcher.getPatch(2116, 11) != null) {
            return (ShareInfoModel) PatchDispatcher.getPatch(2116, 11).dispatch(11, new Object[]{}, this);
        }
        return shareInfo;
    }

    public void setShareInfo(ShareInfoModel shareInfo) {
        if (PatchDispatcher.getPatch(2116, 12) != null) {
            PatchDispatcher.getPatch(2116, 12).dispatch(12, new Object[]{shareInfo}, this);
            return;
        }
        this.shareInfo = shareInfo;
    }

    public String getCookies() {
        if (PatchDispatcher.getPatch(2116, 13) != null) {
            return (String) PatchDispatcher.getPatch(2116, 13).dispatch(13, new Object[]{}, this);
        }
        return cookies;
    }

    public void setCookies(String cookies) {
        if (PatchDispatcher.getPatch(2116, 14) != null) {
            PatchDispatcher.getPatch(2116, 14).dispatch(14, new Object[]{cookies}, this);
            return;
        }
        this.cookies = cookies;
    }

    public String getUrl() {
        if (PatchDispatcher.getPatch(2116, 15) != null) {
            return (String) PatchDispatcher.getPatch(2116, 15).dispatch(15, new Object[]{}, this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(2116, 16) != null) {
            PatchDispatcher.getPatch(2116, 16).dispatch(16, new Object[]{url}, this);
            return;
        }
        // The URL is not checked; null and empty strings are stored as given.
        this.url = url;
    }

    public String getMethod() {
        if (PatchDispatcher.getPatch(2116, 17) != null) {
            return (String) PatchDispatcher.getPatch(2116, 17).dispatch(17, new Object[]{}, this);
        }
        return method;
    }

    public void setMethod(String method) {
        if (PatchDispatcher.getPatch(2116, 18) != null) {
            PatchDispatcher.getPatch(2116, 18).dispatch(18, new Object[]{method}, this);
            return;
        }
        this.method = method;
    }

    public int getWebViewType() {
        if (PatchDispatcher.getPatch(2116, 19) != null) {
            return ((Integer) PatchDispatcher.getPatch(2116, 19).dispatch(19, new Object[]{}, this)).intValue();
        }
        return webViewType;
    }

    public void setWebViewType(int webViewType) {
        if (PatchDispatcher.getPatch(2116, 20) != null) {
            PatchDispatcher.getPatch(2116, 20).dispatch(20, new Object[]{new Integer(webViewType)}, this);
            return;
        }
        this.webViewType = webViewType;
    }

    public String getJs() {
        if (PatchDispatcher.getPatch(2116, 21) != null) {
            return (String) PatchDispatcher.getPatch(2116, 21).dispatch(21, new Object[]{}, this);
        }
        return js;
    }

    public void setJs(String js) {
        if (PatchDispatcher.getPatch(2116, 22) != null) {
            PatchDispatcher.getPatch(2116, 22).dispatch(22, new Object[]{js}, this);
            return;
        }
        this.js = js;
    }

    public HashMap<String, String> getPostParams() {
        if (PatchDispatcher.getPatch(2116, 23) != null) {
            // This cast is unchecked; if a patch returns a map of other types, the error appears
            // only when its entries are used.
            return (HashMap<String, String>) PatchDispatcher.getPatch(2116, 23).dispatch(23, new Object[]{}, this);
        }
        return postParams;
    }

    public void setPostParams(HashMap<String, String> postParams) {
        if (PatchDispatcher.getPatch(2116, 24) != null) {
            PatchDispatcher.getPatch(2116, 24).dispatch(24, new Object[]{postParams}, this);
            return;
        }
        // Keeps the caller's map itself, not a copy.
        this.postParams = postParams;
    }

    public String getBaseURL() {
        if (PatchDispatcher.getPatch(2116, 25) != null) {
            return (String) PatchDispatcher.getPatch(2116, 25).dispatch(25, new Object[]{}, this);
        }
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        if (PatchDispatcher.getPatch(2116, 26) != null) {
            PatchDispatcher.getPatch(2116, 26).dispatch(26, new Object[]{baseURL}, this);
            return;
        }
        this.baseURL = baseURL;
    }

    public String getHtml() {
        if (PatchDispatcher.getPatch(2116, 27) != null) {
            return (String) PatchDispatcher.getPatch(2116, 27).dispatch(27, new Object[]{}, this);
        }
        return html;
    }

    public void setHtml(String html) {
        if (PatchDispatcher.getPatch(2116, 28) != null) {
            PatchDispatcher.getPatch(2116, 28).dispatch(28, new Object[]{html}, this);
            return;
        }
        // Stored as given; html and baseURL are separate fields, and setting one leaves the other
        // alone.
        this.html = html;
    }

    public List<String> getInterceptFlags() {
        if (PatchDispatcher.getPatch(2116, 29) != null) {
            return (List<String>) PatchDispatcher.getPatch(2116, 29).dispatch(29, new Object[]{}, this);
        }
        return interceptFlags;
    }

    public void setInterceptFlags(List<String> interceptFlags) {
        if (PatchDispatcher.getPatch(2116, 30) != null) {
            PatchDispatcher.getPatch(2116, 30).dispatch(30, new Object[]{interceptFlags}, this);
            return;
        }
        // The list reference is kept, so later changes made by the caller are seen here.
        this.interceptFlags = interceptFlags;
    }

    public String getPageId() {
        if (PatchDispatcher.getPatch(2116, 31) != null) {
            return (String) PatchDispatcher.getPatch(2116, 31).dispatch(31, new Object[]{}, this);
        }
        return pageId;
    }

    public void setPageId(String pageId) {
        if (PatchDispatcher.getPatch(2116, 32) != null) {
            PatchDispatcher.getPatch(2116, 32).dispatch(32, new Object[]{pageId}, this);
            return;
        }
        // Index 32 is the last one used; pageId's setter closes the range that starts at
        // getUserAgent.
        this.pageId = pageId;
    }
}
