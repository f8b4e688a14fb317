/*
 * Carries timing data for one flight leg: departure and arrival date strings, flight duration,
 * days crossed, on-time rate, a status code and the originally planned departure time, all as
 * plain accessors. GlobalFlightGroup reads departDate from a group's first leg and arriveDate from
 * its last leg.
 */
package global.zt.flight.model;

import java.io.Serializable;

/**
 * 行程时间信息
 */
public class GlobalFlightDate implements Serializable {
	
	private static final long serialVersionUID = 1L;
	 /**
	  * Kept as strings exactly as set; nothing in this class parses or checks them, so format
	  * errors surface only where callers parse them.
	  */
	 private String departDate;
	 private String arriveDate;
	 private int journeyTime;//飞行时间
	 private int dayCount;//跨天数（若为当日到达，则为0；次日到达则为1，以此类推）
	 private double punctualityRate;//准点率
	public String getDepartDate() {
		return departDate;
	}
	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}
	public String getArriveDate() {
		return arriveDate;
	}
	public void setArriveDate(String arriveDate) {
		this.arriveDate = arriveDate;
	}
	public int getJourneyTime() {
		return journeyTime;
	}
	public void setJourneyTime(int journeyTime) {
		this.journeyTime = journeyTime;
	}
	public int getDayCount() {
		return dayCount;
	}
	public void setDayCount(int dayCount) {
		this.dayCount = dayCount;
	}
	public double getPunctualityRate() {
		return punctualityRate;
	}
	public void setPunctualityRate(double punctualityRate) {
		this.punctualityRate = punctualityRate;
	}

    public int getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(int flightStatus) {
        this.flightStatus = flightStatus;
    }

    private int flightStatus;  //航班状态
    private String planDepartTime; //航班原计划起飞时间

    public String getPlanDepartTime() {
        return planDepartTime;
    }

    public void setPlanDepartTime(String planDepartTime) {
        this.planDepartTime = planDepartTime;
    }
}
