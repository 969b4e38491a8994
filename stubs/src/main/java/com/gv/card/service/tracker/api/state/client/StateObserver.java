// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

public interface StateObserver {
    void updated(StateChangeEvent event);
}
