package com.taltetra.quaretro.event.session;

import java.util.ArrayList;

/**
 * This concrete list type lets Jackson bind a JSON array of SessionColor directly.
 */
public class SessionColors extends ArrayList<SessionColor> {

    /**
     * Returns the first colour whose colorid equals the given id, or null when none does.
     */
    public SessionColor getColorByColorId(int colorid) {
        for (SessionColor color : this) {
            if (color != null && color.getColorid() == colorid) {
                return color;
            }
        }
        return null;
    }
}
