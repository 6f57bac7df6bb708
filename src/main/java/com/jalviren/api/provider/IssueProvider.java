/*
 * Posts an Issue through a service obtained from ApiHelper and reports back through
 * ProviderCallBack, which carries no payload on success.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.service.IssueService;
import com.jalviren.entity.Issue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueProvider {

    public Context context;

    public IssueProvider(Context context) {
        this.context = context;
    }

    public interface ProviderCallBack {
        void onIssueProviderSuccess();

        void onIssueProviderFailure(Throwable throwable);
    }

    /**
     * A new ApiHelper is built on every call.
     */
    public void SendIssue(@NonNull Issue issue, ProviderCallBack callBack) {
        try {
            new ApiHelper(context).getService(IssueService.class).post(issue).enqueue(new Callback<Issue>() {
                @Override
                public void onResponse(@NonNull Call<Issue> call, @NonNull Response<Issue> response) {
                    // onResponse fires for any HTTP reply, so a non-2xx status is reported as a
                    // failure here. Retrofit's transport or conversion failures and exceptions
                    // thrown before enqueuing reach onIssueProviderFailure with the original
                    // throwable.
                    if (!response.isSuccessful()) {
                        callBack.onIssueProviderFailure(new Exception(response.message()));
                        return;
                    }
                    callBack.onIssueProviderSuccess();
                }
                @Override
                public void onFailure(@NonNull Call<Issue> call, @NonNull Throwable throwable) {
                    callBack.onIssueProviderFailure(throwable);
                }
            });
        } catch (Exception e) {
            callBack.onIssueProviderFailure(e);
        }
    }

}
