/*
 * Holds seven String fields behind getter and setter pairs and makes shallow copies through clone.
 * Every method first calls PatchDispatcher.getPatch with the class key 6150 and its own method
 * index. When that returns non-null, the call goes through dispatch with this and any argument,
 * and the field is neither read nor written. Only when getPatch returns null does the plain field
 * access run. The instances hold no other state and need no call order.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ProductInfo implements Serializable, Cloneable {

  /**
   * All seven fields start null and nothing here sets defaults, so each getter returns null until
   * its setter runs, unless the dispatched path supplies a value.
   */
  private String iconUrl;
  private String code;
  private String name;
  private String url;
  private String desc;
  private String num;
  private String icon;

  public String getIconUrl() {
    // The second key and the first argument to dispatch are the same number, and each number is
    // used once in this class. Reusing one would send two accessors to the same entry.
    if (PatchDispatcher.getPatch(6150, 1) != null) {
      // The dispatched result is cast to String, so a replacement that returns another type fails
      // here with ClassCastException, while a null result passes through as null.
      return ((String) PatchDispatcher.getPatch(6150, 1)
          .dispatch(1, new Object[0], this));
    }
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    if (PatchDispatcher.getPatch(6150, 2) != null) {
      // When a patch is present the field stays untouched, and only what dispatch does with the
      // one-element argument array decides the effect.
      PatchDispatcher.getPatch(6150, 2)
          .dispatch(2, new Object[]{iconUrl}, this);
    } else {
      this.iconUrl = iconUrl;
    }
  }

  public String getCode() {
    if (PatchDispatcher.getPatch(6150, 3) != null) {
      return ((String) PatchDispatcher.getPatch(6150, 3)
          .dispatch(3, new Object[0], this));
    }
    return code;
  }

  public void setCode(String code) {
    if (PatchDispatcher.getPatch(6150, 4) != null) {
      PatchDispatcher.getPatch(6150, 4)
          .dispatch(4, new Object[]{code}, this);
    } else {
      this.code = code;
    }
  }

  public String getName() {
    if (PatchDispatcher.getPatch(6150, 5) != null) {
      return ((String) PatchDispatcher.getPatch(6150, 5)
          .dispatch(5, new Object[0], this));
    }
    return name;
  }

  public void setName(String name) {
    if (PatchDispatcher.getPatch(6150, 6) != null) {
      PatchDispatcher.getPatch(6150, 6)
          .dispatch(6, new Object[]{name}, this);
    } else {
      this.name = name;
    }
  }

  public String getUrl() {
    if (PatchDispatcher.getPatch(6150, 7) != null) {
      return ((String) PatchDispatcher.getPatch(6150, 7)
          .dispatch(7, new Object[0], this));
    }
    return url;
  }

  public void setUrl(String url) {
    if (PatchDispatcher.getPatch(6150, 8) != null) {
      PatchDispatcher.getPatch(6150, 8)
          .dispatch(8, new Object[]{url}, this);
    } else {
      this.url = url;
    }
  }

  public String getDesc() {
    if (PatchDispatcher.getPatch(6150, 9) != null) {
      return ((String) PatchDispatcher.getPatch(6150, 9)
          .dispatch(9, new Object[0], this));
    }
    return desc;
  }

  public void setDesc(String desc) {
    if (PatchDispatcher.getPatch(6150, 10) != null) {
      PatchDispatcher.getPatch(6150, 10)
          .dispatch(10, new Object[]{desc}, this);
    } else {
      this.desc = desc;
    }
  }

  public String getNum() {
    if (PatchDispatcher.getPatch(6150, 11) != null) {
      return ((String) PatchDispatcher.getPatch(6150, 11)
          .dispatch(11, new Object[0], this));
    }
    return num;
  }

  public void setNum(String num) {
    if (PatchDispatcher.getPatch(6150, 12) != null) {
      PatchDispatcher.getPatch(6150, 12)
          .dispatch(12, new Object[]{num}, this);
    } else {
      this.num = num;
    }
  }

  public String getIcon() {
    if (PatchDispatcher.getPatch(6150, 13) != null) {
      return ((String) PatchDispatcher.getPatch(6150, 13)
          .dispatch(13, new Object[0], this));
    }
    return icon;
  }

  public void setIcon(String icon) {
    if (PatchDispatcher.getPatch(6150, 14) != null) {
      PatchDispatcher.getPatch(6150, 14)
          .dispatch(14, new Object[]{icon}, this);
    } else {
      this.icon = icon;
    }
  }

  @Override
  public ProductInfo clone() {
    // Index 15 follows the fourteen accessors, which use 1 through 14 as getter and setter pairs
    // in method order.
    if (PatchDispatcher.getPatch(6150, 15) != null) {
      return ((ProductInfo) PatchDispatcher.getPatch(6150, 15)
          .dispatch(15, new Object[0], this));
    }
    ProductInfo productInfo = null;
    try {
      // Object.clone copies each field reference, so the copy shares the same String instances.
      // Strings are immutable, so calling a setter on one copy never changes the other.
      productInfo = (ProductInfo) super.clone();
    } catch (CloneNotSupportedException e) {
      // not reached: the class implements Cloneable
    }
    // This returns the copy made above; the null initializer would only survive if super.clone had
    // thrown.
    return productInfo;
  }
}
