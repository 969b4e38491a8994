/*
 * Fills the ServiceBehaviour interface for a KMX family card by passing each call on to a
 * protected hook that a subclass implements. The constructor keeps the device information, the
 * state-handler function and the UI metadata provider, which getServiceLifecycleFollowers hands
 * back to createAlarmFeatureList. The code base starts from the family's panel and constants
 * classes.
 */
package com.gv.card.service.densite.KMXXX.service;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.KMXXX.common.KMXXXConstants;
import com.gv.card.service.densite.KMXXX.ui.KMXXX;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Service behaviour of the KMX family: what a card of the family tells the platform, through the hooks it fills.
 */
public abstract class KMXXXBehaviour implements ServiceBehaviour {
    protected final DeviceInformationContainer info;
    /**
     * Applied to a feature to give it its own StateHandler; the same function is passed on to
     * createAlarmFeatureList.
     */
    protected final Function<StateObserver, StateHandler> stateHandler;
    private final UiMetadataProvider uiMetadataProvider;

    protected KMXXXBehaviour(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler,
            UiMetadataProvider uiMetadataProvider) {
        this.info = info;
        this.stateHandler = stateHandler;
        this.uiMetadataProvider = uiMetadataProvider;
    }

    protected List<Class<?>> getCodeBaseClasses() {
        // A new ArrayList on each call, not the fixed-size list Arrays.asList returns, so an
        // override can take super's result and add its own classes.
        return new ArrayList<>(Arrays.asList(KMXXX.class, KMXXXConstants.class));
    }

    protected abstract String getManufactoringProcess();

    protected abstract ServiceUIAttribute getServiceUiAttribute();

    protected abstract String getComment();

    protected abstract Collection<StateFeature> createAlarmFeatureList(DeviceInformationContainer info,
            Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider);

    @Override
    public List<Class<?>> getCodeBase() {
        return getCodeBaseClasses();
    }

    @Override
    public String getManufacturingProcess() {
        return getManufactoringProcess();
    }

    @Override
    public ServiceUIAttribute getUIAttribute() {
        return getServiceUiAttribute();
    }

    @Override
    public String getDescription() {
        return getComment();
    }

    @Override
    public List<ServiceLifecycleFollower> getServiceLifecycleFollowers() {
        // createAlarmFeatureList is called again on every call, with no caching; its Collection is
        // copied into a new ArrayList because the interface returns a List of followers.
        return new ArrayList<>(createAlarmFeatureList(info, stateHandler, uiMetadataProvider));
    }
}
