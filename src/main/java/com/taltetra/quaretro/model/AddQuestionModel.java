/*
 * Builds a question request body in one constructor call. There are no getters, so a serializer
 * has to read the private fields directly; ispublished is passed through as given.
 */
package com.taltetra.quaretro.model;

/**
 * A new live_qa question. questionedby is null for an anonymous question.
 */
public class AddQuestionModel {

    private String sessionid;

    private String eventid;

    private String question;

    /**
     * Integer rather than int so that null can stand for no asker.
     */
    private Integer questionedby;

    private String ispublished;

    public AddQuestionModel(String sessionid, String eventid, String question, Integer questionedby, String ispublished) {
        this.sessionid = sessionid;
        this.eventid = eventid;
        this.question = question;
        this.questionedby = questionedby;
        this.ispublished = ispublished;
    }
}
