/*
 * Holds the view that a presenter drives, typed to a BaseView2 subtype.
 */
package com.zt.train.order.presenter;

import com.zt.train.order.view.BaseView2;

public class BasePresenter2<V extends BaseView2> {
    protected V view;

    public BasePresenter2(V view) {
        this.view = view;
    }
}
