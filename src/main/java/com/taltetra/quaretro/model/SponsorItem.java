package com.taltetra.quaretro.model;

import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A sponsor row (sponsor_by_eventid) as the local Sponsor table stores it. It is the same table
 * row as event.sponsor.Sponsor, so it carries the same columns.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorItem extends Sponsor {

}
