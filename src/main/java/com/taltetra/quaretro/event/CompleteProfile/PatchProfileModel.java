package com.taltetra.quaretro.event.CompleteProfile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Request body of the profile update; nothing fills it yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatchProfileModel implements Serializable {
}
