/*
 * Wraps one ticket of an order as a view over the JSON object that the BaseRuleBean parent returns
 * from getData(). Most getters read a single key with the org.json opt methods, so a missing key
 * yields 0, false, an empty string or NaN instead of throwing. getTrain and getPassenger turn
 * nested objects into a Train and a Passenger, and getPassenger copies this ticket's type onto the
 * passenger when the passenger has none. equals and hashCode both compare getDataStr(), and
 * isValid derives validity from the status code. Every method can be replaced at run time through
 * PatchDispatcher under class id 2301.
 */
package com.zt.base.model.train6;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.BaseRuleBean;
import com.zt.base.model.Passenger;
import com.zt.base.utils.JsonUtil;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 订单里的票
 * 
 */
public class Ticket extends BaseRuleBean
{
	/**
	 * Explicit serialization version; changing it makes tickets serialized under the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -4808655214343875743L;

	/**
	 * Reads orderTicketType as an int.
	 */
	public int getOrderTicketType()
	{
		// Each method first asks the patch dispatcher for class id 2301 and its own method index.
		// When a patch is registered, its result replaces the body below. getPatch and
		// dispatch must get the same index. Indices here run from 1 to 41, one per method, so a
		// new method takes the next free index. A patch that returns null from an int, boolean or
		// double method fails when the cast unboxes it.
		if(PatchDispatcher.getPatch(2301,1)!=null){
			return (int) PatchDispatcher.getPatch(2301,1).dispatch(1, new Object[0], this);
		}
		// optInt returns 0 when the key is absent or not numeric, so callers cannot tell a missing
		// value from an explicit 0.
		return getData().optInt("orderTicketType");
	}

	/**
	 * 改签后支持抢票 1是 0否
	 * 
	 * @return
	 */
	public int getIsSupportGrabReSchedule()
	{
		if(PatchDispatcher.getPatch(2301,2)!=null){
			return (int) PatchDispatcher.getPatch(2301,2).dispatch(2, new Object[0], this);
		}
		// Expected to be 1 or 0; an absent key also reads as 0, which means not supported.
		return getData().optInt("isSupportGrabReSchedule");
	}

	public int getReScheduleGrabState() {
		if(PatchDispatcher.getPatch(2301,3)!=null){
			return (int) PatchDispatcher.getPatch(2301,3).dispatch(3, new Object[0], this);
		}
		return getData().optInt("reScheduleGrabState");
	}

	public String getReScheduleGrabStateDesc() {
		if(PatchDispatcher.getPatch(2301,4)!=null){
			return (String) PatchDispatcher.getPatch(2301,4).dispatch(4, new Object[0], this);
		}
		// optString yields an empty string, not null, for a missing key, so callers of the string
		// getters here should test for emptiness rather than null.
		return getData().optString("reScheduleGrabStateDesc");
	}

	public String getReScheduleGrabOrderNo() {
		if(PatchDispatcher.getPatch(2301,5)!=null){
			return (String) PatchDispatcher.getPatch(2301,5).dispatch(5, new Object[0], this);
		}
		return getData().optString("reScheduleGrabOrderNo");
	}

	public int getReScheduleGrabDetailFlag() {
		if(PatchDispatcher.getPatch(2301,6)!=null){
			return (int) PatchDispatcher.getPatch(2301,6).dispatch(6, new Object[0], this);
		}
		return getData().optInt("reScheduleGrabDetailFlag");
	}

	public String getSequence_no()
	{
		if(PatchDispatcher.getPatch(2301,7)!=null){
			return (String) PatchDispatcher.getPatch(2301,7).dispatch(7, new Object[0], this);
		}
		return getData().optString("sequence_no");
	}
	
	/**
	 * @return 车票号
	 */
	public String getTicket_no()
	{
		if(PatchDispatcher.getPatch(2301,8)!=null){
			return (String) PatchDispatcher.getPatch(2301,8).dispatch(8, new Object[0], this);
		}
		return getData().optString("ticket_no");
	}
	
	/**
	 * @return 退票号
	 */
	public String getRefund_no()
	{
		if(PatchDispatcher.getPatch(2301,9)!=null){
			return (String) PatchDispatcher.getPatch(2301,9).dispatch(9, new Object[0], this);
		}
		return getData().optString("refund_no");
	}
	
	/**
	 * @return 预订时间
	 */
	public String getReserve_at()
	{
		if(PatchDispatcher.getPatch(2301,10)!=null){
			return (String) PatchDispatcher.getPatch(2301,10).dispatch(10, new Object[0], this);
		}
		return getData().optString("reserve_at");
	}
	
