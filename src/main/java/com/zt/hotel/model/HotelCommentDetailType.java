/*
 * Holds one hotel review: hotel id, name, type and lowest price, the reviewer's nickname, grade
 * and member level, check-in and review dates, title and text, travel type, three status fields,
 * the room, a useful count, a HotelCommentGrade and a list of HotelCommentDisplayType images.
 * Instances sit in the commentDetailList of HotelCommentGroupItemType. Every accessor first calls
 * PatchDispatcher.getPatch with class number 4618 and its own method number. When that returns
 * non-null, the patch handles the call and the field is left alone. Method numbers follow method
 * order, odd for getters and even for setters, from 1 for getHotelId to 42 for setUsefulCount.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * A plain mutable holder with no constructor logic, validation or equality override. Every field
 * starts at Java's default: the Strings, ratings and imageList are null and the int fields are 0
 * until a setter runs.
 */
public class HotelCommentDetailType implements Serializable{
	/**
	 * Fixed at 1 so Java serialization does not derive an ID from the class shape. Changing it
	 * makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 酒店Id
	 */
	private String hotelId;
	/**
	 * 酒店名称
	 */
	private String hotelName;
	/**
	 * 酒店接待类型
	 */
	private int hotelType;
	/**
	 * 酒店最低价
	 */
	private String hotelLowestPrice;
	/**
	 * 点评Id
	 */
	private String commentId;
	/**
	 * 点评会员昵称
	 */
	private String nickName;
	/**
	 * 点评人评分
	 */
	private String commentGrade;
	/**
	 * 点评人会员等级
	 */
	private int vipGrade;
	/**
	 * 点评时的入住时间
	 */
	private String checkInDate;
	/**
	 * 点评时间
	 */
	private String createDate;
	/**
	 * 点评时的多维度评分
	 */
	private HotelCommentGrade ratings;
	/**
	 * 点评标题
	 */
	private String title;
	/**
	 * 点评内容
	 */
	private String content;
	/**
	 * 出行类型
	 */
	private String travelType;
	/**
	 * 点评状态
	 */
	private int status;
	/**
	 * 点评状态描述
	 */
	private String  statusRemark;
	/**
	 * 点评展现形式
	 */
	private int statusDisplay;
	/**
	 * 图片展示列表
	 */
	private List<HotelCommentDisplayType> imageList;
	/**
	 * 房型编号
	 */
	private String roomId;
	/**
	 * 房型名称
	 */
	private String roomName;
	/**
	 * 有用点评数
	 */
	private int usefulCount;
	
