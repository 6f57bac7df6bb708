/*
 * A viewing-history record as api/histories takes and returns it, named by the id of its
 * content.
 */
package com.jalviren.entity;

public class History {

    public String content = "";

    public String getContent() {
        return content;
    }
}
