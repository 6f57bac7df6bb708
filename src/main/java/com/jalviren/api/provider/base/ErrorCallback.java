/*
 * Receives a failure in one of four forms: a Throwable, a plain message, a server-connection error
 * or a connect-exception message.
 */
package com.jalviren.api.provider.base;

public interface ErrorCallback {
    boolean onFailure(Throwable cause);

    boolean onServerConnection(String error);

    boolean onConnectException(String msg);

    boolean onFailure(String msg);
}
