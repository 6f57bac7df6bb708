/*
 * Pairs discover entries with a User. Both start non-null, so an instance that was never filled
 * returns an empty list and a default User.
 */
package com.jalviren.api.model;

import com.jalviren.entity.Discover;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

public class DiscoverResponse {

    public List<Discover> discoveries = new ArrayList<>();

    public User user = new User();

    public List<Discover> getDiscoveries() {
        return discoveries;
    }

    public User getUser() {
        return user;
    }

    public void setDiscoveries(List<Discover> discoveries) {
        this.discoveries = discoveries;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
