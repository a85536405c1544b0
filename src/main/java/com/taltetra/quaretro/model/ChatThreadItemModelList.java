package com.taltetra.quaretro.model;

import java.util.ArrayList;

/**
 * A list of chat threads.
 */
public class ChatThreadItemModelList extends ArrayList<ChatThreadItem> {

}
