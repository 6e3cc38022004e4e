/*
 * Shows a bottom sheet with three linked rows of labels: entries from list1, the vehicle types of
 * the chosen entry, and the license plates of the chosen type. The constructor derives list2 and
 * list3 from the starting indices. onCreate fills the rows and wires the tap handlers. A tap on a
 * higher row resets the lower indices to 0 and rebuilds the rows beneath it through setTags or
 * setTags2. Confirming hands the three indices to SelectListener.selectOK and dismisses.
 */
package com.prirovik.jiedatuoche.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.lxj.xpopup.core.BottomPopupView;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.BanCheBean;

import java.util.List;

public class BanChePopup extends BottomPopupView {
    private Context context;
    SelectListener listener;

    /**
     * These are the selected positions in list1, list2 and list3; the constructor overwrites them
     * with id1 to id3.
     */
    int selectIndex1 = 0;
    int selectIndex2 = 0;
    int selectIndex3 = 0;

    TextView tv_type;
    TextView tv_plate;

    /**
     * list2 and list3 are recomputed from list1 and the current indices whenever a higher
     * selection changes; list3 is null when list2 is null or empty.
     */
    List<BanCheBean> list1, list2, list3;
    LabelsView labels1, labels2, labels3;

    /**
     * id1 must be a valid index into list1 and id2 into that entry's vehicle types, or the lookups
     * below throw. An entry without vehicle types has no plates either.
     */
    public BanChePopup(Context context, SelectListener listener, List<BanCheBean> list1,
                       int id1, int id2, int id3) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.list1 = list1;
        list2 = list1.get(id1).getVehicle_type();
        // The ternary guards get(id2), which would throw on an empty type list; setTags also copes
        // with a null plate list.
        list3 = list2 == null || list2.size() == 0
                ? null : list1.get(id1).getVehicle_type().get(id2).getLicense_plate();

        selectIndex1 = id1;
        selectIndex2 = id2;
        selectIndex3 = id3;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        labels1 = findViewById(R.id.labels1);
        labels2 = findViewById(R.id.labels2);
        labels3 = findViewById(R.id.labels3);

        tv_type = findViewById(R.id.tv_type);
        tv_plate = findViewById(R.id.tv_plate);

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An entry without vehicle types is no choice: the popup stays open for another.
                if (list2 != null && list2.size() > 0) {
                    listener.selectOK(selectIndex1, selectIndex2, selectIndex3);
                    dismiss();
                }
            }
        });

        // setTags must run after labels1 is filled and before setSelects, so rows 2 and 3 already
        // hold labels for the stored indices to select.
        labels1.setLabels(list1, provider);
        setTags();
        labels1.setSelects(new int[]{selectIndex1});
        labels2.setSelects(new int[]{selectIndex2});
        labels3.setSelects(new int[]{selectIndex3});

        labels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Re-tapping the selected label returns early, so the lower selections are kept.
                if (position == selectIndex1) {
                    return;
                }
                selectIndex1 = position;
                // Lower indices restart at 0 because the old positions refer to the previous
                // entry's lists. For example, moving from type 3 of entry 0 to entry 2 would
                // otherwise look up type 3 of entry 2, which may not exist.
                selectIndex2 = 0;
                selectIndex3 = 0;
                list2 = list1.get(selectIndex1).getVehicle_type();
                list3 = list2 == null || list2.size() == 0 ? null
                        : list1.get(selectIndex1).getVehicle_type().get(selectIndex2).getLicense_plate();
                setTags();
            }
        });
        labels2.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (position == selectIndex2) {
                    return;
                }
                selectIndex2 = position;
                selectIndex3 = 0;
                // Unlike the labels1 handler, this has no empty-list guard; a tapped label at
                // position p implies list2 holds at least p+1 types.
                list3 = list1.get(selectIndex1).getVehicle_type().get(selectIndex2).getLicense_plate();
                setTags2();
            }
        });
        labels3.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (position == selectIndex3) {
                    return;
                }
                // Only the index changes here, since no row below needs rebuilding.
                selectIndex3 = position;
            }
        });
    }

    /**
     * Returns the position of the first entry whose id equals id parsed as an int, or 0 when
     * nothing matches or the list is empty, so a miss looks like a match at position 0. A
     * non-numeric id throws NumberFormatException from Integer.parseInt.
     */
    public int getIndex(List<BanCheBean> list, String id) {
        int temp = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == (Integer.parseInt(id))) {
                temp = i;
                break;
            }
        }

        return temp;
    }

    private void setTags() {
        // INVISIBLE keeps each heading's space, so the layout does not jump when a list is empty.
        if (list2 == null || list2.size() == 0) {
            tv_type.setVisibility(INVISIBLE);
        } else {
            tv_type.setVisibility(VISIBLE);
        }
        if (list3 == null || list3.size() == 0) {
            tv_plate.setVisibility(INVISIBLE);
        } else {
            tv_plate.setVisibility(VISIBLE);
        }
        // setTags rebuilds both lower rows after the top selection changes, while setTags2
        // rebuilds only the plate row.
        labels2.setLabels(list2, provider);
        labels3.setLabels(list3, provider);
    }

    private void setTags2() {
        if (list3 == null || list3.size() == 0) {
            tv_plate.setVisibility(INVISIBLE);
        } else {
            tv_plate.setVisibility(VISIBLE);
        }
        labels3.setLabels(list3, provider);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_ban_che;
    }

    /**
     * All three rows label each BanCheBean with its name.
     */
    LabelsView.LabelTextProvider<BanCheBean> provider = new LabelsView.LabelTextProvider<BanCheBean>() {
        @Override
        public CharSequence getLabelText(TextView label, int position, BanCheBean data) {
            return data.getName();
        }
    };

    /**
     * Receives the confirmed positions in list1, in that entry's vehicle types and in that type's
     * plates.
     */
    public interface SelectListener {
        void selectOK(int index1, int index2, int index3);
    }
}
