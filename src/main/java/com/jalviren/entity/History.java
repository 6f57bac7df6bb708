/*
 * A viewing-history record as api/histories takes and returns it, named by the id of its
 * content: its media type, how far it got, the viewed and favourite flags and, for an episode, the
 * id of its serie.
 */
package com.jalviren.entity;

public class History {

    public String content = "";
    public String mediaType = "";
    public long position;
    public boolean view = true;
    public boolean favorite;
    public String preference = "";

    public String getContent() {
        return content;
    }
}
