/*
 * Carries the result of a change and refund rule lookup: a text description, a license info object
 * and the structured change and refund item, with plain accessors only. FlightPolicy holds fields
 * of the same licenseInfo and innerPenaltyEntity types.
 */
package global.zt.flight.model;

import com.zt.base.model.flight.RescheduleRefundRemarkItem;
import com.zt.base.model.flight.RescheduleRemarkUrl;

import java.io.Serializable;

public class GlobalPenaltyResponse implements Serializable {
	private static final long serialVersionUID = 1L;
		private String rescheduleRefundText;
		private RescheduleRemarkUrl licenseInfo;// 限价证明对象
		private RescheduleRefundRemarkItem innerPenaltyEntity;//改签、退票信息
		public String getRescheduleRefundText() {
			return rescheduleRefundText;
		}
		public void setRescheduleRefundText(String rescheduleRefundText) {
			this.rescheduleRefundText = rescheduleRefundText;
		}
		public RescheduleRemarkUrl getLicenseInfo() {
			return licenseInfo;
		}
		public void setLicenseInfo(RescheduleRemarkUrl licenseInfo) {
			this.licenseInfo = licenseInfo;
		}
		public RescheduleRefundRemarkItem getInnerPenaltyEntity() {
			return innerPenaltyEntity;
		}
		public void setInnerPenaltyEntity(
				RescheduleRefundRemarkItem innerPenaltyEntity) {
			this.innerPenaltyEntity = innerPenaltyEntity;
		}
	  
	  
}
