/*
 * Pairs music entries with a User. Both start non-null, so an instance that was never filled gives
 * an empty list and a default User.
 */
package com.jalviren.api.model;

import com.jalviren.entity.Music;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

public class MusicResponse {

    public List<Music> musics = new ArrayList<>();
    public User user = new User();

    public List<Music> getMusics() {
        return musics;
    }

    public User getUser() {
        return user;
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
