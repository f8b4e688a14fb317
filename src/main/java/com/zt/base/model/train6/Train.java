/*
 * Wraps one train service as a view over the JSON object from getData(), with most getters reading
 * one key through the org.json opt methods so absent keys give 0, false, an empty string or NaN.
 * When recommendType is 1 the train stands for a recommended route, and getDeparture_time and
 * getLishi_value take their values from the TransferModel parsed out of recommendRoute instead of
 * their own keys. Seat and station lists are rebuilt from JSON arrays on each call, and hasTicket
 * and checkMainSeatHasTicket scan that seat list. Every method is routed through PatchDispatcher
 * under class id 2302, indices 1 to 59.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.BaseRuleBean;
import com.zt.base.model.train.repair.RepairTicketSolution;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.IntUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一个车次
 *
 */
public class Train extends BaseRuleBean
{

	/**
	 * Explicit serialization version; changing it breaks deserialization of trains serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = -294540249489097424L;

    /**
     * @return 车次夜间提示
     */
    public String getNightTips() {
        // The index passed to getPatch must equal the one passed to dispatch; a new method in this
        // class takes index 60.
        if (PatchDispatcher.getPatch(2302, 1) != null) {
            return (String) PatchDispatcher.getPatch(2302, 1).dispatch(1, new Object[0], this);
        }
        return getData().optString("nightTips");
    }

	/**
	 * @return 车次code
	 */
	public String getCode()
	{		if(PatchDispatcher.getPatch(2302,2)!=null){
			return (String) PatchDispatcher.getPatch(2302,2).dispatch(2, new Object[0], this);
		}
		return getData().optString("code");
	}
	/**
	 * @return 预定描述
	 */
	public String getBookable_des()
	{		if(PatchDispatcher.getPatch(2302,3)!=null){
			return (String) PatchDispatcher.getPatch(2302,3).dispatch(3, new Object[0], this);
		}
		return getData().optString("bookable_des");
	}
	/**
	 * @return 是否可抢票，1:可抢 0:不可抢
	 */
	public String getQiangPiao()
	{		if(PatchDispatcher.getPatch(2302,4)!=null){
			return (String) PatchDispatcher.getPatch(2302,4).dispatch(4, new Object[0], this);
		}
		// Returned as the raw string, so callers compare against "1" and "0"; an absent key gives
		// "", which is neither.
		return getData().optString("qiangpiao");
	}
	/**
	 * @return 车次号
	 */
	public String getTrain_no()
	{		if(PatchDispatcher.getPatch(2302,5)!=null){
			return (String) PatchDispatcher.getPatch(2302,5).dispatch(5, new Object[0], this);
		}
		return getData().optString("train_no");
	}
	/**
	 * @return 始发站TeleCode
	 */
	public String getFrom()
	{		if(PatchDispatcher.getPatch(2302,6)!=null){
			return (String) PatchDispatcher.getPatch(2302,6).dispatch(6, new Object[0], this);
		}
		return getData().optString("from");
	}
	/**
	 * @return 始发站名称
	 */
	public String getFrom_name()
	{		if(PatchDispatcher.getPatch(2302,7)!=null){
			return (String) PatchDispatcher.getPatch(2302,7).dispatch(7, new Object[0], this);
		}
		return getData().optString("from_name");
	}
	/**
	 * @return 到达站TeleCode
	 */
	public String getTo()
	{		if(PatchDispatcher.getPatch(2302,8)!=null){
			return (String) PatchDispatcher.getPatch(2302,8).dispatch(8, new Object[0], this);
		}
		return getData().optString("to");
	}
	/**
	 * @return 到达站名称
	 */
	public String getTo_name()
	{		if(PatchDispatcher.getPatch(2302,9)!=null){
			return (String) PatchDispatcher.getPatch(2302,9).dispatch(9, new Object[0], this);
		}
		return getData().optString("to_name");
	}
	/**
	 * @return 上车站TeleCode
	 */
	public String getStart()
	{		if(PatchDispatcher.getPatch(2302,10)!=null){
			return (String) PatchDispatcher.getPatch(2302,10).dispatch(10, new Object[0], this);
		}
		return getData().optString("start");
	}
	/**
	 * @return 上车站名称
	 */
	public String getStart_name()
	{		if(PatchDispatcher.getPatch(2302,11)!=null){
			return (String) PatchDispatcher.getPatch(2302,11).dispatch(11, new Object[0], this);
		}
		return getData().optString("start_name");
	}
	/**
	 * @return 下车站Telecode
	 */
	public String getEnd()
	{		if(PatchDispatcher.getPatch(2302,12)!=null){
			return (String) PatchDispatcher.getPatch(2302,12).dispatch(12, new Object[0], this);
		}
		return getData().optString("end");
	}
	/**
	 * @return 下车站名称
	 */
	public String getEnd_name()
	{		if(PatchDispatcher.getPatch(2302,13)!=null){
			return (String) PatchDispatcher.getPatch(2302,13).dispatch(13, new Object[0], this);
		}
		return getData().optString("end_name");
	}
	/**
	 * @return 起始日期
	 */
	public String getStart_date()
	{		if(PatchDispatcher.getPatch(2302,14)!=null){
			return (String) PatchDispatcher.getPatch(2302,14).dispatch(14, new Object[0], this);
		}
		return getData().optString("start_date");
	}
	/**
	 * @return 出发日期
	 */
	public String getDeparture_date()
	{		if(PatchDispatcher.getPatch(2302,15)!=null){
			return (String) PatchDispatcher.getPatch(2302,15).dispatch(15, new Object[0], this);
		}
		return getData().optString("departure_date");
	}
	/**
	 * @return 出发时间
	 */
	public String getDeparture_time()
	{
		if(PatchDispatcher.getPatch(2302,16)!=null){
			return (String) PatchDispatcher.getPatch(2302,16).dispatch(16, new Object[0], this);
		}
		// Recommended routes take the time from their first leg instead of the departure_time key.
		if(isRecommend()){
			// Keeps characters 11 to 15 of the first line's departure time, which for a value
			// shaped like yyyy-MM-dd HH:mm:ss is the HH:mm part. This requires a route with at
			// least one line and a time of at least 16 characters, otherwise the call throws; the
			// cast requires the line to be a TrafficModel.
			return  ((TrafficModel) getRecommendRoute().getLines().get(0)).getDepartureTime().substring(11, 16);
		}
		return getData().optString("departure_time");
	}

