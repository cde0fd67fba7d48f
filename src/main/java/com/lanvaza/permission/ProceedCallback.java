/*
 * One-method callback that reports, for a given item, whether to proceed.
 */
package com.lanvaza.permission;

public interface ProceedCallback<T> {
    boolean proceed(T t);
}
