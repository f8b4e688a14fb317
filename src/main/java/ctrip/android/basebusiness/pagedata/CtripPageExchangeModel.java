/*
 * Passes a page cache between screens by parcelling only a string key, while the CacheBean itself
 * stays in a static in-process map. setViewData stores the bean under a key built from its
 * hashCode and class name, and getViewData on the receiving side looks the bean up again by that
 * key.
 */
package ctrip.android.basebusiness.pagedata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class CtripPageExchangeModel implements Parcelable
{
	public String key; //缓存数据的key
	
	
	/**
	 * Entries stay in the map until removePageCacheBean is called.
	 */
	private static HashMap<String, CacheBean> pageBeanMap = new HashMap<String, CacheBean>();
	
	public CtripPageExchangeModel() {
		
	}
	
	public CtripPageExchangeModel(Parcel source )
	{
		key = source.readString();
	}
	
	
	public CacheBean getViewData() {
		return getPageCacheBean(key);
	}
	
	
	public void setViewData(CacheBean viewData) {
		if (viewData != null) {
			// A bean of class a.B with hashCode 42 gets the key 42#a.B, and addPageCacheBean
			// builds the same key.
			key = viewData.hashCode() + "#" + viewData.getClass().getName();
			addPageCacheBean(viewData);
		}
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(key);
	}
	
	/**
	 * 
	 * 方法说明: 通过页面发起key动态存放缓存数据
	 * @param cacheBean
	 */
	public static void addPageCacheBean(CacheBean cacheBean){
		if (cacheBean != null) {
			String key = cacheBean.hashCode() + "#" + cacheBean.getClass().getName();
			pageBeanMap.put(key, cacheBean);
		}
	}
	
	/**
	 * 删除缓存
	 * @param cacheBean
	 */
	public static void removePageCacheBean(CacheBean cacheBean){
		if (cacheBean != null) {
			String key = cacheBean.hashCode() + "#" + cacheBean.getClass().getName();
			// The key is rebuilt from the current hashCode, so it matches only if that value has
			// not changed since the bean was stored.
			pageBeanMap.remove(key);
		}
	}
	/**
	 * 
	 * 方法说明: 通过页面发起key动态获取缓存数据
	 * @param key
	 */
	public static CacheBean getPageCacheBean(String key){
		// Returns null for a null or unknown key.
		return pageBeanMap.get(key);
	}
	
	
	public static final Parcelable.Creator<CtripPageExchangeModel> CREATOR = new Parcelable.Creator<CtripPageExchangeModel>()
	{  
	    public CtripPageExchangeModel[] newArray(int size)
	    {  
	    	return new CtripPageExchangeModel[size];  
	    }  
	    public CtripPageExchangeModel createFromParcel(Parcel in)
	    {  
	    	return new CtripPageExchangeModel(in);  
	    }  
	};
}
