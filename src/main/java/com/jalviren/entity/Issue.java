/*
 * A problem report posted to api/issues: what is reported (title, media id and type, and the
 * series id as reference for an episode), the kind of issue, its status and the reporting user.
 */
package com.jalviren.entity;

public class Issue {

    public String title = "";
    public String mediaId = "";
    public String mediaType = "";
    public String issueType = "";
    public boolean status;
    public String userId = "";
    public String userName = "";
    public String reference = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
