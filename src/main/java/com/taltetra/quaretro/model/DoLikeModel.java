package com.taltetra.quaretro.model;

/**
 * A new live_qa_likes row: the user likedby likes question qaid.
 */
public class DoLikeModel {

    private int qaid;

    private int likedby;

    private String islike;

    public DoLikeModel(int qaid, int likedby, String islike) {
        this.qaid = qaid;
        this.likedby = likedby;
        this.islike = islike;
    }
}
