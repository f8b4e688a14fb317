/*
 * Describes one home-page recommendation entry: icon, type, title, subtitle, content, remark, a
 * URL scheme string, a nested RecomInfo holding route parameters, and a list of IconTitle items.
 * Each accessor first queries PatchDispatcher.getPatch(2094, n), with n from 1 to 18 following
 * method order, in which the UrlSchema pair comes before the Params pair although the fields are
 * declared the other way round. A non-null lookup hands the call to dispatch. Otherwise the
 * getters return the stored references themselves, so a caller that changes the returned RecomInfo
 * or list changes this object's state.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 首页推荐
 * Package: com.zt.base.model 
 */
public class RecommendModel implements Serializable {
    /**
     * Fixed at 1; serializing an instance also serializes Params and each IconTitleList element,
     * so those objects must be serializable too or writeObject throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
 
    private String Icon;
    private String RecommendType;
    private String Title;
    private String SubTitle;
    private String Content;
    private String Remark;    
    /**
     * Stored by reference: setParams does not copy the RecomInfo, so later changes made through
     * the caller's reference show up here.
     */
    private RecomInfo Params;
    private String UrlSchema;
    private List<IconTitle> IconTitleList;
    public String getIcon() {
		if (PatchDispatcher.getPatch(2094, 1) != null) return (String) PatchDispatcher.getPatch(2094, 1).dispatch(1, new Object[]{}, this);
        return Icon;
    }
    public void setIcon(String icon) {
		if (PatchDispatcher.getPatch(2094, 2) != null) {
			PatchDispatcher.getPatch(2094, 2).dispatch(2, new Object[]{icon}, this);
			return;
		}
        Icon = icon;
    }
    public String getRecommendType() {
		if (PatchDispatcher.getPatch(2094, 3) != null) return (String) PatchDispatcher.getPatch(2094, 3).dispatch(3, new Object[]{}, this);
        return RecommendType;
    }
    public void setRecommendType(String recommendType) {
		if (PatchDispatcher.getPatch(2094, 4) != null) {
			PatchDispatcher.getPatch(2094, 4).dispatch(4, new Object[]{recommendType}, this);
			return;
		}
        RecommendType = recommendType;
    }
    public String getTitle() {
		if (PatchDispatcher.getPatch(2094, 5) != null) return (String) PatchDispatcher.getPatch(2094, 5).dispatch(5, new Object[]{}, this);
        return Title;
    }
    public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2094, 6) != null) {
			PatchDispatcher.getPatch(2094, 6).dispatch(6, new Object[]{title}, this);
			return;
		}
        Title = title;
    }
    public String getSubTitle() {
		if (PatchDispatcher.getPatch(2094, 7) != null) return (String) PatchDispatcher.getPatch(2094, 7).dispatch(7, new Object[]{}, this);
        return SubTitle;
    }
    public void setSubTitle(String subTitle) {
		if (PatchDispatcher.getPatch(2094, 8) != null) {
			PatchDispatcher.getPatch(2094, 8).dispatch(8, new Object[]{subTitle}, this);
			return;
		}
        SubTitle = subTitle;
    }
    public String getContent() {
		if (PatchDispatcher.getPatch(2094, 9) != null) return (String) PatchDispatcher.getPatch(2094, 9).dispatch(9, new Object[]{}, this);
        return Content;
    }
    public void setContent(String content) {
		if (PatchDispatcher.getPatch(2094, 10) != null) {
			PatchDispatcher.getPatch(2094, 10).dispatch(10, new Object[]{content}, this);
			return;
		}
        Content = content;
    }
    public String getRemark() {
		if (PatchDispatcher.getPatch(2094, 11) != null) return (String) PatchDispatcher.getPatch(2094, 11).dispatch(11, new Object[]{}, this);
        return Remark;
    }
    public void setRemark(String remark) {
		if (PatchDispatcher.getPatch(2094, 12) != null) {
			PatchDispatcher.getPatch(2094, 12).dispatch(12, new Object[]{remark}, this);
			return;
		}
        Remark = remark;
    }
    public String getUrlSchema() {
		if (PatchDispatcher.getPatch(2094, 13) != null) return (String) PatchDispatcher.getPatch(2094, 13).dispatch(13, new Object[]{}, this);
        return UrlSchema;
    }
    public void setUrlSchema(String urlSchema) {
		if (PatchDispatcher.getPatch(2094, 14) != null) {
			PatchDispatcher.getPatch(2094, 14).dispatch(14, new Object[]{urlSchema}, this);
			return;
		}
        UrlSchema = urlSchema;
    }
    public RecomInfo getParams() {
		if (PatchDispatcher.getPatch(2094, 15) != null) return (RecomInfo) PatchDispatcher.getPatch(2094, 15).dispatch(15, new Object[]{}, this);
        return Params;
    }
    public void setParams(RecomInfo recomInfo) {
		if (PatchDispatcher.getPatch(2094, 16) != null) {
			PatchDispatcher.getPatch(2094, 16).dispatch(16, new Object[]{recomInfo}, this);
			return;
		}
        Params = recomInfo;
    }
    public List<IconTitle> getIconTitleList() {
		// The cast to List<IconTitle> is unchecked: at runtime only the List type is verified, so
		// a patch returning a list with other element types fails later, when an element is used
		// as an IconTitle.
		if (PatchDispatcher.getPatch(2094, 17) != null) return (List<IconTitle>) PatchDispatcher.getPatch(2094, 17).dispatch(17, new Object[]{}, this);
        return IconTitleList;
    }
    public void setIconTitleList(List<IconTitle> iconTitleList) {
		if (PatchDispatcher.getPatch(2094, 18) != null) {
			PatchDispatcher.getPatch(2094, 18).dispatch(18, new Object[]{iconTitleList}, this);
			return;
		}
        IconTitleList = iconTitleList;
    }
   
    
}
