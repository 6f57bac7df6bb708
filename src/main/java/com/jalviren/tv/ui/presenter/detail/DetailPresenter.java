/*
 * Drives a TV details screen for one item: loadFromIntent fills the shared state (optionId,
 * entity, contentDetail, detailCardView, detailsElement), and the other methods read and change it
 * as rows, dialogs and provider callbacks arrive. Playback runs loginThenPlay, then
 * choosePlayback, then either startPlayback directly or a quality dialog whose pick calls
 * startPlayback. Favorite toggles go to FavoriteProvider, and its callbacks refresh the action
 * label, the history records and the panel through the handler. For series, an
 * EpisodeListPresenter feeds episodes back, and the episode option dialog swaps detailCardView to
 * the chosen episode before any track or play step. addView must run before anything else, because
 * it fills the state every other method reads.
 */
package com.jalviren.tv.ui.presenter.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.DetailsOverviewRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;

import com.jalviren.api.provider.FavoriteProvider;
import com.jalviren.api.provider.IssueProvider;
import com.jalviren.domain.factory.HistoryFactory;
import com.jalviren.domain.factory.LocationData;
import com.jalviren.domain.factory.OnUserFactoryCallback;
import com.jalviren.domain.factory.UserFactory;
import com.jalviren.domain.preference.SessionPrefs;
import com.jalviren.domain.preference.UserPrefs;
import com.jalviren.entity.Content;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.Episode;
import com.jalviren.entity.Movie;
import com.jalviren.entity.Music;
import com.jalviren.entity.Serie;
import com.jalviren.entity.Sport;
import com.jalviren.entity.User;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.logic.IssueIteractor;
import com.jalviren.tv.data.logic.relation.DocumentaryRelation;
import com.jalviren.tv.data.logic.relation.MovieRelation;
import com.jalviren.tv.data.logic.relation.MusicRelation;
import com.jalviren.tv.data.logic.relation.SerieEpisode;
import com.jalviren.tv.data.model.ContentDetail;
import com.jalviren.tv.data.model.DetailsElement;
import com.jalviren.tv.data.model.convert.ObjectToContentDetail;
import com.jalviren.tv.data.model.enumeration.DetailsAction;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.data.provider.base.Interface.ProviderCallback;
import com.jalviren.tv.data.util.TimeCompare;
import com.jalviren.tv.player.PlayerActivity;
import com.jalviren.tv.player.PlayerMedia;
import com.jalviren.tv.ui.activity.DashboardActivity;
import com.jalviren.tv.ui.activity.LoginActivity;
import com.jalviren.tv.ui.activity.SearchTextActivity;
import com.jalviren.tv.ui.activity.YoutubePlayer;
import com.jalviren.tv.ui.adapter.EpisodeListAdapter;
import com.jalviren.tv.ui.fragment.Dialog.EpisodeOptionDialog;
import com.jalviren.tv.ui.fragment.ErrorFragment;
import com.jalviren.tv.ui.fragment.base.detail.DetailLogic;
import com.jalviren.tv.ui.presenter.BasePresenter;
import com.jalviren.tv.ui.presenter.CharacterCardPresenter;
import com.jalviren.tv.ui.presenter.DetailsViewDescriptionPresenter;
import com.jalviren.tv.ui.presenter.EpisodeListPresenter;
import com.jalviren.tv.ui.view.DetailView;
import com.jalviren.tv.util.LanguageUtil;
import com.jalviren.tv.util.urlfactory.URLFactory;
import com.jalviren.tv.util.urlfactory.URLProvider;
import com.williammora.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class DetailPresenter implements ProviderCallback, BasePresenter<DetailView>, FavoriteProvider.OnFavoriteProviderCallback, EpisodeOptionDialog.OnEpisodeOptionsListener {
    private DetailView view;
    private Context context;
    /**
     * Set true only by playTrailer while an external trailer URL is resolved. While it is true,
     * both playTrailer and choosePlayback return without doing anything, until a success or
     * failure path clears it.
     */
    private boolean trailerLoading;
    private PlaybackLauncher playbackLauncher;
    private OptionId optionId;
    /**
     * Parcelable read from the "entidad" extra; it may be a Movie, Serie, Episode, Documentary,
     * Sport or Music, so every use checks the type with instanceof before casting.
     */
    private Object entity;
    private ContentDetail contentDetail;
    /**
     * Card of the item that Play acts on. applyEpisode replaces it with the chosen episode's card,
     * so after an episode is picked, later track dialogs and plays use that episode.
     */
    private DetailCardView detailCardView;
    /**
     * Holds the user's quality, audio and subtitle choices, the favorite and viewed flags, the
     * resume position and the category; dialogs, history writes and the launcher all share it.
     */
    private DetailsElement detailsElement;
    private DetailsViewDescriptionPresenter descriptionPresenter;
    /**
     * Filled by the episode list callback, and passed to the launcher only when the entity is a
     * Serie.
     */
    private List<Episode> episodes;
    private HistoryFactory historyFactory;
    private EpisodeListAdapter episodeAdapter;
    /**
     * Created on the thread that builds the presenter; provider callbacks post their UI and
     * history work through it.
     */
    private Handler handler = new Handler();
    private boolean hasCharacters = false;
    private boolean hasRelations = false;
    private MainApplication application;
    /**
     * Read from the application settings and passed to every getCvContents call. It stays null if
     * the constructor's cast or lookup fails.
     */
    private Boolean linkReserved;

    /**
     * The casts require the context to be an Activity whose application is MainApplication.
     * historyFactory is created before the try, so it exists even when the settings lookup fails
     * and is only printed.
     */
    public DetailPresenter(Context context) {
        this.context = context;
        historyFactory = new HistoryFactory(this.context);
        try {
            application = (MainApplication) ((Activity) context).getApplication();
            linkReserved = application.getSetting().getLinkReserved();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void addView(DetailView view) {
        // The view is stored before loadFromIntent because that method reads view.getActivity();
        // the launcher is then created for the same activity.
        this.view = view;
        loadFromIntent(view.getDataIntent());
        playbackLauncher = new PlaybackLauncher(this.view.getActivity());
    }

    @Override
    public void removeView() {
        view = null;
    }

    /**
     * Appends a related-items row for movies, documentaries and music to the view's row adapter,
     * using detailCardView as the reference. It adds nothing when the intent gave no card, or when
     * the content is a series.
     */
    public void createRelation() {
        if (detailCardView == null)
            return;

        if (optionId.getValue() == OptionId.SHOW.getValue())
            return;

        switch (optionId) {
            case MOVIE:
                MovieRelation.setupMovieListRow(
                        context,
                        context.getString(R.string.related_movies),
                        detailCardView,
                        view.getArrayObjectAdapter()
                );
                break;
            case SHOW:
                SerieEpisode serieEpisode = new SerieEpisode(context);
                serieEpisode.show(detailCardView.getCvPreference(), view.getArrayObjectAdapter());
                break;
            case DOCUMENT:
                DocumentaryRelation.setupListRow(
                        context,
                        context.getString(R.string.related_documenteries),
                        detailCardView,
                        view.getArrayObjectAdapter()
                );
                break;
            case MUSIC:
                MusicRelation.setupListRow(
                        context,
                        context.getString(R.string.related_music),
                        detailCardView,
                        view.getArrayObjectAdapter()
                );
                break;
        }
        // Only rows beyond the first count, so an adapter that holds a single row leaves
        // hasRelations false. displayArrowDown reads this flag.
        hasRelations = view.getArrayObjectAdapter().size() > 1;
    }

    public void setDetailDescription(DetailsViewDescriptionPresenter descriptionPresenter) {
        // The stored panel is later used by displayArrowDown, markEpisodeViewed and
        // updateFavoriteDetail, so it must be set before any of them run.
        this.descriptionPresenter = descriptionPresenter;
    }

    /**
     * Sets up the description panel. The episode area is visible only for SHOW content; for series
     * the item-level favorite button is hidden, because favorites are toggled per episode, and the
     * season spinner is wired to an EpisodeListPresenter.
     */
    public void analizeWhenIsShow(final DetailsViewDescriptionPresenter descriptionPresenter) {

        if (descriptionPresenter == null) return;

        descriptionPresenter.setEpisodeVisible(isSeriesContent());

        if (!isSeriesContent()) return;

        descriptionPresenter.setFavoriteVisible(false);

        if (entity instanceof Serie) {
            final EpisodeListPresenter episodeListPresenter = new EpisodeListPresenter(context, (Serie) entity);
            episodeListPresenter.setOnEpisodeDetailListener(new EpisodeListPresenter.OnEpisodeDetailListener() {
                @Override
                public void onAdapterCreated(EpisodeListAdapter episodeListAdapter, List<Episode> episodes) {
                    // The adapter and the list are kept because onRemoveHistory, markEpisodeViewed
                    // and startPlayback read them later.
                    descriptionPresenter.setEpisodeAdapter(episodeListAdapter);
                    episodeAdapter = episodeListAdapter;
                    DetailPresenter.this.episodes = episodes;
                }

                @Override
                public void onSeasonFocus() {
                    descriptionPresenter.setSeasonFocus();
                }

                @Override
                public void onEpisodeFail(String error) {
                    descriptionPresenter.setLoadingProgressView(false);
                    DetailPresenter.this.showError(error);
                }

                @Override
                public void onFavorite(Episode episode) {
                    // The episode's favorite flag is copied into detailsElement first, because
                    // toggleFavorite branches on that flag: a favorite episode is removed by id,
                    // any other is added.
                    detailsElement.setFavorite(episode.isFavorite());
                    toggleFavorite(episode, episode.getId());
                }

                @Override
                public void onPlayMedia(Episode episode) {
                    // The dialog gets this presenter as its listener, so its choices come back
                    // through OnPlayEpisode, OnAudioOptionEpisode and OnSubtitleOptionEpisode.
                    EpisodeOptionDialog.newInstance(DetailPresenter.this, episode).show(view.getActivity().getFragmentManager(), "Detail");
                }

                @Override
                public void onRemoveHistory(String episodeId) {
                    // The viewed mark is cleared in the details and in the row before the history
                    // record is rewritten.
                    detailsElement.setViewMark(false);
                    episodeAdapter.setEpisodeViewed(episodeId, false);
                    removeHistory(episodeId);
                }

                @Override
                public void onEpisodeLoad(int season) {
                    // The same value moves the spinner and loads that season's episodes, which
                    // keeps the two in step.
                    descriptionPresenter.setSeasonSelect(season);
                    episodeListPresenter.onSeasonSelect(season);
                }
            });

            // The spinner's position index is passed unchanged to onSeasonSelect, so the spinner
            // order must match the order of getSeasons().
            descriptionPresenter.createSeasonAdapter(episodeListPresenter.getSeasons());
            descriptionPresenter.setSeasonOnSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    episodeListPresenter.onSeasonSelect(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Builds one card per actor name. The for-each needs getActors() to return a non-null list.
     * The row and the hasCharacters flag are added only when at least one actor exists.
     */
    public void createCharactersRelation() {
        CharacterCardPresenter characterCardPresenter = new CharacterCardPresenter(context);
        ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(characterCardPresenter);
        for (String actor : contentDetail.getActors()) {
            arrayObjectAdapter.add(new DetailCardView(actor));
        }

        if (arrayObjectAdapter.size() > 0) {
            ListRow listRowCharacters = new ListRow(new HeaderItem(0, context.getString(R.string.character_header)), arrayObjectAdapter);
            view.getArrayObjectAdapter().add(listRowCharacters);
            hasCharacters = true;
        }
    }

    /**
     * Shows the down arrow when any row was added below the details. It must run after
     * createCharactersRelation and createRelation, since it reads the flags they set.
     */
    public void displayArrowDown() {
        descriptionPresenter.setArrowDownVisible(hasCharacters || hasRelations);
    }

    /**
     * PLAY goes through the login check with the current card and entity. QUALITY opens the
     * quality dialog without audio labels, and FAVORITE toggles by content id. An id that matches
     * none of these cases does nothing.
     */
    public void onActionClick(int id) {

        switch (DetailsAction.GetValue(id)) {
            case PLAY:
                loginThenPlay(detailCardView, entity);
                break;
            case TRAILER:
                playTrailer();
                break;
            case AUDIO:
                showTrackOptions(PlayerMedia.AUDIO);
                break;
            case SUBTILE:
                showTrackOptions(PlayerMedia.TEXT);
                break;
            case QUALITY:
                showQualityOptions(false, entity);
                break;
            case FAVORITE:
                toggleFavorite(entity, contentDetail.getId());
                break;
        }
    }

    @Override
    public void onProviderSuccess(String id, Object entity, boolean isFavorite) {
        detailsElement.setFavorite(isFavorite);
        try {
            MainApplication.setReload(true);
            handler.post(() -> {
                updateFavoriteDetail();
                // Only one of the two calls writes history: updateFavoriteDetail returns early for
                // series, and saveEpisodeHistory returns early for everything else.
                saveEpisodeHistory(id, entity, isFavorite);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onProviderException(Throwable ex) {
        showError(ex.getMessage());
    }

    @Override
    public void onFailure(String message) {
        showError(message);
    }

    public boolean isSeriesContent() {
        // Compares the numeric values of the OptionId constants rather than the constants
        // themselves.
        return optionId.getValue() == OptionId.SHOW.getValue();
    }

    /**
     * Reads the stored resume position from history. Any positive position marks the item as
     * viewed in both the details and the UI, and the position is copied even when it is zero. Any
     * failure while reading is printed and leaves detailsElement unchanged.
     */
    public void reloadCurrentContent(String id) {
        try {
            long position = historyFactory.getById(id).getCvPosition();
            if (position > 0) {
                detailsElement.setViewMark(true);
                markEpisodeViewed(id);
            }
            detailsElement.setPosition(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ids are processed in order, and each call overwrites detailsElement's position. So with ids
     * [a, b] where a is stored at 5000 and b at 0, the position ends as 0, but a's viewed mark
     * stays set.
     */
    public void reloadCurrentContent(ArrayList<String> ids) {
        if (ids == null)
            return;

        for (String id : ids) {
            reloadCurrentContent(id);
        }
    }

    public void reloadApp() {
        // The user name is read into the intent before clearSession resets the session
        // preferences. CLEAR_TASK with NEW_TASK and finishAffinity close this screen's task before
        // login opens with detachDevices.
        SessionPrefs prefs = new SessionPrefs(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("userName", prefs.getName());
        intent.putExtra("detachDevices", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        clearSession();
        ((Activity) context).startActivity(intent);
        ActivityCompat.finishAffinity((Activity) context);

    }

    @Override
    public void OnAudioOptionEpisode(Episode episode) {
        // applyEpisode runs first, so that the track list comes from the chosen episode's contents
        // and not from the series card.
        applyEpisode(episode);
        showTrackOptions(PlayerMedia.AUDIO);
    }

    @Override
    public void OnSubtitleOptionEpisode(Episode episode) {
        applyEpisode(episode);
        showTrackOptions(PlayerMedia.TEXT);
    }

    @Override
    public void OnPlayEpisode(Episode episode) {
        // The history lookup runs after applyEpisode, so a stored position for this episode
        // replaces the position that applyEpisode copied from the episode.
        applyEpisode(episode);
        reloadCurrentContent(episode.getId());
        loginThenPlay(detailCardView, episode);
    }

    public DetailsElement getDetailElement() {
        return detailsElement;
    }

    public ContentDetail getContentDetail() {
        return contentDetail;
    }

    public DetailCardView getDetailCardView() {
        return detailCardView;
    }

    /**
     * Searches by the actor's name within the current content type.
     */
    public void onCharacterClick(DetailCardView characterCard) {
        try {
            Intent searchText = new Intent(context, SearchTextActivity.class);
            searchText.putExtra("OPTION_ID", optionId.getValue());
            searchText.putExtra("searchtext", characterCard.getCvTitle());
            view.getActivity().startActivity(searchText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onRelationClick(Presenter.ViewHolder viewHolder, Object item, int position) {
        // Navigation to the clicked item is handed to DetailLogic, with this presenter, the row
        // position and the current category.
        DetailLogic detailLogic = new DetailLogic(view.getActivity(), optionId, this);
        detailLogic.setFinished(true);
        try {
            if (optionId.getValue() == OptionId.SHOW.ordinal())
                detailLogic.setPresenterPositionSelect(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        detailLogic.Call(viewHolder, item, detailsElement.getCategory());
    }

    @Override
    public void onEndTransation() {

    }

    /**
     * With no contents, or while a trailer loads, nothing happens. Playback starts at once only
     * when there is no mono-audio and at most one content. For example, three contents and
     * mono-audio false give a three-entry quality dialog, while mono-audio true with one content
     * still opens a one-entry dialog.
     */
    private void choosePlayback(DetailCardView detailCardView, Object entity) {

        if (detailCardView.getCvContents(linkReserved) == null)
            return;

        if (trailerLoading)
            return;

        boolean monoAudio = detailCardView.isCvMonoAudio();
        if (!monoAudio) {
            if (detailCardView.getCvContents(linkReserved).size() <= 1) {
                startPlayback(monoAudio, entity, detailCardView);
                return;
            }
        }
        showQualityOptions(monoAudio, entity);
    }

    private void applyEpisode(Episode episode) {
        // The trailer URL is saved before the swap and put back afterwards, so the trailer action
        // keeps playing the series trailer after an episode is chosen.
        String trailerUrl = detailCardView.getCvTrailerUrl();
        detailCardView = episode.getMediaCardView(linkReserved);
        detailCardView.setCvTrailerUrl(trailerUrl);
        detailsElement.setPosition((long) episode.getPosition());
        // The episode's position, audio and quality replace those of the series, so startPlayback
        // hands the launcher episode-level values.
        detailsElement.setAudio(episode.getAudio());
        contentDetail.setQuality(episode.getQuality());
    }

    private void markEpisodeViewed(String id) {
        // Posted to the handler so it runs on that thread. A series whose episode adapter is ready
        // marks the matching row; any other case shows the viewed indicator in the description
        // panel.
        handler.post(() -> {
            if (isSeriesContent() && episodeAdapter != null)
                episodeAdapter.setEpisodeViewed(id, true);
            else
                descriptionPresenter.setViewedVisible(true);
        });
    }

    /**
     * Writes the content id with the current position, viewed and favorite flags, and an empty
     * last argument, where episode records pass their series id. It returns false on any
     * exception, which makes updateFavoriteDetail skip the snackbar.
     */
    private boolean saveHistory() {
        try {
            String id = contentDetail.getId();
            return historyFactory.createHistory(id, OptionId.getMediaType(optionId), detailsElement.getPosition(),
                    detailsElement.isViewMark(), detailsElement.isFavorite(), "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * The action label is refreshed for every content type. Series stop after that, since
     * saveEpisodeHistory records them, and the snackbar and favorite indicator appear only when
     * the history write returns true.
     */
    private void updateFavoriteDetail() {

        updateFavoriteAction();

        if (isSeriesContent()) return;

        if (!saveHistory()) return;

        showFavoriteSnackbar();

        if (optionId.getValue() == OptionId.SHOW.getValue())
            createRelation();

        handler.post(() ->
                descriptionPresenter.setFavoriteVisible(detailsElement.isFavorite())
        );
    }

    /**
     * Uses the given entity when it is an Episode with a non-empty id; otherwise it rebuilds the
     * episode from history by id. It writes only when a history record already exists, and it
     * keeps that record's position while rewriting the viewed flag, the favorite flag and the
     * series id.
     */
    private void saveEpisodeHistory(String id, Object entity, boolean isFavorite) {

        if (!isSeriesContent()) return;

        try {

            Episode episode = null;
            if (entity instanceof Episode)
                episode = (Episode) entity;

            if (episode == null || episode.getId().isEmpty())
                episode = loadEpisode(id);

            if (episode == null || episode.getId().isEmpty()) return;

            DetailCardView detailModel = historyFactory.getById(episode.getId());

            if (detailModel == null) return;

            historyFactory.createHistory(
                    episode.getId(),
                    OptionId.getMediaType(optionId),
                    detailModel.getCvPosition(),
                    episode.isCvView(),
                    isFavorite,
                    episode.getSerieId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadFromIntent(Intent itemIntent) {
        // Extras read here: "optionID" (default 0), "entidad", "detailCardView", the serializable
        // "content" list and the "audio" string list. extractContentDetail runs before the try
        // because it needs optionId, entity and detailsElement.
        optionId = OptionId.FromValue(itemIntent.getIntExtra("optionID", 0));
        detailsElement = DetailsElementBuilder.fromIntent(view.getActivity(), itemIntent);
        entity = itemIntent.getParcelableExtra("entidad");
        extractContentDetail();
        try {
            detailCardView = itemIntent.getParcelableExtra("detailCardView");
            // Any failure from here on is printed; detailCardView may then be null or lack
            // contents, and createRelation, for one, returns early on a null card.
            Bundle extras = itemIntent.getExtras();
            List<Content> contentList = (List<Content>) extras.getSerializable("content");
            ArrayList<String> tagList = extras.getStringArrayList("audio");
            detailCardView.setCvContents(contentList);
            detailCardView.setCvCategory(detailsElement.getCategory());
            detailCardView.setCvAudio(tagList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void startPlayback(boolean monoAudio, Object entity, DetailCardView detailCardView) {
        // Every current user choice is copied into the launcher before launch, so the values last
        // set by dialogs or applyEpisode decide what plays.
        playbackLauncher.setDetailCardView(detailCardView);
        playbackLauncher.setApplication(application);
        playbackLauncher.setPosition(detailsElement.getPosition());
        playbackLauncher.setQualitySelect(detailsElement.getQualitySelect());
        playbackLauncher.setQualityPosition(detailsElement.getQualityPosition());
        playbackLauncher.setAudioSelect(detailsElement.getAudioSelect());
        playbackLauncher.setSubtitleSelect(detailsElement.getSubtitleSelect());
        playbackLauncher.setHd(contentDetail.isHd());
        playbackLauncher.setQuality(contentDetail.getQuality());
        playbackLauncher.setFavorite(detailsElement.isFavorite());

        if (entity instanceof Serie)
            playbackLauncher.setEpisodes(episodes);

        // The launcher hands the finished intent back through the callback. A non-null intent
        // opens the player with request code 1, and trailerLoading is cleared even when the intent
        // is null.
        playbackLauncher.launch(entity, monoAudio, new PlaybackLauncher.Callback() {
            @Override
            public void onIntentReady(Intent intent) {
                if (intent != null) {
                    view.nextToActivityForResult(intent, 1);
                }
                trailerLoading = false;
            }

            @Override
            public void onError(String message) {
                showMessage(message);
            }
        });
    }

    private void extractContentDetail() {
        // The converter is picked by optionId. The favorite and viewed flags from the intent's
        // detailsElement then overwrite whatever the converted entity carried.
        ObjectToContentDetail objectByOption = new ObjectToContentDetail(optionId);
        contentDetail = objectByOption.getByObject(entity);
        contentDetail.setFavorite(detailsElement.isFavorite());
        contentDetail.setView(detailsElement.isViewMark());
        invalidateFavoriteChecked();
    }

    /**
     * Copies the same flags onto Movie, Documentary, Sport and Music entities; Serie and Episode
     * entities are left as they are.
     */
    private void invalidateFavoriteChecked() {
        if (entity instanceof Movie) {
            ((Movie) entity).setCvFavorite(detailsElement.isFavorite());
            ((Movie) entity).setCvView(detailsElement.isViewMark());
        } else if (entity instanceof Documentary) {
            ((Documentary) entity).setCvFavorite(detailsElement.isFavorite());
            ((Documentary) entity).setCvView(detailsElement.isViewMark());
        } else if (entity instanceof Sport) {
            ((Sport) entity).setCvFavorite(detailsElement.isFavorite());
            ((Sport) entity).setCvView(detailsElement.isViewMark());
        } else if (entity instanceof Music) {
            ((Music) entity).setCvFavorite(detailsElement.isFavorite());
            ((Music) entity).setCvView(detailsElement.isViewMark());
        }
    }

    /**
     * When TimeCompare reports the last login as before the sync value, it logs in again with the
     * stored user and plays only on success; a failure goes to showError, which may raise the
     * device-conflict dialog. Otherwise it plays at once. Any exception is printed and nothing
     * plays.
     */
    private void loginThenPlay(DetailCardView detailCardView, Object entity) {
        try {
            int syncHour = MainApplication.getSyncTimeToLogin();
            if (TimeCompare.isBefore(new UserPrefs(context).getLastLogin(), syncHour)) {
                UserFactory userFactory = new UserFactory((Activity) context, new OnUserFactoryCallback() {
                    @Override
                    public void onUserSuccess(User user) {
                        choosePlayback(detailCardView, entity);
                    }

                    @Override
                    public void onUserFailure(String error) {
                        DetailPresenter.this.showError(error);
                    }
                });
                userFactory.login(new UserPrefs(context).getUser());
            } else
                choosePlayback(detailCardView, entity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the task and opens the dashboard as the only screen.
     */
    private void openDashboard() {
        Intent dashboard = new Intent(context, DashboardActivity.class);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) context).startActivity(dashboard);
        ActivityCompat.finishAffinity((Activity) context);
    }

    @SuppressLint("StaticFieldLeak")
    private void playTrailer() {

        if (trailerLoading)
            return;

        try {
            String trailerUrl = detailCardView.getCvTrailerUrl();
            if (detailCardView.getCvTrailerProvider().equals("Y")) {
                Intent intent = new Intent(context, YoutubePlayer.class);
                intent.putExtra(YoutubePlayer.TRAILER_URL, trailerUrl);
                view.getActivity().startActivity(intent);
            } else {
                URLProvider provider = URLProvider.OTHER;
                if (detailCardView.getCvTrailerProvider().equals("G")) {
                    provider = URLProvider.GOOGLE;
                }
                try {
                    trailerLoading = true;
                    URLFactory urlFactory = new URLFactory((Activity) context, trailerUrl, provider, URLFactory.LINK_EXTERNAL, true);
                    urlFactory.extractor(new URLFactory.ExtractorListener() {

                        @Override
                        public void onSuccess(String url) {
                            startPlayerActivity(url, detailCardView.getCvTitle(), detailCardView.getCvCovertUrl());
                        }

                        @Override
                        public void onFailure(String error) {
                            showMessage(context.getString(R.string.player_custom_error));
                            trailerLoading = false;
                        }
                    });
                } catch (Exception ex) {
                    showMessage(context.getString(R.string.player_custom_error));
                    trailerLoading = false;
                }
            }
        } catch (Exception ex) {
            // Only this outer path files an issue report; failures inside the extractor block only
            // show the message.
            reportTrailerIssue();
            showMessage(context.getString(R.string.player_custom_error));
            trailerLoading = false;
        }
    }

    /**
     * Files a "Trailer" issue with the user and the card, and ignores the outcome. It returns
     * without reporting if the stored user cannot be read.
     */
    private void reportTrailerIssue() {
        User user = null;
        try {
            user = new UserPrefs(context).getUser();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        IssueIteractor issueIteractor = new IssueIteractor(context);
        issueIteractor.CreateIssue("Trailer", OptionId.getMediaType(optionId), user, detailCardView, new IssueProvider.ProviderCallBack() {
            @Override
            public void onIssueProviderSuccess() {
            }

            @Override
            public void onIssueProviderFailure(Throwable ex) {
            }
        });
    }

    private void startPlayerActivity(String videoUrl, String title, String imageUrl) {
        // The extras put PlayerActivity in trailer mode: it closes when playback ends, shows
        // errors in a dialog, and shows the title and cover image.
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.setData(Uri.parse(videoUrl));
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        intent.putExtra("prefer_extension_decoders", false);
        intent.putExtra("extension_list", (String) null);
        intent.putExtra("title", title);
        intent.putExtra("url_image", imageUrl);
        intent.putExtra("closewhenfinish", true);
        intent.putExtra("showErrorByDialog", true);
        intent.putExtra("istrailer", true);

        view.getActivity().startActivity(intent);
        trailerLoading = false;
    }

    /**
     * Builds one label per content. With mono-audio, the label joins the language descriptions
     * with "-" before the quality, so descriptions "A" and "B" with quality "HD" give "A-B - HD".
     * The preselected index is the last content whose quality equals the stored choice, and 0 if
     * none does.
     */
    private void showQualityOptions(boolean monoAudio, Object entity) {

        ArrayList<String> qualityList = new ArrayList<>();
        int qualitySelected = 0;
        for (Content content : detailCardView.getCvContents(linkReserved)) {

            if (monoAudio) {
                String audios = "";
                for (String tag : content.getAudio()) {
                    if (!audios.equals(""))
                        audios = String.format("%s-", audios);
                    audios = String.format("%s%s", audios, LanguageUtil.getLanguageDescription(context, tag));
                }
                qualityList.add(String.format("%s - %s", audios, content.getQuality()));
            } else {
                qualityList.add(content.getQuality());
            }
            if (content.getQuality().equals(detailsElement.getQualitySelect()))
                qualitySelected = detailCardView.getCvContents(linkReserved).indexOf(content);
        }

        showChoiceDialog(qualityList.toArray(new String[0]), qualitySelected,
                monoAudio ? context.getString(R.string.quality_audio_select) : context.getString(R.string.quality_select), PlayerMedia.VIDEO, monoAudio, entity);

    }

    /**
     * An empty or missing audio list only shows a message. The stored audio label is looked up in
     * the list; a label that is not present gives -1, which showChoiceDialog turns into 0.
     */
    private void showAudioOptions(Content content) {
        if (content.getAudio() == null || content.getAudio().size() <= 0) {
            showMessage(context.getString(R.string.audio_no_found));
            return;
        }

        ArrayList<String> audioList = new ArrayList<>();
        for (String tag : content.getAudio()) {
            String audio = LanguageUtil.getLanguageDescription(context, tag);
            audioList.add(audio);
            if (audio.equals(detailsElement.getAudioSelect()))
                detailsElement.setAudioSelect(audio);
        }

        int audioPosition = 0;

        if (detailsElement.getAudioSelect() != null)
            if (!detailsElement.getAudioSelect().equals(""))
                audioPosition = audioList.indexOf(detailsElement.getAudioSelect());

        showChoiceDialog(audioList.toArray(new String[0]), audioPosition,
                context.getString(R.string.audio_select), PlayerMedia.AUDIO, false, entity);
    }

    /**
     * "Off" is always entry 0, so each subtitle's dialog index is its tag index plus one, and a
     * missing or empty stored choice preselects "Off".
     */
    private void showSubtitleOptions(Content content) {
        if (content.getClosedCaption() == null || content.getClosedCaption().size() <= 0) {
            showMessage(context.getString(R.string.subtitle_no_found));
            return;
        }
        ArrayList<String> subtitleList = new ArrayList<>();
        subtitleList.add(context.getString(R.string.off));
        for (String tag : content.getClosedCaption()) {
            String subtitle = LanguageUtil.getLanguageDescription(context, tag);
            subtitleList.add(subtitle);
            if (subtitle.equals(detailsElement.getSubtitleSelect()))
                detailsElement.setSubtitleSelect(subtitle);
        }

        int subtitlePosition = 0;

        if (detailsElement.getSubtitleSelect() != null)
            if (!detailsElement.getSubtitleSelect().equals(""))
                subtitlePosition = subtitleList.indexOf(detailsElement.getSubtitleSelect());

        showChoiceDialog(subtitleList.toArray(new String[0]), subtitlePosition,
                context.getString(R.string.subtitle_select), PlayerMedia.TEXT, false, entity);
    }

    /**
     * Only the first content's tracks are offered. Null or empty contents, and any track type
     * other than TEXT or AUDIO, do nothing.
     */
    private void showTrackOptions(PlayerMedia trackType) {

        if (detailCardView.getCvContents(linkReserved) == null)
            return;

        if (detailCardView.getCvContents(linkReserved).size() <= 0)
            return;

        switch (trackType) {
            case TEXT:
                showSubtitleOptions(detailCardView.getCvContents(linkReserved).get(0));
                break;
            case AUDIO:
                showAudioOptions(detailCardView.getCvContents(linkReserved).get(0));
                break;
        }
    }

    /**
     * A negative preselection is clamped to 0. A tap passes both the label and its index to
     * onTrackChosen and then closes the dialog, and the positive button, labelled cancel, only
     * closes it.
     */
    private void showChoiceDialog(final String[] items, int selected, String title, PlayerMedia trackType, boolean monoAudio, Object entity) {
        try {
            AlertDialog.Builder choiceDialog = new AlertDialog.Builder(view.getActivity());
            choiceDialog.setTitle(title);
            if (selected < 0) selected = 0;
            choiceDialog.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    onTrackChosen(items[item], trackType, monoAudio, entity, item);
                    dialog.dismiss();
                }
            });

            choiceDialog.setPositiveButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            choiceDialog.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Audio and subtitle picks store only the label and start nothing. A quality pick stores the
     * label and the index and starts playback at once; for example, a tap on entry 2 labelled "HD"
     * stores "HD" and 2.
     */
    private void onTrackChosen(String selected, PlayerMedia trackType, boolean monoAudio, Object entity, int position) {
        switch (trackType) {
            case TEXT:
                detailsElement.setSubtitleSelect(selected);
                break;
            case AUDIO:
                detailsElement.setAudioSelect(selected);
                break;
            case VIDEO:
                detailsElement.setQualitySelect(selected);
                detailsElement.setQualityPosition(position);
                startPlayback(monoAudio, entity, detailCardView);
                break;
        }
    }

    /**
     * Runs on the UI thread, so launcher and extractor callbacks can call it from any thread.
     */
    private void showMessage(String message) {
        view.getActivity().runOnUiThread(() -> {
            AlertDialog.Builder messageDialog = new AlertDialog.Builder(context);
            messageDialog.setMessage(message)
                    .setTitle(R.string.alert)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
            messageDialog.create().show();
        });
    }

    /**
     * Branches on the current favorite flag. The flag itself changes only in onProviderSuccess,
     * after the provider reports the result.
     */
    private void toggleFavorite(Object entity, String id) {
        boolean isFavorite = detailsElement.isFavorite();
        if (isFavorite) {
            removeFavorite(id);
        } else {
            addFavorite(entity);
        }
    }

    /**
     * Each step's failure is printed, and the steps after it are skipped.
     */
    private void clearSession() {
        try {
            LocationData.cleanData();
            new SessionPrefs(context).reset();
            new UserPrefs(context).removeData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * applyAudio writes detailsElement's audio onto the presenter's entity field before the create
     * request; the result comes back through this presenter's provider callbacks.
     */
    private void addFavorite(Object entity) {
        try {
            applyAudio();
            new FavoriteProvider(context).create(entity, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void applyAudio() {
        if (entity instanceof Movie)
            ((Movie) entity).setCvAudio(detailsElement.getAudio());
        else if (entity instanceof Serie)
            ((Serie) entity).setCvAudio(detailsElement.getAudio());
        else if (entity instanceof Episode)
            ((Episode) entity).setCvAudio(detailsElement.getAudio());
        else if (entity instanceof Documentary)
            ((Documentary) entity).setCvAudio(detailsElement.getAudio());
        else if (entity instanceof Sport)
            ((Sport) entity).setCvAudio(detailsElement.getAudio());
        else if (entity instanceof Music)
            ((Music) entity).setCvAudio(detailsElement.getAudio());
    }

    private void removeFavorite(String id) {
        try {
            new FavoriteProvider(context).remove(id, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the episode from history, clears its viewed flag and rewrites the record with its
     * current favorite flag; a missing record throws inside loadEpisode and is printed.
     */
    private void removeHistory(String id) {
        try {
            Episode episode = loadEpisode(id);
            episode.setViewed(false);
            saveEpisodeHistory(id, episode, episode.isFavorite());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a minimal Episode from the history record: the card's preference value becomes the
     * series id. Failures propagate to the caller.
     */
    private Episode loadEpisode(String id) throws Exception {
        HistoryFactory factory = new HistoryFactory(context);
        Episode episode = new Episode();
        DetailCardView detail = factory.getById(id);
        episode.setId(detail.getCvId());
        episode.setSerieId(detail.getCvPreference());
        episode.setFavorite(detail.isCvFavorite());
        episode.setViewed(detail.isCvView());
        episode.setCvPosition(detail.getCvPosition());
        return episode;
    }

    /**
     * The favorite action is the one whose id is FAVORITE's, wherever it stands among the actions.
     * Adapters with one action or none are skipped.
     */
    private void updateFavoriteAction() {

        try {
            DetailsOverviewRow overViewRow = view.getOverviewRow();

            if (overViewRow.getActionsAdapter().size() <= 1)
                return;

            for (Action action : overViewRow.getActions())
                if (action.getId() == DetailsAction.FAVORITE.GetID())
                    action.setLabel1(detailsElement.isFavorite()
                            ? context.getString(R.string.favorite_remove)
                            : context.getString(R.string.favorite_add));

            // The whole row range is reported as changed, so the overview row redraws with the new
            // label.
            view.getArrayObjectAdapter().notifyArrayItemRangeChanged(0, view.getArrayObjectAdapter().size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The text reflects the flag after the change: "removed" when it is now false, "added" when it
     * is true.
     */
    private void showFavoriteSnackbar() {
        try {
            Snackbar.with(context)
                    .color(R.color.dark_primary)
                    .text(context.getString(!detailsElement.isFavorite()
                            ? R.string.favorite_was_removed
                            : R.string.favorite_was_added))
                    .show(view.getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The dialog cannot be dismissed by back. Cancel goes to the dashboard, and Yes restarts at
     * login with device detachment through reloadApp.
     */
    private void showDeviceConflictDialog() {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.alert))
                .setMessage(context.getString(R.string.login_user_devices_dialog))
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.cancel),
                        (dialog, id) -> {
                            dialog.dismiss();
                            openDashboard();
                        })
                .setPositiveButton(context.getString(R.string.yes),
                        (dialog, id) -> {
                            dialog.dismiss();
                            reloadApp();
                        }).create().show();
    }

    private void showError(String message) {
        // The server reports that the account is bound to another device
        if (message != null && message.contains("El usuario está asignado a otro dispositivo")) {
            showDeviceConflictDialog();
        } else {
            try {
                final ErrorFragment errorFragment = new ErrorFragment();
                ((Activity) context).getFragmentManager().beginTransaction().add(R.id.details_fragment, errorFragment).commit();
                // The fragment transaction commits asynchronously, so the error content is set
                // only after the configured delay; a failure at that point is printed.
                handler.postDelayed(() -> {
                    try {
                        errorFragment.setErrorContent(message, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }, context.getResources().getInteger(R.integer.time_delay));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
