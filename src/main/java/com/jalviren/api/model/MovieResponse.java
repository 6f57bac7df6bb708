/*
 * Pairs movies with a User. Both fields start non-null, so an instance whose fields were never set
 * returns an empty list and a default User.
 */
package com.jalviren.api.model;

import com.jalviren.entity.Movie;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

public class MovieResponse {

    public List<Movie> movies = new ArrayList<>();
    public User user = new User();

    public List<Movie> getMovies() {
        return movies;
    }

    public User getUser() {
        return user;
    }

    public void setMovies(List<Movie> movies) {
        this.movies = movies;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
