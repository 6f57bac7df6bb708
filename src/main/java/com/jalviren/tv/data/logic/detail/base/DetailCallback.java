/*
 * Reports a detail load: the object on success, a message on failure.
 */
package com.jalviren.tv.data.logic.detail.base;

public interface DetailCallback {

    public void onSuccess(Object object);

    public void onFailure(String erro);
}
