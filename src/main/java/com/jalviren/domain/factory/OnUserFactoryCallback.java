/*
 * Outcome of a UserFactory login: the validated user or an error message.
 */
package com.jalviren.domain.factory;

import com.jalviren.entity.User;

public interface OnUserFactoryCallback {
    void onUserSuccess(User user);
    void onUserFailure(String error);
}
