/*
 * Downloads a user's favorites from the remote FavoriteProvider and stores each one in the local
 * HistoryDbo as a favorite-flagged history record. It then records in UserPrefs that favorites
 * exist. fetchFavorites starts the request, and saveFavorites runs in the provider's success
 * callback and ends with onSuccess or onFailure.
 */
package com.jalviren.domain.factory;

import android.content.Context;

import com.jalviren.api.model.HistoryResponse;
import com.jalviren.api.provider.FavoriteProvider;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.Favorite;
import com.jalviren.tv.data.dbo.HistoryDbo;

import java.util.List;

public class FavoriteFactory {
    public Context context;
    public HistoryDbo historyDbo;

    public interface OnFavoriteFactory {
        void onSuccess();
        void onFailure(Throwable trowable);
    }

    public FavoriteFactory(Context context) {
        this.context = context;
        historyDbo = new HistoryDbo();
    }

    public void fetchFavorites(String idUser, OnFavoriteFactory callback){
       try {
           new FavoriteProvider(context).get(idUser, new FavoriteProvider.OnFavoriteGetProviderCallback() {
               @Override
               public void onProviderSuccess(List<Favorite> favorites) {
                   saveFavorites(favorites, callback);
               }

               @Override
               public void onProviderException(Throwable throwable) {
                   callback.onFailure(throwable);
               }
           });
       }catch (Exception ex){
           // This covers exceptions thrown while starting the request; failures the provider
           // reports come through onProviderException instead.
           callback.onFailure(ex);
       }
    }

    public final void saveFavorites(List<Favorite> favorites, OnFavoriteFactory callback){
        try {
            // Each favorite is saved on its own; an exception stops the loop, keeps the records
            // already saved, skips markHasFavorites and reports onFailure.
            for (Favorite favorite : favorites){
                HistoryResponse historyFavorite = new HistoryResponse();
                historyFavorite.setId(favorite.getContent().getContentId());
                historyFavorite.setFavorite(true);
                historyFavorite.setMediaType(favorite.getMediaType());
                historyFavorite.setDate(favorite.getDate());
                // The content's series id goes into the record's preference field.
                historyFavorite.setPreference(favorite.getContent().getSerieId());

                historyDbo.saveFavorite(historyFavorite);
            }
            // An empty list also reaches this point, so the flag is set even when there are no
            // favorites.
            markHasFavorites();
            callback.onSuccess();
        }catch (Exception ex){
            callback.onFailure(ex);
        }
    }

    public final void markHasFavorites(){
        UserPrefs prefs = new UserPrefs(context);

        prefs.setHasFavorites(true);
        prefs.save();
    }
}
