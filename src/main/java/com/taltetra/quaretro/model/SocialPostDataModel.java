/*
 * Carries all of a post's values as Strings set once by an eighteen-argument constructor, with no
 * setters or getters. Because every argument is a String taken by position, a slot shifted by one
 * moves an attachment into an option or the date.
 */
package com.taltetra.quaretro.model;

/**
 * A new socialfeed post: its text, up to ten attachment paths and up to four poll options. The
 * attachment keys keep the table's "attachement" spelling.
 */
public class SocialPostDataModel {

    private String eventid;

    private String postedbyid;

    private String description;

    /**
     * Ten fixed slots rather than a list; nothing here requires them to be filled from the first
     * slot up, or checks that a filled slot holds a valid path.
     */
    private String attachement1;

    private String attachement2;

    private String attachement3;

    private String attachement4;

    private String attachement5;

    private String attachement6;

    private String attachement7;

    private String attachement8;

    private String attachement9;

    private String attachement10;

    /**
     * Four fixed slots; the class does not tie them to the attachments or require at least two for
     * a poll.
     */
    private String option1;

    private String option2;

    private String option3;

    private String option4;

    /**
     * Stored as given; no date format is enforced here.
     */
    private String feeddate;

    /**
     * Order of arguments: event, author, text, attachments 1 to 10, options 1 to 4, then the date;
     * 18 in all.
     */
    public SocialPostDataModel(String eventid, String postedbyid, String description,
                               String attachement1, String attachement2, String attachement3, String attachement4,
                               String attachement5, String attachement6, String attachement7, String attachement8,
                               String attachement9, String attachement10,
                               String option1, String option2, String option3, String option4, String feeddate) {
        this.eventid = eventid;
        this.postedbyid = postedbyid;
        this.description = description;
        this.attachement1 = attachement1;
        this.attachement2 = attachement2;
        this.attachement3 = attachement3;
        this.attachement4 = attachement4;
        this.attachement5 = attachement5;
        this.attachement6 = attachement6;
        this.attachement7 = attachement7;
        this.attachement8 = attachement8;
        this.attachement9 = attachement9;
        this.attachement10 = attachement10;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.feeddate = feeddate;
    }
}
