package com.taltetra.quaretro.event.exhibitor;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Exhibitor directly.
 */
public class Exhibitors extends ArrayList<Exhibitor> {
}
