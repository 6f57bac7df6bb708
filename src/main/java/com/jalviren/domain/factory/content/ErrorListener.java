/*
 * Shared failure callback that every cache factory Listener extends.
 */
package com.jalviren.domain.factory.content;

public interface ErrorListener {
    void onError(Exception e);
}
