/*
 * Models one question with its nested relations as Jackson binds them, skipping keys not listed.
 * The likes and replies lists start empty, so a question read without those relations, or built in
 * code, can be counted and appended to without a null check. A JSON null or a setter call can
 * still replace either list with null.
 */
package com.taltetra.quaretro.LiveQa;

import com.taltetra.quaretro.LiveQaReply.LiveQaReplyItem;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One live_qa question read with related=*: the asker, the likes and the replies come nested.
 * questionedby is null for an anonymous question.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveQa {

    @JsonProperty("qaid")
    private Integer qaid;
    @JsonProperty("question")
    private String question;
    @JsonProperty("questionedby")
    private Integer questionedby;
    @JsonProperty("createdon")
    private String createdon;
    /**
     * Primitive booleans: a missing isimportant or ispublished reads as false.
     */
    @JsonProperty("isimportant")
    private boolean isimportant;
    @JsonProperty("ispublished")
    private boolean ispublished;
    /**
     * Starts empty, so a like can be added to a question that has none yet.
     */
    @JsonProperty("live_qa_likes_by_qaid")
    private List<LiveQaLikesByQaidItem> liveQaLikesByQaid = new ArrayList<>();
    /**
     * Replies start empty for the same reason as the likes.
     */
    @JsonProperty("live_qa_reply_by_qaid")
    private List<LiveQaReplyItem> liveQaReplyByQaid = new ArrayList<>();
    /**
     * Null when the answer carries no appuser_by_questionedby, as for a question read without
     * related=*.
     */
    @JsonProperty("appuser_by_questionedby")
    private AppuserByQuestionedby appuserByQuestionedby;

    public Integer getQaid() {
        return qaid;
    }

    public void setQaid(Integer qaid) {
        this.qaid = qaid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public Integer getQuestionedby() {
        return questionedby;
    }

    public void setQuestionedby(Integer questionedby) {
        this.questionedby = questionedby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public boolean getIsimportant() {
        return isimportant;
    }

    public void setIsimportant(boolean isimportant) {
        this.isimportant = isimportant;
    }

    public boolean getIspublished() {
        return ispublished;
    }

    public void setIspublished(boolean ispublished) {
        this.ispublished = ispublished;
    }

    /**
     * Returns the live list, so adding a LiveQaLikesByQaidItem here changes this question's likes
     * directly.
     */
    public List<LiveQaLikesByQaidItem> getLiveQaLikesByQaid() {
        return liveQaLikesByQaid;
    }

    /**
     * Replaces the list; passing null undoes the empty default.
     */
    public void setLiveQaLikesByQaid(List<LiveQaLikesByQaidItem> liveQaLikesByQaid) {
        this.liveQaLikesByQaid = liveQaLikesByQaid;
    }

    /**
     * Also the live list, not a copy.
     */
    public List<LiveQaReplyItem> getLiveQaReplyByQaid() {
        return liveQaReplyByQaid;
    }

    public void setLiveQaReplyByQaid(List<LiveQaReplyItem> liveQaReplyByQaid) {
        this.liveQaReplyByQaid = liveQaReplyByQaid;
    }

    public AppuserByQuestionedby getAppuserByQuestionedby() {
        return appuserByQuestionedby;
    }

    public void setAppuserByQuestionedby(AppuserByQuestionedby appuserByQuestionedby) {
        this.appuserByQuestionedby = appuserByQuestionedby;
    }
}
