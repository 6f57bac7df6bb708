/*
 * A dashboard slide from the Setting: its background image (the loaded bitmap is kept here, and
 * not in JSON), whether it is for children, the Content whose trailer plays behind it, and the
 * texts shown over it.
 */
package com.jalviren.entity;

import android.graphics.Bitmap;

public class SlideInfo {

    public String image = "";
    public transient Bitmap imageBitmap;
    public boolean children;
    public Content content = new Content();
    public Info info = new Info();

    public String getImage() {
        return image;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public boolean isChildren() {
        return children;
    }

    public Content getContent() {
        return content;
    }

    public Info getInfo() {
        return info;
    }

    public static class Info {
        public String title = "";
        public String infoType = "";
        public String genres = "";
        public int year;
        public String rated = "";
        public String duration = "";

        public String getTitle() {
            return title;
        }

        public String getInfoType() {
            return infoType;
        }

        public String getGenres() {
            return genres;
        }

        public int getYear() {
            return year;
        }

        public String getRated() {
            return rated;
        }

        public String getDuration() {
            return duration;
        }
    }
}
