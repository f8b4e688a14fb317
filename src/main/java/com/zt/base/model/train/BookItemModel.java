/*
 * Holds a numeric display style and a list of SimpleItemModel entries as a serializable bean. Each
 * getter and setter first asks PatchDispatcher for a replacement under class id 2238 and its own
 * slot number. When one is registered, the call goes to it with the arguments boxed in an Object
 * array plus the current instance. Otherwise the field is read or written directly.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class BookItemModel implements Serializable {
    
    private static final long serialVersionUID = -6818236907522640376L;
    private int showStyle;//显示样式
    private ArrayList<SimpleItemModel> bookItems;
    
    /**
     * @return the showStyle
     */
    public int getShowStyle() {
        if (PatchDispatcher.getPatch(2238, 1) != null) {
            // The slot is looked up twice, once to test and once to dispatch. The replacement must
            // return an Integer, because the result is cast and unboxed to int.
            return ((Integer) PatchDispatcher.getPatch(2238, 1).dispatch(1, new Object[]{}, this)).intValue();
        }
        return showStyle;
    }
    /**
     * @param showStyle the showStyle to set
     */
    public void setShowStyle(int showStyle) {
        if (PatchDispatcher.getPatch(2238, 2) != null) {
            PatchDispatcher.getPatch(2238, 2).dispatch(2, new Object[]{showStyle}, this);
        } else {
            this.showStyle = showStyle;
        }
    }
    /**
     * @return the bookItems
     */
    public ArrayList<SimpleItemModel> getBookItems() {
        if (PatchDispatcher.getPatch(2238, 3) != null) {
            return (ArrayList) PatchDispatcher.getPatch(2238, 3).dispatch(3, new Object[]{}, this);
        }
        return bookItems;
    }
    /**
     * @param bookItems the bookItems to set
     */
    public void setBookItems(ArrayList<SimpleItemModel> bookItems) {
        if (PatchDispatcher.getPatch(2238, 4) != null) {
            PatchDispatcher.getPatch(2238, 4).dispatch(4, new Object[]{bookItems}, this);
        } else {
            this.bookItems = bookItems;
        }
    }

}
