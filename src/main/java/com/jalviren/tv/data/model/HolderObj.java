/*
 * Pairs an int id with optional text, a color and a Drawable, holding what one item shows. Every
 * constructor that takes a Drawable sizes it at once to its minimum width and height.
 */
package com.jalviren.tv.data.model;

import android.graphics.drawable.Drawable;

public class HolderObj {
    public int id;
    public String text;
    public int color;
    public Drawable image;

    /**
     * Sets the bounds from (0,0) to the minimum size; for example, a drawable with minimum 24 by
     * 16 gets bounds 0,0,24,16. The image must be non-null.
     */
    public final void updateImageBounds(){
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
    }

    /**
     * Leaves image null and color 0, so updateImageBounds must not run until setImage supplies an
     * image.
     */
    public HolderObj(int id, String text){
        this.id = id;
        this.text = text;
        this.color = 0;
    }

    public HolderObj(int id, int color, Drawable image) {
        this.id = id;
        this.text = "";
        this.color = color;
        this.image = image;
        updateImageBounds();
    }

    public HolderObj(int id, String text, Drawable image) {
        this.id = id;
        this.text = text;
        this.color = 0;
        this.image = image;
        updateImageBounds();
    }

    public HolderObj(int id, String text, int color, Drawable image){
        this.id = id;
        this.text = text;
        this.color = color;
        this.image = image;
        updateImageBounds();
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public Drawable getImage() {
        return image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Does not resize the new drawable; call updateImageBounds afterwards if its bounds matter.
     */
    public void setImage(Drawable image) {
        this.image = image;
    }

}
