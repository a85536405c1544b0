package com.taltetra.quaretro.model;

import java.util.ArrayList;

/**
 * Chat rows of one or more threads.
 */
public class ChatByChatThreadItemList extends ArrayList<ChatByChatthreadidItem> {

}
