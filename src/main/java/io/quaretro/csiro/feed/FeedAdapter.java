package io.quaretro.csiro.feed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The type of a list adapter field the social feed screens declare (mAdapter) and never set or
 * use; they show their posts with SocialFeedAdapter.
 */
public abstract class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
