/*
 * Reports that a provider operation ended, or that it failed with a message.
 */
package com.jalviren.tv.data.provider.base.Interface;

public interface ProviderCallback {

    void onEndTransation();

    void onFailure(String error);

}
