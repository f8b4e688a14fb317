/*
 * Serializable bean holding a product's name, title, a numeric value kept as text, and a link.
 * Each accessor first asks PatchDispatcher for a replacement under class id 2244 and its slot, and
 * hands the call over if one is registered. Otherwise it reads or writes the field directly. Slots
 * follow the order of the methods in the class rather than field pairs.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DGProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * 产品名
     */
    private String name;
    /**
     * 产品标题
     */
    private String title;
    /**
     * 产品数字值
     */
    private String num;
    /**
     * 产品链接
     */
    private String url;
    /**
     * @return the name
     */
    public String getName() {
        // getName takes slot 1, but setName sits at the end of the class with slot 8. A slot
        // belongs to a method, not a field, so adding or moving methods must keep each method's
        // existing number.
        if (PatchDispatcher.getPatch(2244, 1) != null) {
            return (String) PatchDispatcher.getPatch(2244, 1).dispatch(1, new Object[]{}, this);
        }
        return name;
    }
    /**
     * @return the title
     */
    public String getTitle() {
        if (PatchDispatcher.getPatch(2244, 2) != null) {
            return (String) PatchDispatcher.getPatch(2244, 2).dispatch(2, new Object[]{}, this);
        }
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2244, 3) != null) {
            PatchDispatcher.getPatch(2244, 3).dispatch(3, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }
    /**
     * @return the num
     */
    public String getNum() {
        if (PatchDispatcher.getPatch(2244, 4) != null) {
            return (String) PatchDispatcher.getPatch(2244, 4).dispatch(4, new Object[]{}, this);
        }
        // num is held as a String, so nothing is parsed here and a non-numeric text is returned as
        // it is.
        return num;
    }
    /**
     * @param num the num to set
     */
    public void setNum(String num) {
        if (PatchDispatcher.getPatch(2244, 5) != null) {
            PatchDispatcher.getPatch(2244, 5).dispatch(5, new Object[]{num}, this);
        } else {
            this.num = num;
        }
    }
    /**
     * @return the url
     */
    public String getUrl() {
        if (PatchDispatcher.getPatch(2244, 6) != null) {
            return (String) PatchDispatcher.getPatch(2244, 6).dispatch(6, new Object[]{}, this);
        }
        return url;
    }
    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(2244, 7) != null) {
            PatchDispatcher.getPatch(2244, 7).dispatch(7, new Object[]{url}, this);
        } else {
            this.url = url;
        }
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        // Slot 8, the highest in this class, although this setter pairs with the slot-1 getter.
        if (PatchDispatcher.getPatch(2244, 8) != null) {
            PatchDispatcher.getPatch(2244, 8).dispatch(8, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

}
