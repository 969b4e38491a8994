// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.features.common;

import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

public abstract class AbstractFeature implements ServiceLifecycleFollower, StateObserver {
    private final StateHandler stateHandler;

    protected AbstractFeature(Function<StateObserver, StateHandler> stateHandler) {
        this.stateHandler = stateHandler.apply(this);
    }

    protected StateHandler getStateHandler() {
        return stateHandler;
    }

    @Override
    public void updated(StateChangeEvent event) {
    }
}
