// Stand-in for Netroid (not served): callbacks of a request, delivered on the main thread.
package com.duowan.mobile.netroid;

public abstract class Listener<T> {

    public void onPreExecute() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }

    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
