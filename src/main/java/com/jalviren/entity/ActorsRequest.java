/*
 * One hit of the people search: the matched person, under the "person" key.
 */
package com.jalviren.entity;

import com.google.gson.annotations.SerializedName;

public class ActorsRequest {

    @SerializedName("person")
    public Actor actor;

    public Actor getActor() {
        return actor;
    }
}
