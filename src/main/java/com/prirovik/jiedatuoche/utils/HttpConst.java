package com.prirovik.jiedatuoche.utils;

/**
 * The server address, without a trailing slash; the system property app.host overrides the loopback default.
 */
public class HttpConst {
    public static final String HOST = System.getProperty("app.host", "http://127.0.0.1:8080");
}
