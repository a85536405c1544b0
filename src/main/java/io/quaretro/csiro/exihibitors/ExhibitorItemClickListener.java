package io.quaretro.csiro.exihibitors;

import com.taltetra.quaretro.event.exhibitor.Exhibitor;

/**
 * Told when an exhibitor of the list is tapped (ExhibitorListAdapterNew's listener;
 * NewExhibitorFragment opens the exhibitor's details).
 */
public interface ExhibitorItemClickListener {
    void onExhibitorClick(Exhibitor exhibitor);
}
