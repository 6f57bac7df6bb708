/*
 * Holds the label and the drawable resource id of one settings card; SettingPresenter reads both
 * when it binds the card.
 */
package com.jalviren.tv.ui.presenter;

public class SettingItemPresent {
    public String text;
    /**
     * Used as the top compound drawable id, where 0 shows no image.
     */
    public int drawable;

    public SettingItemPresent(String text, int drawable) {
        this.text = text;
        this.drawable=drawable;
    }

    public String getText() {
        return text;
    }

    public int getDrawable(){
        return drawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDrawable(int drawable){
        this.drawable = drawable;
    }
}
