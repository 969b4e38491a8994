// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.behaviour.api;

import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

import org.osgi.framework.VersionRange;

public interface ServiceBehaviourFactory {
    String getName();

    int getDevId();

    VersionRange getFirmwareRange();

    ServiceBehaviour createServiceBehaviourInstance(DeviceInformationContainer info,
            Function<StateObserver, StateHandler> stateHandler,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler);

    UiMetadataProvider createUiMetadataProviderInstance();
}
