/*
 * Sorts PassengerModel objects by passenger type, highest first: compare casts both arguments and
 * passes them to comparePassengerType, which hands off to a patch when PatchDispatcher returns
 * one.
 */
package com.weltarex.bus.widget;

import com.zt.base.model.PassengerModel;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
public class PassengerTypeComparator implements Comparator {

	@Override
	public int compare(Object arg0, Object arg1) {
		// An argument that is not a PassengerModel throws ClassCastException here.
		PassengerModel model1 = (PassengerModel) arg0;
		PassengerModel model2 = (PassengerModel) arg1;
		return comparePassengerType(model1, model2);
	}
	
	/**
	 * Swapping the arguments reverses compareTo; if model1's type compares below model2's, the
	 * result is positive and model1 sorts after model2.
	 */
	public int comparePassengerType(PassengerModel model1, PassengerModel model2){
		if (PatchDispatcher.getPatch(1014, 1) != null) {
			return (Integer) PatchDispatcher.getPatch(1014, 1).dispatch(1, new Object[]{model1, model2}, this);
		}
		//按乘客类型倒序排列
		return model2.getPassengerType().compareTo(model1.getPassengerType());
	}

}
