// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Collection;

public interface StateHandler {
    void requestOwnership(UnitOfWork unit);

    void set(RuntimeMessage message);

    Object get(String key);

    void addInterests(Collection<UnitOfWork> units);
}