	/**
	 * @return 是否可改签
	 */
	public boolean isResignable()
	{
		if(PatchDispatcher.getPatch(2301,11)!=null){
			return (boolean) PatchDispatcher.getPatch(2301,11).dispatch(11, new Object[0], this);
		}
		// optBoolean also accepts the strings "true" and "false" in any case; any other value or a
		// missing key gives false, so an absent flag means not resignable.
		return getData().optBoolean("resignable");
	}
	
	/**
	 * 12306 改签
	 * @return
	 */
	public boolean isChangeTSable()
	{
		if(PatchDispatcher.getPatch(2301,12)!=null){
			return (boolean) PatchDispatcher.getPatch(2301,12).dispatch(12, new Object[0], this);
		}
		return getData().optBoolean("changeTSable");
	}
	
	/**
	 * @return 是否可退票
	 */
	public boolean isRefundable()
	{
		if(PatchDispatcher.getPatch(2301,13)!=null){
			return (boolean) PatchDispatcher.getPatch(2301,13).dispatch(13, new Object[0], this);
		}
		// Same rule as resignable: a missing or unrecognised value reads as not refundable.
		return getData().optBoolean("refundable");
	}
	
	/**
	 * @return 不完整的
	 */
	public boolean isIncomplete()
	{
		if(PatchDispatcher.getPatch(2301,14)!=null){
			return (boolean) PatchDispatcher.getPatch(2301,14).dispatch(14, new Object[0], this);
		}
		return getData().optBoolean("incomplete");
	}
	
	/**
	 * @return 票的类型
	 */
	public String getType()
	{
		if(PatchDispatcher.getPatch(2301,15)!=null){
			return (String) PatchDispatcher.getPatch(2301,15).dispatch(15, new Object[0], this);
		}
		// This value is also what getPassenger copies into a passenger that has no ticket type of
		// its own.
		return getData().optString("type");
	}
	
	/**
	 * @return 票的类型名称
	 */
	public String getType_name()
	{
		if(PatchDispatcher.getPatch(2301,16)!=null){
			return (String) PatchDispatcher.getPatch(2301,16).dispatch(16, new Object[0], this);
		}
		return getData().optString("type_name");
	}
	
	/**
	 * @return 如果是a，使用，b退票，c改签,d 同行人 e可换票， 
	 * f已重开车票， g已改签车票， h已退车票,i已逾期, q变更到站,r改签(改签改签) s国际票(到站专属)
	 */
	public String getStatus()
	{
		if(PatchDispatcher.getPatch(2301,17)!=null){
			return (String) PatchDispatcher.getPatch(2301,17).dispatch(17, new Object[0], this);
		}
		// Single-letter status code as listed above; isValid decides validity from this value
		// alone.
		return getData().optString("status");
	}
	
	/**
	 * @return 使用
	 */
	public String getStatus_name()
	{
		if(PatchDispatcher.getPatch(2301,18)!=null){
			return (String) PatchDispatcher.getPatch(2301,18).dispatch(18, new Object[0], this);
		}
		return getData().optString("status_name");
	}
	
	/**
	 * @return 票价
	 */
	public double getPrice()
	{
		if(PatchDispatcher.getPatch(2301,19)!=null){
			return (double) PatchDispatcher.getPatch(2301,19).dispatch(19, new Object[0], this);
		}
		// optDouble returns NaN, not 0, when price is missing or unparseable; a check such as
		// price > 0 is then false and NaN carries through any arithmetic.
		return getData().optDouble("price");
	}
	
	/**
	 * @return E092W
	 */
	public String getBatch()
	{
		if(PatchDispatcher.getPatch(2301,20)!=null){
			return (String) PatchDispatcher.getPatch(2301,20).dispatch(20, new Object[0], this);
		}
		return getData().optString("batch");
	}
	
	/**
	 * @return 03
	 */
	public String getCoach()
	{
		if(PatchDispatcher.getPatch(2301,21)!=null){
			return (String) PatchDispatcher.getPatch(2301,21).dispatch(21, new Object[0], this);
		}
		return getData().optString("coach");
	}
	
	/**
	 * @return 03车
	 */
	public String getCoach_name()
	{
		if(PatchDispatcher.getPatch(2301,22)!=null){
			return (String) PatchDispatcher.getPatch(2301,22).dispatch(22, new Object[0], this);
		}
		return getData().optString("coach_name");
	}
	
