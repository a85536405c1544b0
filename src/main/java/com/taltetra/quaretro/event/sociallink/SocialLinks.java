package com.taltetra.quaretro.event.sociallink;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of SocialLink directly.
 */
public class SocialLinks extends ArrayList<SocialLink> {
}
