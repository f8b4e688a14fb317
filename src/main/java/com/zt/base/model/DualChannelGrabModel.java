/*
 * Groups a title, title image and title tag, a description and its URL, and a remark, together
 * with an int passenger-count limit and a list of GrabChannel entries. Each of the sixteen
 * accessors routes through PatchDispatcher under class number 2051, with odd indexes for getters
 * and even ones for setters. An accessor that finds a non-null patch returns or ends with the
 * dispatch result instead of using the field. No serialVersionUID is declared, so the serialized
 * form's identifier follows the class structure.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class DualChannelGrabModel implements Serializable {
    private String title;
    private String titleImage;
    private String titleTag;
    private String desc;
    private String descUrl;
    /**
     * Defaults to 0 until setCandidateMaxPassengerCount is called; nothing here bounds it or
     * relates it to the size of grabChannelList.
     */
    private int candidateMaxPassengerCount;
    private String remark;
    private List<GrabChannel> grabChannelList;

    public String getTitle() {
        // This unbraced if guards only the return on the next lines; when no patch exists, control
        // falls through to return the field.
        if (PatchDispatcher.getPatch(2051, 1) != null)
            return (String) PatchDispatcher.getPatch(2051, 1).dispatch(1,
                    new Object[0], this);
        return this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2051, 2) != null) {
            PatchDispatcher.getPatch(2051, 2).dispatch(2, new Object[]{title
            }, this);
            return;
        }
        this.title = title;
    }

    public String getTitleImage() {
        if (PatchDispatcher.getPatch(2051, 3) != null)
            return (String) PatchDispatcher.getPatch(2051, 3).dispatch(3,
                    new Object[0], this);
        return this.titleImage;
    }

    public void setTitleImage(String titleImage) {
        if (PatchDispatcher.getPatch(2051, 4) != null) {
            PatchDispatcher.getPatch(2051, 4).dispatch(4, new Object[]{titleImage
            }, this);
            return;
        }
        this.titleImage = titleImage;
    }

    public String getTitleTag() {
        if (PatchDispatcher.getPatch(2051, 5) != null)
            return (String) PatchDispatcher.getPatch(2051, 5).dispatch(5,
                    new Object[0], this);
        return this.titleTag;
    }

    public void setTitleTag(String titleTag) {
        if (PatchDispatcher.getPatch(2051, 6) != null) {
            PatchDispatcher.getPatch(2051, 6).dispatch(6, new Object[]{titleTag
            }, this);
            return;
        }
        this.titleTag = titleTag;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2051, 7) != null)
            return (String) PatchDispatcher.getPatch(2051, 7).dispatch(7,
                    new Object[0], this);
        return this.desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2051, 8) != null) {
            PatchDispatcher.getPatch(2051, 8).dispatch(8, new Object[]{desc
            }, this);
            return;
        }
        this.desc = desc;
    }

    public String getDescUrl() {
        if (PatchDispatcher.getPatch(2051, 9) != null)
            return (String) PatchDispatcher.getPatch(2051, 9).dispatch(9,
                    new Object[0], this);
        return this.descUrl;
    }

    public void setDescUrl(String descUrl) {
        if (PatchDispatcher.getPatch(2051, 10) != null) {
            PatchDispatcher.getPatch(2051, 10).dispatch(10, new Object[]{descUrl
            }, this);
            return;
        }
        this.descUrl = descUrl;
    }

    public int getCandidateMaxPassengerCount() {
        // The dispatch result is cast to Integer and unboxed, so a patch must return a non-null
        // Integer here.
        if (PatchDispatcher.getPatch(2051, 11) != null)
            return ((Integer) PatchDispatcher.getPatch(2051, 11).dispatch(11,
                    new Object[0], this)).intValue();
        return this.candidateMaxPassengerCount;
    }

    public void setCandidateMaxPassengerCount(int candidateMaxPassengerCount) {
        if (PatchDispatcher.getPatch(2051, 12) != null) {
            // The int is boxed as an Integer because dispatch takes its arguments as an Object
            // array.
            PatchDispatcher.getPatch(2051, 12).dispatch(12, new Object[]{new Integer(candidateMaxPassengerCount)
            }, this);
            return;
        }
        this.candidateMaxPassengerCount = candidateMaxPassengerCount;
    }

    public String getRemark() {
        if (PatchDispatcher.getPatch(2051, 13) != null)
            return (String) PatchDispatcher.getPatch(2051, 13).dispatch(13,
                    new Object[0], this);
        return this.remark;
    }

    public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(2051, 14) != null) {
            PatchDispatcher.getPatch(2051, 14).dispatch(14, new Object[]{remark
            }, this);
            return;
        }
        this.remark = remark;
    }

    public List<GrabChannel> getGrabChannelList() {
        // Cast to the raw List type, so a patch can return a list of any element type, and a wrong
        // element only fails later, where an entry is used as a GrabChannel.
        if (PatchDispatcher.getPatch(2051, 15) != null)
            return (List) PatchDispatcher.getPatch(2051, 15).dispatch(15,
                    new Object[0], this);
        return this.grabChannelList;
    }

    public void setGrabChannelList(List<GrabChannel> grabChannelList) {
        if (PatchDispatcher.getPatch(2051, 16) != null) {
            PatchDispatcher.getPatch(2051, 16).dispatch(16, new Object[]{grabChannelList
            }, this);
            return;
        }
        // Keeps the same list object the caller passed, including null; the getter later hands
        // back that very reference.
        this.grabChannelList = grabChannelList;
    }
}
