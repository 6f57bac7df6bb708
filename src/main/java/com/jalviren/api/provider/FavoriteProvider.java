/*
 * Adds, reads and removes favorites through FavoriteService, which the constructor obtains from
 * ApiHelper. Each call runs its RxJava request on an IO thread and delivers on the Android main
 * thread. create and remove report through OnFavoriteProviderCallback, the two reads through
 * OnFavoriteGetProviderCallback, and all of them send errors to the shared onProviderException.
 * The current user id is read from UserPrefs on each call that needs it, so it follows whichever
 * user is stored at that moment.
 */
package com.jalviren.api.provider;

import android.content.Context;

import com.jalviren.api.ApiHelper;
import com.jalviren.api.core.ErrorParse;
import com.jalviren.api.service.FavoriteService;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.Favorite;
import com.jalviren.tv.data.logic.favorite.FavoriteManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;
import retrofit2.Response;

public class FavoriteProvider {

    public Context context;
    public FavoriteService service;

    public FavoriteProvider(Context context) {
        this.context = context;
        this.service = new ApiHelper(context).getService(FavoriteService.class);
    }

    public void create(final Object media, final OnFavoriteProviderCallback callback){
        // When conversion or user lookup throws, the caller hears of it and nothing is sent.
        Favorite favorite = new Favorite();
        try {
            favorite = FavoriteManager.convertToFavorite(context, media);
            favorite.setUser(new UserPrefs(context).getUser().getId());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onProviderException(e);
            return;
        }

        try {
            // The content id is captured before sending so the success callback can report it with
            // the original media. An exception while reading it is caught by the outer try and
            // sent to onProviderException.
            final String contentId = favorite.getContent().getContentId();
            this.service.create(favorite)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Favorite>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Favorite favorite) {
                            // saved is true here and false in remove, so one callback can tell
                            // additions from removals.
                            callback.onProviderSuccess(contentId, media, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only HTTP errors carry a response for ErrorParse; they are rewrapped
                            // as a plain Exception with that text. Network and other errors pass
                            // through unchanged.
                            if (!(e instanceof HttpException)) {
                                callback.onProviderException(e);
                                return;
                            }
                            HttpException exception = (HttpException) e;
                            String errorMessage = new ErrorParse(context).getErrorMessage(exception.response());
                            callback.onProviderException(new Exception(errorMessage));
                        }

                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e){
            callback.onProviderException(e);
        }
    }
    /**
     * The id goes to the service unchanged, and the list is delivered as received.
     */
    public void get(String id, final OnFavoriteGetProviderCallback callback){
        try {
            service.get(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Favorite>>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(List<Favorite> favorites) {
                            callback.onProviderSuccess(favorites);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onProviderException(e);
                        }

                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e){
            callback.onProviderException(e);
        }
    }
    public void getByMedia(String mediaId, final OnFavoriteGetProviderCallback callback){
        try {
            // Any exception from reading the stored user happens before the request and is
            // reported by the outer catch.
            String userId = new UserPrefs(context).getUser().getId();
            service.getByMedia(userId, mediaId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Favorite>>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(List<Favorite> favorites) {
                            for (Favorite favorite: favorites){
                                // Each favorite is prepared with setDetailCardView before
                                // delivery, which the plain get path does not do.
                                favorite.setDetailCardView();
                            }
                            callback.onProviderSuccess(favorites);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onProviderException(e);
                        }

                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e){
            callback.onProviderException(e);
        }
    }
    public void remove(final String contentId, final OnFavoriteProviderCallback callback){
        try {
            String userId = new UserPrefs(context).getUser().getId();
            this.service.remove(contentId, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Response<Void> voidResponse) {
                            // Removal reports the requested contentId with null media and saved
                            // false; the Void response is ignored.
                            callback.onProviderSuccess(contentId, null, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Error handling matches create: HTTP errors become an Exception
                            // carrying ErrorParse text, and others are forwarded as they are.
                            if (!(e instanceof HttpException)) {
                                callback.onProviderException(e);
                                return;
                            }
                            HttpException exception = (HttpException) e;
                            String errorMessage = new ErrorParse(context).getErrorMessage(exception.response());
                            callback.onProviderException(new Exception(errorMessage));
                        }


                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e){
            callback.onProviderException(e);
        }
    }

    public interface OnFavoriteProviderCallback extends OnErrorCallback {
        void onProviderSuccess(String contentId, Object media, boolean saved);
    }
    public interface OnFavoriteGetProviderCallback extends OnErrorCallback {
        void onProviderSuccess(List<Favorite> favorites);
    }
    /**
     * A shared base, so create, remove and read callbacks all receive failures through one method.
     */
    public interface OnErrorCallback {
        void onProviderException(Throwable throwable);
    }
}
