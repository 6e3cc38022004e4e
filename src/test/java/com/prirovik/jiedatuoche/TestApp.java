package com.prirovik.jiedatuoche;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as tests run it: the backend stand-in is started first, so the host setting points at it;
 * ButterKnife's click guard, a static that a test ending right after a click leaves closed, is opened
 * again for each test; and Bugly stays off, since it would try to reach its servers from every test
 * that accepts the consent.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        TestEnv.server();
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void initBugly() {
    }
}