	/**
	 * @return 座位号
	 */
	public String getSeat()
	{
		if(PatchDispatcher.getPatch(2301,23)!=null){
			return (String) PatchDispatcher.getPatch(2301,23).dispatch(23, new Object[0], this);
		}
		return getData().optString("seat");
	}
	
	/**
	 * @return 中下铺
	 */
	public String getSeat_name()
	{
		if(PatchDispatcher.getPatch(2301,24)!=null){
			return (String) PatchDispatcher.getPatch(2301,24).dispatch(24, new Object[0], this);
		}
		return getData().optString("seat_name");
	}
	
	public int getSeat_type()
	{
		if(PatchDispatcher.getPatch(2301,25)!=null){
			return (int) PatchDispatcher.getPatch(2301,25).dispatch(25, new Object[0], this);
		}
		// Numeric seat type code, 0 when absent; getSeat_type_name holds its display text under a
		// separate key.
		return getData().optInt("seat_type");
	}
	
	public String getSeat_type_name()
	{
		if(PatchDispatcher.getPatch(2301,26)!=null){
			return (String) PatchDispatcher.getPatch(2301,26).dispatch(26, new Object[0], this);
		}
		return getData().optString("seat_type_name");
	}
	
	/**
	 * @return 座位摘要，七车厢37号
	 */
	public String getSeat_tag()
	{
		if(PatchDispatcher.getPatch(2301,27)!=null){
			return (String) PatchDispatcher.getPatch(2301,27).dispatch(27, new Object[0], this);
		}
		return getData().optString("seat_tag");
	}
	
	/**
	 * @return "27C"
	 */
	public String getSeat_number()
	{
		if(PatchDispatcher.getPatch(2301,28)!=null){
			return (String) PatchDispatcher.getPatch(2301,28).dispatch(28, new Object[0], this);
		}
		return getData().optString("seat_number");
	}
	
	/**
	 * @return 电子票是否可以分享
	 */
	public boolean isShareable()
	{
		if(PatchDispatcher.getPatch(2301,29)!=null){
			return (boolean) PatchDispatcher.getPatch(2301,29).dispatch(29, new Object[0], this);
		}
		return getData().optBoolean("shareable");
	}
	
	/**
	 * @return 车次
	 */
	public Train getTrain()
	{
		if(PatchDispatcher.getPatch(2301,30)!=null){
			return (Train) PatchDispatcher.getPatch(2301,30).dispatch(30, new Object[0], this);
		}
		// optJSONObject returns null when the key is missing or holds something other than an
		// object.
		JSONObject  obj = getData().optJSONObject("train");
		// An empty object counts as absent, so both {} and a missing key make this method return
		// null; callers must null-check.
		if(obj != null && obj.length() > 0){
			// A new Train is built on every call; nothing is cached on this ticket.
			Train bean = new Train();
            bean.setData(obj);
            return bean;
		}
		else
			return null;
	}
	
	/**
	 * @return 乘车人
	 */
	public Passenger getPassenger()
	{
		if(PatchDispatcher.getPatch(2301,31)!=null){
			return (Passenger) PatchDispatcher.getPatch(2301,31).dispatch(31, new Object[0], this);
		}
		JSONObject  obj = getData().optJSONObject("passenger");
		if(obj != null && obj.length() > 0){
			// Unlike getTrain, the passenger is mapped from the JSON by JsonUtil into a Passenger
			// object instead of being wrapped.
			Passenger bean = JsonUtil.toObject(obj, Passenger.class);
			String fareType = this.getType();
			// The ticket's type is copied in only when it is non-empty and the passenger has no
			// ticket type; e.g. type "1" with passenger ticket_type "" gives "1", while a
			// passenger already holding "2" keeps "2".
			if(!TextUtils.isEmpty(fareType) && TextUtils.isEmpty(bean.getTicket_type())){
				bean.setTicket_type(fareType);
			}
            return bean;
		}
		else
			return null;
	}
	
	/**
	 * @return 出发时间限制提醒
	 */
	public String getDeparture_time_remind()
	{
		if(PatchDispatcher.getPatch(2301,32)!=null){
			return (String) PatchDispatcher.getPatch(2301,32).dispatch(32, new Object[0], this);
		}
		return getData().optString("departure_time_remind");
	}
	
