// Stand-in for the Grass Valley card service platform's state tracker, with the card behind it, which cannot be had here.
package com.gv.card.service.tracker;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/** A set stores the values (an owned key only from its owner) and tells each unit of work that holds a changed key. */
public class StateTracker implements Function<StateObserver, StateHandler> {
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Handler> owners = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    @Override
    public StateHandler apply(StateObserver observer) {
        Handler handler = new Handler(observer);
        handlers.add(handler);
        return handler;
    }

    private class Handler implements StateHandler {
        private final StateObserver observer;
        private final List<UnitOfWork> interests = new ArrayList<>();

        Handler(StateObserver observer) {
            this.observer = observer;
        }

        @Override
        public void requestOwnership(UnitOfWork unit) {
            for (String key : unit.getKeys())
                owners.putIfAbsent(key, this);
        }

        @Override
        public void set(RuntimeMessage message) {
            Set<String> changed = new HashSet<>();
            for (Map.Entry<String, Object> entry : message.getParameters().entrySet()) {
                String key = entry.getKey();
                if (owners.getOrDefault(key, this) == this && !Objects.equals(values.put(key, entry.getValue()), entry.getValue()))
                    changed.add(key);
            }
            for (Handler handler : handlers)
                for (UnitOfWork unit : handler.interests)
                    if (!Collections.disjoint(unit.getKeys(), changed)) handler.tell(unit);
        }

        @Override
        public Object get(String key) {
            return values.get(key);
        }

        @Override
        public void addInterests(Collection<UnitOfWork> units) {
            interests.addAll(units);
            for (UnitOfWork unit : units)
                if (!Collections.disjoint(unit.getKeys(), values.keySet())) tell(unit);
        }

        private void tell(UnitOfWork unit) {
            RuntimeMessage state = new RuntimeMessage();
            for (String key : unit.getKeys())
                if (values.containsKey(key)) state.addParameter(key, values.get(key));
            observer.updated(new StateChangeEvent(unit.getId(), state));
        }
    }
}
