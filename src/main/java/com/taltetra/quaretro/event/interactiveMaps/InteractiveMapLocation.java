/*
 * Holds one location of an interactive map, bound by Jackson from its two text ids. It also has
 * seven slots that code fills after loading: three lists of link rows to exhibitors, speakers and
 * sponsors, one single sponsor link, and three lists of the linked items. None of these slots is
 * read or written as JSON, so each stays null until its setter is called.
 */
package com.taltetra.quaretro.event.interactiveMaps;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsors;

import java.io.Serializable;

/**
 * One location on an interactive map (relation interactivemap_locations_by_interactivemapid).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractiveMapLocation implements Serializable {

    /**
     * Text, like the locationid of each link row type, so a location and its links compare as
     * strings with no parsing.
     */
    private String locationid = "";
    /**
     * The map this location belongs to, also text, like InteractiveMap.interactivemapid.
     */
    private String interactivemapid = "";
    /**
     * The links and linked items below are attached in code; none of them is part of the JSON
     * or of the InteractiveMapLocation table.
     */
    @JsonIgnore
    private InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds;
    @JsonIgnore
    private InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds;
    @JsonIgnore
    private InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds;
    /**
     * A single sponsor link kept apart from the list above; setting either one leaves the other
     * unchanged.
     */
    @JsonIgnore
    private InteractiveMapLocationSponsorId interactiveMapLocationSponsorId;
    /**
     * The linked items themselves, as opposed to the link rows above; each stays null until set.
     */
    @JsonIgnore
    private Exhibitors exhibitors;
    @JsonIgnore
    private Speakers speakers;
    @JsonIgnore
    private Sponsors sponsors;

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

    public String getInteractivemapid() {
        return interactivemapid;
    }

    public void setInteractivemapid(String interactivemapid) {
        this.interactivemapid = interactivemapid;
    }

    /**
     * Each getter returns the stored list itself, not a copy, so adding to it changes this
     * location.
     */
    public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds() {
        return interactiveMapLocationExhibitorIds;
    }

    public void setInteractiveMapLocationExhibitorIds(InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds) {
        this.interactiveMapLocationExhibitorIds = interactiveMapLocationExhibitorIds;
    }

    public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds() {
        return interactiveMapLocationSpeakerIds;
    }

    public void setInteractiveMapLocationSpeakerIds(InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds) {
        this.interactiveMapLocationSpeakerIds = interactiveMapLocationSpeakerIds;
    }

    public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds() {
        return interactiveMapLocationSponsorIds;
    }

    public void setInteractiveMapLocationSponsorIds(InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds) {
        this.interactiveMapLocationSponsorIds = interactiveMapLocationSponsorIds;
    }

    public InteractiveMapLocationSponsorId getInteractiveMapLocationSponsorId() {
        return interactiveMapLocationSponsorId;
    }

    public void setInteractiveMapLocationSponsorId(InteractiveMapLocationSponsorId interactiveMapLocationSponsorId) {
        this.interactiveMapLocationSponsorId = interactiveMapLocationSponsorId;
    }

    public Exhibitors getExhibitors() {
        return exhibitors;
    }

    public void setExhibitors(Exhibitors exhibitors) {
        this.exhibitors = exhibitors;
    }

    public Speakers getSpeakers() {
        return speakers;
    }

    public void setSpeakers(Speakers speakers) {
        this.speakers = speakers;
    }

    public Sponsors getSponsors() {
        return sponsors;
    }

    public void setSponsors(Sponsors sponsors) {
        this.sponsors = sponsors;
    }
}