	/**
	 * 退票说明，epushRule:不支持，提醒：退票规则
	 * 
	 * @return
	 */
	public String getUnrefundableTip()
	{
		if(PatchDispatcher.getPatch(2301,33)!=null){
			return (String) PatchDispatcher.getPatch(2301,33).dispatch(33, new Object[0], this);
		}
		return getData().optString("unrefundable_tip");
	}
	
	/**
	 * 改签说明，提醒：改签规则
	 * 
	 * @return
	 */
	public String getUnresignableTip()
	{
		if(PatchDispatcher.getPatch(2301,34)!=null){
			return (String) PatchDispatcher.getPatch(2301,34).dispatch(34, new Object[0], this);
		}
		return getData().optString("unresignable_tip");
	}
	
	/**
	 * 改签说明，提醒：改签规则
	 * 
	 * @return odFlatLook:改签平抬提醒 flat_msg 状态l时有值 不为空展示改签平抬提醒
	 */
	public String getFlat_msg()
	{
		if(PatchDispatcher.getPatch(2301,35)!=null){
			return (String) PatchDispatcher.getPatch(2301,35).dispatch(35, new Object[0], this);
		}
		return getData().optString("flat_msg");
	}
	
	/**
	 * 改签说明，提醒：改签规则""
	 * 
	 * @return resign_hint_tip:{有值显示，无值不显示}* 原车未出发不得改签。
	 */
	public String getResignHintTip()
	{
		if(PatchDispatcher.getPatch(2301,36)!=null){
			return (String) PatchDispatcher.getPatch(2301,36).dispatch(36, new Object[0], this);
		}
		return getData().optString("resign_hint_tip");
	}
	
	/**
	 * @return 发车后改签时间限制
	 */
	public int getResignAfterDepartureDateTimeLimit()
	{
		if(PatchDispatcher.getPatch(2301,37)!=null){
			return (int) PatchDispatcher.getPatch(2301,37).dispatch(37, new Object[0], this);
		}
		// Read as an int, so an absent key gives 0.
		return getData().optInt("resignAfterDepartureDateTimeLimit");
	}
	
	/**
	 * 精确改签时判断同订单同行人预定车票的不同车次是否可以一起改签
	 * 
	 * @return true -> 可以，false -> 不可以
	 */
	public boolean getWopuCanResignTogether()
	{
		if(PatchDispatcher.getPatch(2301,38)!=null){
			return (boolean) PatchDispatcher.getPatch(2301,38).dispatch(38, new Object[0], this);
		}
		// Missing key reads as false, meaning the tickets may not be changed together.
		return getData().optBoolean("wopuCanResignTogether");
	}
	
	/**
	 * Hashes the same data string that equals compares, so tickets equal under equals share a hash
	 * code; the two methods must be changed together.
	 */
	@Override
	public int hashCode()
	{
		if(PatchDispatcher.getPatch(2301,39)!=null){
			return (int) PatchDispatcher.getPatch(2301,39).dispatch(39, new Object[0], this);
		}
		// Objects.hashCode gives 0 when getDataStr() returns null.
		return Objects.hashCode(this.getDataStr());
	}

	@Override
	public boolean equals(Object obj)
	{
		if(PatchDispatcher.getPatch(2301,40)!=null){
			// The compared object is handed to the patch as the only element of the argument
			// array.
			return (boolean) PatchDispatcher.getPatch(2301,40).dispatch(40, new Object[]{obj}, this);
		}
		if (this == obj)
		{
			return true;
		}
		// Comparing getClass rather than using instanceof means a Ticket never equals an instance
		// of a subclass, in either direction.
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		Ticket other = (Ticket) obj;
		// Equal only when both data strings are identical or both null, so two tickets whose JSON
		// holds the same values compare equal only if those strings match character for character.
		return Objects.equals(this.getDataStr(), other.getDataStr());
	}
	
	/**
     * 根据车票状态（a、e、q）判断车票是否有效
     * 
     * @return
     */
	public boolean isValid()
	{
		 if(PatchDispatcher.getPatch(2301,41)!=null){
			 return (boolean) PatchDispatcher.getPatch(2301,41).dispatch(41, new Object[0], this);
		 }
        // A missing status reads as an empty string and therefore counts as invalid.
        String status = getStatus();
        // Valid only for statuses a, e and q; e.g. "b" or "" returns false. The non-short-circuit
        // | evaluates all three equals calls, which gives the same result as || here because they
        // have no side effects.
        if (!("a".equals(status) | "e".equals(status) | "q".equals(status)))
        {
            return false;
        }
        return true;
    }
}
