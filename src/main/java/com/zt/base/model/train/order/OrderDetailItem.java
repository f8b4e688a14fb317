/*
 * Represents one named order-detail section whose product entries are KeyValueModel pairs mapped
 * from JSON. getDetailItem folds those entries into a single KeyValueModel whose key is the
 * section name and whose value is an HTML fragment. Accessors use PatchDispatcher.getPatch(2274,
 * n) with n from 1 to 5 and hand the call to dispatch when a patch exists; otherwise they use the
 * fields directly.
 */
package com.zt.base.model.train.order;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.KeyValueModel;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class OrderDetailItem implements Serializable {
    private static final String LINK_TEMPLATE = "<a href=\"%s\">%s</a>";
    @JSONField(
            name = "name"
    )
    private String name;
    @JSONField(
            name = "productValues"
    )
    private List<KeyValueModel> productValues;

    public OrderDetailItem() {
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2274, 1) != null) {
            return (String) PatchDispatcher.getPatch(2274, 1).dispatch(1, new Object[0], this);
        } else {
            return this.name;
        }
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2274, 2) != null) {
            PatchDispatcher.getPatch(2274, 2).dispatch(2, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public List<KeyValueModel> getProductValues() {
        if (PatchDispatcher.getPatch(2274, 3) != null) {
            return (List) PatchDispatcher.getPatch(2274, 3).dispatch(3, new Object[0], this);
        } else {
            return this.productValues;
        }
    }

    public void setProductValues(List<KeyValueModel> productValues) {
        if (PatchDispatcher.getPatch(2274, 4) != null) {
            PatchDispatcher.getPatch(2274, 4).dispatch(4, new Object[]{productValues}, this);
        } else {
            this.productValues = productValues;
        }
    }

    /**
     * Returns null when PubFun.isEmpty reports the product list empty. Otherwise entries are
     * rendered in list order: an entry with a non-empty value becomes an anchor with the value as
     * href and the key as text, and an entry with a null or empty value contributes its key alone.
     * For example, entries (Ticket, u1) and (Insurance, empty) under name Details give key Details
     * and value <a href="u1">Ticket</a><br/>Insurance.
     */
    public KeyValueModel getDetailItem() {
        if (PatchDispatcher.getPatch(2274, 5) != null) {
            return (KeyValueModel) PatchDispatcher.getPatch(2274, 5).dispatch(5, new Object[0], this);
        } else {
            KeyValueModel detailItem = null;
            KeyValueModel keyValueModel = new KeyValueModel();
            List<KeyValueModel> productValues = this.getProductValues();
            if (!PubFun.isEmpty(productValues)) {
                int size = productValues.size();
                if (size != 0) {
                    StringBuilder sb = new StringBuilder();

                    for (int i = 0; i < size; ++i) {
                        KeyValueModel product = (KeyValueModel) this.productValues.get(i);
                        if (i != 0) {
                            // The separator goes before every entry except the first, so n entries
                            // produce n-1 breaks and no trailing one.
                            sb.append("<br/>");
                        }

                        if (!TextUtils.isEmpty(product.getValue())) {
                            sb.append(String.format(Locale.CHINA, "<a href=\"%s\">%s</a>", new Object[]{product.getValue(), product.getKey()}));
                        } else {
                            sb.append(product.getKey());
                        }
                    }

                    keyValueModel.setKey(this.getName());
                    keyValueModel.setValue(sb.toString());
                    detailItem = keyValueModel;
                }
            }

            return detailItem;
        }
    }
}
