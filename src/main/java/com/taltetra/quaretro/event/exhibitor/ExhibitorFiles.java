package com.taltetra.quaretro.event.exhibitor;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of ExhibitorFile directly.
 */
public class ExhibitorFiles extends ArrayList<ExhibitorFile> {
}
