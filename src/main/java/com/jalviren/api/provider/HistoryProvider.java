/*
 * Wraps the history endpoints of the service from ApiHelper, and turns each request into one
 * success or failure call on a listener the caller supplies. create and update use Retrofit's
 * enqueued callbacks. desableStatus and getByUser subscribe to RxJava observables that run on the
 * io scheduler and deliver on the Android main thread. Every failure path ends in an Exception
 * carrying the same localized connection-failure string, so callers cannot tell the causes apart:
 * an HTTP error, a transport error, or an exception thrown while building the request.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.model.HistoryResponse;
import com.jalviren.entity.History;
import com.jalviren.tv.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryProvider {

    /**
     * Used to look up the failure string, to build the ApiHelper and, in desableStatus, to build
     * the user provider.
     */
    public Context context;
    /**
     * Built once in the constructor, so every request from this instance shares the same
     * ApiHelper.
     */
    public ApiHelper apiHelper;

    public HistoryProvider(Context context) {
        this.context = context;
        this.apiHelper = new ApiHelper(context);
    }

    public void create(History history, OnProviderCallback callback) {
        try {
            apiHelper.historyService().create(history).enqueue(new Callback<History>() {
                @Override
                public void onResponse(@NonNull Call<History> call, @NonNull Response<History> response) {
                    // A non-2xx reply is treated like a network failure, and the server's error
                    // body is not read.
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                        return;
                    }
                    // Success reports history.getContent() from the argument, not anything from
                    // the response body, so the caller gets back the content it sent.
                    callback.onProviderSuccess(history.getContent());
                }

                @Override
                public void onFailure(@NonNull Call<History> call, @NonNull Throwable t) {
                    callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                }
            });
        } catch (Exception e) {
            // Catches only exceptions raised while getting the service or enqueuing. The callbacks
            // run later and are outside this try.
            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }

    /**
     * Same flow as create, but against the update endpoint. Success again echoes the argument's
     * content.
     */
    public void update(History history, OnProviderCallback callback) {
        try {
            apiHelper.historyService().update(history).enqueue(new Callback<History>() {
                @Override
                public void onResponse(@NonNull Call<History> call, @NonNull Response<History> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                        return;
                    }
                    callback.onProviderSuccess(history.getContent());
                }

                @Override
                public void onFailure(@NonNull Call<History> call, @NonNull Throwable t) {
                    callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                }
            });
        } catch (Exception e) {
            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }

    public void desableStatus(String content, OnProviderCallback callback) {
        try {
            // Reads the current user's id through a separate UserProvider. Any exception thrown
            // here skips the request and ends in the catch below.
            String userId = new com.jalviren.tv.data.provider.UserProvider(context).getUser().getId();
            // subscribeOn runs the request on the io scheduler, and observeOn delivers onNext and
            // onError on the main thread, so the callback may touch views.
            apiHelper.historyService().desableStatus(userId, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull Response<ResponseBody> responseBodyResponse) {
                            // With a Response-typed observable, an HTTP error reply arrives here
                            // rather than in onError, so its status is checked. On success the
                            // callback receives the content argument.
                            if (!responseBodyResponse.isSuccessful()) {
                                callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                                return;
                            }
                            callback.onProviderSuccess(content);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only transport or stream errors reach here, and the throwable itself
                            // is dropped.
                            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }

    /**
     * Overload that also sends an episode. Otherwise it is identical to the two-argument version,
     * except that it echoes the episode on success.
     */
    public void desableStatus(String content, String episode, OnProviderCallback callback) {
        try {
            String userId = new com.jalviren.tv.data.provider.UserProvider(context).getUser().getId();
            apiHelper.historyService().desableStatus(userId, content, episode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull Response<ResponseBody> responseBodyResponse) {
                            if (!responseBodyResponse.isSuccessful()) {
                                callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                                return;
                            }
                            callback.onProviderSuccess(episode);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }

    /**
     * Base for the two listener types below, so both share one failure signature.
     */
    public interface ProviderFailureCallback {
        void onProviderFailure(Throwable throwable);
    }

    /**
     * Used by create, update and desableStatus. The String is the content those methods echo (the
     * episode, for the three-argument desableStatus).
     */
    public interface OnProviderCallback extends ProviderFailureCallback {
        void onProviderSuccess(String content);
    }


    /**
     * Used by getByUser to hand back the list parsed from the response.
     */
    public interface OnHistoryProviderCallback extends ProviderFailureCallback {
        void onProviderSuccess(List<HistoryResponse> historyList);
    }

    /**
     * userId is passed to the service unchanged.
     */
    public void getByUser(String userId, OnHistoryProviderCallback callback) {
        try {
            apiHelper.historyService().getByUser(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<HistoryResponse>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull List<HistoryResponse> histories) {
                            // The whole list arrives in one onNext. onComplete does nothing, so a
                            // stream that completes without emitting calls neither callback
                            // method.
                            callback.onProviderSuccess(histories);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            callback.onProviderFailure(new Exception(context.getString(R.string.conect_server_failure)));
        }
    }
}
