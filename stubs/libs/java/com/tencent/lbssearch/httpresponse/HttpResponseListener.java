// Stand-in for the Tencent LBS search SDK's HttpResponseListener (com.tencent.lbssearch.httpresponse).
package com.tencent.lbssearch.httpresponse;

/** Gets a search answer on the main thread. */
public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String message, Throwable error);
}
