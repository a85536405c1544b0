package com.taltetra.quaretro.event.interests;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of OverviewSuggestion directly.
 */
public class OverviewSuggestionList extends ArrayList<OverviewSuggestion> {
}
