/*
 * Keeps the playback history in the local HistoryDbo in step with the remote HistoryProvider. The
 * local writes and queries catch their own exceptions and fall back to false or an empty result.
 * getByUser replaces the local history with the server copy and then chains into FavoriteFactory,
 * so the caller's onSuccess comes only after the favorites are saved. removeHistories disables the
 * content's history locally first and only then tells the server.
 */
package com.jalviren.domain.factory;

import android.content.Context;

import com.jalviren.api.model.HistoryResponse;
import com.jalviren.api.provider.HistoryProvider;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.DetailCardView;
import com.jalviren.tv.data.dbo.HistoryDbo;
import com.jalviren.tv.util.ISO8601DateParser;
import com.dm.framework.Utility.Excepciones.Excepcion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryFactory {

    public Context context;
    public HistoryDbo historyDbo;

    public HistoryProvider historyProvider;

    public interface OnHistoryFactory {
        void onSuccess();
        void onFailure(Throwable error);
    }

    public HistoryFactory(Context context) {
        this.context = context;
        historyDbo = new HistoryDbo();
        historyProvider = new HistoryProvider(context);
    }

    /**
     * Returns whether HistoryDbo accepted the record; a save exception is printed and turned into
     * false.
     */
    public boolean createHistory(String id, String type, Long percent, boolean pause, boolean viewed, String preference) {
        String date = "";

        try {
            // If the timestamp cannot be formatted, date keeps its initial value and the record is
            // still saved.
            date = ISO8601DateParser.Iso8601Util(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Progress is kept only for paused content; e.g. percent 42 with pause false is stored as
        // 0, and with pause true as 42.
        if (!pause)
            percent = 0L;

        HistoryResponse response = new HistoryResponse(id, type, date, percent, pause, viewed, preference);

        try {
            return historyDbo.save(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * This overload passes an empty preference and discards the save result.
     */
    public void  createHistory(String id, String type, Long percent, boolean pause, boolean viewed){
        createHistory(id, type, percent, pause, viewed, "");
    }

    public DetailCardView getById(String id) throws Exception {
        return historyDbo.getById(id);
    }

    public DetailCardView getByPreference(String preference){
        // Starting from a fresh card means a lookup exception returns an empty card instead of
        // throwing; whatever the DAO returns otherwise is passed through as is.
        DetailCardView detailCardView = new DetailCardView();
        try {
            detailCardView = historyDbo.getByPreference(preference);
        }catch (Exception ignored){}

        return detailCardView;
    }

    public List<DetailCardView> getByPreference(String preference, String parameter){
        List<DetailCardView> detailCardView = new ArrayList<>();
        try {
            detailCardView = historyDbo.getByPreference(preference, parameter);
        }catch (Exception ignored){}

        return detailCardView;
    }

    public List<DetailCardView> getByType(String type){
        List<DetailCardView> detailCardView = new ArrayList<>();
        try {
            // A null type throws inside the try and yields the empty list; only the exact string
            // "Serie" uses the grouped query, with false as its flag.
            if(type.equals("Serie"))
                detailCardView = historyDbo.getByMediaTypeAndGroupPref(type, false);
            else
                detailCardView = historyDbo.getByMediaType(type);
        }catch (Exception ignored){}

        return detailCardView;
    }

    public boolean isContentViewed(String id){
        try {
            // This is false both when the record is not marked viewed and when the lookup throws.
            return getById(id).isCvView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void removeById(String id) throws Exception {
        historyDbo.deleteById(id);
    }

    /**
     * Only onFailure is called here directly; success is reported from saveHistories after the
     * favorites step.
     */
    public void getByUser(String idUser, OnHistoryFactory callback){

        try {
            historyProvider.getByUser(idUser, new HistoryProvider.OnHistoryProviderCallback() {
                @Override
                public void onProviderSuccess(List<HistoryResponse> list) {
                    saveHistories(idUser, list, callback);
                }

                @Override
                public void onProviderFailure(Throwable error) {
                    callback.onFailure(error);
                }
            });
        }catch (Exception ex){
            callback.onFailure(ex);
        }
    }

    public final void markHasHistory(){
        UserPrefs prefs = new UserPrefs(context);

        prefs.setHasHistory(true);
        prefs.save();
    }

    public final void saveHistories(String idUser, List<HistoryResponse> historyResponses, OnHistoryFactory callback){
        try {

            // The local table is cleared before saving, so if the save fails no history remains
            // and markHasHistory is skipped.
            historyDbo.deteleAll();

            if (historyDbo.save(historyResponses))
                markHasHistory();

        }catch (Exception ex){
            callback.onFailure(ex);
            return;
        }

        try {

            // Runs only when the history save above did not throw, so callback gets one outcome.
            FavoriteFactory factory = new FavoriteFactory(context);
            factory.fetchFavorites(idUser, new FavoriteFactory.OnFavoriteFactory() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailure(Throwable trowable) {
                    callback.onFailure(trowable);
                }
            });
        }catch (Exception ex){
            callback.onFailure(ex);
        }
    }

    public void removeDisable() throws Excepcion{
        historyDbo.deleteDisable();
    }

    /**
     * Returns the DAO's result; exceptions are printed and count as false, which makes
     * removeHistories stop early.
     */
    public final boolean disableHistory(String contentId){
        try {
            return historyDbo.disableHistoryValue(contentId);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public void removeHistories(String contentId, OnHistoryFactory callback){
        try{

            // When the local disable fails, the server is not told; the callback, which may be
            // null, hears of the failure.
            if (!disableHistory(contentId)) {
                if (null != callback)
                    callback.onFailure(new Exception());
                return;
            }

            // callback hears of the outcome and may be null.
            historyProvider.desableStatus(contentId, new HistoryProvider.OnProviderCallback() {
                @Override
                public void onProviderFailure(Throwable throwable) {
                    throwable.printStackTrace();
                    if (null != callback)
                        callback.onFailure(throwable);
                }

                @Override
                public void onProviderSuccess(String message) {
                    if (null != callback)
                        callback.onSuccess();
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
