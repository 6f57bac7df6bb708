/*
 * Keeps an Android Context and an ErrorCallback. Both setError overloads hand the error to that
 * callback, so setErrorCallback must be called before either of them.
 */
package com.jalviren.api.provider.base;

import android.content.Context;

public class Base {
    public Context context;
    public ErrorCallback errorCallback;

    public Base(Context context) {
        this.context = context;
    }

    /**
     * The message is wrapped in a new Exception. The method always returns false, so a caller can
     * write return setError(...) directly.
     */
    public boolean setError(String msg) {
        errorCallback.onFailure(new Exception(msg));
        return false;
    }

    public boolean setError(Throwable error) {
        errorCallback.onFailure(error);
        return false;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }
}
