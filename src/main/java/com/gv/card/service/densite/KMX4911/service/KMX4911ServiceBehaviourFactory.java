/*
 * Registers, as an iPOJO component, the factory that creates KMX4911 card behaviours for device id
 * 169 and firmware range [10.2.7,10.2.8). @Provides publishes the factory as a
 * ServiceBehaviourFactory, and @Instantiate creates an instance with no other setup. Each public
 * method passes straight to a private Body method. The constructor creates one KMX4911Dictionary,
 * which is handed to every behaviour this factory creates and is also returned as the UI metadata
 * provider.
 */
package com.gv.card.service.densite.KMX4911.service;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.ServiceBehaviourFactory;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.KMX4911.common.KMX4911Dictionary;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

import org.apache.felix.ipojo.annotations.Component;
import org.apache.felix.ipojo.annotations.Instantiate;
import org.apache.felix.ipojo.annotations.Provides;
import org.osgi.framework.VersionRange;

@Component(name = KMX4911ServiceBehaviourFactory.COMPONENT_NAME)
@Provides
@Instantiate

// Java class implementing the card service
class KMX4911ServiceBehaviourFactory implements ServiceBehaviourFactory {

	/**
	 * This constant names the iPOJO component, and getName returns it.
	 */
	public static final String COMPONENT_NAME = "KMX49N1-169-10.2.7";

	/**
	 * Returns the component name of this factory.
	 * 
	 * @return String The component name.
	 */
	public String getName() {
		return getNameBody();
	}

	private static final String getNameBody() {
		return KMX4911ServiceBehaviourFactory.COMPONENT_NAME;
	}

	private static final VersionRange FW_RANGE = new VersionRange("[10.2.7,10.2.8)");

	/**
	 * getDevId returns this id, which is also the 169 in the component name and in the UI class
	 * name.
	 */
	private static final int DEV_ID = 169;

	/**
	 * Returns the service dev id
	 */
	public int getDevId() {
		return getDevIdBody();
	}

	private static final int getDevIdBody() {
		return DEV_ID;
	}

	public VersionRange getFirmwareRange() {
		return getFirmwareRangeBody();
	}

	private VersionRange getFirmwareRangeBody() {
		return FW_RANGE;
	}

	public ServiceBehaviour createServiceBehaviourInstance(DeviceInformationContainer info,
			Function<StateObserver, StateHandler> stateHandler,
			Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler) {
		return createServiceBehaviourInstanceBody(info, stateHandler, eventHandler);
	}

	private ServiceBehaviour createServiceBehaviourInstanceBody(DeviceInformationContainer info,
			Function<StateObserver, StateHandler> stateHandler,
			Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler) {

		// Every behaviour gets the same dictionary instance that the constructor created.
		return new KMX4911Behaviour(info, stateHandler, eventHandler, uiMetadataProvider);
	}

	private UiMetadataProvider uiMetadataProvider;

	KMX4911ServiceBehaviourFactory() {
		this.uiMetadataProvider = new KMX4911Dictionary();
	}

	/**
	 * Every call returns the same dictionary instance rather than building a new one.
	 */
	public UiMetadataProvider createUiMetadataProviderInstance() {
        return createUiMetadataProviderInstanceBody();
    }

	private UiMetadataProvider createUiMetadataProviderInstanceBody() {
        return uiMetadataProvider;
    }

}
