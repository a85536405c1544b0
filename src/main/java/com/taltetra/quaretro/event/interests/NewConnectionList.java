package com.taltetra.quaretro.event.interests;

import java.util.ArrayList;

/**
 * The users of a networkusers response for the new_connections section.
 */
public class NewConnectionList extends ArrayList<OverviewSuggestion> {
}
