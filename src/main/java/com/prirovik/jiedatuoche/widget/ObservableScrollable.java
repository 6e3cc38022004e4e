/*
 * Declares a scrollable view that reports scroll changes to a callback.
 */
package com.prirovik.jiedatuoche.widget;

public interface ObservableScrollable {
    void setOnScrollChangedCallback(final OnScrollChangedCallback callback);
}
