/*
 * Turns a selected card's entity into a launch of the details screen. Call stores the card's view
 * holder and genre, then passes the object to onSuccess, which casts it according to optionId and
 * builds its detail card view. openDetail or openDetailWithHistory then looks up a resume position
 * in history, and startDetailsActivity packs the entity, card contents, option flags and icon
 * states into the Intent. setReference, setPresenterPositionSelect and setFinished must be called
 * before Call, because the launch reads those fields.
 */
package com.jalviren.tv.ui.fragment.base.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.leanback.widget.Presenter;

import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Discover;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.Movie;
import com.jalviren.entity.Music;
import com.jalviren.entity.Serie;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.logic.detail.base.DetailCallback;
import com.jalviren.tv.data.logic.detail.base.DetailOption;
import com.jalviren.tv.data.logic.detail.base.DetailOptionConfig;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.base.Interface.ProviderCallback;
import com.jalviren.tv.ui.CardView.ImageCardView;
import com.jalviren.tv.ui.activity.DetailsActivity;

import java.util.ArrayList;

/**
 * onSuccess serves both as the DetailCallback hook and as the body that Call runs directly.
 */
public class DetailLogic implements DetailCallback {

    public Activity activity;
    public Presenter.ViewHolder viewHolder;
    public OptionId optionId;
    public int presenterPosition;
    public String reference = "";
    public ProviderCallback providerCallback;
    /**
     * This stays null if reading the setting throws, and it is passed as is to getCvContents.
     */
    public Boolean linkReserved;
    /**
     * When true, the calling activity is finished right after the details screen starts.
     */
    public boolean finished;
    public String genre;

    public DetailLogic(Activity activity, OptionId optionId, ProviderCallback providerCallback) {

        this.activity = activity;
        this.optionId = optionId;
        this.providerCallback = providerCallback;
        // A failure reading the setting is only logged, so construction never fails here.
        try {
            linkReserved = ((MainApplication) activity.getApplication()).getSetting().getLinkReserved();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception thrown in onSuccess, such as a wrong cast or an unexpected view type, is
     * reported as the generic loading error; onEndTransation is then skipped.
     */
    public void Call(Presenter.ViewHolder viewHolder, Object object, String genre) {
        this.viewHolder = viewHolder;
        this.genre = genre;
        try {
            onSuccess(object);
        } catch (Exception err) {
            providerCallback.onFailure(activity.getString(R.string.videos_loading_error));
        }
    }

    public void Call(Presenter.ViewHolder viewHolder, Object object) {
        // Uses an empty genre, which is forwarded as the "genre" extra.
        Call(viewHolder, object, "");
    }

    public final boolean isFinished() {
        return finished;
    }

    @Override
    public void onFailure(String message) {
        providerCallback.onFailure(message);
    }

    @Override
    public void onSuccess(Object response) {

        // optionId alone decides the cast, so a response of a different type throws
        // ClassCastException, which Call catches.
        switch (optionId) {

            case MOVIE:
                Movie movie = (Movie) response;
                movie.setDetailCardView();
                openDetail(movie.getId(), movie, movie.getDetailCardView(), DetailOptionConfig.getForMovie());
                break;
            case SHOW:
                Serie serie = (Serie) response;
                serie.setDetailCardView();
                // The reference defaults to "", so the serie's last episode is changed only after
                // setReference has been called with a non-empty value.
                if (!reference.isEmpty()) {
                    serie.setLastEpisode(reference);
                }
                // Unlike the other cases, this passes getMediaCardView and the uncast response,
                // which is the same object as serie.
                openDetail(serie.getId(), response, serie.getMediaCardView(), DetailOptionConfig.getForSerie());
                break;
            case DOCUMENT:
                Documentary documentary = (Documentary) response;
                documentary.setDetailCardView();

                openDetail(documentary.getId(), documentary, documentary.getDetailCardView(), DetailOptionConfig.getForDocumentary());
                break;
            case MUSIC:

                Music music = (Music) response;
                music.setDetailCardView();
                openDetail(music.getId(), music, music.getDetailCardView(), DetailOptionConfig.getForMusic());
                break;
            case DISCOVER:
                Discover discover = (Discover) response;
                discover.setDetailCardView();
                // This passes the same watch title that openDetail would use, so the result
                // matches openDetail.
                openDetailWithHistory(discover.getId(), discover, discover.getDetailCardView(), DetailOptionConfig.getForDisvocer(), activity.getString(R.string.watch));
                break;
            // Unknown options start nothing but still report the end of the transaction below.
            default:
                break;
        }

        // Reached after every case, including default, unless an exception leaves the switch
        // early.
        providerCallback.onEndTransation();
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setPresenterPositionSelect(int presenterPosition) {
        this.presenterPosition = presenterPosition;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public final void openDetail(String id, Object response, DetailCardView detailCardView,
                                 DetailOption option) {
        openDetailWithHistory(id, response, detailCardView, option, activity.getString(R.string.watch));
    }

    public final void openDetailWithHistory(String id, Object response, DetailCardView detailCardView,
                                            DetailOption option, String actionButtonTitle) {
        // A missing history record or any lookup failure gives position 0, so playback starts from
        // the beginning.
        long position;
        try {
            position = new HistoryFactory(activity).getById(id).getCvPosition();
        } catch (Exception e) {
            e.printStackTrace();
            position = 0;
        }
        // The genre comes from the field set by the last Call.
        startDetailsActivity(response, detailCardView, genre, option, position, actionButtonTitle);
    }

    public final void startDetailsActivity(Object response,
                                           DetailCardView detailCardView,
                                           String genre,
                                           DetailOption option,
                                           long position,
                                           String actionButtonTitle) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        // The response must be Parcelable; otherwise the cast throws before any launch happens.
        intent.putExtra("entidad", (Parcelable) response);
        intent.putExtra("detailCardView", detailCardView);
        // The contents are copied into an ArrayList so they can be stored as a Serializable bundle
        // entry.
        ArrayList cvContents = new ArrayList<>(detailCardView.getCvContents(linkReserved));
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", cvContents);
        intent.putExtras(bundle);
        intent.putStringArrayListExtra("audio", new ArrayList<>(detailCardView.getCvAudio()));
        intent.putExtra("genre", genre);
        intent.putExtra("optionID", optionId.getValue());
        intent.putExtra("showAction", option.isShowAction());
        intent.putExtra("isTv", option.isTv());
        intent.putExtra("showTreiler", option.isShowTreiler());
        // The clicked card's view must be an ImageCardView, because its view and favorite icon
        // states are copied into the extras.
        intent.putExtra("view", ((ImageCardView) viewHolder.view).isShowViewIcon());
        intent.putExtra("favorite", ((ImageCardView) viewHolder.view).isShowFavoriteIcon());
        intent.putExtra("position", position);
        intent.putExtra("presenterPosition", presenterPosition);
        intent.putExtra("actionButtonTitle", actionButtonTitle);
        intent.putExtra("showFavoriteButton", option.isShowFavorite());

        try {

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A failed launch is only logged and does not finish the activity.
            activity.startActivity(intent);
            if (isFinished()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
