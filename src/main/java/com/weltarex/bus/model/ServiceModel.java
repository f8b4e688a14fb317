/*
 * Models one value-added service option: titles and descriptions, insurance name, amount, type, a
 * flag, selection state, service id and a terms link. Each of the 22 accessors first asks
 * PatchDispatcher for a patch under class id 854 with its own index, odd for a getter and the next
 * even number for its setter. When a patch exists, the accessor returns or applies the dispatched
 * result in place of the field. Primitives cross dispatch as wrapper objects. The public
 * supportChild field defaults to 0, has no accessor and is used directly, outside this patch
 * routing.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 增值服务model
 */
public class ServiceModel implements Serializable {
    /**
     * Fixed serialVersionUID; altering it stops instances serialized under the current value from
     * being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 增值服务标题描述
     */
    private String serviceDesc;

    /**
     * 服务标题
     */
    private String title;

    /**
     * 订单详情界面的标题
     */
    private String orderDetailPageTitle;

    /**
     * 保险name
     */
    private String name;

    /**
     * 增值服务 保险amount
     */
    private int amount;

    /**
     * 增值服务标识
     */
    private int flag;

    /**
     * 险种类型
     */
    private String type;

    /**
     * 是否被选中
     */
    private boolean selected;

    /**
     * 服务ID
     */
    private String serviceId;

    /**
     * 服务包描述标题
     */
    private String serviceDescTitle;

    /**
     * 服务包条款和细则地址
     */
    private String serviceDescUrl;

    /**
     * 是否支持儿童购买
     */
    public int supportChild = 0;

    public String getServiceDesc() {
        if (PatchDispatcher.getPatch(854, 1) != null) {
            return (String) PatchDispatcher.getPatch(854, 1).dispatch(1, new Object[0], this);
        }
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        if (PatchDispatcher.getPatch(854, 2) != null) {
            PatchDispatcher.getPatch(854, 2).dispatch(2, new Object[]{serviceDesc}, this);
            return;
        }
        this.serviceDesc = serviceDesc;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(854, 3) != null) {
            return (String) PatchDispatcher.getPatch(854, 3).dispatch(3, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(854, 4) != null) {
            PatchDispatcher.getPatch(854, 4).dispatch(4, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getOrderDetailPageTitle() {
        if (PatchDispatcher.getPatch(854, 5) != null) {
            return (String) PatchDispatcher.getPatch(854, 5).dispatch(5, new Object[0], this);
        }
        return orderDetailPageTitle;
    }

    public void setOrderDetailPageTitle(String orderDetailPageTitle) {
        if (PatchDispatcher.getPatch(854, 6) != null) {
            PatchDispatcher.getPatch(854, 6).dispatch(6, new Object[]{orderDetailPageTitle}, this);
            return;
        }
        this.orderDetailPageTitle = orderDetailPageTitle;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(854, 7) != null) {
            return (String) PatchDispatcher.getPatch(854, 7).dispatch(7, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(854, 8) != null) {
            PatchDispatcher.getPatch(854, 8).dispatch(8, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    /**
     * The patched path casts the dispatch result to Integer and unboxes it, so a null result
     * throws NullPointerException and a result of another type throws ClassCastException.
     */
    public int getAmount() {
        if (PatchDispatcher.getPatch(854, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(854, 9).dispatch(9, new Object[0], this)).intValue();
        }
        return amount;
    }

    /**
     * The int is wrapped in an Integer because dispatch takes an Object array; with no patch, the
     * value is stored as given with no range check, so 0 and negatives are kept.
     */
    public void setAmount(int amount) {
        if (PatchDispatcher.getPatch(854, 10) != null) {
            PatchDispatcher.getPatch(854, 10).dispatch(10, new Object[]{new Integer(amount)}, this);
            return;
        }
        this.amount = amount;
    }

    /**
     * Same unboxing path as getAmount: the dispatched result must be a non-null Integer.
     */
    public int getFlag() {
        if (PatchDispatcher.getPatch(854, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(854, 11).dispatch(11, new Object[0], this)).intValue();
        }
        return flag;
    }

    public void setFlag(int flag) {
        if (PatchDispatcher.getPatch(854, 12) != null) {
            PatchDispatcher.getPatch(854, 12).dispatch(12, new Object[]{new Integer(flag)}, this);
            return;
        }
        this.flag = flag;
    }

    public String getType() {
        if (PatchDispatcher.getPatch(854, 13) != null) {
            return (String) PatchDispatcher.getPatch(854, 13).dispatch(13, new Object[0], this);
        }
        return type;
    }

    public void setType(String type) {
        if (PatchDispatcher.getPatch(854, 14) != null) {
            PatchDispatcher.getPatch(854, 14).dispatch(14, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    /**
     * A patched result is cast to Boolean and unboxed, so a null from dispatch fails with
     * NullPointerException.
     */
    public boolean isSelected() {
        if (PatchDispatcher.getPatch(854, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(854, 15).dispatch(15, new Object[0], this)).booleanValue();
        }
        return selected;
    }

    /**
     * The boolean reaches the patch as a Byte, not a Boolean: setSelected(true) dispatches a Byte
     * holding 1, and false dispatches a Byte holding 0, so a handler for index 16 reads a Byte
     * argument.
     */
    public void setSelected(boolean selected) {
        if (PatchDispatcher.getPatch(854, 16) != null) {
            PatchDispatcher.getPatch(854, 16).dispatch(16, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)},
                    this);
            return;
        }
        this.selected = selected;
    }

    /**
     * By JavaBeans naming, the property derived from this getter is serviceID, which differs from
     * the field name serviceId.
     */
    public String getServiceID() {
        if (PatchDispatcher.getPatch(854, 17) != null) {
            return (String) PatchDispatcher.getPatch(854, 17).dispatch(17, new Object[0], this);
        }
        return serviceId;
    }

    public void setServiceID(String serviceId) {
        if (PatchDispatcher.getPatch(854, 18) != null) {
            PatchDispatcher.getPatch(854, 18).dispatch(18, new Object[]{serviceId}, this);
            return;
        }
        this.serviceId = serviceId;
    }

    public String getServiceDescTitle() {
        if (PatchDispatcher.getPatch(854, 19) != null) {
            return (String) PatchDispatcher.getPatch(854, 19).dispatch(19, new Object[0], this);
        }
        return serviceDescTitle;
    }

    public void setServiceDescTitle(String serviceDescTitle) {
        if (PatchDispatcher.getPatch(854, 20) != null) {
            PatchDispatcher.getPatch(854, 20).dispatch(20, new Object[]{serviceDescTitle}, this);
            return;
        }
        this.serviceDescTitle = serviceDescTitle;
    }

    /**
     * Returns the terms-and-conditions address exactly as stored; no format or null check happens
     * before returning it.
     */
    public String getServiceDescUrl() {
        if (PatchDispatcher.getPatch(854, 21) != null) {
            return (String) PatchDispatcher.getPatch(854, 21).dispatch(21, new Object[0], this);
        }
        return serviceDescUrl;
    }

    /**
     * Index 22 is the highest used under class id 854, and each accessor's index must stay unique
     * within the class because the id and index together select the patch.
     */
    public void setServiceDescUrl(String serviceDescUrl) {
        if (PatchDispatcher.getPatch(854, 22) != null) {
            PatchDispatcher.getPatch(854, 22).dispatch(22, new Object[]{serviceDescUrl}, this);
            return;
        }
        this.serviceDescUrl = serviceDescUrl;
    }
}
