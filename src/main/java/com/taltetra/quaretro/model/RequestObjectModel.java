package com.taltetra.quaretro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body for posting a chat message, {"resource":[…]} like RequestModel.
 */
public class RequestObjectModel<T> {

    private List<T> resource = new ArrayList<>();

    public RequestObjectModel() {
    }

    public void add(T item) {
        resource.add(item);
    }
}
