/*
 * Builds a new list holding a clone of each bean in the given list. Null input gives an empty
 * list. A bean whose clone throws CloneNotSupportedException is left out after its stack trace is
 * printed.
 */
package ctrip.android.login.util;

import ctrip.business.CtripBusinessBean;

import java.util.ArrayList;
import java.util.Iterator;

public class BusinessListUtil
{
  public static <T extends CtripBusinessBean> ArrayList<T> cloneList(ArrayList<T> list)
  {
    if (list == null)
      return new ArrayList<T>();
    ArrayList<T> clonedList = new ArrayList<T>(list.size());
    Iterator<T> iterator = list.iterator();
    while (iterator.hasNext())
    {
      T bean = iterator.next();
      try
      {
        clonedList.add((T)bean.clone());
      }
      catch (CloneNotSupportedException e)
      {
        e.printStackTrace();
      }
    }
    return clonedList;
  }
}
