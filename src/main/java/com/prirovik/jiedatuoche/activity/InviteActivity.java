/*
 * Shows the user's invite statistics and lets them share or copy their invite link. initData
 * registers the WeChat API handle and then starts one GET for the invite info. Its success
 * callback stores the result in inviteBean and fills in the QR code, the counts and the award
 * total. The share button builds a ShareSDK panel: its two WeChat entries send a webpage message
 * through sendMessage, and its copy entry puts the link on the clipboard. All of these entries
 * read inviteBean, so the button will not open the panel until the request has returned. The two
 * detail rows open the same details screen, pointed at the award-details endpoint.
 */
package com.prirovik.jiedatuoche.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.feim.common.base.BaseActivity;
import com.feim.common.bean.ResponseBean;
import com.feim.common.http.JsonCallback;
import com.feim.common.http.OkUtil;
import com.feim.common.utils.ActivityRouter;
import com.feim.common.utils.GlideUtil;
import com.feim.common.utils.ToastUtil;
import com.mob.MobSDK;
import com.prirovik.jiedatuoche.R;
import com.prirovik.jiedatuoche.bean.InviteBean;
import com.prirovik.jiedatuoche.utils.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.tv_invite_num)
    TextView tv_invite_num;
    @BindView(R.id.tv_success_num)
    TextView tv_success_num;
    @BindView(R.id.tv_amount)
    TextView tv_amount;


    /**
     * WeChat API handle, created and registered in initData; sendMessage uses it for both WeChat
     * share entries.
     */
    IWXAPI api;
    /**
     * Null until the invite-info request succeeds; the share button checks it before building the
     * panel, and each share callback reads it again when tapped.
     */
    InviteBean inviteBean;
    @Override
    protected void initView(Bundle saveInstanceState, Bundle extras) {

    }


    @Override
    protected void initData() {
        // Created with a null app id and signature checking off; the app id is supplied by
        // registerApp on the next line.
        api = WXAPIFactory.createWXAPI(this, null, false);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");


        // Runs once per initData call; until it succeeds, the counters keep their layout text and
        // sharing is blocked.
        getData();
    }

    @OnClick({R.id.ll_success,R.id.tv_ok,R.id.ll_shouyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok: {
                // The share callbacks below read the invite URL from inviteBean, so a tap before
                // the response arrives only shows a warning.
                if (inviteBean == null){
                    ToastUtil.warning("网络请求未完成");
                    return;
                }

                OnekeyShare oks = new OnekeyShare();
                oks.setTitle("欢迎加入杰达拖车");
                oks.setTitleUrl(inviteBean.getInvite_url()); // 标题的超链接
                oks.setText("杰达拖车是一款专业的轿车托运平台，解决广大需求方和司机朋友信息不对称的问题。");
                oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                oks.setUrl(inviteBean.getInvite_url());

                // Each custom logo adds an extra entry to the share panel, and a tap on it runs
                // the listener given here.
                oks.setCustomerLogo(BitmapFactory.decodeResource(MobSDK.getContext().getResources(), R.mipmap.share_weixin_friend_new1),
                        "微信好友", new View.OnClickListener() {
                            public void onClick(View v) {
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = inviteBean.getInvite_url();
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = "欢迎加入杰达拖车";
                                msg.description = "杰达拖车是一款专业的轿车托运平台，解决广大需求方和司机朋友信息不对称的问题。";
                                msg.thumbData = ImageUtil.bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                                // Scene 0 is the WeChat SDK's chat-session scene, which sends the
                                // page to a single friend or group.
                                sendMessage(0, msg, buildTransaction("webpage"));
                            }
                        });
                oks.setCustomerLogo(BitmapFactory.decodeResource(MobSDK.getContext().getResources(), R.mipmap.share_weixin_friend_new),
                        "微信朋友圈", new View.OnClickListener() {
                            public void onClick(View v) {
                                WXWebpageObject webpage = new WXWebpageObject();
                                webpage.webpageUrl = inviteBean.getInvite_url();
                                WXMediaMessage msg = new WXMediaMessage(webpage);
                                msg.title = "欢迎加入杰达拖车";
                                msg.description = "杰达拖车是一款专业的轿车托运平台，解决广大需求方和司机朋友信息不对称的问题。";
                                msg.thumbData = ImageUtil.bitmap2Bytes(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                                // Scene 1 is the timeline scene, which posts to Moments; the
                                // message itself is built the same way as for the friend entry.
                                sendMessage(1, msg, buildTransaction("webpage"));
                            }
                        });
                oks.setCustomerLogo(BitmapFactory.decodeResource(MobSDK.getContext().getResources(), R.mipmap.ic_copy),
                        "复制链接", new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                ToastUtil.show("复制成功");
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                                // Only the invite link text goes on the clipboard, under the label
                                // "URL"; the toast above is shown before the clip is set.
                                cmb.setPrimaryClip(ClipData.newPlainText("URL",
                                        inviteBean.getInvite_url()));
                            }
                        });


                oks.setDisappearShareToast(true);
                // The panel is shown with the SDK's application context, not with this activity.
                oks.show(MobSDK.getContext());
                break;
            }
            // Both rows open the same details screen, passing the award-details path and the page
            // title under the keys "url" and "title".
            case R.id.ll_success:
            case R.id.ll_shouyi:{
                Bundle bundle = new Bundle();
                bundle.putString("url", "/api/invite/awardDetails");
                bundle.putString("title", "收益明细");
                ActivityRouter.startActivity(mContext, MingxiActivity.class, bundle);
                break;
            }

        }
    }


    /**
     * Wraps a prepared message in a send request for the given scene and hands it to the
     * registered API; the transaction string tags the request so its response can be matched to
     * it.
     */
    private void sendMessage(int scene,WXMediaMessage msg,String transaction) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
    private String buildTransaction(final String type) {
        // Current time in milliseconds with the type appended: a clock reading of 12345 and the
        // type "webpage" give "12345webpage".
        return System.currentTimeMillis() + type;
    }

    /**
     * No query parameters are sent; the map stays empty.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();

        OkUtil.get("/api/invite/inviteInfo", map, new JsonCallback<ResponseBean<InviteBean>>() {

            @Override
            public void onSuccess(ResponseBean<InviteBean> responseBean) {


                // Stored before the views are filled, so sharing works from now on; the counters
                // get a 人 suffix and the total gets a 元 suffix.
                inviteBean = responseBean.getData();

                GlideUtil.showImg(mContext, inviteBean.getQrcode(), iv_qr_code);
                tv_gift.setText("邀请注册有好礼！");
                tv_invite_num.setText(inviteBean.getInvite_sum() + "人");
                tv_success_num.setText(inviteBean.getInvite_success() + "人");
                tv_amount.setText(inviteBean.getAward_total() + "元");

            }


            @Override
            public Context showLoadingDialog() {
                return mContext;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

}
