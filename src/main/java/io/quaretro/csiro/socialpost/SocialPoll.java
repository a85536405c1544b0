package io.quaretro.csiro.socialpost;

/**
 * One vote in a feed post's poll (a socialfeedpollresult_by_socialfeedidfk entry): who voted and
 * the text of the option chosen, which the feed matches against the post's option texts.
 */
public class SocialPoll {
    private String pollresultid = "";
    private String socialfeedidfk = "";
    private String appuserid = "";
    private String choice = "";
    private String createdon = "";

    public SocialPoll() {
    }

    public void setPollresultid(String pollresultid) {
        this.pollresultid = pollresultid;
    }

    public void setSocialfeedidfk(String socialfeedidfk) {
        this.socialfeedidfk = socialfeedidfk;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }
}
