package com.taltetra.quaretro.model;

/**
 * A new poll_questions row (AddPollActivity): the question of an event's poll, its type ("radio",
 * "checkbox" or "rating"), its options (empty when unused), the session it belongs to (empty for
 * none) and whether voters see the results. A new poll is active (isarchived "0").
 */
public class AddPollModel {

    private String eventid;

    private String sessionid;

    private String question;

    private String option1;

    private String option2;

    private String option3;

    private String option4;

    private String polltype;

    private boolean showresult;

    private String isarchived;

    public AddPollModel(String eventid, String sessionid, String question, String option1, String option2,
                        String option3, String option4, String polltype, boolean showresult) {
        this.eventid = eventid;
        this.sessionid = sessionid;
        this.question = question;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.polltype = polltype;
        this.showresult = showresult;
        this.isarchived = "0";
    }
}
