/*
 * A serializable bean for a payment result: a pay method, a pay URL, two String-to-String maps, a
 * list of success flags and three client strings, with no logic beyond storage. Each getter and
 * setter first calls PatchDispatcher.getPatch(6145, n), where n runs from 1 to 16 in field order,
 * with getters odd and setters even; for example, getPayUrl is 3 and setPayUrl is 4. A non-null
 * patch handles the call and the field is left alone.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description:下单完成调第三方支付回调
 */

public class PayResponseModel
  implements Serializable
{
  /**
   * Fixed at 1L so Java does not derive the id from the class shape, and instances written before
   * a compatible change, such as an added field, can still be read.
   */
  private static final long serialVersionUID = 1L;
  private String payMethod;
  private String payUrl;
  /**
   * The map passed to the setter is stored by reference and the getter returns that same object,
   * so a caller that mutates it changes this model.
   */
  private HashMap<String, String> payParams;
  private HashMap<String, String> userInfo;
  /**
   * HashMap and ArrayList are serializable, so these fields serialize along with their String
   * contents.
   */
  private ArrayList<String> successFlag;
  private String clientIdentInfo;
  private String clientFlag;
  private String clientJS;

  public String getPayMethod()
  {
    if (PatchDispatcher.getPatch(6145, 1) != null)
      return (String)PatchDispatcher.getPatch(6145, 1).dispatch(1, new Object[0], this);
    return this.payMethod;
  }

  public void setPayMethod(String payMethod) {
    if (PatchDispatcher.getPatch(6145, 2) != null) {
      PatchDispatcher.getPatch(6145, 2).dispatch(2, new Object[] { payMethod }, this);
      return;
    }
    this.payMethod = payMethod;
  }

  public String getPayUrl() {
    if (PatchDispatcher.getPatch(6145, 3) != null)
      return (String)PatchDispatcher.getPatch(6145, 3).dispatch(3, new Object[0], this);
    return this.payUrl;
  }

  public void setPayUrl(String payUrl) {
    if (PatchDispatcher.getPatch(6145, 4) != null) {
      PatchDispatcher.getPatch(6145, 4).dispatch(4, new Object[] { payUrl }, this);
      return;
    }
    this.payUrl = payUrl;
  }

  public HashMap<String, String> getPayParams() {
    if (PatchDispatcher.getPatch(6145, 5) != null)
      return (HashMap)PatchDispatcher.getPatch(6145, 5).dispatch(5, new Object[0], this);
    return this.payParams;
  }
  public void setPayParams(HashMap<String, String> payParams) {
    if (PatchDispatcher.getPatch(6145, 6) != null) {
      PatchDispatcher.getPatch(6145, 6).dispatch(6, new Object[] { payParams }, this);
      return;
    }
    this.payParams = payParams;
  }

  public HashMap<String, String> getUserInfo() {
    if (PatchDispatcher.getPatch(6145, 7) != null)
      return (HashMap)PatchDispatcher.getPatch(6145, 7).dispatch(7, new Object[0], this);
    return this.userInfo;
  }
  public void setUserInfo(HashMap<String, String> userInfo) {
    if (PatchDispatcher.getPatch(6145, 8) != null) {
      PatchDispatcher.getPatch(6145, 8).dispatch(8, new Object[] { userInfo }, this);
      return;
    }
    this.userInfo = userInfo;
  }

  public ArrayList<String> getSuccessFlag() {
    if (PatchDispatcher.getPatch(6145, 9) != null)
      return (ArrayList)PatchDispatcher.getPatch(6145, 9).dispatch(9, new Object[0], this);
    return this.successFlag;
  }
  public void setSuccessFlag(ArrayList<String> successFlag) {
    if (PatchDispatcher.getPatch(6145, 10) != null) {
      PatchDispatcher.getPatch(6145, 10).dispatch(10, new Object[] { successFlag }, this);
      // Returning here means a patched setter leaves successFlag unchanged unless the patch itself
      // stores the list.
      return;
    }
    this.successFlag = successFlag;
  }

  public String getClientIdentInfo() {
    if (PatchDispatcher.getPatch(6145, 11) != null)
      return (String)PatchDispatcher.getPatch(6145, 11).dispatch(11, new Object[0], this);
    return this.clientIdentInfo;
  }

  public void setClientIdentInfo(String clientIdentInfo) {
    if (PatchDispatcher.getPatch(6145, 12) != null) {
      PatchDispatcher.getPatch(6145, 12).dispatch(12, new Object[] { clientIdentInfo }, this);
      return;
    }
    this.clientIdentInfo = clientIdentInfo;
  }

  public String getClientFlag() {
    if (PatchDispatcher.getPatch(6145, 13) != null)
      return (String)PatchDispatcher.getPatch(6145, 13).dispatch(13, new Object[0], this);
    return this.clientFlag;
  }
  public void setClientFlag(String clientFlag) {
    if (PatchDispatcher.getPatch(6145, 14) != null) {
      PatchDispatcher.getPatch(6145, 14).dispatch(14, new Object[] { clientFlag }, this);
      return;
    }
    this.clientFlag = clientFlag;
  }

  public String getClientJS() {
    // As in every getter in this class, the brace-less if guards only the return that follows it.
    if (PatchDispatcher.getPatch(6145, 15) != null)
      return (String)PatchDispatcher.getPatch(6145, 15).dispatch(15, new Object[0], this);
    return this.clientJS;
  }
  public void setClientJS(String clientJS) {
    if (PatchDispatcher.getPatch(6145, 16) != null) {
      PatchDispatcher.getPatch(6145, 16).dispatch(16, new Object[] { clientJS }, this);
      return;
    }
    this.clientJS = clientJS;
  }
}
