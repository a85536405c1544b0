package com.taltetra.quaretro.event.speaker;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of SpeakerFile directly.
 */
public class SpeakerFiles extends ArrayList<SpeakerFile> {
}
