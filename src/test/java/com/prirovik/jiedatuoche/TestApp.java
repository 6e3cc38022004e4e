package com.prirovik.jiedatuoche;

/** The app as tests run it: the backend stand-in is started first, so the host setting points at it. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        TestEnv.server();
        super.onCreate();
    }
}
