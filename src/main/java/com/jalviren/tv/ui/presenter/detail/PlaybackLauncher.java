/*
 * Starts the playback of a details screen: DetailPresenter copies the user's choices into it and
 * calls launch, which takes the content chosen in the quality dialog (the first one when there was
 * no dialog), resolves its link through URLFactory for the link's host (with the fallback video)
 * and hands back a PlayerActivity Intent with the link, the card's title and its cover. A content
 * that cannot be resolved is reported through onError. The intent also carries what the player
 * records in the history: the card's id, the screen's media type, the serie of an episode and the
 * resume position. The track, HD/quality, favorite and episode values are kept here as the
 * presenter sets them; PlayerActivity reads none of them.
 */
package com.jalviren.tv.ui.presenter.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalviren.entity.Content;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Episode;
import com.jalviren.tv.MainApplication;
import com.jalviren.tv.R;
import com.jalviren.tv.data.model.enumeration.OptionId;
import com.jalviren.tv.player.PlayerActivity;
import com.jalviren.tv.util.urlfactory.URLFactory;
import com.jalviren.tv.util.urlfactory.URLProvider;

import java.util.List;

public class PlaybackLauncher {

    public final Activity activity;
    public DetailCardView detailCardView;
    public MainApplication application;
    public Long position;
    public String qualitySelect;
    public int qualityPosition;
    public String audioSelect;
    public String subtitleSelect;
    public boolean hd;
    public String quality;
    public boolean favorite;
    public List<Episode> episodes;

    public PlaybackLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch(Object entity, boolean monoAudio, final Callback callback) {
        try {
            List<Content> contents = detailCardView.getCvContents(application.getSetting().getLinkReserved());
            // La posición elegida en el diálogo de calidad; sin diálogo queda en 0
            Content content = contents.get(qualityPosition < contents.size() ? qualityPosition : 0);

            URLProvider provider;
            if (content.isYoutube())
                provider = URLProvider.YOUTUBE;
            else if (content.isGoogleStorage())
                provider = URLProvider.GOOGLE;
            else if (content.isCdnLink())
                provider = URLProvider.CDN;
            else
                provider = URLProvider.OTHER;

            new URLFactory(activity, content.getLink(), provider, content.getLinkType(), true)
                    .extractor(new URLFactory.ExtractorListener() {
                        @Override
                        public void onSuccess(String url) {
                            callback.onIntentReady(playerIntent(url));
                        }

                        @Override
                        public void onFailure(String error) {
                            callback.onError(activity.getString(R.string.player_custom_error));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(activity.getString(R.string.player_custom_error));
        }
    }

    public final Intent playerIntent(String url) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("title", detailCardView.getCvTitle());
        intent.putExtra("url_image", detailCardView.getCvCovertUrl());
        intent.putExtra("closewhenfinish", true);
        intent.putExtra("showErrorByDialog", true);
        intent.putExtra("entidad", detailCardView.getCvId());
        intent.putExtra("mediaType", OptionId.getMediaType(OptionId.FromValue(activity.getIntent().getIntExtra("optionID", 0))));
        intent.putExtra("preference", detailCardView.getCvPreference());
        intent.putExtra("position", (long) position);
        return intent;
    }

    public void setDetailCardView(DetailCardView detailCardView) {
        this.detailCardView = detailCardView;
    }

    public void setApplication(MainApplication application) {
        this.application = application;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setQualitySelect(String qualitySelect) {
        this.qualitySelect = qualitySelect;
    }

    public void setQualityPosition(int qualityPosition) {
        this.qualityPosition = qualityPosition;
    }

    public void setAudioSelect(String audioSelect) {
        this.audioSelect = audioSelect;
    }

    public void setSubtitleSelect(String subtitleSelect) {
        this.subtitleSelect = subtitleSelect;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public interface Callback {
        void onIntentReady(Intent intent);

        void onError(String message);
    }
}
