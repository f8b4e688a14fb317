/*
 * Holds one stopover of a flight: the city name, an integer stop length, the arrival time string,
 * and a display text derived from the stop length by DateUtil.getTimeDesCHByMins2.
 */
package global.zt.flight.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.zt.base.utils.DateUtil;

import java.io.Serializable;

public class GlobalStopCityItem implements Serializable{
	private static final long serialVersionUID = 1L;
	private String cityName;
	private int stopTime;
	private String arriveTime;


	public String getCityName() {
		return cityName;
	}

	/**
	 * serialize = false keeps this derived text out of fastjson output, so only the raw stopTime
	 * field is written.
	 */
	@JSONField(serialize = false)
	public String getStopTimesTtr(){
		return DateUtil.getTimeDesCHByMins2(stopTime);
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getStopTime() {
		return stopTime;
	}

	public void setStopTime(int stopTime) {
		this.stopTime = stopTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
	
}
