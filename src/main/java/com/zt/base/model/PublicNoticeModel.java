/*
 * Holds one notice: the channel and type it belongs to, its title, subtitle and content, and start
 * and end times kept as unparsed strings. Fields use capitalized names, so setters assign them
 * without this, relying on Java's case-sensitive names to tell field from parameter. Each accessor
 * first queries PatchDispatcher.getPatch(2091, n), with n from 1 to 14 in declaration order, and
 * delegates to the returned object's dispatch when it is non-null, skipping the field.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 通知事项
 * Package: com.zt.base.model 
 */
public class PublicNoticeModel implements Serializable {

   
    /**
     * Kept at 1 so serialized notices written before compatible edits still load.
     */
    private static final long serialVersionUID = 1L;
    private String Channel;
    private String NoticeType;
    private String Title;
    private String SubTitle;
    private String Content;
    /**
     * Start and end times are stored exactly as received; no format or ordering between them is
     * checked here, so an end earlier than the start is kept as given.
     */
    private String NoticeInfoStartTime;
    private String NoticeInfoEndTime;
    public String getChannel() {
		if (PatchDispatcher.getPatch(2091, 1) != null) return (String) PatchDispatcher.getPatch(2091, 1).dispatch(1, new Object[]{}, this);
        return Channel;
    }
    public void setChannel(String channel) {
		if (PatchDispatcher.getPatch(2091, 2) != null) {
			PatchDispatcher.getPatch(2091, 2).dispatch(2, new Object[]{channel}, this);
			return;
		}
        // Capital Channel is the field and lower-case channel the parameter, so this assigns the
        // field; renaming the parameter to Channel would make it assign itself.
        Channel = channel;
    }
    public String getNoticeType() {
		if (PatchDispatcher.getPatch(2091, 3) != null) return (String) PatchDispatcher.getPatch(2091, 3).dispatch(3, new Object[]{}, this);
        return NoticeType;
    }
    public void setNoticeType(String noticeType) {
		if (PatchDispatcher.getPatch(2091, 4) != null) {
			PatchDispatcher.getPatch(2091, 4).dispatch(4, new Object[]{noticeType}, this);
			return;
		}
        NoticeType = noticeType;
    }
    /**
     * 
     *获取 标题
     * @return Title 
     * */
    public String getTitle() {
		// Index 5 matches this getter's position, and each accessor passes the same number to both
		// getPatch and dispatch.
		if (PatchDispatcher.getPatch(2091, 5) != null) return (String) PatchDispatcher.getPatch(2091, 5).dispatch(5, new Object[]{}, this);
        return Title;
    }
    /**
     * 
     *设置 标题
     * @param title 
     * */
    public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2091, 6) != null) {
			PatchDispatcher.getPatch(2091, 6).dispatch(6, new Object[]{title}, this);
			return;
		}
        Title = title;
    }
    public String getSubTitle() {
		if (PatchDispatcher.getPatch(2091, 7) != null) return (String) PatchDispatcher.getPatch(2091, 7).dispatch(7, new Object[]{}, this);
        return SubTitle;
    }
    public void setSubTitle(String subTitle) {
		if (PatchDispatcher.getPatch(2091, 8) != null) {
			PatchDispatcher.getPatch(2091, 8).dispatch(8, new Object[]{subTitle}, this);
			return;
		}
        SubTitle = subTitle;
    }
    public String getContent() {
		if (PatchDispatcher.getPatch(2091, 9) != null) return (String) PatchDispatcher.getPatch(2091, 9).dispatch(9, new Object[]{}, this);
        return Content;
    }
    public void setContent(String content) {
		if (PatchDispatcher.getPatch(2091, 10) != null) {
			PatchDispatcher.getPatch(2091, 10).dispatch(10, new Object[]{content}, this);
			return;
		}
        Content = content;
    }
    public String getNoticeInfoStartTime() {
		if (PatchDispatcher.getPatch(2091, 11) != null) return (String) PatchDispatcher.getPatch(2091, 11).dispatch(11, new Object[]{}, this);
        return NoticeInfoStartTime;
    }
    public void setNoticeInfoStartTime(String noticeInfoStartTime) {
		if (PatchDispatcher.getPatch(2091, 12) != null) {
			PatchDispatcher.getPatch(2091, 12).dispatch(12, new Object[]{noticeInfoStartTime}, this);
			return;
		}
        NoticeInfoStartTime = noticeInfoStartTime;
    }
    public String getNoticeInfoEndTime() {
		if (PatchDispatcher.getPatch(2091, 13) != null) return (String) PatchDispatcher.getPatch(2091, 13).dispatch(13, new Object[]{}, this);
        return NoticeInfoEndTime;
    }
    public void setNoticeInfoEndTime(String noticeInfoEndTime) {
		if (PatchDispatcher.getPatch(2091, 14) != null) {
			PatchDispatcher.getPatch(2091, 14).dispatch(14, new Object[]{noticeInfoEndTime}, this);
			return;
		}
        // When a patch is present the method returns before this line, so the field keeps its old
        // value.
        NoticeInfoEndTime = noticeInfoEndTime;
    }

}
