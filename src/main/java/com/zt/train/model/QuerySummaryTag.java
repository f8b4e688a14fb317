/*
 * Holds an int index and a list of table tags behind four accessors keyed 6152, each deferring to
 * PatchDispatcher.dispatch whenever getPatch returns non-null.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.tranfer.TableTagModel;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class QuerySummaryTag implements Serializable {

  private int defaultIndex;
  private List<TableTagModel> tableTags;

  /**
   * This getter and its setter read and write defaultIndex despite their names, and there is no
   * separate type field.
   */
  public int getDefaultType() {
    if (PatchDispatcher.getPatch(6152, 1) != null) {
      return ((Integer) PatchDispatcher.getPatch(6152, 1)
          .dispatch(1, new Object[0], this)).intValue();
    }
    return defaultIndex;
  }

  public void setDefaultType(int defaultIndex) {
    if (PatchDispatcher.getPatch(6152, 2) != null) {
      PatchDispatcher.getPatch(6152, 2)
          .dispatch(2, new Object[]{new Integer(defaultIndex)}, this);
    } else {
      this.defaultIndex = defaultIndex;
    }
  }

  public List<TableTagModel> getTableTags() {
    if (PatchDispatcher.getPatch(6152, 3) != null) {
      return ((List<TableTagModel>) PatchDispatcher.getPatch(6152, 3)
          .dispatch(3, new Object[0], this));
    }
    // A null list comes back as the shared immutable Collections.EMPTY_LIST, so adding to it
    // throws UnsupportedOperationException. A non-null list is returned as stored, so a caller's
    // edits change this object's list.
    return tableTags == null ? Collections.EMPTY_LIST : tableTags;
  }

  public void setTableTags(List<TableTagModel> tableTags) {
    if (PatchDispatcher.getPatch(6152, 4) != null) {
      PatchDispatcher.getPatch(6152, 4)
          .dispatch(4, new Object[]{tableTags}, this);
    } else {
      this.tableTags = tableTags;
    }
  }
}
