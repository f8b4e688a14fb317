/*
 * Holds four text values (a title, a subtitle and two content strings) with no logic beyond
 * storage. Each getter and setter first looks up PatchDispatcher.getPatch(6139, n), with n from 1
 * to 8 in accessor order, and passes the call to a found replacement; otherwise it reads or writes
 * its field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class NightTicketModel {
    /**
     * All fields start as null, and the getters return them unchanged, so callers that display
     * them handle null and empty values themselves.
     */
    private String title;
    private String subTitle;
    private String content;
    private String content2;

    public String getTitle() {
        if (PatchDispatcher.getPatch(6139, 1) != null) {
            return (String) PatchDispatcher.getPatch(6139, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6139, 2) != null) {
            PatchDispatcher.getPatch(6139, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6139, 3) != null) {
            return (String) PatchDispatcher.getPatch(6139, 3).dispatch(3, new Object[0], this);
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6139, 4) != null) {
            PatchDispatcher.getPatch(6139, 4).dispatch(4, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(6139, 5) != null) {
            return (String) PatchDispatcher.getPatch(6139, 5).dispatch(5, new Object[0], this);
        }
        return content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(6139, 6) != null) {
            PatchDispatcher.getPatch(6139, 6).dispatch(6, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }

    public String getContent2() {
        if (PatchDispatcher.getPatch(6139, 7) != null) {
            return (String) PatchDispatcher.getPatch(6139, 7).dispatch(7, new Object[0], this);
        }
        return content2;
    }

    /**
     * When a replacement exists, content2 is not written here at all, so what getContent2 returns
     * depends on whether a replacement exists for n = 7.
     */
    public void setContent2(String content2) {
        if (PatchDispatcher.getPatch(6139, 8) != null) {
            PatchDispatcher.getPatch(6139, 8).dispatch(8, new Object[]{content2}, this);
        } else {
            this.content2 = content2;
        }
    }
}
