// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind.interfaces).
package com.contrarywind.interfaces;

/** An item that gives the text a wheel shows for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
