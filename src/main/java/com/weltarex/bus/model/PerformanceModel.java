/*
 * Measures one span of wall-clock time in milliseconds and carries a flag that starts true and can
 * only be turned off, since no method here sets it back. generate_start must run before
 * generate_end for either elapsed getter to return a non-empty or non-zero value.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.concurrent.atomic.AtomicBoolean;

public class PerformanceModel {

	//记录是否有效
	private AtomicBoolean valid = new AtomicBoolean(true);

	public void setInValid(){
		if (PatchDispatcher.getPatch(845, 1) != null) {
			PatchDispatcher.getPatch(845, 1).dispatch(1, new Object[0], this);
		}else {
			valid.set(false);
		}
	}

	public boolean isValid(){
		if (PatchDispatcher.getPatch(845, 2) != null) {
			return ((Boolean) PatchDispatcher.getPatch(845, 2).dispatch(2, new Object[0], this)).booleanValue();
		}else {
			return valid.get();
		}
	}

	public void generate_start(){
		if (PatchDispatcher.getPatch(845, 3) != null) {
			PatchDispatcher.getPatch(845, 3).dispatch(3, new Object[0], this);
		}else {
			start = System.currentTimeMillis();
		}
	}

	public void generate_end(){
		if (PatchDispatcher.getPatch(845, 4) != null) {
			PatchDispatcher.getPatch(845, 4).dispatch(4, new Object[0], this);
		}else {
			end = System.currentTimeMillis();
		}
	}

	//记录耗时
	private long start;
	private long end;

	public String getElapsedByStr() {
		if (PatchDispatcher.getPatch(845, 5) != null) {
			return (String) PatchDispatcher.getPatch(845, 5).dispatch(5, new Object[0], this);
		}else {
			// Empty unless end is later than start. For start 1000 and end 2500, the 1500 ms
			// become 1.5 s and format to "1.500", with the decimal mark taken from the default
			// locale.
			if(end>start){
				try {
					long value = end - start;
					double t = value/1000.0d;
					return String.format("%.3f",t);
				}catch (Exception e){
				}
			}
			return "";
		}
	}

	public double getElapsedByDouble() {
		if (PatchDispatcher.getPatch(845, 6) != null) {
			return ((Double) PatchDispatcher.getPatch(845, 6).dispatch(6, new Object[0], this)).doubleValue();
		}else {
			if(end>start){
				try {
					// Returns milliseconds, not seconds, so the same 1500 ms span gives 1500.0
					// here.
					return end - start;
				}catch (Exception e){
				}
			}
			return 0;
		}
	}

}
