/*
 * Pairs a Monitor with the ServicePayResponse that carries its payment details. Each of the four
 * accessors first looks up a patch under id 6821 and forwards the call when one exists. Otherwise
 * it reads or writes the field directly.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 启动监控Response
 */
public class MonitorStartResponse implements Serializable {

	private static final long serialVersionUID = 4797308315272438080L;

	/**
	 * 监控对象
	 */
	private Monitor monitor;

	/**
	 * 支付信息
	 */
	private ServicePayResponse servicePay;

	public Monitor getMonitor() {
		if (PatchDispatcher.getPatch(6821, 1) != null) {
			return (Monitor) PatchDispatcher.getPatch(6821, 1).dispatch(1, new Object[] {  }, this);
		}
		return monitor;
	}

	public void setMonitor(Monitor _monitor) {
		if (PatchDispatcher.getPatch(6821, 2) != null) {
			PatchDispatcher.getPatch(6821, 2).dispatch(2, new Object[] { _monitor }, this);
			return;
		}
		this.monitor = _monitor;
	}

	public ServicePayResponse getServicePay() {
		if (PatchDispatcher.getPatch(6821, 3) != null) {
			return (ServicePayResponse) PatchDispatcher.getPatch(6821, 3).dispatch(3, new Object[] {  }, this);
		}
		return servicePay;
	}

	public void setServicePay(ServicePayResponse _servicePay) {
		if (PatchDispatcher.getPatch(6821, 4) != null) {
			PatchDispatcher.getPatch(6821, 4).dispatch(4, new Object[] { _servicePay }, this);
			return;
		}
		this.servicePay = _servicePay;
	}

}
