// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.features.topologymanager;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

public abstract class AbstractTopologyManagerFeature extends AbstractFeature {
    protected AbstractTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, String cardId) {
        super(stateHandler);
    }

    public void setGvNodeCardListener(GvNodeCardListener listener) {
        initGvNodeCardListener(listener);
    }

    public boolean setEnabledOption(String option) {
        return subSetEnabledOption(option);
    }

    public boolean setInputToFabric(Integer input, String value) {
        return subSetInputToFabric(input, value);
    }

    public boolean setOutputFromFabric(Integer output, String value) {
        return subSetOutputFromFabric(output, value);
    }

    protected abstract void initGvNodeCardListener(GvNodeCardListener listener);

    protected abstract boolean subSetEnabledOption(String option);

    protected abstract boolean subSetInputToFabric(Integer input, String value);

    protected abstract boolean subSetOutputFromFabric(Integer output, String value);
}
