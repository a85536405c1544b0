/*
 * One like on a question: who liked it and the like's own id, both ints that read as 0 when absent
 * from the JSON.
 */
package com.taltetra.quaretro.LiveQa;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One live_qa_likes row nested under a question (live_qa_likes_by_qaid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveQaLikesByQaidItem {

    @JsonProperty("likedby")
    private int likedby;
    @JsonProperty("likeid")
    private int likeid;

    /**
     * Jackson needs this no-argument constructor, since the other one carries no binding
     * annotations.
     */
    public LiveQaLikesByQaidItem() {
    }

    /**
     * Builds a like in code, taking likedby first and then likeid.
     */
    public LiveQaLikesByQaidItem(int likedby, int likeid) {
        this.likedby = likedby;
        this.likeid = likeid;
    }

    public int getLikedby() {
        return likedby;
    }

    public void setLikedby(int likedby) {
        this.likedby = likedby;
    }

    public int getLikeid() {
        return likeid;
    }

    public void setLikeid(int likeid) {
        this.likeid = likeid;
    }
}
