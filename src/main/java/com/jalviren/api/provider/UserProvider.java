/*
 * Sends account requests (validation, password change and detaching) through the UserService built
 * by ApiHelper. Each method reports through a listener that extends StringFailureCallback, so HTTP
 * errors parsed by ErrorParse, transport failures and exceptions thrown before enqueuing all
 * arrive as one error string. changePassword and detachAccount read the stored user from UserPrefs
 * to get the id they send. If that read throws, the request is never sent and the exception's
 * message is reported as the failure.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.PasswordChangeRequest;
import com.jalviren.api.service.UserService;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.ResponseBody;
import com.jalviren.entity.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProvider {
    public UserService userService;
    public Context context;

    /**
     * Shared failure method for both listeners below.
     */
    public interface StringFailureCallback {
        void onProviderFailure(String error);
    }

    /**
     * Used by validate and changePassword, which both return a User on success.
     */
    public interface OnUserProviderCallback extends StringFailureCallback {
        void onProviderSuccess(User user);
    }

    public interface OnUserDetachCallback extends StringFailureCallback {
        void onDetachSuccess();
    }

    public UserProvider(Context context) {
        this.context = context;
        this.userService = new ApiHelper(context).userService();
    }

    public void validate(User user, OnUserProviderCallback callback) {
        try {
            // Sends the given user to the validate endpoint.
            userService.validate(user).enqueue(new Callback<User>() {
                @Override
                public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    User userData = response.body();
                    // The name and password from the submitted user are copied onto the returned
                    // User before it reaches the caller.
                    userData.setName(user.getName());
                    userData.setPassword(user.getPassword());
                    callback.onProviderSuccess(userData);
                }

                @Override
                public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // e.getMessage() may be null, so the caller can receive a null error string.
            callback.onProviderFailure(e.getMessage());
        }
    }

    public void changePassword(String oldPassword, String newPassword, OnUserProviderCallback callback) {
        try {
            // The stored user is read before the request, and its id selects the account to
            // change.
            User user = new UserPrefs(context).getUser();
            PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest(oldPassword, newPassword, true);
            userService.changePassword(user.getId(), passwordChangeRequest).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    // Success hands back the stored user read above, not data from the response.
                    callback.onProviderSuccess(user);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(e.getMessage());
        }
    }

    public void detachAccount(OnUserDetachCallback callback) {
        try {
            // An exception while reading the stored user id is caught below and reported as a
            // failure string.
            String userId = new UserPrefs(context).getUser().getId();
            userService.detachAccount(userId).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    // The response body is not read; any 2xx reply counts as a detached account.
                    callback.onDetachSuccess();
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Transport failures pass the throwable's message, which may be null.
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(e.getMessage());
        }
    }
}
