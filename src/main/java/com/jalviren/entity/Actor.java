/*
 * A person from the people search (TVmaze "person"): the name and the picture URLs.
 */
package com.jalviren.entity;

public class Actor {

    public String name = "";
    public Image image;

    public String getName() {
        return name;
    }

    public Image getImage() {
        return image;
    }

    public static class Image {
        public String medium;

        public String getMedium() {
            return medium;
        }
    }
}
