package com.taltetra.quaretro.LiveQaReply;

import java.util.ArrayList;

/**
 * The replies to one question, bound straight from the "resource" array.
 */
public class LiveQaReplyList extends ArrayList<LiveQaReplyItem> {

}
