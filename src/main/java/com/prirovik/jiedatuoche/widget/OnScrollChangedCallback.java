/*
 * Defines the callback that receives the x and y values of a scroll change.
 */
package com.prirovik.jiedatuoche.widget;

public interface OnScrollChangedCallback {
    void onScroll(int x, int y);
}
