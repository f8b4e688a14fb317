/*
 * Serializable holder for a title, subtitle, icon, code and an ItemContent description. Each
 * getter and setter checks PatchDispatcher under key 6122 with indices 1 to 10, odd for getters
 * and even for setters, and forwards the call to the handler when one exists; otherwise it reads
 * or writes its field. There is no clone and no logic linking the fields, and GoldRobAndVipRight
 * holds one instance of this class as its goldGrabInfo.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.ItemContent;

import java.io.Serializable;

public class GoldGrabInfoModel
  implements Serializable
{
  /**
   * A fixed serialVersionUID stops Java serialization from computing one from the class shape, so
   * adding accessors does not by itself break the reading of older serialized instances.
   */
  private static final long serialVersionUID = 1L;
  private String title;
  private String subTitle;
  private String icon;
  private String code;
  private ItemContent desc;

  public String getTitle()
  {
    if (PatchDispatcher.getPatch(6122, 1) != null) return (String)PatchDispatcher.getPatch(6122, 1).dispatch(1, new Object[0], this);
    return this.title;
  }

  public void setTitle(String title) {
    if (PatchDispatcher.getPatch(6122, 2) != null) {
      PatchDispatcher.getPatch(6122, 2).dispatch(2, new Object[] { title }, this);
      return;
    }
    this.title = title;
  }

  public String getSubTitle()
  {
    if (PatchDispatcher.getPatch(6122, 3) != null) return (String)PatchDispatcher.getPatch(6122, 3).dispatch(3, new Object[0], this);
    return this.subTitle;
  }

  public void setSubTitle(String subTitle) {
    if (PatchDispatcher.getPatch(6122, 4) != null) {
      PatchDispatcher.getPatch(6122, 4).dispatch(4, new Object[] { subTitle }, this);
      return;
    }
    this.subTitle = subTitle;
  }

  public String getIcon()
  {
    if (PatchDispatcher.getPatch(6122, 5) != null) return (String)PatchDispatcher.getPatch(6122, 5).dispatch(5, new Object[0], this);
    return this.icon;
  }

  public void setIcon(String icon) {
    if (PatchDispatcher.getPatch(6122, 6) != null) {
      PatchDispatcher.getPatch(6122, 6).dispatch(6, new Object[] { icon }, this);
      return;
    }
    this.icon = icon;
  }

  public String getCode()
  {
    if (PatchDispatcher.getPatch(6122, 7) != null) return (String)PatchDispatcher.getPatch(6122, 7).dispatch(7, new Object[0], this);
    return this.code;
  }

  public void setCode(String code) {
    if (PatchDispatcher.getPatch(6122, 8) != null) {
      PatchDispatcher.getPatch(6122, 8).dispatch(8, new Object[] { code }, this);
      return;
    }
    this.code = code;
  }

  public ItemContent getDesc()
  {
    if (PatchDispatcher.getPatch(6122, 9) != null) return (ItemContent)PatchDispatcher.getPatch(6122, 9).dispatch(9, new Object[0], this);
    return this.desc;
  }

  public void setDesc(ItemContent desc) {
    if (PatchDispatcher.getPatch(6122, 10) != null) {
      PatchDispatcher.getPatch(6122, 10).dispatch(10, new Object[] { desc }, this);
      return;
    }
    // The ItemContent reference is stored without a copy, so the caller and this object share it.
    this.desc = desc;
  }
}
