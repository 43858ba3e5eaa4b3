/*
 * Holds the base address that NetClient puts before every request path.
 */
package com.ellelio.net;

/**
 * 为网络请求配置URL地址
 */
public class NetbaseUrl {
    public static final String BASE_URL = "https://203.0.113.10:18098/api/";
}
