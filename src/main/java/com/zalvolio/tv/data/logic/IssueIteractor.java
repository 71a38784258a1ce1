/*
 * IssueIteractor builds problem reports and sends them. getObj picks the media type from the
 * runtime class of a Movie, Episode, Documentary or Music and copies its id and title. The
 * CreateIssue overload with an explanation fills a report from a DetailCardView and a User, then
 * passes it to the Issue overload. That overload hands it to a new IssueProvider. The private fill
 * helper sets media type, content id and title for both paths.
 */
package com.zalvolio.tv.data.logic;

import android.content.Context;

import com.zalvolio.api.provider.IssueProvider;
import com.zalvolio.entity.DetailCardView;
import com.zalvolio.entity.Documentary;
import com.zalvolio.entity.Episode;
import com.zalvolio.entity.History;
import com.zalvolio.entity.Issue;
import com.zalvolio.entity.Movie;
import com.zalvolio.entity.Music;
import com.zalvolio.entity.User;

/**
 * Builds problem reports and sends them with IssueProvider (POST api/issues).
 */
public class IssueIteractor {

    public final Context context;

    public IssueIteractor(Context context) {
        this.context = context;
    }

    /**
     * An issue naming the given media (Movie, Episode, Documentary or Music); empty for others.
     */
    public Issue getObj(Object media) {
        // For null or any other class every instanceof test is false, so the report keeps its
        // empty defaults.
        Issue issue = new Issue();
        if (media instanceof Movie) {
            fill(issue, History.type.MOVIE, ((Movie) media).getId(), ((Movie) media).getTitle());
        } else if (media instanceof Episode) {
            fill(issue, History.type.SERIE, ((Episode) media).getId(), ((Episode) media).getTitle());
        } else if (media instanceof Documentary) {
            fill(issue, History.type.DOCUMENTARY, ((Documentary) media).getId(), ((Documentary) media).getTitle());
        } else if (media instanceof Music) {
            fill(issue, History.type.MUSIC, ((Music) media).getId(), ((Music) media).getTitle());
        }
        return issue;
    }

    public void CreateIssue(String explanation, String type, User user, DetailCardView cardView,
                            IssueProvider.ProviderCallBack callBack) {
        Issue issue = new Issue();
        // Unlike getObj, the media type here is the caller's string, and the id and title come
        // from the card's cv fields.
        fill(issue, type, cardView.getCvId(), cardView.getCvTitle());
        issue.setIssueType(explanation);
        issue.setStatus(false);
        // The user's id and name are copied as they are; the report keeps no reference to the
        // User.
        issue.setUserId(user.getId());
        issue.setUserName(user.getName());
        CreateIssue(issue, callBack);
    }

    public void CreateIssue(Issue issue, IssueProvider.ProviderCallBack callBack) {
        // A new provider per call; the outcome arrives only through callBack.
        new IssueProvider(context).SendIssue(issue, callBack);
    }

    /**
     * Shared by getObj and CreateIssue so both set the same three fields.
     */
    private static void fill(Issue issue, String mediaType, String contentId, String title) {
        issue.setMediaType(mediaType);
        issue.setContentId(contentId);
        issue.setTitle(title);
    }
}
