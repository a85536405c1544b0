/*
 * Callback pair that reports an item tap, or a delete request, with its view, position and type
 * strings.
 */
package io.quaretro.csiro;

import android.view.View;

public interface GalleryViewClickListener {
    public void onClickItem(View view,int position, String type);
    public void onClickDelete(View view, int position, String type, String delete);
}
