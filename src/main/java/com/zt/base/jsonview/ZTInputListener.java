package com.zt.base.jsonview;

/**
 * 输入类 view（BaseInputView）的监听者；BaseInputView 只保存它，尚无回调方法
 */
public interface ZTInputListener {
}
