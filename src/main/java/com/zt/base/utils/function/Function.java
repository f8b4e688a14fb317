package com.zt.base.utils.function;

/**
 * 由一个参数得到一个结果的函数
 *
 * @param <T> 参数类型
 * @param <R> 结果类型
 */
public interface Function<T, R> {

    R apply(T t);
}
