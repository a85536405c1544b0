package com.taltetra.quaretro.LiveQa;

import java.util.ArrayList;

/**
 * The questions of a session, bound straight from the "resource" array. A null entry is the
 * loading row of the paged list.
 */
public class LiveQaList extends ArrayList<LiveQa> {

}
