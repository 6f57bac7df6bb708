/*
 * Converts media entities into Favorite records. Each converter sets a media type, fills a
 * FavoriteContent with id, title, images and related fields, and attaches it. convertToFavorite
 * chooses the converter from the runtime type. The episode converter needs a Context to read a
 * localized season label. All methods are static and keep no state.
 */
package com.jalviren.tv.data.logic.favorite;

import android.content.Context;

import com.jalviren.entity.Channel;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.Episode;
import com.jalviren.entity.Favorite;
import com.jalviren.entity.FavoriteContent;
import com.jalviren.entity.Movie;
import com.jalviren.entity.Music;
import com.jalviren.entity.Radio;
import com.jalviren.tv.R;

public class FavoriteManager {

    /**
     * Genres come from the list when there is one, otherwise from the genre string. Audio goes on
     * the Favorite itself, not on its content.
     */
    public static Favorite movieToFavorite(Movie movie){
        Favorite favorite = new Favorite();
        favorite.setMediaType(Favorite.type.MOVIE);
        FavoriteContent content = new FavoriteContent();
        content.setContentId(movie.getId());
        content.setTitle(movie.getTitle());
        content.setYear(movie.getYear());
        content.setCovertImage(movie.getCovertImage());
        content.setFullImage(movie.getFullImage());
        content.setActors(movie.getActors());
        // Fallback parsing drops the brackets, turns commas into dashes and splits on dashes. So
        // "[Drama,Action]" becomes "Drama-Action" and then {"Drama", "Action"}. getGenre must be
        // non-null on this path.
        if(movie.getGenres()==null){
            String genreText = movie.getGenre().replace("[","").replace("]","").replace(",","-");
            String[] genres = genreText.split("-");
            content.setGenres(genres);
        }else{
            content.setGenres(movie.getGenres().toArray(new String[]{}));
        }
        favorite.setAudio(movie.getAudio());
        favorite.setContent(content);
        return  favorite;
    }

    /**
     * The type checks run in this order. For any other type, or null, the result is a blank
     * Favorite with no media type and no content. Channel and Radio return at once, while the
     * others fall through to the shared return.
     */
    public static Favorite convertToFavorite(Context context,Object object){

        Favorite favorite = new Favorite();
        if(object instanceof Movie){
            favorite = FavoriteManager.movieToFavorite((Movie) object);
        }else if(object instanceof Episode){
            favorite = FavoriteManager.episodeToFavorite(context,(Episode) object);
        }else if(object instanceof Documentary){
            favorite = FavoriteManager.documentaryToFavorite((Documentary) object);
        }else if(object instanceof Music){
            favorite = FavoriteManager.musicToFavorite((Music) object);
        }else if(object instanceof Channel){
             return FavoriteManager.channelToFavorite((Channel) object);
        }else if(object instanceof Radio){
            return FavoriteManager.radioToFavorite((Radio) object);
        }
        return  favorite;
    }

    /**
     * Stored under the SERIE type. Series id, season and a numeric episode number are kept
     * alongside the content id.
     */
    public static Favorite episodeToFavorite(Context context,Episode episode){
        Favorite favorite = new Favorite();
        favorite.setMediaType(Favorite.type.SERIE);
        FavoriteContent content = new FavoriteContent();
        content.setContentId(episode.getId());

        // The title is built from the series title, ". Ep: ", the episode number, " / ", the
        // season_short text, the season, " - " and the episode title. So series X, episode 3,
        // season 2 and title Pilot read X. Ep: 3 / then the season_short text, then 2 - Pilot.
        String epname = " / "+context.getString(R.string.season_short)+" "+episode.getSeason()+" - ";
        String epnumber = "Ep: "+episode.getEpisode()+epname;
        String title = episode.getTitle();
        content.setTitle(episode.getSerieTitle()+". "+epnumber+title);
        content.setYear(episode.getYear());
        content.setCovertImage(episode.getCovertImage());
        content.setFullImage(episode.getFullImage());
        content.setSerieId(episode.getSerieId());
        content.setSeason(episode.getSeason());
        // The episode number is text on Episode. A non-numeric value makes parseInt throw
        // NumberFormatException, and no Favorite is returned.
        content.setEpisode(Integer.parseInt(episode.getEpisode()));
        favorite.setAudio(episode.getAudio());
        favorite.setContent(content);
        return  favorite;
    }


    /**
     * Uses the same genre fallback as movieToFavorite, but no actors are copied.
     */
    public static Favorite documentaryToFavorite(Documentary documentary){
        Favorite favorite = new Favorite();
        favorite.setMediaType(Favorite.type.DOCUMENTARY);
        FavoriteContent content = new FavoriteContent();
        content.setContentId(documentary.getId());
        content.setTitle(documentary.getTitle());
        content.setYear(documentary.getYear());
        content.setCovertImage(documentary.getCovertImage());
        content.setFullImage(documentary.getFullImage());
        if(documentary.getGenres()==null){
            String genreText = documentary.getGenre().replace("[","").replace("]","").replace(",","-");
            String[] genres = genreText.split("-");
            content.setGenres(genres);
        }else{
            content.setGenres(documentary.getGenres().toArray(new String[]{}));
        }
        favorite.setAudio(documentary.getAudio());
        favorite.setContent(content);
        return  favorite;
    }

    /**
     * Mirrors movieToFavorite, including actors and the genre-string fallback.
     */
    public static Favorite musicToFavorite(Music music){
        Favorite favorite = new Favorite();
        favorite.setMediaType(Favorite.type.MUSIC);
        FavoriteContent content = new FavoriteContent();
        content.setContentId(music.getId());
        content.setTitle(music.getTitle());
        content.setYear(music.getYear());
        content.setActors(music.getActors());
        content.setCovertImage(music.getCovertImage());
        content.setFullImage(music.getFullImage());
        favorite.setAudio(music.getAudio());
        if(music.getGenres()==null){
            String genreText = music.getGenre().replace("[","").replace("]","").replace(",","-");
            String[] genres = genreText.split("-");
            content.setGenres(genres);
        }else{
            content.setGenres(music.getGenres().toArray(new String[]{}));
        }
        favorite.setContent(content);
        return  favorite;
    }

    /**
     * Channels carry no year, full image or audio. The single image becomes the cover, and the
     * category becomes a one-element genre array. radioToFavorite maps radios the same way.
     */
    public static Favorite channelToFavorite(Channel channel){
        Favorite favorite = new Favorite();
        favorite.setMediaType(Favorite.type.CHANNEL);
        FavoriteContent content = new FavoriteContent();
        content.setContentId(channel.getId());
        content.setTitle(channel.getTitle());
        content.setCovertImage(channel.getImage());
        content.setGenres(new String[]{channel.getCategory()});
        favorite.setContent(content);
        return favorite;
    }

    public static Favorite radioToFavorite(Radio radio){
        Favorite favorite = new Favorite();
        favorite.setMediaType(Favorite.type.RADIO);
        FavoriteContent content = new FavoriteContent();
        content.setContentId(radio.getId());
        content.setTitle(radio.getTitle());
        content.setCovertImage(radio.getImage());
        content.setGenres(new String[]{radio.getCategory()});
        favorite.setContent(content);
        return favorite;
    }
}
