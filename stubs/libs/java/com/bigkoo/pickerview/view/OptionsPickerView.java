// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Three linked wheels (R.id.options1..3 in the custom layout) in a dialog at the bottom: picking in a
 * wheel refills the ones after it. returnData() hands the positions to the listener.
 */
public class OptionsPickerView<T> {
    private final OnOptionsSelectListener listener;
    private final View view;
    private final Dialog dialog;
    private final WheelView w1, w2, w3;
    private List<T> o1;
    private List<List<T>> o2;
    private List<List<List<T>>> o3;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener, OnOptionsSelectListener listener) {
        this.listener = listener;
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        w1 = view.findViewById(R.id.options1);
        w2 = view.findViewById(R.id.options2);
        w3 = view.findViewById(R.id.options3);
        w1.setOnChangeListener(() -> w2.setItems(at(o2, w1.getCurrentItem())));
        w2.setOnChangeListener(() -> w3.setItems(at(at(o3, w1.getCurrentItem()), w2.getCurrentItem())));
        // customListener must not be null in this stub; the library falls back to its default
        // layout without one.
        customListener.customLayout(view);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private static <X> X at(List<X> list, int i) {
        return list != null && i < list.size() ? list.get(i) : null;
    }

    /**
     * A null options2 or options3 leaves that wheel empty in this stub; the library hides that
     * wheel.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        o1 = options1;
        o2 = options2;
        o3 = options3;
        w1.setItems(o1);
    }

    /** Shows the wheels as setPicker and the last picks left them. */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        listener.onOptionsSelect(w1.getCurrentItem(), w2.getCurrentItem(), w3.getCurrentItem(), view);
    }
}
