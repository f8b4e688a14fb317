/*
 * Holds six strings, each behind a getter and setter that ask PatchDispatcher.getPatch(849, n)
 * first, dispatching when the result is non-null and otherwise using the field; n runs 1 to 12,
 * odd for reads and even for writes. It does not implement Serializable, so Java serialization of
 * it, or of an object holding it in a non-transient field, throws NotSerializableException.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class RecommendTrainModel {

    /**
     * Field names start with a capital while setter parameters start lower case; Java is
     * case-sensitive, so these are distinct names and each setter assigns the field without this.
     */
    private String RecommendType;
    private String Title;
    private String SubTitle;
    private String Remark;
    private String Content;
    private String UrlSchema;

    public String getRecommendType() {
        if (PatchDispatcher.getPatch(849, 1) != null) {
            return (String) PatchDispatcher.getPatch(849, 1).dispatch(1, new Object[0], this);
        }else {
            return RecommendType;
        }
    }

    public void setRecommendType(String recommendType) {
        if (PatchDispatcher.getPatch(849, 2) != null) {
            PatchDispatcher.getPatch(849, 2).dispatch(2, new Object[]{recommendType}, this);
        }else {
            // If the parameter were renamed to RecommendType, this line would assign it to itself
            // and the field would stay null.
            RecommendType = recommendType;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(849, 3) != null) {
            return (String) PatchDispatcher.getPatch(849, 3).dispatch(3, new Object[0], this);
        }else {
            return Title;
        }
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(849, 4) != null) {
            PatchDispatcher.getPatch(849, 4).dispatch(4, new Object[]{title}, this);
        }else {
            Title = title;
        }
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(849, 5) != null) {
            return (String) PatchDispatcher.getPatch(849, 5).dispatch(5, new Object[0], this);
        }else {
            return SubTitle;
        }
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(849, 6) != null) {
            PatchDispatcher.getPatch(849, 6).dispatch(6, new Object[]{subTitle}, this);
        }else {
            SubTitle = subTitle;
        }
    }

    public String getRemark() {
        if (PatchDispatcher.getPatch(849, 7) != null) {
            return (String) PatchDispatcher.getPatch(849, 7).dispatch(7, new Object[0], this);
        }else {
            return Remark;
        }
    }

    public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(849, 8) != null) {
            PatchDispatcher.getPatch(849, 8).dispatch(8, new Object[]{remark}, this);
        }else {
            Remark = remark;
        }
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(849, 9) != null) {
            // Content, the fifth field, reads at 9 and writes at 10.
            return (String) PatchDispatcher.getPatch(849, 9).dispatch(9, new Object[0], this);
        }else {
            return Content;
        }
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(849, 10) != null) {
            PatchDispatcher.getPatch(849, 10).dispatch(10, new Object[]{content}, this);
        }else {
            Content = content;
        }
    }

    public String getUrlSchema() {
        if (PatchDispatcher.getPatch(849, 11) != null) {
            return (String) PatchDispatcher.getPatch(849, 11).dispatch(11, new Object[0], this);
        }else {
            return UrlSchema;
        }
    }

    public void setUrlSchema(String urlSchema) {
        if (PatchDispatcher.getPatch(849, 12) != null) {
            // UrlSchema is stored as given, with no check that it parses as a URI.
            PatchDispatcher.getPatch(849, 12).dispatch(12, new Object[]{urlSchema}, this);
        }else {
            UrlSchema = urlSchema;
        }
    }
}
