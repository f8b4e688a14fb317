package com.zt.base.mvp;

/**
 * MVP 中 Presenter 的公共类型，各 Contract 的 Presenter 接口由它派生
 */
public interface BasePresenter {
}
