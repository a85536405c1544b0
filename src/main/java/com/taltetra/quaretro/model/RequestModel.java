package com.taltetra.quaretro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body of the table and file services: the records go out as {"resource":[…]}.
 */
public class RequestModel<T> {

    private List<T> resource = new ArrayList<>();

    public RequestModel() {
    }

    public void add(T item) {
        resource.add(item);
    }

    public void add(List<T> items) {
        resource.addAll(items);
    }
}
