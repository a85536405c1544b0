/*
 * A plain holder for one comment's seven text fields, filled through setters only; each field
 * starts as "" so an unset one is never null.
 */
package io.quaretro.csiro.socialpost;

/**
 * One comment of a feed post (a socialfeedcomments_by_socialfeedid entry). The feed only counts
 * them; CommentActivity lists a post's comments itself.
 */
public class SocialComment {
    private String socialfeedcommentid = "";
    private String eventid = "";
    private String socialfeedid = "";
    private String comments = "";
    private String commentbyid = "";
    private String createdon = "";
    private String updatedon = "";

    /**
     * The no-argument constructor leaves every field at "", so a parser can call only the setters
     * whose values its entry actually carries.
     */
    public SocialComment() {
    }

    public void setSocialfeedcommentid(String socialfeedcommentid) {
        this.socialfeedcommentid = socialfeedcommentid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setSocialfeedid(String socialfeedid) {
        this.socialfeedid = socialfeedid;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCommentbyid(String commentbyid) {
        this.commentbyid = commentbyid;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setUpdatedon(String updatedon) {
        this.updatedon = updatedon;
    }
}
