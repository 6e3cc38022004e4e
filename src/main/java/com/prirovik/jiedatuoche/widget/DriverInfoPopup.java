/*
 * Shows a centred dialog with a driver's avatar, name, plate, phone, ID number, truck type and
 * cargo insurance, taken from an OrderBean. The constructor copies the needed fields out of the
 * bean. onCreate fills the views and wires three actions: close, copy a formatted driver summary
 * to the clipboard, and dial the driver through PhoneUtil.
 */
package com.prirovik.jiedatuoche.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.PhoneUtil;
import com.feim.common.utils.ToastUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.OrderBean;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DriverInfoPopup extends CenterPopupView {
    Context context;

    //司机信息
    String pic ;
    /**
     * driver_respectful is what the name view shows, while driver_name appears only in the copied
     * text.
     */
    String driver_respectful ;
    String driver_name ;
    String plate_number ;
    String driver_phone ;

    String number;
    String vehicle_name;
    String zr_insurance;


    public DriverInfoPopup(Context context,OrderBean bean) {
        super(context);
        this.context = context;
        this.pic = bean.getPic();
        this.driver_respectful = bean.getDriver_respectful();
        this.driver_name = bean.getDriver_name();
        this.plate_number = bean.getPlate_number();
        this.driver_phone = bean.getDriver_phone();

        // The fields are copied at construction, so later changes to the bean do not reach the
        // popup.
        this.number = bean.getNumber();
        this.vehicle_name = bean.getVehicle_name();
        this.zr_insurance = bean.getZr_insurance();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.tv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The summary joins every field into fixed Chinese lines. Java concatenation
                // writes a null field as the text "null", and the insurance figure is followed by
                // 万 (ten thousand).
                manager.setPrimaryClip(ClipData.newPlainText("Driver","欢迎使用杰达拖车app！\n" +
                        "本次为您服务的驾驶员信息如下：\n"+"" +
                        "姓名："+driver_name+"\n"+"" +
                        "联系方式："+driver_phone+"\n"+"" +
                        "身份证号："+number+"\n"+"" +
                        "车牌号："+plate_number+"\n"+"" +
                        "板车类型："+vehicle_name+"\n"+"" +
                        "板车货物险："+zr_insurance+"万\n"+"" +
                        "服务过程中如有任何建议和投诉，请及时于我们联系，以方便我们改进服务质量，感谢支持与信任！"));
                ToastUtil.success("复制成功");
            }
        });
        findViewById(R.id.iv_call).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtil.call(context,driver_phone);
            }
        });

        // The name and plate views show the bare values, while every other view gets a Chinese
        // label prefix; insurance again gets the 万 suffix.
        GlideUtil.showImgCircle(context,pic,findViewById(R.id.iv_driver_avatar),R.mipmap.tou,R.mipmap.tou);
        ((TextView)findViewById(R.id.tv_driver_name)).setText(driver_respectful);
        ((TextView)findViewById(R.id.tv_driver_num)).setText(plate_number);
        ((TextView)findViewById(R.id.tv_phone)).setText("联系方式："+driver_phone);
        ((TextView)findViewById(R.id.tv_id_code)).setText("身份证号："+number);
        ((TextView)findViewById(R.id.tv_banche)).setText("板车类型："+vehicle_name);
        ((TextView)findViewById(R.id.tv_baoxian)).setText("货物险："+zr_insurance+"万");

    }

    @Override
    protected int getPopupWidth() {
        return AutoSizeUtils.dp2px(context,340);
    }

    @Override
    protected int getMaxWidth() {
        return AutoSizeUtils.dp2px(context,360);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_driver_info;
    }
}
