package com.taltetra.quaretro.model;

/**
 * A user's answer to a poll (a poll_results row). For a checkbox poll the ticked options are
 * joined by "<#poll>".
 */
public class PollAnswerModel {

    private int pollid;

    private int appuserid;

    private String answer;

    public PollAnswerModel(int pollid, int appuserid, String answer) {
        this.pollid = pollid;
        this.appuserid = appuserid;
        this.answer = answer;
    }
}
