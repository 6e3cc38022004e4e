// Stand-in for Android-PickerView's WheelView (com.contrarywind.view): a plain single-choice list.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/** A scrolling list of items with one current index; a tap or setCurrentItem changes it and tells the change listener. */
public class WheelView extends ListView {
    private Runnable onChange;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setCurrentItem(position));
    }

    /** Shows the items (IPickerViewData by its text) and makes the first current. */
    public void setItems(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items != null) for (Object o : items) {
            texts.add(o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
        setCurrentItem(0);
    }

    public int getCurrentItem() {
        return Math.max(getCheckedItemPosition(), 0);
    }

    public void setCurrentItem(int index) {
        setItemChecked(index, true);
        setSelection(index);
        if (onChange != null) onChange.run();
    }

    public void setOnChangeListener(Runnable onChange) {
        this.onChange = onChange;
    }
}
