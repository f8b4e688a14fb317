package com.zt.base.model;

/**
 * 列表数据项：给出其在多类型列表中的 view 类型
 */
public interface IViewType {

    int getViewType();
}
