/*
 * Stand-in for the retrofithelper library's ProviderBase (no registry serves that library): the
 * object a ServiceFactory asks for the base URL its services resolve their paths against.
 */
package com.github.dewinjm.retrofithelper;

public interface ProviderBase {
    String getDefaultBaseUrl();
}
