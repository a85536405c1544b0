package io.quaretro.csiro;

import android.view.View;

/**
 * Row actions of the networking lists, handled by their screen (NetworkFragmentTwo): remove the
 * suggestion at position, reload after a user was unblocked or a thread was made, and reload after
 * an invitation was answered.
 */
public interface RecyclerViewClickListener {
    void onClick(View view, int position);

    void onClickForUnblock(View view, int position);

    void onClickForDeleteUser(int position);
}
