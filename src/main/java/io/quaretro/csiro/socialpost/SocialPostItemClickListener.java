package io.quaretro.csiro.socialpost;

import android.view.View;

import java.util.ArrayList;

/**
 * What a feed row asks its host to do: like or unlike the post at a position (liked is the new
 * state), open a post's comments, or vote in a post's poll.
 */
public interface SocialPostItemClickListener {
    void onClickLike(View view, int position, boolean liked, ArrayList<SocialPostModel> posts);

    void onClickComment(SocialPostModel socialPostModel);

    /**
     * The feed row passes the post id, the voter's id and the chosen option's text, in that order.
     */
    void onClickPoll(String socialFeedId, String userid, String choice);
}
