/*
 * Converts catalog entities (movies, series, documentaries, sports, music and discover items) into
 * the single ContentDetail model used for detail views. Each instance is bound to one OptionId,
 * and getByObject uses it to choose both the cast and the converter for an untyped object. Every
 * converter builds a fresh ContentDetail, copies the shared fields, turns the bracketed genre list
 * into a dash-separated string, and derives the HD flag from the quality text. The converters fill
 * different optional fields, so any field a type lacks stays as a newly constructed ContentDetail
 * leaves it.
 */
package com.jalviren.tv.data.model.convert;

import com.jalviren.entity.Discover;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.Movie;
import com.jalviren.entity.Music;
import com.jalviren.entity.Serie;
import com.jalviren.entity.Sport;
import com.jalviren.tv.data.model.ContentDetail;
import com.jalviren.tv.data.model.enumeration.OptionId;

public class ObjectToContentDetail {

    /**
     * Chooses the converter in getByObject. It is public and mutable, so reassigning it changes
     * how later objects are cast and converted.
     */
    public OptionId optionId;

    public ObjectToContentDetail(OptionId optionId) {
        this.optionId = optionId;
    }

    /**
     * Fills the widest set of fields: audio, duration, quality, actors, age rating and a numeric
     * rating. The movie must be non-null because its getters are called directly.
     */
    public final ContentDetail toMovieDetail(Movie movie) {
        ContentDetail detail = new ContentDetail();
        detail.setAudio(movie.getAudio());
        detail.setBackgroundImageUrl(movie.getFullImage());
        detail.setCoverImageUrl(movie.getCovertImage());
        detail.setDuration(movie.getRuntime());

        detail.setFavorite(movie.isCvFavorite());

        // The genre is reformatted only when present. "[Action,Drama]" loses its brackets and each
        // comma becomes " -", giving "Action -Drama"; a space after a comma is kept, so "[Action,
        // Drama]" gives "Action - Drama".
        if (movie.getGenre() != null && !movie.getGenre().isEmpty()) {
            String genereReplace = movie.getGenre().replace("[", "").replace("]", "").replace(",", " -");
            detail.setGenres(genereReplace);
        }

        // HD is set only when a quality string exists. It is true for any value except exactly
        // "DVD" (case-sensitive); with no quality the flag is never touched.
        if (movie.getQuality() != null && !movie.getQuality().isEmpty())
            detail.setHd(!movie.getQuality().equals("DVD"));

        // Quality is copied even when it is null or empty, unlike the HD flag above.
        detail.setQuality(movie.getQuality());
        detail.setId(movie.getId());
        detail.setSinopsis(movie.getSynopsis());
        detail.setTitle(movie.getTitle());

        detail.setView(movie.isCvView());
        detail.setYear(movie.getYear());

        // Actors are split on bare commas, so "A, B" yields "A" and " B" with the leading space
        // kept. With no actors the array stays unset.
        if (movie.getActors() != null && !movie.getActors().isEmpty())
            detail.setActors(movie.getActors().split(","));

        detail.setRated(movie.getRated());
        detail.setSinopsisEnglish(movie.getSynopsisEng());
        // A null or non-numeric rating makes parseFloat throw, and the catch stores 0 instead. For
        // example, "7.5" gives 7.5f and "N/A" gives 0.
        try {
            detail.setRating(Float.parseFloat(movie.getRating()));
        } catch (Exception ex) {
            detail.setRating(0);
        }

        return detail;
    }

    /**
     * Casts the object to the entity type that matches the bound optionId. An object of another
     * type throws ClassCastException. Options with no converter, including EPISODE, SETTING and
     * TV, return null.
     */
    public ContentDetail getByObject(Object object){
        switch (optionId) {
            case MOVIE:
                return toMovieDetail((Movie)object);
            case SHOW:
                return toSerieDetail((Serie)object);
            case DOCUMENT:
                return toDocumentaryDetail((Documentary)object);
            case SPORT:
                return toSportDetail((Sport)object);
            case MUSIC:
                return toMusicDetail((Music)object);
            case DISCOVER:
                return toDiscoverDetail((Discover) object);
            default:
                return null;
        }
    }

    /**
     * Series carry no audio, duration or quality, so those fields and HD are never set. Only this
     * converter calls setShow(true).
     */
    public final ContentDetail toSerieDetail(Serie serie) {
        ContentDetail detail = new ContentDetail();
        detail.setBackgroundImageUrl(serie.getFullImage());
        detail.setCoverImageUrl(serie.getCovertImage());

        detail.setFavorite(serie.isCvFavorite());

        if (serie.getGenre() != null && !serie.getGenre().isEmpty()) {
            String genereReplace = serie.getGenre().replace("[", "").replace("]", "").replace(",", " -");
            detail.setGenres(genereReplace);
        }

        detail.setId(serie.getId());
        detail.setSinopsis(serie.getSynopsis());
        detail.setSinopsisEnglish(serie.getSynopsisEng());
        detail.setTitle(serie.getTitle());

        detail.setView(serie.isCvView());
        detail.setYear(serie.getYear());

        if (serie.getActors() != null && !serie.getActors().isEmpty()) {
            detail.setActors( serie.getActors().split(","));
        }

        detail.setRated(serie.getRated());
        detail.setShow(true);
        try {
            detail.setRating(Float.parseFloat(serie.getRating()));
        } catch (Exception ex) {
            detail.setRating(0);
        }

        return detail;
    }


