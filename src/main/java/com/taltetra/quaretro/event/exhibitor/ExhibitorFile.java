/*
 * Holds one file row of an exhibitor; only the two ids are bound and every other key is skipped.
 */
package com.taltetra.quaretro.event.exhibitor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the exhibitorfiles table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExhibitorFile implements Serializable {

    private int exhibitorfileid;
    /**
     * Same int type as Exhibitor.exhibitorid, so grouping files under an exhibitor needs no
     * conversion; it reads 0 when the key is absent.
     */
    private int exhibitorid;

    public int getExhibitorfileid() {
        return exhibitorfileid;
    }

    public void setExhibitorfileid(int exhibitorfileid) {
        this.exhibitorfileid = exhibitorfileid;
    }

    public int getExhibitorid() {
        return exhibitorid;
    }

    public void setExhibitorid(int exhibitorid) {
        this.exhibitorid = exhibitorid;
    }
}
