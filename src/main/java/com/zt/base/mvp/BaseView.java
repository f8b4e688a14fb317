package com.zt.base.mvp;

/**
 * MVP 中 View 的公共类型：接收与之配对的 Presenter
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
