/*
 * Publishes a fixed card name into shared state when it is built. It first asks the state handler
 * for ownership of a unit of work keyed by the name key, then sets the given name under that same
 * key.
 */
package com.gv.card.service.densite.KMX4911.internal.feature;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Collections;
import java.util.function.Function;

public class KMX4911CardName extends AbstractFeature {
    public KMX4911CardName(Function<StateObserver, StateHandler> stateHandler, String cardNameKey, String cardname) {
        super(stateHandler);
        // The unit's id and its only member are both the name key. The set on the next line writes
        // inside this unit.
        getStateHandler().requestOwnership(new UnitOfWork(cardNameKey, Collections.singleton(cardNameKey)));
        getStateHandler().set(new RuntimeMessage(cardNameKey, cardname));
    }

    @Override
    public String getInfo() {
        return "KMX-4911 internal feature to set card name";
    }
}
