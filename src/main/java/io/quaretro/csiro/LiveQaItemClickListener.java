package io.quaretro.csiro;

import android.view.View;

/**
 * Taps on the buttons of a live Q&A question row (LiveQaAdapterOne); position is the question's
 * index in the adapter's list.
 */
public interface LiveQaItemClickListener {

    void onClickLike(View view, int position);

    void onClickComment(View view, int position);

    void onClickPinUnpin(View view, int position);

    void onClickMoreOption(View view, int position);
}
