/*
 * Links one file row to a sponsor through its numeric sponsorid. Jackson fills both ids through
 * the setters and skips unknown keys, and an id whose key is missing stays 0.
 */
package com.taltetra.quaretro.event.sponsor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the sponsorfiles table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsorFile implements Serializable {

    private int sponsorfileid;
    private int sponsorid;

    public int getSponsorfileid() {
        return sponsorfileid;
    }

    public void setSponsorfileid(int sponsorfileid) {
        this.sponsorfileid = sponsorfileid;
    }

    public int getSponsorid() {
        return sponsorid;
    }

    public void setSponsorid(int sponsorid) {
        this.sponsorid = sponsorid;
    }
}
