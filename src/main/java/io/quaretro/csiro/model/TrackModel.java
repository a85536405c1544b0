package io.quaretro.csiro.model;

/**
 * Element type of TrackChooserActivityNew's two track lists, which are declared but never
 * filled (the screen lists tracks from the schedule data), so the type has no members.
 */
public class TrackModel {
}
