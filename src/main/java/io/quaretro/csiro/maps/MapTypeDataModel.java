package io.quaretro.csiro.maps;

import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.locationMaps.LocationMap;

/**
 * One entry of the maps lists: a location map or an interactive map. type is "location" or
 * "interactive" and says which of the two maps is set.
 */
public class MapTypeDataModel {

    private String type;
    private LocationMap locationMap;
    private InteractiveMap interactiveMap;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public LocationMap getLocationMap() {
        return locationMap;
    }

    public void setLocationMap(LocationMap locationMap) {
        this.locationMap = locationMap;
    }

    public InteractiveMap getInteractiveMap() {
        return interactiveMap;
    }

    public void setInteractiveMap(InteractiveMap interactiveMap) {
        this.interactiveMap = interactiveMap;
    }
}
