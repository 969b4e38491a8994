/*
 * Adds the card LED alarm to the alarm features that the shared KMX card builder provides, and
 * takes its state from the global CardStatus alarm key.
 */
package com.gv.card.service.densite.KMX4911.service;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.KMXXX.service.KMXXXAlarmFeatureBuilder;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Builds the list of alarm features for the KMX4911 card, adding the card LED alarm.
 */
public class KMX4911AlarmFeatureBuilder extends KMXXXAlarmFeatureBuilder {
  public KMX4911AlarmFeatureBuilder(DeviceInformationContainer info,
      Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider) {
    super(info, stateHandler,  uiMetadataProvider);
    // This runs in the constructor, so the LED alarm is already registered when a caller asks this
    // builder for its features.
    addCardLedAlarm("STATUS::CardStatus.global.alarm");

  }
}
