package com.taltetra.quaretro.event.sponsor;

import java.util.ArrayList;

/**
 * The membership types; its elements are SponsorTypeList objects.
 */
public class SponsorType extends ArrayList<SponsorTypeList> {
}
