/*
 * Describes one promotion item by title, price and promotionId, with a getter and setter for each.
 * Each public method first asks PatchDispatcher.getPatch for a replacement under its own index and
 * returns the dispatch result when one exists. Identity rests on promotionId alone. Items with the
 * same id but a different title or price count as equal in collections.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Objects;

public class HotelPromotionItemModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 421954321916175158L;
    private String title;
    private double price;
    private int promotionId;

    public String getTitle() {
        if (PatchDispatcher.getPatch(4686, 1) != null) {
            return (String) PatchDispatcher.getPatch(4686, 1).dispatch(1, new Object[0], this);
        } else {
            return this.title;
        }
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4686, 2) != null) {
            PatchDispatcher.getPatch(4686, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(4686, 3) != null) {
            return ((Double) PatchDispatcher.getPatch(4686, 3).dispatch(3, new Object[0], this)).doubleValue();
        } else {
            return this.price;
        }
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(4686, 4) != null) {
            PatchDispatcher.getPatch(4686, 4).dispatch(4, new Object[]{Double.valueOf(price)}, this);
        } else {
            this.price = price;
        }
    }

    public int getPromotionId() {
        if (PatchDispatcher.getPatch(4686, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(4686, 5).dispatch(5, new Object[0], this)).intValue();
        } else {
            return this.promotionId;
        }
    }

    public void setPromotionId(int promotionId) {
        if (PatchDispatcher.getPatch(4686, 6) != null) {
            PatchDispatcher.getPatch(4686, 6).dispatch(6, new Object[]{Integer.valueOf(promotionId)}, this);
        } else {
            this.promotionId = promotionId;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4686, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4686, 7).dispatch(7, new Object[]{o}, this)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            // Comparing getClass means a subclass instance is never equal to an instance of this
            // class, even when the ids match.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            HotelPromotionItemModel that = (HotelPromotionItemModel) o;
            // Only the id decides equality; title and price are never compared, so an item whose
            // price changed still matches its older copy.
            if (this.promotionId != that.promotionId) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4686, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(4686, 8).dispatch(8, new Object[0], this)).intValue();
        } else {
            // Hashes only the id, consistent with equals. Objects.hash of one int gives 31 + id,
            // so promotionId 5 gives 36.
            return Objects.hash(new Object[]{Integer.valueOf(this.promotionId)});
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4686, 9) != null) {
            return (String) PatchDispatcher.getPatch(4686, 9).dispatch(9, new Object[0], this);
        } else {
            // The title is quoted and the price is printed with Java's default double formatting,
            // so 10 appears as 10.0.
            return "HotelPromotionItemModel{title='" + this.title + '\'' + ", price=" + this.price + ", promotionId=" + this.promotionId + '}';
        }
    }
}
