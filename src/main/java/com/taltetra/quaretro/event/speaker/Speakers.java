package com.taltetra.quaretro.event.speaker;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of Speaker directly.
 */
public class Speakers extends ArrayList<Speaker> {

    /**
     * Returns the first speaker whose speakerid equals the given id, or null when none does.
     */
    public Speaker getSpeakerById(int speakerid) {
        for (Speaker speaker : this) {
            if (speaker != null && speaker.getSpeakerid() == speakerid) {
                return speaker;
            }
        }
        return null;
    }
}
