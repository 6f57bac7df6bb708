/*
 * Pairs radio entries with a User. Both start non-null, so an instance that was never filled gives
 * an empty list and a default User.
 */
package com.jalviren.api.model;

import com.jalviren.entity.Radio;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

public class RadioResponse {

    public List<Radio> radios = new ArrayList<>();
    public User user = new User();

    public List<Radio> getRadios() {
        return radios;
    }

    public User getUser() {
        return user;
    }

    public void setRadios(List<Radio> radios) {
        this.radios = radios;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
