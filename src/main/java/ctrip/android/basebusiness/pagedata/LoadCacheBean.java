/*
 * A lazily created singleton that holds counts, each starting at -1 on a new instance.
 */
package ctrip.android.basebusiness.pagedata;

/**存储首次登录需要的数据：订酒、订票等*/
public class LoadCacheBean extends PageCacheBean
{	
	private static LoadCacheBean cacheBean = null;

	private LoadCacheBean ()
	{
		
	}

	public static LoadCacheBean getInstance() 
	{
		if (cacheBean == null) 
		{
			cacheBean = new LoadCacheBean();
		}		
		return cacheBean;
	}
	

	/*city dao数据库的城市个数*/
	public int flightCityCount=-1;
	public int ctripCityCount = -1;
	public int destCityCount = -1;	
	public int railCityCount = -1;
	public int globalFlightCityCount = -1;
	public int overseasHotelCount = -1;

	public int depositCardCount = -1;
	
	public void clean()
	{
		// Clears only the static reference. The next getInstance builds a fresh instance with the
		// counts back at -1, while old references keep their values.
		cacheBean = null;
	}

}
