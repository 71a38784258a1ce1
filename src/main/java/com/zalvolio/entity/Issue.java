/*
 * Issue holds a problem report that IssueIteractor fills through setters only; it has no getters.
 * Unset text fields stay "", and status stays false.
 */
package com.zalvolio.entity;

/**
 * A problem report (video or trailer that does not play) sent to api/issues.
 */
public class Issue {
    public String issueType = "";
    /**
     * IssueIteractor also sets this to false explicitly when it builds a report.
     */
    public boolean status = false;
    public String userId = "";
    public String userName = "";
    public String mediaType = "";
    public String contentId = "";
    public String title = "";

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

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