	/**
	 * Pattern shared by every getter here: when getPatch(4618, 1) is non-null, the result of its
	 * dispatch is cast and returned, and hotelId is not read. Otherwise the stored value comes
	 * back unchanged, or null if it was never set.
	 */
	public String getHotelId() {
		if (PatchDispatcher.getPatch(4618, 1) != null) {
			return (String) PatchDispatcher.getPatch(4618, 1).dispatch(1, new Object[0], this);
		}

		return hotelId;
	}
	/**
	 * Setters mirror the getters. With a patch present, the argument goes into a one-element
	 * Object array and is passed to dispatch together with this, and the method returns before the
	 * assignment below.
	 */
	public void setHotelId(String hotelId) {
		if (PatchDispatcher.getPatch(4618, 2) != null) {
			PatchDispatcher.getPatch(4618, 2).dispatch(2, new Object[]{hotelId}, this);
			return;
		}

		this.hotelId = hotelId;
	}
	public String getHotelName() {
		if (PatchDispatcher.getPatch(4618, 3) != null) {
			return (String) PatchDispatcher.getPatch(4618, 3).dispatch(3, new Object[0], this);
		}

		return hotelName;
	}
	public void setHotelName(String hotelName) {
		if (PatchDispatcher.getPatch(4618, 4) != null) {
			PatchDispatcher.getPatch(4618, 4).dispatch(4, new Object[]{hotelName}, this);
			return;
		}

		this.hotelName = hotelName;
	}
	/**
	 * For int accessors, the Object returned by dispatch is cast straight to int, which Java
	 * performs as a cast to Integer and then unboxing. A null result throws NullPointerException,
	 * and any other type throws ClassCastException.
	 */
	public int getHotelType() {
		if (PatchDispatcher.getPatch(4618, 5) != null) {
			return (int) PatchDispatcher.getPatch(4618, 5).dispatch(5, new Object[0], this);
		}

		return hotelType;
	}
	/**
	 * The int argument is autoboxed to Integer when the Object array is built, so the patch
	 * receives an Integer.
	 */
	public void setHotelType(int hotelType) {
		if (PatchDispatcher.getPatch(4618, 6) != null) {
			PatchDispatcher.getPatch(4618, 6).dispatch(6, new Object[]{hotelType}, this);
			return;
		}

		this.hotelType = hotelType;
	}
	/**
	 * The price is kept as a String, so no parsing or formatting happens here; the exact text that
	 * was set comes back.
	 */
	public String getHotelLowestPrice() {
		if (PatchDispatcher.getPatch(4618, 7) != null) {
			return (String) PatchDispatcher.getPatch(4618, 7).dispatch(7, new Object[0], this);
		}

		return hotelLowestPrice;
	}
	public void setHotelLowestPrice(String hotelLowestPrice) {
		if (PatchDispatcher.getPatch(4618, 8) != null) {
			PatchDispatcher.getPatch(4618, 8).dispatch(8, new Object[]{hotelLowestPrice}, this);
			return;
		}

		this.hotelLowestPrice = hotelLowestPrice;
	}
	public String getCommentId() {
		if (PatchDispatcher.getPatch(4618, 9) != null) {
			return (String) PatchDispatcher.getPatch(4618, 9).dispatch(9, new Object[0], this);
		}

		return commentId;
	}
	public void setCommentId(String commentId) {
		if (PatchDispatcher.getPatch(4618, 10) != null) {
			PatchDispatcher.getPatch(4618, 10).dispatch(10, new Object[]{commentId}, this);
			return;
		}

		this.commentId = commentId;
	}
	public String getNickName() {
		if (PatchDispatcher.getPatch(4618, 11) != null) {
			return (String) PatchDispatcher.getPatch(4618, 11).dispatch(11, new Object[0], this);
		}

		return nickName;
	}
	public void setNickName(String nickName) {
		if (PatchDispatcher.getPatch(4618, 12) != null) {
			PatchDispatcher.getPatch(4618, 12).dispatch(12, new Object[]{nickName}, this);
			return;
		}

		this.nickName = nickName;
	}
	/**
	 * The reviewer's grade is a String, unlike the double scores in HotelCommentGrade, so any
	 * numeric use needs parsing by the caller.
	 */
	public String getCommentGrade() {
		if (PatchDispatcher.getPatch(4618, 13) != null) {
			return (String) PatchDispatcher.getPatch(4618, 13).dispatch(13, new Object[0], this);
		}

		return commentGrade;
	}
	public void setCommentGrade(String commentGrade) {
		if (PatchDispatcher.getPatch(4618, 14) != null) {
			PatchDispatcher.getPatch(4618, 14).dispatch(14, new Object[]{commentGrade}, this);
			return;
		}

		this.commentGrade = commentGrade;
	}
	public int getVipGrade() {
		if (PatchDispatcher.getPatch(4618, 15) != null) {
			return (int) PatchDispatcher.getPatch(4618, 15).dispatch(15, new Object[0], this);
		}

		return vipGrade;
	}
	public void setVipGrade(int vipGrade) {
		if (PatchDispatcher.getPatch(4618, 16) != null) {
			PatchDispatcher.getPatch(4618, 16).dispatch(16, new Object[]{vipGrade}, this);
			return;
		}

		this.vipGrade = vipGrade;
	}
	/**
	 * The dates are plain Strings with no format check; whatever text is set is returned as is.
	 */
	public String getCheckInDate() {
		if (PatchDispatcher.getPatch(4618, 17) != null) {
			return (String) PatchDispatcher.getPatch(4618, 17).dispatch(17, new Object[0], this);
		}

		return checkInDate;
	}
	public void setCheckInDate(String checkInDate) {
		if (PatchDispatcher.getPatch(4618, 18) != null) {
			PatchDispatcher.getPatch(4618, 18).dispatch(18, new Object[]{checkInDate}, this);
			return;
		}

		this.checkInDate = checkInDate;
	}
	public String getCreateDate() {
		if (PatchDispatcher.getPatch(4618, 19) != null) {
			return (String) PatchDispatcher.getPatch(4618, 19).dispatch(19, new Object[0], this);
		}

		return createDate;
	}
	public void setCreateDate(String createDate) {
		if (PatchDispatcher.getPatch(4618, 20) != null) {
			PatchDispatcher.getPatch(4618, 20).dispatch(20, new Object[]{createDate}, this);
			return;
		}

		this.createDate = createDate;
	}
	/**
	 * Returns the HotelCommentGrade reference held here, not a copy, so changes made through it
	 * show up in this review.
	 */
	public HotelCommentGrade getRatings() {
		if (PatchDispatcher.getPatch(4618, 21) != null) {
			return (HotelCommentGrade) PatchDispatcher.getPatch(4618, 21).dispatch(21, new Object[0], this);
		}

		return ratings;
	}
	public void setRatings(HotelCommentGrade ratings) {
		if (PatchDispatcher.getPatch(4618, 22) != null) {
			PatchDispatcher.getPatch(4618, 22).dispatch(22, new Object[]{ratings}, this);
			return;
		}

		this.ratings = ratings;
	}
	public String getTitle() {
		if (PatchDispatcher.getPatch(4618, 23) != null) {
			return (String) PatchDispatcher.getPatch(4618, 23).dispatch(23, new Object[0], this);
		}

		return title;
	}
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(4618, 24) != null) {
			PatchDispatcher.getPatch(4618, 24).dispatch(24, new Object[]{title}, this);
			return;
		}

		this.title = title;
	}
	public String getContent() {
		if (PatchDispatcher.getPatch(4618, 25) != null) {
			return (String) PatchDispatcher.getPatch(4618, 25).dispatch(25, new Object[0], this);
		}

		return content;
	}
	public void setContent(String content) {
		if (PatchDispatcher.getPatch(4618, 26) != null) {
			PatchDispatcher.getPatch(4618, 26).dispatch(26, new Object[]{content}, this);
			return;
		}

		this.content = content;
	}
	public String getTravelType() {
		if (PatchDispatcher.getPatch(4618, 27) != null) {
			return (String) PatchDispatcher.getPatch(4618, 27).dispatch(27, new Object[0], this);
		}

		return travelType;
	}
	public void setTravelType(String travelType) {
		if (PatchDispatcher.getPatch(4618, 28) != null) {
			PatchDispatcher.getPatch(4618, 28).dispatch(28, new Object[]{travelType}, this);
			return;
		}

		this.travelType = travelType;
	}
	/**
	 * The status is a bare int with no constants or range check; any value passed to setStatus is
	 * stored.
	 */
	public int getStatus() {
		if (PatchDispatcher.getPatch(4618, 29) != null) {
			return (int) PatchDispatcher.getPatch(4618, 29).dispatch(29, new Object[0], this);
		}

		return status;
	}
	public void setStatus(int status) {
		if (PatchDispatcher.getPatch(4618, 30) != null) {
			PatchDispatcher.getPatch(4618, 30).dispatch(30, new Object[]{status}, this);
			return;
		}

		this.status = status;
	}
	public String getStatusRemark() {
		if (PatchDispatcher.getPatch(4618, 31) != null) {
			return (String) PatchDispatcher.getPatch(4618, 31).dispatch(31, new Object[0], this);
		}

		return statusRemark;
	}
	public void setStatusRemark(String statusRemark) {
		if (PatchDispatcher.getPatch(4618, 32) != null) {
			PatchDispatcher.getPatch(4618, 32).dispatch(32, new Object[]{statusRemark}, this);
			return;
		}

		this.statusRemark = statusRemark;
	}
	public int getStatusDisplay() {
		if (PatchDispatcher.getPatch(4618, 33) != null) {
			return (int) PatchDispatcher.getPatch(4618, 33).dispatch(33, new Object[0], this);
		}

		return statusDisplay;
	}
	public void setStatusDisplay(int statusDisplay) {
		if (PatchDispatcher.getPatch(4618, 34) != null) {
			PatchDispatcher.getPatch(4618, 34).dispatch(34, new Object[]{statusDisplay}, this);
			return;
		}

		this.statusDisplay = statusDisplay;
	}
	/**
	 * The dispatch result is cast to the raw List type, which is an unchecked conversion. Its
	 * elements are not checked until a caller reads them as HotelCommentDisplayType, and a wrong
	 * element type then throws ClassCastException. Without a patch, the stored list itself is
	 * returned, so callers that add or remove images change this review.
	 */
	public List<HotelCommentDisplayType> getImageList() {
		if (PatchDispatcher.getPatch(4618, 35) != null) {
			return (List) PatchDispatcher.getPatch(4618, 35).dispatch(35, new Object[0], this);
		}

		return imageList;
	}
	/**
	 * Stores the caller's list reference without copying it, so later changes the caller makes to
	 * that list are visible here. A null argument is kept as null.
	 */
	public void setImageList(List<HotelCommentDisplayType> imageList) {
		if (PatchDispatcher.getPatch(4618, 36) != null) {
			PatchDispatcher.getPatch(4618, 36).dispatch(36, new Object[]{imageList}, this);
			return;
		}

		this.imageList = imageList;
	}
	public String getRoomId() {
		if (PatchDispatcher.getPatch(4618, 37) != null) {
			return (String) PatchDispatcher.getPatch(4618, 37).dispatch(37, new Object[0], this);
		}

		return roomId;
	}
	public void setRoomId(String roomId) {
		if (PatchDispatcher.getPatch(4618, 38) != null) {
			PatchDispatcher.getPatch(4618, 38).dispatch(38, new Object[]{roomId}, this);
			return;
		}

		this.roomId = roomId;
	}
	public String getRoomName() {
		if (PatchDispatcher.getPatch(4618, 39) != null) {
			return (String) PatchDispatcher.getPatch(4618, 39).dispatch(39, new Object[0], this);
		}

		return roomName;
	}
	public void setRoomName(String roomName) {
		if (PatchDispatcher.getPatch(4618, 40) != null) {
			PatchDispatcher.getPatch(4618, 40).dispatch(40, new Object[]{roomName}, this);
			return;
		}

		this.roomName = roomName;
	}
	/**
	 * usefulCount is the 21st field, so its getter and setter take method numbers 2×21−1 = 41 and
	 * 2×21 = 42.
	 */
	public int getUsefulCount() {
		if (PatchDispatcher.getPatch(4618, 41) != null) {
			return (int) PatchDispatcher.getPatch(4618, 41).dispatch(41, new Object[0], this);
		}

		return usefulCount;
	}
	/**
	 * A count of 0 is both the default and a valid value, so an unset count cannot be told apart
	 * from a review with no useful votes.
	 */
	public void setUsefulCount(int usefulCount) {
		if (PatchDispatcher.getPatch(4618, 42) != null) {
			PatchDispatcher.getPatch(4618, 42).dispatch(42, new Object[]{usefulCount}, this);
			return;
		}

		this.usefulCount = usefulCount;
	}
}
