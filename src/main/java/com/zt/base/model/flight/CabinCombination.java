/*
 * Describes a combination of cabins, with a name, an inventory remark and adult, child and baby
 * combination prices, as a serializable bean. Every method, equals and hashCode included, first
 * asks PatchDispatcher for an entry under class key 2139 and its own method number and forwards
 * the call when one exists. Equality and hashing depend only on the cabins list, compared in order
 * through each CabinSimpleModel's product code; name, remark and prices are ignored.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class CabinCombination implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Element order matters: cabins with codes A then B and cabins with codes B then A make
	 * unequal combinations with different hashes.
	 */
	private List<CabinSimpleModel> cabins;
	private String cabinName;
	private String inventoryRemark;
	/**
	 * The three prices start at 0.0 and take no part in equals or hashCode.
	 */
	private double combinationChildPrice;
	private double combinationBabyPrice;
	private double combinationPrice;

	public String getInventoryRemark() {
		if (PatchDispatcher.getPatch(2139, 1) != null) {
			return (String) PatchDispatcher.getPatch(2139, 1).dispatch(1, new Object[0], this);
		}
		return inventoryRemark;
	}

	public void setInventoryRemark(String inventoryRemark) {
		if (PatchDispatcher.getPatch(2139, 2) != null) {
			PatchDispatcher.getPatch(2139, 2).dispatch(2, new Object[]{inventoryRemark}, this);
			return;
		}
		this.inventoryRemark = inventoryRemark;
	}

	public String getCabinName() {
		if (PatchDispatcher.getPatch(2139, 3) != null) {
			return (String) PatchDispatcher.getPatch(2139, 3).dispatch(3, new Object[0], this);
		}
		return cabinName;
	}

	public void setCabinName(String cabinName) {
		if (PatchDispatcher.getPatch(2139, 4) != null) {
			PatchDispatcher.getPatch(2139, 4).dispatch(4, new Object[]{cabinName}, this);
			return;
		}
		this.cabinName = cabinName;
	}

	public List<CabinSimpleModel> getCabins() {
		if (PatchDispatcher.getPatch(2139, 5) != null) {
			// Unchecked cast to a generic List; a wrong element type surfaces only when an element
			// is read.
			return (List<CabinSimpleModel>) PatchDispatcher.getPatch(2139, 5).dispatch(5, new Object[0], this);
		}
		return cabins;
	}

	public void setCabins(List<CabinSimpleModel> cabins) {
		if (PatchDispatcher.getPatch(2139, 6) != null) {
			PatchDispatcher.getPatch(2139, 6).dispatch(6, new Object[]{cabins}, this);
			return;
		}
		// Stores the caller's list reference, so later changes to that list alter this object's
		// equals and hashCode results.
		this.cabins = cabins;
	}

	public double getCombinationPrice() {
		if (PatchDispatcher.getPatch(2139, 7) != null) {
			return (double) PatchDispatcher.getPatch(2139, 7).dispatch(7, new Object[0], this);
		}
		return combinationPrice;
	}

	public void setCombinationPrice(double combinationPrice) {
		if (PatchDispatcher.getPatch(2139, 8) != null) {
			PatchDispatcher.getPatch(2139, 8).dispatch(8, new Object[]{combinationPrice}, this);
			return;
		}
		this.combinationPrice = combinationPrice;
	}

	public double getCombinationChildPrice() {
		if (PatchDispatcher.getPatch(2139, 9) != null) {
			return (double) PatchDispatcher.getPatch(2139, 9).dispatch(9, new Object[0], this);
		}
		return combinationChildPrice;
	}

	public void setCombinationChildPrice(double combinationChildPrice) {
		if (PatchDispatcher.getPatch(2139, 10) != null) {
			PatchDispatcher.getPatch(2139, 10).dispatch(10, new Object[]{combinationChildPrice}, this);
			return;
		}
		this.combinationChildPrice = combinationChildPrice;
	}

	public double getCombinationBabyPrice() {
		if (PatchDispatcher.getPatch(2139, 11) != null) {
			return (double) PatchDispatcher.getPatch(2139, 11).dispatch(11, new Object[0], this);
		}
		return combinationBabyPrice;
	}

	public void setCombinationBabyPrice(double combinationBabyPrice) {
		if (PatchDispatcher.getPatch(2139, 12) != null) {
			PatchDispatcher.getPatch(2139, 12).dispatch(12, new Object[]{combinationBabyPrice}, this);
			return;
		}
		this.combinationBabyPrice = combinationBabyPrice;
	}

	@Override
	public boolean equals(Object o) {
		if (PatchDispatcher.getPatch(2139, 13) != null) {
			return (boolean) PatchDispatcher.getPatch(2139, 13).dispatch(13, new Object[]{o}, this);
		}
		if (this == o) return true;
		// The getClass comparison means a subclass instance never equals a CabinCombination.
		if (o == null || getClass() != o.getClass()) return false;

		CabinCombination that = (CabinCombination) o;

		// cabins are compared by product code when both lists exist; lists of different sizes, or
		// one list null and the other not, are not equal
		if (cabins != null && that.cabins != null) {
			if (cabins.size() != that.cabins.size())
				return false;

			for (int i = 0; i < cabins.size(); i++) {
				// Product codes are compared with String equals index by index; any mismatch ends
				// the check at once.
				if (!cabins.get(i).getProductCode().equals(that.cabins.get(i).getProductCode()))
					return false;

			}
		}

		// Both lists null also gives true, so two combinations without cabins are equal whatever
		// their names and prices.
		return (cabins == null) == (that.cabins == null);
	}



	@Override
	public int hashCode() {
		if (PatchDispatcher.getPatch(2139, 14) != null) {
			return (int) PatchDispatcher.getPatch(2139, 14).dispatch(14, new Object[0], this);
		}
		// Mixes the cabins' product codes in list order with multiplier 31, as equals compares
		// them. A null cabins list or product code contributes 0.
		int result = 0;
		// A null list and an empty list both hash to 0, a collision that equals then settles as
		// unequal.
		if (cabins != null) {
			for (int i = 0; i < cabins.size(); i++) {
				String productCode = cabins.get(i).getProductCode();
				// With codes A then B: 31 * 0 + 65 = 65, then 31 * 65 + 66 = 2081.
				result = 31 * result + (productCode != null ? productCode.hashCode() : 0);
			}
		}
		return result;
	}


}