    /**
     * Documentaries set neither actors nor a numeric rating.
     */
    public final ContentDetail toDocumentaryDetail(Documentary documentary) {
        ContentDetail detail = new ContentDetail();
        detail.setAudio(documentary.getAudio());
        detail.setBackgroundImageUrl(documentary.getFullImage());
        detail.setCoverImageUrl(documentary.getCovertImage());
        detail.setDuration(documentary.getRuntime());

        detail.setFavorite(documentary.isCvFavorite());

        if (documentary.getGenre() != null && !documentary.getGenre().isEmpty()) {
            String genereReplace = documentary.getGenre().replace("[", "").replace("]", "").replace(",", " -");
            detail.setGenres(genereReplace);
        }

        if (documentary.getQuality() != null && !documentary.getQuality().isEmpty())
            detail.setHd(!documentary.getQuality().equals("DVD"));

        detail.setQuality(documentary.getQuality());
        detail.setId(documentary.getId());
        detail.setSinopsis(documentary.getSynopsis());
        detail.setSinopsisEnglish(documentary.getSynopsisEng());
        detail.setTitle(documentary.getTitle());

        detail.setView(documentary.isCvView());
        detail.setYear(documentary.getYear());
        detail.setRated(documentary.getRated());

        return detail;
    }

    /**
     * Sport sets no actors, age rating or numeric rating.
     */
    public final ContentDetail toSportDetail(Sport sport) {
        ContentDetail detail = new ContentDetail();
        detail.setAudio(sport.getAudio());
        detail.setBackgroundImageUrl(sport.getFullImage());
        detail.setCoverImageUrl(sport.getCovertImage());
        detail.setDuration(sport.getRuntime());

        detail.setFavorite(sport.isCvFavorite());

        if (sport.getGenre() != null && !sport.getGenre().isEmpty()) {
            // Here commas become a bare hyphen, so "[Football,Tennis]" becomes "Football-Tennis".
            String genereReplace = sport.getGenre().replace("[", "").replace("]", "").replace(",", "-");
            detail.setGenres(genereReplace);
        }

        if (sport.getQuality() != null && !sport.getQuality().isEmpty())
            detail.setHd(!sport.getQuality().equals("DVD"));

        detail.setQuality(sport.getQuality());
        detail.setId(sport.getId());
        detail.setSinopsis(sport.getSynopsis());
        detail.setSinopsisEnglish(sport.getSynopsisEng());
        detail.setTitle(sport.getTitle());
        detail.setView(sport.isCvView());
        detail.setYear(sport.getYear());

        return detail;
    }

    /**
     * Music sets actors but no age rating or numeric rating.
     */
    public final ContentDetail toMusicDetail(Music music) {
        ContentDetail detail = new ContentDetail();
        detail.setAudio(music.getAudio());
        detail.setBackgroundImageUrl(music.getFullImage());
        detail.setCoverImageUrl(music.getCovertImage());
        detail.setDuration(music.getRuntime());

        detail.setFavorite(music.isCvFavorite());

        if (music.getGenre() != null && !music.getGenre().isEmpty()) {
            String genereReplace = music.getGenre().replace("[", "").replace("]", "").replace(",", " -");
            detail.setGenres(genereReplace);
        }

        if (music.getQuality() != null && !music.getQuality().isEmpty())
            detail.setHd(!music.getQuality().equals("DVD"));

        detail.setQuality(music.getQuality());
        detail.setId(music.getId());
        detail.setSinopsis(music.getSynopsis());
        detail.setSinopsisEnglish(music.getSynopsisEng());
        detail.setTitle(music.getTitle());

        detail.setView(music.isCvView());
        detail.setYear(music.getYear());

        if (music.getActors() != null && !music.getActors().isEmpty())
            detail.setActors(music.getActors().split(","));

        return detail;
    }

    /**
     * Favorite is always false here whatever the entity holds. The year comes from the release
     * field, and only this converter copies a media type. Quality, HD and ratings are never set.
     */
    public final ContentDetail toDiscoverDetail(Discover discover) {
        ContentDetail detail = new ContentDetail();
        detail.setAudio(discover.getAudio());
        detail.setBackgroundImageUrl(discover.getFullImage());
        detail.setCoverImageUrl(discover.getCovertImage());
        detail.setDuration(discover.getRuntime());

        detail.setFavorite(false);

        if (discover.getGenre() != null && !discover.getGenre().isEmpty()) {
            String genereReplace = discover.getGenre().replace("[", "").replace("]", "").replace(",", " -");
            detail.setGenres(genereReplace);
        }

        detail.setId(discover.getId());
        detail.setSinopsis(discover.getSynopsis());
        detail.setTitle(discover.getTitle());

        detail.setView(discover.isCvView());
        detail.setYear(discover.getReleased());

        if (discover.getActors() != null && !discover.getActors().isEmpty())
            detail.setActors(discover.getActors().split(","));

        detail.setSinopsisEnglish(discover.getSynopsisEng());
        detail.setMediaType(discover.getMediaType());

        return detail;
    }
}
