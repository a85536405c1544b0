/*
 * Stand-in for Twitter Kit's TwitterConfig, written for this project.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    private TwitterConfig() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        /**
         * The config built by this stub keeps none of the settings given to the builder.
         */
        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
