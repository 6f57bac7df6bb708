/*
 * Calls SerieService for three reads: the full series list with the user, a single series by id,
 * and a series' episodes. The first two share OnSerieProviderCallback and always hand over a list.
 * getEpisodes uses SerieProviderCallback, which receives a single Serie and gets every failure as
 * an Exception. All three methods translate HTTP errors through ErrorParse.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.SerieResponse;
import com.jalviren.api.service.SerieService;
import com.jalviren.entity.Serie;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SerieProvider {

    public SerieService serieService;
    public Context context;

    public SerieProvider(Context context) {
        this.context = context;
        this.serieService = new ApiHelper(context).serieInterface();
    }

    public interface OnSerieProviderCallback {

        void onProviderSuccess(List<Serie> series, User user);

        void onProviderFailure(String error);

        void onProviderException(Throwable throwable);
    }

    /**
     * parentalControl and specialContent are forwarded to SerieService.get unchanged.
     */
    public void get(boolean parentalControl, boolean specialContent, OnSerieProviderCallback callback) {
        try {
            serieService.get(parentalControl, specialContent).enqueue(new Callback<SerieResponse>() {
                @Override
                public void onResponse(@NonNull Call<SerieResponse> call, @NonNull Response<SerieResponse> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    SerieResponse data = response.body();
                    if (data == null) {
                        // An empty body becomes a new SerieResponse, so the caller still gets
                        // onProviderSuccess with its default series and user.
                        data = new SerieResponse();
                    }
                    callback.onProviderSuccess(data.getSeries(), data.getUser());
                }

                @Override
                public void onFailure(@NonNull Call<SerieResponse> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request arrive here. Later failures come
            // through onProviderFailure as strings.
            callback.onProviderException(e);
        }
    }

    public void getById(String id, OnSerieProviderCallback callback) {
        try {
            serieService.getById(id).enqueue(new Callback<Serie>() {
                @Override
                public void onResponse(@NonNull Call<Serie> call, @NonNull Response<Serie> response) {
                    if (!response.isSuccessful()) {
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    // Wraps the single Serie in a one-element list so the list-based callback can
                    // be reused. The element is null when the body is empty, and the user is
                    // always null.
                    List<Serie> data = new ArrayList<>();
                    data.add(response.body());
                    callback.onProviderSuccess(data, null);
                }

                @Override
                public void onFailure(@NonNull Call<Serie> call, @NonNull Throwable t) {
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onProviderException(e);
        }
    }

    /**
     * Callback for getEpisodes, which returns one Serie rather than a list.
     */
    public interface SerieProviderCallback {
        void onSerieSuccess(Serie serie);

        void onSerieFailure(Exception error);
    }

    public void getEpisodes(String id, SerieProviderCallback callback) {
        try {
            serieService.getEpisodes(id).enqueue(new Callback<Serie>() {
                @Override
                public void onResponse(@NonNull Call<Serie> call, @NonNull Response<Serie> response) {
                    if (!response.isSuccessful()) {
                        // The ErrorParse message is wrapped in an Exception to fit onSerieFailure.
                        callback.onSerieFailure(new Exception(new ErrorParse(context).getErrorMessage(response)));
                        return;
                    }
                    // The body is passed as it is and may be null.
                    callback.onSerieSuccess(response.body());
                }

                @Override
                public void onFailure(@NonNull Call<Serie> call, @NonNull Throwable t) {
                    // Only the throwable's message is kept; its type and stack trace are lost.
                    callback.onSerieFailure(new Exception(t.getMessage()));
                }
            });
        } catch (Exception e) {
            callback.onSerieFailure(e);
        }
    }
}
