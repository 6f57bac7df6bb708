/*
 * Keeps the selection state of a detail screen: the chosen category, subtitle, audio and quality;
 * trailer, viewed and favorite flags; a Long position; the available audio list; and the action
 * button title. Like the other model classes it exposes public fields plus plain accessors, so the
 * same values can be read or written either way. Nothing here checks or links the fields, so
 * whoever changes one selection must keep related ones in step.
 */
package com.jalviren.tv.data.model;

import java.util.ArrayList;
import java.util.List;

public class DetailsElement{
    /**
     * Starts at 0; no code here holds it to any range.
     */
    public int presenterPosition;
    //controla la categoria
    public String category;
    //subtitulo seleccionado
    public String subtitleSelect;
    //idioma seleccionado
    public String audioSelect;
    //calidad seleccionada
    public String qualitySelect;
    //controla si debe mostrar el trailer
    public boolean showTrailer;
    //indica si el contenido ya fue visto o no
    public boolean viewMark;
    //indica si el contenido es favorito o no
    public boolean favorite;
    /**
     * Boxed Long, so unlike the int fields it can hold null if setPosition is given null. The
     * constructor sets 0L, so a fresh element never returns null from getPosition.
     */
    public Long position;
    //lista de idiomas disponibles en el contenido
    public List<String> audio;
    //controla si se debe muestrar el estado del contenido como favorito, o no
    public boolean showFavorite;
    public String actionButtonTitle;
    /**
     * Starts at 0 and is not tied by any code here to qualitySelect; setting one leaves the other
     * unchanged.
     */
    public int qualityPosition;

    /**
     * Strings start empty, the audio list empty and every flag off, so a fresh element has no null
     * fields.
     */
    public DetailsElement(){
        presenterPosition = 0;
        category = subtitleSelect = audioSelect = qualitySelect = "";

        showTrailer = viewMark = favorite = false;
        position = 0L;
        audio = new ArrayList<>();
        showFavorite = false;
        actionButtonTitle = "";
        qualityPosition = 0;
    }

    public int getPresenterPosition() {
        return presenterPosition;
    }

    public String getCategory() {
        return category;
    }

    public String getSubtitleSelect() {
        return subtitleSelect;
    }

    public String getAudioSelect() {
        return audioSelect;
    }

    public String getQualitySelect() {
        return qualitySelect;
    }

    public boolean isShowTrailer() {
        return showTrailer;
    }

    public boolean isViewMark() {
        return viewMark;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public Long getPosition() {
        return position;
    }

    /**
     * Returns the stored list itself, so edits through it change this element. setAudio keeps the
     * caller's list without copying.
     */
    public List<String> getAudio() {
        return audio;
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }

    public String getActionButtonTitle() {
        return actionButtonTitle;
    }

    public int getQualityPosition() {
        return qualityPosition;
    }

    public void setPresenterPosition(int presenterPosition) {
        this.presenterPosition = presenterPosition;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubtitleSelect(String subtitleSelect) {
        this.subtitleSelect = subtitleSelect;
    }

    public void setAudioSelect(String audioSelect) {
        this.audioSelect = audioSelect;
    }

    public void setQualitySelect(String qualitySelect) {
        this.qualitySelect = qualitySelect;
    }

    public void setShowTrailer(boolean showTrailer) {
        this.showTrailer = showTrailer;
    }

    public void setViewMark(boolean viewMark) {
        this.viewMark = viewMark;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public void setShowFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
    }

    public void setActionButtonTitle(String actionButtonTitle) {
        this.actionButtonTitle = actionButtonTitle;
    }

    public void setQualityPosition(int qualityPosition) {
        this.qualityPosition = qualityPosition;
    }

}
