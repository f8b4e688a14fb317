package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * Plain holder for one recommended entry. Every accessor first asks PatchDispatcher for an
 * interface under class id 2026 and the method's own index. If it gets one, the dispatch result
 * replaces the body below and the field is neither read nor written. Each method passes the same
 * index to getPatch and dispatch, so the two must stay paired.
 */
public class AppRecommendModel {
    private String title;
    private String desc;
    private String url;
    /**
     * Defaults to 0 when never set. No ordering rule is enforced here.
     */
    private int order;  // 排序值
    private String icon; // 图标地址

    public String getTitle() {
        if (PatchDispatcher.getPatch(2026, 1) != null) {
            return (String) PatchDispatcher.getPatch(2026, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2026, 2) != null) {
            PatchDispatcher.getPatch(2026, 2).dispatch(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2026, 3) != null) {
            return (String) PatchDispatcher.getPatch(2026, 3).dispatch(3, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2026, 4) != null) {
            PatchDispatcher.getPatch(2026, 4).dispatch(4, new Object[]{desc}, this);
            return;
        }
        this.desc = desc;
    }

    public String getUrl() {
        if (PatchDispatcher.getPatch(2026, 5) != null) {
            return (String) PatchDispatcher.getPatch(2026, 5).dispatch(5, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(2026, 6) != null) {
            PatchDispatcher.getPatch(2026, 6).dispatch(6, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    public int getOrder() {
        if (PatchDispatcher.getPatch(2026, 7) != null) {
            return (int) PatchDispatcher.getPatch(2026, 7).dispatch(7, new Object[0], this);
        }
        return order;
    }

    public void setOrder(int order) {
        if (PatchDispatcher.getPatch(2026, 8) != null) {
            // The int is boxed as Integer because dispatch only takes Object arguments.
            PatchDispatcher.getPatch(2026, 8).dispatch(8, new Object[]{new Integer(order)}, this);
            return;
        }
        this.order = order;
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2026, 9) != null) {
            return (String) PatchDispatcher.getPatch(2026, 9).dispatch(9, new Object[0], this);
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2026, 10) != null) {
            PatchDispatcher.getPatch(2026, 10).dispatch(10, new Object[]{icon}, this);
            return;
        }
        this.icon = icon;
    }
}
