/*
 * Serializable pair of a double success rate and an int timeRangeGrabShow. Each has a getter and
 * setter that defer to a PatchDispatcher handler under key 6125 (indices 1 to 4) when one is
 * registered.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class GrabInputSuccessRateModel
  implements Serializable
{
  private double successRate;
  private int timeRangeGrabShow;

  public double getSuccessRate()
  {
    // The handler result is unboxed to double, so a null return would throw NullPointerException.
    if (PatchDispatcher.getPatch(6125, 1) != null) return ((Double)PatchDispatcher.getPatch(6125, 1).dispatch(1, new Object[0], this)).doubleValue();
    return this.successRate;
  }

  public void setSuccessRate(double successRate) {
    if (PatchDispatcher.getPatch(6125, 2) != null) {
      PatchDispatcher.getPatch(6125, 2).dispatch(2, new Object[] { new Double(successRate) }, this);
      return;
    }
    this.successRate = successRate;
  }

  public int getTimeRangeGrabShow()
  {
    if (PatchDispatcher.getPatch(6125, 3) != null) return ((Integer)PatchDispatcher.getPatch(6125, 3).dispatch(3, new Object[0], this)).intValue();
    return this.timeRangeGrabShow;
  }

  public void setTimeRangeGrabShow(int timeRangeGrabShow) {
    if (PatchDispatcher.getPatch(6125, 4) != null) {
      // The int is boxed to Integer for the dispatch argument array.
      PatchDispatcher.getPatch(6125, 4).dispatch(4, new Object[] { new Integer(timeRangeGrabShow) }, this);
      return;
    }
    this.timeRangeGrabShow = timeRangeGrabShow;
  }
}
