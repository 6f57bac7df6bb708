/*
 * Generic contract for attaching one view of type T, and later detaching it.
 */
package com.jalviren.tv.ui.presenter;

public interface BasePresenter<T> {
    void addView(T view);
    void removeView();
}
