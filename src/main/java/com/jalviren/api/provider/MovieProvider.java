/*
 * Loads the movie list in one request and splits the parsed MovieResponse into its movies and user
 * for the caller. Failures are reported as strings. The exception is anything thrown before the
 * request is enqueued, which goes to onProviderException as a throwable.
 */
package com.jalviren.api.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.model.MovieResponse;
import com.jalviren.api.service.MovieService;
import com.jalviren.entity.Movie;
import com.jalviren.entity.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieProvider {

    public MovieService movieService;
    public Context context;

    public MovieProvider(Context context) {
        this.context = context;
        this.movieService = new ApiHelper(context).movieInterface();
    }

    public interface OnMovieProviderCallback {

        void onProviderSuccess(List<Movie> movies, User user);

        void onProviderFailure(String error);

        void onProviderException(Throwable throwable);
    }

    /**
     * The three flags are forwarded to MovieService.get unchanged and in the same order.
     */
    public void get(boolean parentalControl, boolean porn, boolean specialContent, OnMovieProviderCallback callback) {
        try {
            movieService.get(parentalControl, porn, specialContent).enqueue(new Callback<MovieResponse>() {
                @Override
                public void onResponse(@NonNull Call<MovieResponse> call, @NonNull Response<MovieResponse> response) {
                    if (!response.isSuccessful()) {
                        // ErrorParse turns the error response into a message string for the
                        // caller.
                        callback.onProviderFailure(new ErrorParse(context).getErrorMessage(response));
                        return;
                    }
                    MovieResponse data = response.body();
                    if (data == null) {
                        // An empty body yields a new MovieResponse, so the caller still gets
                        // onProviderSuccess, with whatever its getters return by default, rather
                        // than a failure.
                        data = new MovieResponse();
                    }
                    callback.onProviderSuccess(data.getMovies(), data.getUser());

                }

                @Override
                public void onFailure(@NonNull Call<MovieResponse> call, @NonNull Throwable t) {
                    // t.getMessage() may be null, so callers receive a null error string for
                    // exceptions without a message.
                    callback.onProviderFailure(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Reached only when starting the request throws; later failures never come here.
            callback.onProviderException(e);
        }
    }

}
