package com.taltetra.quaretro.model;

import java.util.ArrayList;

/**
 * Chat threads, as read from the local ChatThread table or shown in the conversation list.
 */
public class ChatThreadDataModelList extends ArrayList<ChatThreadItem> {

}
