// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.tracker.api.state;

import java.util.Collection;
import java.util.Collections;

public class UnitOfWork {
    private final String id;
    private final Collection<String> keys;

    public UnitOfWork(String id) {
        this(id, Collections.singleton(id));
    }

    public UnitOfWork(String id, Collection<String> keys) {
        this.id = id;
        this.keys = keys;
    }

    public String getId() {
        return id;
    }

    public Collection<String> getKeys() {
        return keys;
    }
}
