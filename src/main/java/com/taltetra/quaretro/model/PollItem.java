/*
 * Binds one JSON poll object to fields through Jackson, each annotated field taking the key of the
 * same name. Unknown keys are skipped, so extra columns in the row do not fail the read. Keys
 * missing from the JSON leave Java defaults: 0 for pollid, false for the booleans and null for the
 * Strings and the list. checkResult has no annotation and no key in the row, so it is false after
 * every read until code sets it.
 */
package com.taltetra.quaretro.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One poll_questions row read with related=appuser_by_poll_results: the users who already
 * answered come nested. checkResult is set locally once the user has answered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PollItem {

    /**
     * An int, so a missing or absent key reads as 0 rather than failing.
     */
    @JsonProperty("pollid")
    private int pollid;
    @JsonProperty("question")
    private String question;
    /**
     * The five options are separate fields; nothing here counts how many are filled, so a poll
     * with fewer options leaves the later ones null or empty.
     */
    @JsonProperty("option1")
    private String option1;
    @JsonProperty("option2")
    private String option2;
    @JsonProperty("option3")
    private String option3;
    @JsonProperty("option4")
    private String option4;
    @JsonProperty("option5")
    private String option5;
    /**
     * Kept as a String exactly as received; the class assigns no meaning to its values.
     */
    @JsonProperty("polltype")
    private String polltype;
    /**
     * A missing key reads as false, the same as an explicit false.
     */
    @JsonProperty("showresult")
    private boolean showresult;
    @JsonProperty("isarchived")
    private boolean isarchived;
    /** The session a rating poll rates ("" or null when the poll belongs to none). */
    @JsonProperty("sessionid")
    private String sessionid;
    /**
     * Null, not empty, when the response has no such key, so callers must check for null before
     * asking its size.
     */
    @JsonProperty("appuser_by_poll_results")
    private List<ResourceItem> appuserByPollResults;

    /**
     * Not annotated; Jackson may still see it through the public isCheckResult and setCheckResult,
     * but the server rows carry no such key, so only local code changes it.
     */
    private boolean checkResult;

    public int getPollid() {
        return pollid;
    }

    public void setPollid(int pollid) {
        this.pollid = pollid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getPolltype() {
        return polltype;
    }

    public void setPolltype(String polltype) {
        this.polltype = polltype;
    }

    public boolean isShowresult() {
        return showresult;
    }

    public void setShowresult(boolean showresult) {
        this.showresult = showresult;
    }

    public boolean isIsarchived() {
        return isarchived;
    }

    public void setIsarchived(boolean isarchived) {
        this.isarchived = isarchived;
    }

    /**
     * sessionid has this getter and no setter, so only Jackson, through the annotated field, ever
     * fills it.
     */
    public String getSessionid() {
        return sessionid;
    }

    public List<ResourceItem> getAppuserByPollResults() {
        return appuserByPollResults;
    }

    public void setAppuserByPollResults(List<ResourceItem> appuserByPollResults) {
        this.appuserByPollResults = appuserByPollResults;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }
}
