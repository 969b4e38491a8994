/*
 * Collects the state features of a card's alarms. Each addCardLedAlarm call builds one
 * CardLedAlarm, labelled through the UI metadata provider and given its own state handler by
 * applying the shared function to it. getFeatures hands out the builder's own list rather than a
 * copy, so alarms added after the list is handed out appear in it too.
 */
package com.gv.card.service.densite.KMXXX.service;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Function;

/**
 * Builds the alarm features of a KMX family card.
 */
public class KMXXXAlarmFeatureBuilder {
    private final Function<StateObserver, StateHandler> stateHandler;
    private final UiMetadataProvider uiMetadataProvider;
    private final Collection<StateFeature> features = new ArrayList<>();

    public KMXXXAlarmFeatureBuilder(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
            UiMetadataProvider uiMetadataProvider) {
        this.stateHandler = stateHandler;
        this.uiMetadataProvider = uiMetadataProvider;
    }

    protected void addCardLedAlarm(String key) {
        // The label is looked up once, here, so the feature's info does not follow later changes
        // in the provider.
        features.add(new CardLedAlarm(stateHandler, key, uiMetadataProvider.getLabel(key)));
    }

    public Collection<StateFeature> getFeatures() {
        return features;
    }

    /**
     * The card LED alarm: its state is the current value of its key.
     */
    private static class CardLedAlarm extends AbstractFeature implements StateFeature {
        private final String key;
        private final String label;
        /**
         * Null until the first event arrives; written by updated and read by getState.
         */
        private Object state;

        CardLedAlarm(Function<StateObserver, StateHandler> stateHandler, String key, String label) {
            super(stateHandler);
            this.key = key;
            this.label = label;
            // Interest covers this single key, in a unit of work built from the key alone, so
            // updated only needs to read that key from the event's state.
            getStateHandler().addInterests(Collections.singleton(new UnitOfWork(key)));
        }

        @Override
        public void updated(StateChangeEvent event) {
            state = event.getState().getParameter(key);
        }

        @Override
        public Object getState() {
            return state;
        }

        @Override
        public String getInfo() {
            return label;
        }
    }
}
