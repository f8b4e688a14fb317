/*
 * A single-method yes-or-no test on one value of type T.
 */
package com.zt.base.utils.function;

/**
 * 对一个参数的判断
 */
public interface Predicate<T> {

    boolean test(T t);
}
