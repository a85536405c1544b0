/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector, written for this project: it keeps the
 * parameters the app sets (the SD video size limit); no tracks are selected since no media is
 * decoded.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    private ParametersBuilder parameters = new ParametersBuilder();

    public ParametersBuilder buildUponParameters() {
        ParametersBuilder copy = new ParametersBuilder();
        copy.maxVideoSizeSd = parameters.maxVideoSizeSd;
        return copy;
    }

    public void setParameters(ParametersBuilder parameters) {
        this.parameters = parameters;
    }

    public static final class ParametersBuilder {
        private boolean maxVideoSizeSd;

        public ParametersBuilder setMaxVideoSizeSd() {
            maxVideoSizeSd = true;
            return this;
        }
    }
}
