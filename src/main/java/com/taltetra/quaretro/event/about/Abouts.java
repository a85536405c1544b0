package com.taltetra.quaretro.event.about;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of About directly.
 */
public class Abouts extends ArrayList<About> {
}
