/*
 * Reports each finished request with its result code, originating request and payload.
 */
package com.ellelio.net;

public interface NetCallBack {
    void onHttpComplete(int result, NetRequest request, Object responseData);
}
