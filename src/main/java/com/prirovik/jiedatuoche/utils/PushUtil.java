package com.prirovik.jiedatuoche.utils;

import com.feim.common.utils.SpUtil;

/**
 * Remembers the user's push tags in SpUtil (KEY_PUSH_TAGS).
 */
public class PushUtil {
    private static final PushUtil INSTANCE = new PushUtil();

    public static PushUtil getInstance() {
        return INSTANCE;
    }

    public void initTags(String tag) {
        SpUtil.getInstance().setStringValue("KEY_PUSH_TAGS", tag);
    }
}
