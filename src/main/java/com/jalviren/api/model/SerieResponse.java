/*
 * Pairs series with a User. Both start non-null, so an instance that was never filled gives an
 * empty list and a default User.
 */
package com.jalviren.api.model;

import com.jalviren.entity.Serie;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

public class SerieResponse {

    public List<Serie> series = new ArrayList<>();
    public User user = new User();

    public List<Serie> getSeries() {
        return series;
    }

    public User getUser() {
        return user;
    }

    public void setSeries(List<Serie> series) {
        this.series = series;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
