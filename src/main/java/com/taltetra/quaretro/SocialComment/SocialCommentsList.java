package com.taltetra.quaretro.SocialComment;

import java.util.ArrayList;

/**
 * The comments of one social post, bound straight from the "resource" array.
 */
public class SocialCommentsList extends ArrayList<SocialCommentItem> {

}
