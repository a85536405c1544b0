package com.taltetra.quaretro.model;

import java.util.ArrayList;

/**
 * The polls of an event, bound straight from the "resource" array. A null entry is the loading
 * row of the paged list.
 */
public class PollList extends ArrayList<PollItem> {

}
