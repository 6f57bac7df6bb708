/*
 * Holds the flags a detail screen reads to show actions, TV mode, the trailer and the favorite
 * control. The values are set once in a constructor and then read through getters.
 */
package com.jalviren.tv.data.logic.detail.base;

public class DetailOption {

    public boolean showAction;
    public boolean tv;
    public boolean showTrailer;
    public boolean favorite;

    /**
     * Without the fourth argument the favorite flag is always true.
     */
    public DetailOption(boolean showAction, boolean tv, boolean showTrailer){
        this.showAction = showAction;
        this.tv = tv;
        this.showTrailer = showTrailer;
        favorite = true;
    }

    /**
     * Lets a caller turn favorite off, as the discover preset does.
     */
    public DetailOption(boolean showAction, boolean tv, boolean showTrailer, boolean favorite){
        this.showAction = showAction;
        this.tv = tv;
        this.showTrailer = showTrailer;
        this.favorite = favorite;
    }

    public boolean isShowAction() {
        return showAction;
    }

    public boolean isTv() {
        return tv;
    }

    public boolean isShowTreiler() {
        return showTrailer;
    }

    public boolean isShowFavorite(){
        return favorite;
    }
}
