/*
 * Carries several display strings plus a speed factor, a price and a count, each exposed through a
 * getter and setter under class key 6151 with method indices 1 to 20. Every accessor checks
 * PatchDispatcher.getPatch first. When that returns non-null, the call is routed through dispatch
 * and the field is not touched. The fields are declared after the first four accessor pairs, which
 * Java allows because declaration order does not limit access from methods. No accessor depends on
 * another, so calls may come in any order.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ProductRightDesc implements Serializable {

  /**
   * The fixed serialVersionUID keeps serialized instances readable across builds while the field
   * layout stays compatible. Changing it makes older serialized data fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = -5921132382791903966L;

  public String getSubTitle1() {
    if (PatchDispatcher.getPatch(6151, 1) != null) {
      return ((String) PatchDispatcher.getPatch(6151, 1)
          .dispatch(1, new Object[0], this));
    }
    return subTitle1;
  }

  public void setSubTitle1(String subTitle1) {
    if (PatchDispatcher.getPatch(6151, 2) != null) {
      PatchDispatcher.getPatch(6151, 2)
          .dispatch(2, new Object[]{subTitle1}, this);
    } else {
      this.subTitle1 = subTitle1;
    }
  }

  public String getPurchaseGradeName() {
    if (PatchDispatcher.getPatch(6151, 3) != null) {
      return ((String) PatchDispatcher.getPatch(6151, 3)
          .dispatch(3, new Object[0], this));
    }
    return purchaseGradeName;
  }

  public void setPurchaseGradeName(String purchaseGradeName) {
    if (PatchDispatcher.getPatch(6151, 4) != null) {
      PatchDispatcher.getPatch(6151, 4)
          .dispatch(4, new Object[]{purchaseGradeName}, this);
    } else {
      this.purchaseGradeName = purchaseGradeName;
    }
  }

  public double getSpeedFactor() {
    if (PatchDispatcher.getPatch(6151, 5) != null) {
      // The dispatched value must be a Double because it is cast and then unboxed. A null result
      // throws NullPointerException, and an Integer result throws ClassCastException.
      return (((Double) PatchDispatcher.getPatch(6151, 5)
          .dispatch(5, new Object[0], this)).doubleValue());
    }
    return speedFactor;
  }

  public void setSpeedFactor(double speedFactor) {
    if (PatchDispatcher.getPatch(6151, 6) != null) {
      // The primitive is boxed because dispatch takes its arguments as an Object array.
      PatchDispatcher.getPatch(6151, 6)
          .dispatch(6, new Object[]{new Double(speedFactor)}, this);
    } else {
      this.speedFactor = speedFactor;
    }
  }

  public String getIcon() {
    if (PatchDispatcher.getPatch(6151, 7) != null) {
      return ((String) PatchDispatcher.getPatch(6151, 7)
          .dispatch(7, new Object[0], this));
    }
    return icon;
  }

  public void setIcon(String icon) {
    if (PatchDispatcher.getPatch(6151, 8) != null) {
      PatchDispatcher.getPatch(6151, 8)
          .dispatch(8, new Object[]{icon}, this);
    } else {
      this.icon = icon;
    }
  }

  private String purchaseGradeName;
  /**
   * The primitive fields default to 0 and 0.0, so an unset speed factor, price or count reads as
   * zero rather than null.
   */
  private double speedFactor;
  private String subTitle1;
  private String icon;
  private String title;
  private String subTitle;
  private String desc;
  private int count;
  private double price;
  private String code;

  public String getTitle() {
    if (PatchDispatcher.getPatch(6151, 9) != null) {
      return ((String) PatchDispatcher.getPatch(6151, 9)
          .dispatch(9, new Object[0], this));
    }
    return title;
  }

  public void setTitle(String title) {
    if (PatchDispatcher.getPatch(6151, 10) != null) {
      PatchDispatcher.getPatch(6151, 10)
          .dispatch(10, new Object[]{title}, this);
    } else {
      this.title = title;
    }
  }

  public String getSubTitle() {
    if (PatchDispatcher.getPatch(6151, 11) != null) {
      return ((String) PatchDispatcher.getPatch(6151, 11)
          .dispatch(11, new Object[0], this));
    }
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    if (PatchDispatcher.getPatch(6151, 12) != null) {
      PatchDispatcher.getPatch(6151, 12)
          .dispatch(12, new Object[]{subTitle}, this);
    } else {
      this.subTitle = subTitle;
    }
  }

  public String getDesc() {
    if (PatchDispatcher.getPatch(6151, 13) != null) {
      return ((String) PatchDispatcher.getPatch(6151, 13)
          .dispatch(13, new Object[0], this));
    }
    return desc;
  }

  public void setDesc(String desc) {
    if (PatchDispatcher.getPatch(6151, 14) != null) {
      PatchDispatcher.getPatch(6151, 14)
          .dispatch(14, new Object[]{desc}, this);
    } else {
      this.desc = desc;
    }
  }

  public int getCount() {
    if (PatchDispatcher.getPatch(6151, 15) != null) {
      // The count path expects an Integer back from dispatch and unboxes it, with the same null
      // and type rules as the double getters.
      return ((Integer) PatchDispatcher.getPatch(6151, 15)
          .dispatch(15, new Object[0], this)).intValue();
    }
    return count;
  }

  public void setCount(int count) {
    if (PatchDispatcher.getPatch(6151, 16) != null) {
      // The argument array holds exactly one element, matching the setter's single parameter.
      PatchDispatcher.getPatch(6151, 16)
          .dispatch(16, new Object[]{new Integer(count)}, this);
    } else {
      this.count = count;
    }
  }

  public double getPrice() {
    if (PatchDispatcher.getPatch(6151, 17) != null) {
      return (((Double) PatchDispatcher.getPatch(6151, 17)
          .dispatch(17, new Object[0], this)).doubleValue());
    }
    return price;
  }

  public void setPrice(double price) {
    // The price is stored exactly as passed, with no rounding or range check, so a negative value
    // or NaN is kept.
    if (PatchDispatcher.getPatch(6151, 18) != null) {
      PatchDispatcher.getPatch(6151, 18)
          .dispatch(18, new Object[]{new Double(price)}, this);
    } else {
      this.price = price;
    }
  }

  public String getCode() {
    if (PatchDispatcher.getPatch(6151, 19) != null) {
      return ((String) PatchDispatcher.getPatch(6151, 19)
          .dispatch(19, new Object[0], this));
    }
    return code;
  }

  public void setCode(String code) {
    // Index 20 is the last one here. Getters take odd numbers and setters even numbers in the
    // order the methods appear, not the order of the fields, so getSubTitle1 is 1 and getTitle is
    // 9.
    if (PatchDispatcher.getPatch(6151, 20) != null) {
      PatchDispatcher.getPatch(6151, 20)
          .dispatch(20, new Object[]{code}, this);
    } else {
      this.code = code;
    }
  }
}
