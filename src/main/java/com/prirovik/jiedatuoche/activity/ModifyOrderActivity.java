/*
 * Shows an existing order that arrives as a serialized OrderBean, lets the user change its time
 * window, car model, car state, sender and receiver contacts and remark, and posts the result to
 * the order edit endpoint. initView reads the order and initData fills every view from it, so the
 * order must be present before anything else runs. Contacts come back from ContactActivity through
 * onActivityResult. Times come from a three-level picker (day, then start hour, then end hour)
 * that writes fromSeconds and toSeconds. submit compares all of this state with the original order
 * before sending anything.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.ClickUtils;
import com.feim.common.utils.DateUtil;
import com.feim.common.utils.TimeUtil;
import com.feim.common.utils.ToastUtil;
import com.feim.common.utils.VisibleUtils;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.ContactBean;
import com.prirovik.jiedatuoche.bean.OrderBean;
import com.prirovik.jiedatuoche.bean.OrderFeeBean;
import com.prirovik.jiedatuoche.bean.PickBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ModifyOrderActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_order;
    }

    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_from_detail)
    TextView tv_from_detail;
    @BindView(R.id.tv_to)
    TextView tv_to;
    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.et_model)
    EditText et_model;
    @BindView(R.id.cb_status)
    CheckBox cb_status;
    @BindView(R.id.tv_from_name)
    TextView tv_from_name;
    @BindView(R.id.tv_to_name)
    TextView tv_to_name;
    @BindView(R.id.tv_banche)
    TextView tv_banche;
    @BindView(R.id.et_more)
    EditText et_more;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Hour range for the start wheel: any day but today offers min to max - 1, which is 0:00 to
     * 23:00.
     */
    final int min = 0;
    final int max = 24;
    /**
     * Number of day entries the picker offers; the list is filled up to this count whether or not
     * it starts with today.
     */
    final int dayCount = 30;
    /**
     * SDF gives the wheel label for days after tomorrow. YEAR_SDF gives every day entry's value,
     * which the picker callback joins with an hour to parse the chosen moment.
     */
    final SimpleDateFormat SDF = new SimpleDateFormat("MM月dd日");
    final SimpleDateFormat YEAR_SDF = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Editable copies of the sender and receiver. onActivityResult replaces them with the objects
     * ContactActivity returns, and submit compares them with the order's original fields.
     */
    ContactBean fromContact = new ContactBean();
    ContactBean toContact = new ContactBean();

    /**
     * Epoch seconds. 0 means no new time was picked, and submit then sends the order's original times.
     */
    long fromSeconds = 0;
    long toSeconds = 0;

    /**
     * Set once in initView and never changed here, so it stays the baseline for the no-change
     * check in submit.
     */
    OrderBean orderBean;

    /**
     * Built on the first showTimeDialog call and reused after that. The three lists are parallel:
     * options2List.get(d) holds the start hours for day d, and options3List.get(d).get(s) holds
     * the end hours for that start.
     */
    OptionsPickerView<PickBean> pvOptions;
    List<PickBean> options1List = null;
    List<List<PickBean>> options2List = null;
    List<List<List<PickBean>>> options3List = null;
    /**
     * calendar is the time when the lists were last built; the build advances it to the last
     * listed day. hour is the hour of day at that build and -1 before it, and a change of hour
     * forces a rebuild.
     */
    Calendar calendar;
    int hour = -1;

    @Override
    protected void initView(Bundle savedInstanceState, Bundle extras) {
        // The launching intent must carry an OrderBean under "order", because initData
        // dereferences it without a check.
        orderBean = (OrderBean) extras.getSerializable("order");
        // setCompoundDrawables draws nothing for a drawable that has no bounds, so the selector is
        // sized to 18dp square first.
        Drawable left = getResources().getDrawable(R.drawable.selector_radio_button);
        left.setBounds(0, 0, AutoSizeUtils.dp2px(mContext, 18), AutoSizeUtils.dp2px(mContext, 18));
        cb_status.setCompoundDrawables(left, null, null, null);
    }

    @Override
    protected void initData() {
        tv_from.setText(orderBean.getOrigin());
        tv_from_detail.setText(orderBean.getOrigin_address());
        tv_to.setText(orderBean.getDestination());
        tv_to_detail.setText(orderBean.getDestination_address());
        // The order stores epoch seconds; these are scaled to milliseconds for the date helpers.
        long fromTime = orderBean.getCarload_time_start() * 1000L;
        long toTime = orderBean.getCarload_time_end() * 1000L;

        String sdfStart;
        if (DateUtil.isToday(fromTime)) {//是否是今天
            String startTime = TimeUtil.millis2String(fromTime, new SimpleDateFormat("HH:mm"));
            sdfStart = "今天" + startTime;
        } else if (DateUtil.isTomorrow(fromTime)) {//是否是明天
            String startTime = TimeUtil.millis2String(fromTime, new SimpleDateFormat("HH:mm"));
            sdfStart = "明天" + startTime;
        } else {
            sdfStart = TimeUtil.millis2String(fromTime, new SimpleDateFormat("MM月dd日 HH:mm"));
        }
        // An end at midnight is shown as "24:00", the same as the picker's last end hour, so a
        // window reads for example as 明天08:00-24:00.
        String endTime = TimeUtil.millis2String(toTime, new SimpleDateFormat("HH:mm"));
        if(endTime.equals("00:00")){
            endTime = "24:00";
        }

        tv_time.setText(sdfStart + "-" + endTime);
        et_model.setText(orderBean.getCartype());
        // Carstate 2 maps to checked; submit sends 2 when checked and 1 otherwise.
        cb_status.setChecked(orderBean.getCarstate() == 2);
        fromContact.setName(orderBean.getStartman());
        fromContact.setPhone(orderBean.getStartphone());
        tv_from_name.setText(fromContact.getName());
        toContact.setName(orderBean.getPickman());
        toContact.setPhone(orderBean.getPickphone());
        tv_to_name.setText(toContact.getName());
        // A vehicle type or plate named "无要求" is left out, and each one kept is followed by a
        // space. Keeping both gives "type plate ", and keeping neither gives an empty label.
        String vehicleType = orderBean.getVehicle_type().getCombine_name();
        String plate = orderBean.getLicense_plate().getName();
        String banche = "";
        banche += vehicleType.equals("无要求") ? "" : vehicleType + " ";
        banche += plate.equals("无要求") ? "" : plate + " ";
        tv_banche.setText(banche);
        et_more.setText(orderBean.getRemark());
        tv_money.setText("¥" + orderBean.getTotal());
        // initFeeDetail appends rows rather than replacing them, so it runs once, here.
        initFeeDetail();
    }

    @OnClick({R.id.ll_time, R.id.ll_from_info, R.id.ll_to_info, R.id.ll_banche, R.id.tv_mingxi, R.id.tv_price_biaozhun, R.id.v_shade, R.id.tv_ok})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_time:
                showTimeDialog();
                break;
            case R.id.ll_from_info:
                // Request code 3 marks the sender and 4 the receiver; onActivityResult uses the
                // code to choose which contact to replace.
                bundle = new Bundle();
                bundle.putString("title", "发车人信息");
                bundle.putSerializable("contact", fromContact);
                ActivityRouter.startActivityForResult(this, ContactActivity.class, 3, bundle);
                break;
            case R.id.ll_to_info:
                bundle = new Bundle();
                bundle.putString("title", "接车人信息");
                bundle.putSerializable("contact", toContact);
                ActivityRouter.startActivityForResult(this, ContactActivity.class, 4, bundle);
                break;
            case R.id.ll_banche:

                break;
            case R.id.tv_mingxi:
                // Tapping the detail link toggles the fee panel; tapping the shade only hides it.
                if(VisibleUtils.isVisible(ll_price_detail)){
                    ll_price_detail.setVisibility(View.GONE);
                }else{
                    ll_price_detail.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_price_biaozhun:
                bundle = new Bundle();
                // The fee set is cast to Serializable so it can go in the bundle, so the list it
                // returns must implement that interface.
                bundle.putSerializable("fee_set", (Serializable) orderBean.getFee_details().getFee_set());
                ActivityRouter.startActivity(this, PriceStandardActivity.class, bundle);
                break;
            case R.id.v_shade:
                ll_price_detail.setVisibility(View.GONE);
                break;
            case R.id.tv_ok:
                // submit runs only when isFastClick returns true. The view binding also debounces
                // this click.
                if(ClickUtils.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    /**
     * Appends one item_fee row per fee_val entry, 360 by 42dp, showing that entry's name and
     * value. An empty list adds no rows.
     */
    private void initFeeDetail(){
        OrderFeeBean details = orderBean.getFee_details();
        for (int i=0; i<details.getFee_val().size(); i++){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fee, null);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(details.getFee_val().get(i).getName());
            TextView value = view.findViewById(R.id.tv_value);
            value.setText(details.getFee_val().get(i).getVal());
            ll_price_detail.addView(view, AutoSizeUtils.dp2px(mContext, 360), AutoSizeUtils.dp2px(mContext, 42));
        }
    }

    private void submit(){
        String cartype = et_model.getText().toString();
        String remarks = et_more.getText().toString();

        // If no time was picked and every text, the check state and both contacts match the order,
        // nothing is sent. A warning toast shows and the screen closes without setting a result.
        if(fromSeconds == 0 && toSeconds == 0 && cartype.equals(orderBean.getCartype()) && cb_status.isChecked() == (orderBean.getCarstate() == 2)
            && fromContact.getName().equals(orderBean.getStartman()) && fromContact.getPhone().equals(orderBean.getStartphone())
            && toContact.getName().equals(orderBean.getPickman()) && toContact.getPhone().equals(orderBean.getPickphone()) && remarks.equals(orderBean.getRemark())){
            ToastUtil.warning("未修改任何内容");
            finish();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("orderno", orderBean.getOrderno());
        // The original times are already in seconds, the same unit as fromSeconds and toSeconds.
        map.put("carload_time_start", String.valueOf(fromSeconds == 0 ? orderBean.getCarload_time_start() : fromSeconds));
        map.put("carload_time_end", String.valueOf(toSeconds == 0 ? orderBean.getCarload_time_end() : toSeconds));
        map.put("cartype", cartype);
        map.put("carstate", cb_status.isChecked() ? "2" : "1");
        // When a contact field equals the original, both branches yield the same text, so each of
        // these four lines sends the contact's current value.
        map.put("startman", fromContact.getName().equals(orderBean.getStartman()) ? orderBean.getStartman() : fromContact.getName());
        map.put("startphone", fromContact.getPhone().equals(orderBean.getStartphone()) ? orderBean.getStartphone() : fromContact.getPhone());
        map.put("pickman", toContact.getName().equals(orderBean.getPickman()) ? orderBean.getPickman() : toContact.getName());
        map.put("pickphone", toContact.getPhone().equals(orderBean.getPickphone()) ? orderBean.getPickphone() : toContact.getPhone());
        map.put("remark", remarks);

        // On success the caller receives RESULT_OK and this screen closes.
        OkUtil.post("/api/order/orderEdit", map, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(ResponseBean<Object> bean) {
                ToastUtil.success("修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    /**
     * Rebuilds the option lists on the first call and whenever the hour of day differs from the
     * last build, so today never offers a start hour that has passed. It then creates the picker
     * if needed and shows it.
     */
    private void showTimeDialog(){
        Calendar calendarNow = Calendar.getInstance();
        if(calendar == null || calendarNow.get(Calendar.HOUR_OF_DAY) != hour){
            calendar = calendarNow;
            hour = calendarNow.get(Calendar.HOUR_OF_DAY);
            // The lists are cleared in place rather than replaced, and a picker built earlier is
            // handed them again once they are rebuilt.
            if(options1List == null) {
                options1List = new ArrayList<>();
                options2List = new ArrayList<>();
                options3List = new ArrayList<>();
            }else{
                options1List.clear();
                options2List.clear();
                options3List.clear();
            }
            //今天明天
            if(hour < 23) {
                options1List.add(new PickBean("今天", YEAR_SDF.format(calendar.getTime())));
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            options1List.add(new PickBean("明天", YEAR_SDF.format(calendar.getTime())));

            // The loop starts at the current size, so the list always ends with dayCount entries.
            // At 10:00 it adds 28 days after today and tomorrow; at 23:00 it adds 29 days after
            // tomorrow.
            for (int i = options1List.size(); i < dayCount; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                options1List.add(new PickBean(SDF.format(calendar.getTime()), YEAR_SDF.format(calendar.getTime())));
            }

            //时间0～24，只能选比当前大的时间
            for (int i=0; i<options1List.size(); i++){
                List<PickBean> timeList = new ArrayList<>();
                int minHour = min;
                boolean skip = false;
                // Only a leading today entry is limited. Its hours start at hour + 1, so at 10:15
                // the starts are 11:00 to 23:00.
                if(i == 0 && options1List.get(i).getName().equals("今天") && hour >= 0 && hour < 24){
                    skip = true;
                    minHour = hour;
                }
                // The skip flag makes the passes alternate between advancing minHour and adding
                // it. Hours are therefore added one at a time until minHour reaches max.
                while(true){
                    if(skip){
                        minHour++;
                        skip = false;
                        continue;
                    }
                    if(minHour < max) {
                        timeList.add(new PickBean(minHour + ":00", minHour + ":00"));
                        skip = true;
                    }else{
                        break;
                    }

                }
                options2List.add(timeList);
            }

            //结束时间：开始时间之后到24点
            for (int i=0; i<options2List.size(); i++){
                List<List<PickBean>> timeList = new ArrayList<>();
                for (int j=0; j<options2List.get(i).size(); j++){
                    String time = options2List.get(i).get(j).getName();
                    // The start hour is read back from the label text before the colon. For
                    // example "11:00" gives 11 and end hours 12:00 to 24:00, while a 23:00 start
                    // offers only 24:00.
                    int startHour = Integer.parseInt(time.substring(0, time.indexOf(":")));
                    List<PickBean> endList = new ArrayList<>();
                    for (int k=startHour+1; k<= 24; k++){
                        endList.add(new PickBean(k + ":00", k + ":00"));
                    }
                    timeList.add(endList);
                }
                options3List.add(timeList);
            }
            if(pvOptions != null){
                pvOptions.setPicker(options1List, options2List, options3List);
            }
        }

        if(pvOptions == null) {
            //条件选择器初始化
            pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    PickBean date = options1List.get(options1);
                    PickBean time1 = options2List.get(options1).get(options2);
                    PickBean time2 = options3List.get(options1).get(options2).get(options3);

                    // The label shows the day's name, such as 今天 or a short date, and not the full
                    // date.
                    tv_time.setText(date.getPickerViewText() + " " + time1.getPickerViewText() + "-" + time2.getPickerViewText());

                    // The day's full date and the hour label are parsed together as one local
                    // date-time, then divided by 1000 to get epoch seconds, the unit that submit
                    // sends.
                    fromSeconds = TimeUtil.string2Millis(date.getValue() + time1.getPickerViewText(), new SimpleDateFormat("yyyy年MM月dd日HH:mm"))/1000;
                    toSeconds = TimeUtil.string2Millis(date.getValue() + time2.getPickerViewText(), new SimpleDateFormat("yyyy年MM月dd日HH:mm"))/1000;

                }
            })
                    .setLayoutRes(R.layout.view_picker_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            // The custom layout supplies its own confirm and cancel buttons in
                            // place of the picker's default ones.
                            final TextView btnSubmit = v.findViewById(R.id.tv_ok);
                            final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData hands the current wheel positions to
                                    // onOptionsSelect above. Cancel only dismisses, which leaves
                                    // fromSeconds and toSeconds as they were.
                                    pvOptions.dismiss();
                                    pvOptions.returnData();
                                }
                            });

                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvOptions.dismiss();
                                }
                            });

                        }
                    })
                    .build();
            // The lists are already filled at this point, since calendar is null on the first call
            // and that forces a build.
            pvOptions.setPicker(options1List, options2List, options3List);
        }

        pvOptions.show();
    }

    private String getDateAfter(int dayAdd){
        calendar.add(Calendar.DAY_OF_MONTH, dayAdd);
        return SDF.format(calendar.getTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 3 && resultCode == RESULT_OK){
            fromContact = (ContactBean) data.getSerializableExtra("contact");
            tv_from_name.setText(fromContact.getName());
        }else if(requestCode == 4 && resultCode == RESULT_OK){
            toContact = (ContactBean) data.getSerializableExtra("contact");
            tv_to_name.setText(toContact.getName());
        }
    }
}