	/**
	 * @return 是否候补车次
	 */
	public boolean isHouBuTrain()
	{		if(PatchDispatcher.getPatch(2302,17)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,17).dispatch(17, new Object[0], this);
		}
		// The JSON key is is_houbu_train; a missing key reads as false.
		return getData().optBoolean("is_houbu_train");
	}
	/**
	 * @return 出发时间
	 */
	public String getDeparture_at()
	{		if(PatchDispatcher.getPatch(2302,18)!=null){
			return (String) PatchDispatcher.getPatch(2302,18).dispatch(18, new Object[0], this);
		}
		return getData().optString("departure_at");
	}
	/**
	 * @return 到达日期
	 */
	public String getArrival_date()
	{		if(PatchDispatcher.getPatch(2302,19)!=null){
			return (String) PatchDispatcher.getPatch(2302,19).dispatch(19, new Object[0], this);
		}
		return getData().optString("arrival_date");
	}
	/**
	 * @return 到达时间
	 */
	public String getArrival_time()
	{		if(PatchDispatcher.getPatch(2302,20)!=null){
			return (String) PatchDispatcher.getPatch(2302,20).dispatch(20, new Object[0], this);
		}
		return getData().optString("arrival_time");
	}
	/**
	 * @return 开售日期
	 */
	public String getSale_date()
	{		if(PatchDispatcher.getPatch(2302,21)!=null){
			return (String) PatchDispatcher.getPatch(2302,21).dispatch(21, new Object[0], this);
		}
		return getData().optString("sale_date");
	}
	/**
	 * @return 开售时间
	 */
	public String getSale_time()
	{		if(PatchDispatcher.getPatch(2302,22)!=null){
			return (String) PatchDispatcher.getPatch(2302,22).dispatch(22, new Object[0], this);
		}
		return getData().optString("sale_time");
	}
	/**
	 * @return 开售日期时间
	 */
	public String getSale_at()
	{		if(PatchDispatcher.getPatch(2302,23)!=null){
			return (String) PatchDispatcher.getPatch(2302,23).dispatch(23, new Object[0], this);
		}
		return getData().optString("sale_at");
	}
	/**
	 * @return 历时
	 */
	public String getDuration()
	{		if(PatchDispatcher.getPatch(2302,24)!=null){
			return (String) PatchDispatcher.getPatch(2302,24).dispatch(24, new Object[0], this);
		}
		return getData().optString("duration");
	}

	public boolean isFastpass()
	{		if(PatchDispatcher.getPatch(2302,25)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,25).dispatch(25, new Object[0], this);
		}
		return getData().optBoolean("fastpass");
	}
	/**
	 * @return 车次提交订单token
	 */
	public String getToken()
	{		if(PatchDispatcher.getPatch(2302,26)!=null){
			return (String) PatchDispatcher.getPatch(2302,26).dispatch(26, new Object[0], this);
		}
		return getData().optString("token");
	}

	/**
	 * @return 车种类型名称
	 */
	public String getClass_name()
	{		if(PatchDispatcher.getPatch(2302,27)!=null){
			return (String) PatchDispatcher.getPatch(2302,27).dispatch(27, new Object[0], this);
		}
		return getData().optString("class_name");
	}
	/**
	 * @return 是否维护中
	 */
	public boolean isMaintaining()
	{		if(PatchDispatcher.getPatch(2302,28)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,28).dispatch(28, new Object[0], this);
		}
		return getData().optBoolean("maintaining");
	}
	/**
	 * @return 是否停运
	 */
	public boolean isOutage()
	{		if(PatchDispatcher.getPatch(2302,29)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,29).dispatch(29, new Object[0], this);
		}
		return getData().optBoolean("outage");
	}
	/**
	 * @return 是否开售
	 */
	public boolean isSale()
	{		if(PatchDispatcher.getPatch(2302,30)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,30).dispatch(30, new Object[0], this);
		}
		return getData().optBoolean("sale");
	}
	/**
	 * @return 是否最后的车
	 */
	public boolean isLast()
	{		if(PatchDispatcher.getPatch(2302,31)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,31).dispatch(31, new Object[0], this);
		}
		return getData().optBoolean("last");
	}
	/**
	 * @return 是否可预定
	 */
	public boolean isOrderable()
	{		if(PatchDispatcher.getPatch(2302,32)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,32).dispatch(32, new Object[0], this);
		}
		// A missing flag reads as false, so the train counts as not orderable.
		return getData().optBoolean("orderable");
	}
	/**
	 * @return 历时，推荐路线时取总用时
	 */
	public int getLishi_value()
	{		if(PatchDispatcher.getPatch(2302,33)!=null){
			return (int) PatchDispatcher.getPatch(2302,33).dispatch(33, new Object[0], this);
		}
		// For recommended routes the duration is the route's total use time parsed by
		// IntUtil.Parse with 0 passed as the second argument, instead of the lishi_value key.
		if(isRecommend()){
			return IntUtil.Parse(getRecommendRoute().getTotalUseTime(),0);
		}
		return getData().optInt("lishi_value");
	}
	/**
	 * @return 历时描述
	 */
	public String getLishi_desc()
	{		if(PatchDispatcher.getPatch(2302,34)!=null){
			return (String) PatchDispatcher.getPatch(2302,34).dispatch(34, new Object[0], this);
		}
		return getData().optString("lishi_desc");
	}
	
	/**
	 * @return 是否可以转让
	 */
	public boolean isForwardable()
	{		if(PatchDispatcher.getPatch(2302,35)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,35).dispatch(35, new Object[0], this);
		}
		return getData().optBoolean("forwardable");
	}

	/**
	 * 是否可以预定偏好坐席
	 * @return
	 */
	public boolean isPsBookable()
	{		if(PatchDispatcher.getPatch(2302,36)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,36).dispatch(36, new Object[0], this);
		}
		return getData().optBoolean("psBookable");
	}
	/**
	 * @return 提醒，如果不为空，页面显示提醒
	 */
	public String getNotice()
	{		if(PatchDispatcher.getPatch(2302,37)!=null){
			return (String) PatchDispatcher.getPatch(2302,37).dispatch(37, new Object[0], this);
		}
		return getData().optString("notice");
	}

	/**
	 * @return 价格
	 */
	public String getPrice()
	{		if(PatchDispatcher.getPatch(2302,38)!=null){
			return (String) PatchDispatcher.getPatch(2302,38).dispatch(38, new Object[0], this);
		}
		// Unlike Ticket.getPrice, this price stays a string; a missing key gives an empty string.
		return getData().optString("price");
	}
	/**
	 * @return 座位名称
	 */
	public String getSeatName()
	{		if(PatchDispatcher.getPatch(2302,39)!=null){
			return (String) PatchDispatcher.getPatch(2302,39).dispatch(39, new Object[0], this);
		}
		return getData().optString("seat_name");
	}
	/**
	 * @return 余票描述
	 */
	public String getYupiaoDesc()
	{		if(PatchDispatcher.getPatch(2302,40)!=null){
			return (String) PatchDispatcher.getPatch(2302,40).dispatch(40, new Object[0], this);
		}
		return getData().optString("yupiao_desc");
	}
	/**
	 * @return 余票展示类型
	 */
	public int getYupiaoStyle()
	{		if(PatchDispatcher.getPatch(2302,41)!=null){
			return (int) PatchDispatcher.getPatch(2302,41).dispatch(41, new Object[0], this);
		}
		// Display style code for the remaining-ticket text; 0 when the key is absent.
		return getData().optInt("yupiao_style");
	}
	/**
	 * @return 出发时间提醒
	 */
	public String getDeparture_time_remind()
	{		if(PatchDispatcher.getPatch(2302,42)!=null){
			return (String) PatchDispatcher.getPatch(2302,42).dispatch(42, new Object[0], this);
		}
		return getData().optString("departure_time_remind");
	}
	/**
	 * @return 到达时间提醒
	 */
	public String getArrival_time_remind()
	{		if(PatchDispatcher.getPatch(2302,43)!=null){
			return (String) PatchDispatcher.getPatch(2302,43).dispatch(43, new Object[0], this);
		}
		return getData().optString("arrival_time_remind");
	}
	/**
	 * 是否隐藏该车次，默认false
	 * @return
	 */
	public boolean isHide()
	{		if(PatchDispatcher.getPatch(2302,44)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,44).dispatch(44, new Object[0], this);
		}
		// The explicit default of false matches what optBoolean returns for a missing key anyway.
		return getData().optBoolean("hide", false);
	}

	/**
	 * @return 座位列表
	 */
	public List<Seat> getSeats()
	{		if(PatchDispatcher.getPatch(2302,45)!=null){
			// The cast to List<Seat> is unchecked, so the patch must return a list of Seat or
			// callers fail later when reading elements.
			return (List<Seat>) PatchDispatcher.getPatch(2302,45).dispatch(45, new Object[0], this);
		}
		// Parses the seats array on each call; nothing is cached, so repeated calls repeat the
		// work.
		return JsonUtil.toList(getData().optJSONArray("seats"), Seat.class);
	}
	/**
	 * @return 经停站列表
	 */
	public List<StopStation> getStations()
	{		if(PatchDispatcher.getPatch(2302,46)!=null){
			return (List<StopStation>) PatchDispatcher.getPatch(2302,46).dispatch(46, new Object[0], this);
		}
		// Always returns a non-null list, empty when stations is missing.
		final List<StopStation> list = new ArrayList<StopStation>();
		JSONArray jsonlist = getData().optJSONArray("stations");
		if (jsonlist != null)
		{
			for (int i = 0; i < jsonlist.length(); i++)
			{
				JSONObject obj = jsonlist.optJSONObject(i);
				// Entries that are not JSON objects, or are empty objects, are skipped, so list
				// positions can differ from array positions; e.g. [{...}, {}, {...}] yields two
				// stations.
				if (obj != null && obj.length() > 0)
				{
					list.add(new StopStation(obj));
				}
			}
		}
		return list;
	}
	/**
	 * @return 是否有票
	 */
	public boolean hasTicket()
	{		if(PatchDispatcher.getPatch(2302,47)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,47).dispatch(47, new Object[0], this);
		}
		// Returns on the first bookable seat; each call reparses the seat list through getSeats.
		for (Seat seat : getSeats())
		{
			if (seat.isBookable())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取最优座位的索引
	 *
	 */
	public int optimalSeatIndex() {
		if (PatchDispatcher.getPatch(2302, 48) != null) {
			return (int) PatchDispatcher.getPatch(2302, 48).dispatch(48, new Object[0], this);
		}
		// Defaults to 0, the first seat, when the key is absent.
		return getData().optInt("optimalSeatIndex", 0);
	}

    // 获取推荐路线
    public TransferModel getRecommendRoute(){
		if (PatchDispatcher.getPatch(2302, 49) != null) {
			return (TransferModel) PatchDispatcher.getPatch(2302, 49).dispatch(49, new Object[0], this);
		}
        // Parsed anew on each call; getDeparture_time and getLishi_value call this whenever
        // isRecommend is true, so it is their data source for recommended routes.
        return JsonUtil.toObject(getData().optJSONObject("recommendRoute"), TransferModel.class);
    }

	/**
	 * 修复车票解决方案
	 */
	public RepairTicketSolution getRepairSolution() {
		if (PatchDispatcher.getPatch(2302, 50) != null) {
			return (RepairTicketSolution) PatchDispatcher.getPatch(2302, 50).dispatch(50, new Object[0], this);
		}
		// Mapped through JsonUtil from the repairSolution object each time it is asked for.
		return JsonUtil.toObject(getData().optJSONObject("repairSolution"), RepairTicketSolution.class);
	}

    /**
     * 是否是推荐路线
     */
    public boolean isRecommend(){
		if (PatchDispatcher.getPatch(2302, 51) != null) {
			return (boolean) PatchDispatcher.getPatch(2302, 51).dispatch(51, new Object[0], this);
		}
        // Only the exact value 1 marks a recommended route; a missing key reads as 0 and so
        // returns false.
        if(getData().optInt("recommendType")==1){
            return true;
        }
        return false;
    }

	/**
	 * 获取推荐文案
	 */
	public String getRateRecommendText(){
		if (PatchDispatcher.getPatch(2302, 52) != null) {
			return (String) PatchDispatcher.getPatch(2302, 52).dispatch(52, new Object[0], this);
		}
		return getData().optString("rateRecommendText");
	}

	/**
	 * 获取抢票提示信息
	 */
	public GrabTipsInfo getGrabTipsInfo() {
		if (PatchDispatcher.getPatch(2302, 53) != null) {
			return (GrabTipsInfo) PatchDispatcher.getPatch(2302, 53).dispatch(53, new Object[0], this);
		}
		return JsonUtil.toObject(getData().optJSONObject("grabTipsInfo"), GrabTipsInfo.class);
	}

	/**
	 * 候补车次相关信息
	 */
	public CandidateInfo getCandidateInfo()
	{
		if(PatchDispatcher.getPatch(2302,54)!=null){
			return (CandidateInfo) PatchDispatcher.getPatch(2302,54).dispatch(54, new Object[0], this);
		}
		return JsonUtil.toObject(getData().optJSONObject("candidateInfo"), CandidateInfo.class);
	}

	/**
	 * 成功率标签
	 */
	public String getSucRateTag()
	{
		if(PatchDispatcher.getPatch(2302,55)!=null){
			return (String) PatchDispatcher.getPatch(2302,55).dispatch(55, new Object[0], this);
		}
		return getData().optString("sucRateTag");
	}

	/**
	 * 是否可换票
	 * @return
	 */
	public boolean isExchangeAble() {
		if(PatchDispatcher.getPatch(2302,56)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,56).dispatch(56, new Object[0], this);
		}
		// Note the JSON key is the lower-case exchangeable; absent means not exchangeable.
		return getData().optBoolean("exchangeable", false);
	}

	/**
	 * 是否已经线上停售
	 * 
	 * @return
	 */
	public boolean isStopSaleOnline() {
		if(PatchDispatcher.getPatch(2302,57)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,57).dispatch(57, new Object[0], this);
		}
		// Absent means the train is still on sale online.
		return getData().optBoolean("isStopSaleOnline", false);


	}


	/**
	 * 主座位比率，默认0
	 */
	public double getMainSeatRate() {
		if(PatchDispatcher.getPatch(2302,58)!=null){
			return (double) PatchDispatcher.getPatch(2302,58).dispatch(58, new Object[0], this);
		}
		// The default 0.0 replaces optDouble's usual NaN, so a missing rate compares as zero.
		return getData().optDouble("mainSeatRate", 0.0d);
	}

	/**
	 * 主座位（代码为 1 或 O 的第一个座位）是否有余票
	 */
	public boolean checkMainSeatHasTicket() {
		if(PatchDispatcher.getPatch(2302,59)!=null){
			return (boolean) PatchDispatcher.getPatch(2302,59).dispatch(59, new Object[0], this);
		}
		List<Seat> seats = getSeats();
		// When PubFun.isEmpty reports the seat list empty, the loop is skipped and the result is
		// false.
		if (!PubFun.isEmpty(seats)){
			for (Seat seat : seats) {
				String code = seat.getCode();
				// The first seat whose code is "1" or "O" decides the result alone; e.g. seat O
				// with amount 0 followed by seat 1 with amount 5 gives false, because the loop
				// stops at O.
				if ("1".equals(code) ||
						("O".equals(code))) {
					return seat.getAmount() > 0;
				}
			}
		}
		// Also reached when no seat has either code.
		return false;
	}
}
