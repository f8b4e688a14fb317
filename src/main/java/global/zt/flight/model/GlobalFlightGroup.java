/*
 * Represents one itinerary option: its ordered legs in flightList, the fare offer in policyInfo,
 * travel time, transfer cities and tag data. Derived getters summarise the legs, taking departure
 * data from the first leg and arrival data from the last, and check whether airline, aircraft or
 * code-share status change along the way. These getters are marked to be skipped by fastjson
 * serialization, so only the stored fields are written out.
 */
package global.zt.flight.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 航班信息
 */
public class GlobalFlightGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private int segmentNo;//航班段号
private FlightPolicy policyInfo;//政策信息
private List<GlobalFlight> flightList;//航段信息
private GlobalTravelTime travelTime;//耗时信息
private List<GlobalChangeCity> changeCityList;//中转地点
private List<TagAreasetInfo> areasetInfos;
    private String tag;
    private String tagUrl;
 
	public List<TagAreasetInfo> getAreasetInfos(){
	return areasetInfos;
}
	
	/**
	 * Returns the first leg's airline short name, or an empty string when the leg list is empty or
	 * that leg has no basic info.
	 */
	@JSONField(serialize=false)
	public String getAirlineName()//航空公司名称；
	{
		return PubFun.isEmpty(flightList)?"":(flightList.get(0).getBasicInfo()!=null?flightList.get(0).getBasicInfo().getAirlineShortName():"");
	}
	
	/**
	 * Falls back to a new empty GlobalAirport instead of null, both when there are no legs and
	 * when the first leg lacks airport info, so callers can read its fields without a null check.
	 */
	@JSONField(serialize=false)
	public GlobalAirport getDepartAirport()//出发机场信息；
	{
		return PubFun.isEmpty(flightList)?new GlobalAirport():(flightList.get(0).getDepartAirportInfo()!=null?flightList.get(0).getDepartAirportInfo():new GlobalAirport());
	}
	
	/**
	 * Same fallback as getDepartAirport but reads the last leg, so for a two-leg transfer it
	 * returns the second leg's arrival airport.
	 */
	@JSONField(serialize=false)
	public GlobalAirport getArriveAirport()//到达机场；
	{
		return PubFun.isEmpty(flightList)?new GlobalAirport():(flightList.get(flightList.size()-1).getArriveAirportInfo()!=null?flightList.get(flightList.size()-1).getArriveAirportInfo():new GlobalAirport());
	}
	
	@JSONField(serialize=false)
	public String getDepartDate()//出发时间；
	{
		return PubFun.isEmpty(flightList)?"":(flightList.get(0).getDateInfo()!=null?flightList.get(0).getDateInfo().getDepartDate():"");
	}
	
	@JSONField(serialize=false)
	public String getArriveDate()//到达时间；
	{
		return PubFun.isEmpty(flightList)?"":(flightList.get(flightList.size()-1).getDateInfo()!=null?flightList.get(flightList.size()-1).getDateInfo().getArriveDate():"");
	}
	
	/**
	 * Passes travelTime's duration to DateUtil.getTimeDesCHByMins2 for display; empty string when
	 * travelTime is null.
	 */
	@JSONField(serialize=false)
	public String getCostTime()//获取耗时；
	{
		return (travelTime!=null?DateUtil.getTimeDesCHByMins2(travelTime.getDuration()):"");
	}
	
	/**
	 * Returns true as soon as any later leg's airline short name differs from the first leg's;
	 * TextUtils.equals counts two null names as equal. Every leg must have non-null basic info,
	 * unlike in getAirlineName, which checks for it.
	 */
	@JSONField(serialize=false)
	public boolean isNeedChangeAirline()//是否需要更换航空公司；
	{
		boolean isChange=true;
		if(PubFun.isEmpty(flightList))
			return false;
		String name=flightList.get(0).getBasicInfo().getAirlineShortName();
		for(int i=1;i<flightList.size();i++){
			if(!TextUtils.equals(name,flightList.get(i).getBasicInfo().getAirlineShortName()))
				return isChange;
		}
		return false;
	}
	
	/**
	 * Same comparison as isNeedChangeAirline applied to craftDisplayStr; every leg needs non-null
	 * craft info.
	 */
	@JSONField(serialize=false)
	public boolean isNeedChangeCraft()//是否需要更换飞机；
	{
		boolean isChange=true;
		if(PubFun.isEmpty(flightList))
			return false;
		String name=flightList.get(0).getCraftInfo().getCraftDisplayStr();
		for(int i=1;i<flightList.size();i++){
			if(!TextUtils.equals(name,flightList.get(i).getCraftInfo().getCraftDisplayStr()))
				return isChange;
		}
		return false;
	}
	
	@JSONField(serialize=false)
	public boolean isSharedFlight()//是否是共享航班；
	{
		boolean isSharedFlight=false;
		if(PubFun.isEmpty(flightList))
			return false;
		for(int i=0;i<flightList.size();i++)
		{
			if(flightList.get(i).getBasicInfo().getIsShared())
				return true;
		}
			
		return isSharedFlight;
	}
	
	/**
	 * True when any grade in policyInfo has a classGrade above 1, outside the 0 and 1 economy
	 * range used by FlightPolicy.isEconomy; policyInfo must be non-null.
	 */
	public boolean hasHigherClass()//判断是否有高于经济舱的仓位；
	{
		if(!PubFun.isEmpty(policyInfo.getGrades()))
		{
			for(int i=0;i<policyInfo.getGrades().size();i++)
			{
				if(policyInfo.getGrades().get(i).getClassGrade()>1)
					return true;
			}
		}
		return false;
	}

	public int getSegmentNo()
{
	return segmentNo;
}
public void setSegmentNo(int segmentNo)
{
	this.segmentNo=segmentNo;
}
public FlightPolicy getPolicyInfo()
{
	return policyInfo;
}
public void setPolicyInfo(FlightPolicy policyInfo)
{
	this.policyInfo=policyInfo;
}
public List<GlobalFlight> getFlightList()
{
	// Returns an immutable empty list instead of null so callers can iterate without a check; the
	// derived getters above read the field directly.
	if (flightList == null) {
		return Collections.emptyList();
	}
	return flightList;
}
public void setFlightList(List<GlobalFlight> flightList)
{
	this.flightList=flightList;
}
public GlobalTravelTime getTravelTime()
{
	return travelTime;
}
public void setTravelTime(GlobalTravelTime travelTime)
{
	this.travelTime=travelTime;
}
public List<GlobalChangeCity> getChangeCityList()
{
	return changeCityList;
}
public void setChangeCityList(List<GlobalChangeCity> changeCityList)
{
	this.changeCityList=changeCityList;
}
public void setAreasetInfos(List<TagAreasetInfo> areasetInfos){
	this.areasetInfos = areasetInfos;
}

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
