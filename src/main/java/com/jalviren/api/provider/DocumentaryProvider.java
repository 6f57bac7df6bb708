/*
 * Wraps DocumentaryService, taken from ApiHelper once per instance, to load either the full
 * documentary list for the parental-control and special-content flags or one documentary by id.
 * Both requests report to the same OnDocumentaryProviderCallback, so one handler serves list and
 * single-item results.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.DocumentaryResponse;
import com.jalviren.api.service.DocumentaryService;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentaryProvider {

    public Context context;
    public DocumentaryService service;

    public DocumentaryProvider(Context context) {
        this.context = context;
        this.service = new ApiHelper(context).documentaryInterface();
    }

    /**
     * Error text comes from ErrorParse on a bad status and from the Throwable message on transport
     * failure. Exceptions raised while enqueuing go to onProviderException instead.
     */
    public void get(final boolean parentalControl, final boolean specialContent, final OnDocumentaryProviderCallback callback) {
        try {
            this.service.get(parentalControl, specialContent).enqueue(new Callback<DocumentaryResponse>() {
                @Override
                public void onResponse(@NonNull Call<DocumentaryResponse> call, @NonNull Response<DocumentaryResponse> response) {
                    if (!response.isSuccessful()) {
                        String errorMessage = new ErrorParse(context).getErrorMessage(response);
                        callback.onProviderFailure(errorMessage);
                        return;
                    }
                    DocumentaryResponse documentaryResponse = response.body();
                    // A missing body becomes an empty DocumentaryResponse, so success is still
                    // reported with whatever its documentaries and user getters return.
                    if (documentaryResponse == null){
                        documentaryResponse = new DocumentaryResponse();
                    }
                    callback.onProviderSuccess(documentaryResponse.getDocumentaries(), documentaryResponse.getUser());
                }

                @Override
                public void onFailure(@NonNull Call<DocumentaryResponse> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e){
            callback.onProviderException(e);
        }
    }
    /**
     * Unlike get, a bad status is reported with the plain HTTP reason phrase from
     * response.message(), not ErrorParse text.
     */
    public void getById(final String id, final OnDocumentaryProviderCallback callback) {
        try {
            this.service.getById(id).enqueue(new Callback<Documentary>() {
                @Override
                public void onResponse(@NonNull Call<Documentary> call, @NonNull Response<Documentary> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(response.message());
                        return;
                    }
                    // The single body is wrapped in a one-element list to fit the shared callback,
                    // and user is passed as null because this endpoint returns only a Documentary.
                    // The body is added as is, so a missing body yields a list holding null.
                    List<Documentary> documentaries = new ArrayList<>();
                    documentaries.add(response.body());
                    callback.onProviderSuccess(documentaries, null);
                }

                @Override
                public void onFailure(@NonNull Call<Documentary> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e){
            callback.onProviderException(e);
        }
    }


    public interface OnDocumentaryProviderCallback {
        void onProviderSuccess(List<Documentary> documentaries, User user);
        void onProviderFailure(String errorMessage);
        void onProviderException(Throwable throwable);
    }
}
