package com.taltetra.quaretro.event.sponsor;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of SponsorFile directly.
 */
public class SponsorFiles extends ArrayList<SponsorFile> {
}
