package com.taltetra.quaretro.event.eventtab;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of the apptabs table, sent under the event's "eventTabs" relation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventTab implements Serializable {

    private int apptabid;
    private int eventid;
    /**
     * Read through getIsenabled, so the JSON and column key stays "isenabled". Only enabled
     * tabs are written to the database.
     */
    private boolean isenabled;
    private String displaytabname = "";
    /**
     * The menu type of the tab (a MenuType.type() value), spelled as the server sends it.
     */
    private String tabslected = "";

    public int getApptabid() {
        return apptabid;
    }

    public void setApptabid(int apptabid) {
        this.apptabid = apptabid;
    }

    public int getEventid() {
        return eventid;
    }

    public void setEventid(int eventid) {
        this.eventid = eventid;
    }

    public boolean getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(boolean isenabled) {
        this.isenabled = isenabled;
    }

    public String getDisplaytabname() {
        return displaytabname;
    }

    public void setDisplaytabname(String displaytabname) {
        this.displaytabname = displaytabname;
    }

    public String getTabslected() {
        return tabslected;
    }

    public void setTabslected(String tabslected) {
        this.tabslected = tabslected;
    }
}
