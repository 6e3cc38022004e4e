package com.prirovik.jiedatuoche.utils;

import com.feim.common.bean.MessageEvent;
import com.feim.common.utils.SpUtil;
import com.google.gson.Gson;
import com.prirovik.jiedatuoche.bean.UserBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the logged-in user as JSON in SpUtil (KEY_USER) and the token under "token". Setters save, and some
 * post the event the home screen shows the change with.
 */
public class UserUtil {
    private static final String KEY_USER = "KEY_USER";
    private static final UserUtil INSTANCE = new UserUtil();
    private final Gson gson = new Gson();
    private String json = "";
    private UserBean user;

    public static UserUtil getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return getUserBean() != null;
    }

    /**
     * The stored user, parsed again only when the stored JSON changed; null when logged out.
     */
    public UserBean getUserBean() {
        String s = SpUtil.getInstance().getStringValue(KEY_USER);
        if (!s.equals(json)) {
            json = s;
            user = gson.fromJson(s, UserBean.class);
        }
        return user;
    }

    /**
     * Stores the user and its token; null logs out.
     */
    public void setUserBean(UserBean u) {
        user = u;
        json = u == null ? "" : gson.toJson(u);
        SpUtil.getInstance().setStringValue(KEY_USER, json);
        SpUtil.getInstance().setStringValue("token", u == null ? "" : u.getToken());
    }

    private void save(int code, Object data) {
        setUserBean(user);
        if (code != 0) {
            EventBus.getDefault().post(new MessageEvent<>(code, data));
        }
    }

    public void setUser_role(int role) {
        getUserBean().setUser_role(role);
        save(0, null);
    }

    public void setPic(String pic) {
        getUserBean().setPic(pic);
        save(3009, pic);
    }

    public void setShowname(String showname) {
        getUserBean().setShowname(showname);
        save(3010, showname);
    }

    public void setNickname(String nickname) {
        getUserBean().setNickname(nickname);
        save(0, null);
    }

    public void setPhone(String phone) {
        getUserBean().setPhone(phone);
        save(0, null);
    }

    public void setAuth_status(int status) {
        getUserBean().setAuth_status(status);
        save(3003, status);
    }

    public void setEnterprise_auth_status(int status) {
        getUserBean().setEnterprise_auth_status(status);
        save(0, null);
    }

    public void setVip(String vip) {
        getUserBean().setVip(vip);
        save(3007, vip);
    }

    public void setIsService(int isService) {
        getUserBean().setIs_service_staff(isService);
        save(3015, isService);
    }
}
