package com.taltetra.quaretro.model;

import java.util.ArrayList;

/**
 * Sponsor rows of an event, as stored in and read from the local Sponsor table.
 */
public class SponsorList extends ArrayList<SponsorItem> {

}
