// Stand-in for Android-PickerView's CustomListener (com.bigkoo.pickerview.listener).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the picker's inflated custom layout to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
