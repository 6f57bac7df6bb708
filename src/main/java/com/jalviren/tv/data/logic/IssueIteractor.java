/*
 * Builds issue reports for media items and hands them to IssueProvider for delivery, and the
 * caller's ProviderCallBack receives the result. CreateIssue either fills an Issue from a detail
 * card and a user, or forwards an Issue that is already built. Both paths end in sendIssue. getObj
 * turns a media object into a partial Issue, which a caller can finish and then pass to the second
 * CreateIssue.
 */
package com.jalviren.tv.data.logic;

import android.content.Context;

import com.jalviren.api.provider.IssueProvider;
import com.jalviren.entity.DetailCardView;
import com.jalviren.entity.Discover;
import com.jalviren.entity.Documentary;
import com.jalviren.entity.Episode;
import com.jalviren.entity.Issue;
import com.jalviren.entity.Movie;
import com.jalviren.entity.Music;
import com.jalviren.entity.Sport;
import com.jalviren.entity.User;

public class IssueIteractor {

    /**
     * Kept for the life of the object and passed to each new IssueProvider.
     */
    public Context context;

    public IssueIteractor(Context context){
        this.context = context;
    }

    /**
     * Title and media id come from the card, and user id and name come from the user. Status
     * always starts as false. cv and user must be non-null, or their getters throw before anything
     * is sent.
     */
    public void CreateIssue(String type, String mediaType, User user, DetailCardView cv, IssueProvider.ProviderCallBack callBack){

        Issue issue = new Issue();
        issue.setTitle(cv.getCvTitle());
        issue.setMediaId(cv.getCvId());
        issue.setMediaType(mediaType);
        issue.setIssueType(type);
        issue.setStatus(false);
        issue.setUserId(user.getId());
        issue.setUserName(user.getName());
        sendIssue(issue,callBack);
    }

    public void CreateIssue(Issue issue, IssueProvider.ProviderCallBack callBack){
        sendIssue(issue,callBack);
    }

    /**
     * A new IssueProvider is built for every send, and the method is final so subclasses cannot
     * change how delivery happens.
     */
    public final void sendIssue(Issue issue, IssueProvider.ProviderCallBack callBack){
        new IssueProvider(context).SendIssue(issue,callBack);
    }

    /**
     * Only title, media id and media type are set, plus the series id as reference for episodes,
     * which map to the Serie type. Issue type, status and user stay unset. Any other type, or
     * null, yields a blank Issue.
     */
    public Issue getObj(Object object) {
        Issue issue = new Issue();
        if (object instanceof Movie) {
            issue.setTitle(((Movie) object).getTitle());
            issue.setMediaId(((Movie) object).getId());
            issue.setMediaType("Movie");
        } else if (object instanceof Episode) {
            issue.setTitle(((Episode) object).getTitle());
            issue.setMediaId(((Episode) object).getId());
            issue.setMediaType("Serie");
            issue.setReference(((Episode) object).getSerieId());
        } else if (object instanceof Documentary) {
            issue.setTitle(((Documentary) object).getTitle());
            issue.setMediaId(((Documentary) object).getId());
            issue.setMediaType("Documentary");
        } else if (object instanceof Sport) {
            issue.setTitle(((Sport) object).getTitle());
            issue.setMediaId(((Sport) object).getId());
            issue.setMediaType("Sport");
        } else if (object instanceof Music) {
            issue.setTitle(((Music) object).getTitle());
            issue.setMediaId(((Music) object).getId());
            issue.setMediaType("Music");
        } else if (object instanceof Discover) {
            issue.setTitle(((Discover) object).getTitle());
            issue.setMediaId(((Discover) object).getId());
            issue.setMediaType("Discover");
        }
        return issue;
    }
}
