/*
 * Links one file row to a speaker through its numeric speakerid. Jackson fills both ids through
 * the setters and skips unknown keys, and an id whose key is missing stays 0.
 */
package com.taltetra.quaretro.event.speaker;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the speakerfiles table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpeakerFile implements Serializable {

    private int speakerfileid;
    private int speakerid;

    public int getSpeakerfileid() {
        return speakerfileid;
    }

    public void setSpeakerfileid(int speakerfileid) {
        this.speakerfileid = speakerfileid;
    }

    public int getSpeakerid() {
        return speakerid;
    }

    public void setSpeakerid(int speakerid) {
        this.speakerid = speakerid;
    }
}
