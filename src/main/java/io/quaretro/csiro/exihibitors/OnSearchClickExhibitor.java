package io.quaretro.csiro.exihibitors;

/**
 * The search listener ExhibitorListAdapterNew keeps (setOnSearchClickExhibitor). The adapter
 * never calls it, so it declares nothing.
 */
public interface OnSearchClickExhibitor {
}
