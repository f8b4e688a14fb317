/*
 * Stores one region's code, Chinese and English names and three pinyin-derived keys, and orders
 * regions by the combined pinyin string only. Every getter, setter and compareTo first asks
 * PatchDispatcher for an entry under 2040 and the method's own index, 1 to 13. When one exists,
 * the call goes to its dispatch with the arguments packed in an Object array and this as receiver,
 * and the field is not touched. Otherwise the field is read or written directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 地区信息实体类
 */
public class Country implements Serializable,  Comparable<Country>
{
	private static final long serialVersionUID = 1L;
	
    private String regionCode;   // 国家代码
    private String regionName;   // 国家名称
    private String regionEName;  // 国家英文名称
    /**
     * compareTo reads only this field, so it alone decides the order of sorted Country values;
     * code and names play no part.
     */
    private String pinyinCH;     // 中文国家名称拼音的首字母+拼音全称
    private String pinyinFirstCH;  // 中文国家名称拼音的首字母
    private String pinyinFirst;  // 英文名称的首字母

    public String getRegionName() {
        
        // getPatch is called twice, once to test and once to dispatch, and the result is cast to
        // String, so a patch for index 1 must return a String or null.
        if (PatchDispatcher.getPatch(2040, 1) != null) {
            return (String) PatchDispatcher.getPatch(2040, 1).dispatch(1, new Object[0], this);
        } else {
		    return regionName;
        }
	}
	
	public void setRegionName(String regionName) {
        
        if (PatchDispatcher.getPatch(2040, 2) != null) {
            PatchDispatcher.getPatch(2040, 2).dispatch(2, new Object[] { regionName }, this);
        } else {
		    // When a patch exists the field is left unchanged here, so any storing is up to the
		    // dispatched code.
		    this.regionName = regionName;
        }
	}
	
	public String getRegionEName() {
        
        if (PatchDispatcher.getPatch(2040, 3) != null) {
            return (String) PatchDispatcher.getPatch(2040, 3).dispatch(3, new Object[0], this);
        } else {
		    return regionEName;
        }
	}
	
	public void setRegionEName(String regionEName) {
        
        if (PatchDispatcher.getPatch(2040, 4) != null) {
            PatchDispatcher.getPatch(2040, 4).dispatch(4, new Object[] { regionEName }, this);
        } else {
		    this.regionEName = regionEName;
        }
	}
	
	public String getRegionCode() {
        
        if (PatchDispatcher.getPatch(2040, 5) != null) {
            return (String) PatchDispatcher.getPatch(2040, 5).dispatch(5, new Object[0], this);
        } else {
		    return regionCode;
        }
	}
	
	public void setRegionCode(String regionCode) {
        
        if (PatchDispatcher.getPatch(2040, 6) != null) {
            PatchDispatcher.getPatch(2040, 6).dispatch(6, new Object[] { regionCode }, this);
        } else {
		    this.regionCode = regionCode;
        }
	}
	
	public String getPinyinCH() {
        
        if (PatchDispatcher.getPatch(2040, 7) != null) {
            return (String) PatchDispatcher.getPatch(2040, 7).dispatch(7, new Object[0], this);
        } else {
		    return pinyinCH;
        }
	}
	
	public void setPinyinCH(String pinyinCH) {
        
        if (PatchDispatcher.getPatch(2040, 8) != null) {
            PatchDispatcher.getPatch(2040, 8).dispatch(8, new Object[] { pinyinCH }, this);
        } else {
		    this.pinyinCH = pinyinCH;
        }
	}
	
	public String getPinyinFirstCH() {
        
        if (PatchDispatcher.getPatch(2040, 9) != null) {
            return (String) PatchDispatcher.getPatch(2040, 9).dispatch(9, new Object[0], this);
        } else {
		    return pinyinFirstCH;
        }
	}
	
	public void setPinyinFirstCH(String pinyinFirstCH) {
        
        if (PatchDispatcher.getPatch(2040, 10) != null) {
            PatchDispatcher.getPatch(2040, 10).dispatch(10, new Object[] { pinyinFirstCH }, this);
        } else {
		    this.pinyinFirstCH = pinyinFirstCH;
        }
	}
	
	public String getPinyinFirst() {
        
        if (PatchDispatcher.getPatch(2040, 11) != null) {
            return (String) PatchDispatcher.getPatch(2040, 11).dispatch(11, new Object[0], this);
        } else {
		    return pinyinFirst;
        }
	}
	
	public void setPinyinFirst(String pinyinFirst) {
        
        if (PatchDispatcher.getPatch(2040, 12) != null) {
            PatchDispatcher.getPatch(2040, 12).dispatch(12, new Object[] { pinyinFirst }, this);
        } else {
		    this.pinyinFirst = pinyinFirst;
        }
	}
	
	  @Override  
	    public int compareTo(Country firstObject) {
	        
	        // The dispatched result is cast to Integer and unboxed to int, so a patch for index 13
	        // must return a non-null Integer or this throws NullPointerException.
	        if (PatchDispatcher.getPatch(2040, 13) != null) {
	            return (Integer) PatchDispatcher.getPatch(2040, 13).dispatch(13, new Object[] { firstObject }, this);
	    } else {
	        int result = 0 ;
	        // A null argument compares as equal (0) instead of throwing, so it ties with any
	        // Country.
	        if(null == firstObject){  
	            return result;  
	        }  
	        // A null own pinyinCH returns -1, or 0 when the other pinyinCH is also null.
	        if(null == pinyinCH){  
	            result = (null == firstObject.pinyinCH) ? 0 : -1;  
	        }else if(null == firstObject.pinyinCH){  
	            // A present key against a missing one gives 1, so with the branch above, entries
	            // without pinyin sort first in ascending order.
	            result = 1;  
	        }else{  
	            // Both keys are upper-cased in the default locale before String.compareTo, so case
	            // is ignored: "beijing" against "Shanghai" becomes "BEIJING" against "SHANGHAI",
	            // and 'B' - 'S' = 66 - 83 = -17 puts Beijing first.
	            result = pinyinCH.toUpperCase().compareTo(firstObject.pinyinCH.toUpperCase());  
	        }  
	        return result;  
	        }
	    } 
	  
}
