/*
 * Holds a status record made of an int code, an icon, a title, a description and a remark. Each
 * sits behind a getter and setter under class key 6154 with indices 1 to 10, and clone takes index
 * 11 to make shallow copies. Every method checks PatchDispatcher.getPatch first. When that returns
 * non-null, whatever dispatch returns or does replaces the use of the fields.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RobCandidateStatus implements Serializable, Cloneable {

  private String remark;//备注
  /**
   * code is an int, so an unset status reads as 0, not null.
   */
  private int code;//状态码
  private String icon;//图标URL
  private String title;//状态文案
  private String desc;//状态描述

  public String getRemark() {
    if (PatchDispatcher.getPatch(6154, 1) != null) {
      return ((String) PatchDispatcher.getPatch(6154, 1)
          .dispatch(1, new Object[0], this));
    }
    return remark;
  }

  public void setRemark(String remark) {
    if (PatchDispatcher.getPatch(6154, 2) != null) {
      PatchDispatcher.getPatch(6154, 2)
          .dispatch(2, new Object[]{remark}, this);
    } else {
      this.remark = remark;
    }
  }

  public int getCode() {
    if (PatchDispatcher.getPatch(6154, 3) != null) {
      // The result from dispatch is cast to Integer and unboxed, so a null result throws
      // NullPointerException.
      return ((Integer) PatchDispatcher.getPatch(6154, 3)
          .dispatch(3, new Object[0], this)).intValue();
    }
    return code;
  }

  public void setCode(int code) {
    if (PatchDispatcher.getPatch(6154, 4) != null) {
      // The code is boxed into the single-element argument array because dispatch takes only
      // objects.
      PatchDispatcher.getPatch(6154, 4)
          .dispatch(4, new Object[]{new Integer(code)}, this);
    } else {
      this.code = code;
    }
  }

  public String getIcon() {
    if (PatchDispatcher.getPatch(6154, 5) != null) {
      return ((String) PatchDispatcher.getPatch(6154, 5)
          .dispatch(5, new Object[0], this));
    }
    return icon;
  }

  public void setIcon(String icon) {
    if (PatchDispatcher.getPatch(6154, 6) != null) {
      PatchDispatcher.getPatch(6154, 6)
          .dispatch(6, new Object[]{icon}, this);
    } else {
      this.icon = icon;
    }
  }

  public String getTitle() {
    if (PatchDispatcher.getPatch(6154, 7) != null) {
      return ((String) PatchDispatcher.getPatch(6154, 7)
          .dispatch(7, new Object[0], this));
    }
    return title;
  }

  public void setTitle(String title) {
    if (PatchDispatcher.getPatch(6154, 8) != null) {
      PatchDispatcher.getPatch(6154, 8)
          .dispatch(8, new Object[]{title}, this);
    } else {
      this.title = title;
    }
  }

  public String getDesc() {
    if (PatchDispatcher.getPatch(6154, 9) != null) {
      return ((String) PatchDispatcher.getPatch(6154, 9)
          .dispatch(9, new Object[0], this));
    }
    return desc;
  }

  public void setDesc(String desc) {
    if (PatchDispatcher.getPatch(6154, 10) != null) {
      PatchDispatcher.getPatch(6154, 10)
          .dispatch(10, new Object[]{desc}, this);
    } else {
      this.desc = desc;
    }
  }

  @Override
  public RobCandidateStatus clone() {
    if (PatchDispatcher.getPatch(6154, 11) != null) {
      return ((RobCandidateStatus) PatchDispatcher.getPatch(6154, 11)
          .dispatch(11, new Object[0], this));
    }
    RobCandidateStatus robCandidateStatus = null;
    try {
      // The shallow copy shares the String references and duplicates the int code, so setting any
      // field on the copy leaves the source unchanged.
      robCandidateStatus = (RobCandidateStatus) super.clone();
    } catch (CloneNotSupportedException e) {
      // not reached: the class implements Cloneable
    }
    return robCandidateStatus;

  }
}
