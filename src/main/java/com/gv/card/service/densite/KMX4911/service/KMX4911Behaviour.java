/*
 * Supplies the KMX4911-specific parts of the shared KMXXX card behaviour. It sets the
 * manufacturing process identifier, the service UI class and a comment taken from the card name.
 * Overridden list methods take the base class's list and append this card's entries to it. These
 * entries are the topology manager feature, the card name follower and the code base classes.
 * Alarm features come from a new KMX4911AlarmFeatureBuilder, which receives the same device
 * information, state handler factory and UI metadata provider as this behaviour.
 */
package com.gv.card.service.densite.KMX4911.service;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.KMX4911.common.KMX4911Constants;
import com.gv.card.service.densite.KMX4911.internal.feature.KMX4911CardName;
import com.gv.card.service.densite.KMX4911.internal.feature.KMX4911TopologyManagerFeature;
import com.gv.card.service.densite.KMX4911.ui.KMX4911_169;
import com.gv.card.service.densite.KMXXX.service.KMXXXBehaviour;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class KMX4911Behaviour extends KMXXXBehaviour {
	/**
	 * This is the fully qualified name of KMX4911_169, which getCodeBaseClasses also adds to the
	 * code base.
	 */
	private static final String SERVICE_UI_CLASS = "com.gv.card.service.densite.KMX4911.ui.KMX4911_169";

	/**
	 * getManufactoringProcess returns this identifier unchanged.
	 */
	private final String MANUFACTURING_PROCESS="3033-0100-100";

	public KMX4911Behaviour(final DeviceInformationContainer info, final Function<StateObserver, StateHandler> pStateHandler,
			Function<StatelessEventObserver, StatelessEventRegistrationHandler> pEventHandler,
			UiMetadataProvider uiMetadataProvider) {
		super(info, pStateHandler, pEventHandler, uiMetadataProvider);

	}
	@Override
	protected List<Class<?>> getCodeBaseClasses() {
		// The base list must be modifiable, because this card's classes are appended to it. If it
		// were not, add would throw UnsupportedOperationException.
		final List<Class<?>> codeBase = super.getCodeBaseClasses();
		codeBase.add(KMX4911TopologyManagerFeature.class);
		codeBase.add(KMX4911Constants.class);
		codeBase.add(KMX4911_169.class);

		return (codeBase);
	}

	protected String getManufactoringProcess() {
		return MANUFACTURING_PROCESS;
	}

	protected ServiceUIAttribute getServiceUiAttribute() {
		// Only the UI class name is given, and the second argument is passed as null.
		return new ServiceUIAttribute(SERVICE_UI_CLASS, null);
	}

	protected String getComment() {
		// The comment is the card name reported by the device information.
		return info.getCardName();
	} 

	@Override
	public List<ServiceLifecycleFollower> getServiceLifecycleFollowers() {
		// These followers are appended after the base class's followers, so the base ones come
		// first in the returned list.
		final List<ServiceLifecycleFollower> followers = super.getServiceLifecycleFollowers();
		// The topology feature is tied to this card through its unique id from the device
		// information.
		followers.add(new KMX4911TopologyManagerFeature(this.stateHandler, this.info.getCardUniqueId()));
		// The follower is given the literal key "Card_Name" and the card name read when the
		// behaviour is built.
		followers.add(new KMX4911CardName(this.stateHandler, "Card_Name", this.info.getCardName()));
		return followers;
	}

	protected Collection<StateFeature> createAlarmFeatureList(DeviceInformationContainer info,
			Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider) {

		// Each call builds a new builder, and the LED alarm is added in that builder's constructor
		// before getFeatures runs.
		return new KMX4911AlarmFeatureBuilder(info, stateHandler, uiMetadataProvider).getFeatures();
	}

}
