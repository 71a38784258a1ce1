/*
 * Generic contract for attaching a view of type T and detaching it.
 */
package com.zalvolio.tv.ui.presenter;

public interface BasePresenter<T> {

    void addView(T view);
    void removeView();
}
