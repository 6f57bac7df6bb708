/*
 * Pairs documentaries with a User. Both fields start non-null, so an instance whose fields were
 * never set returns an empty list and a default User.
 */
package com.jalviren.api.model;

import com.jalviren.entity.Documentary;
import com.jalviren.entity.User;

import java.util.ArrayList;
import java.util.List;

public class DocumentaryResponse {

    public List<Documentary> documentaries = new ArrayList<>();
    public User user = new User();

    public List<Documentary> getDocumentaries() {
        return documentaries;
    }

    public User getUser() {
        return user;
    }

    public void setDocumentaries(List<Documentary> documentaries) {
        this.documentaries = documentaries;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
