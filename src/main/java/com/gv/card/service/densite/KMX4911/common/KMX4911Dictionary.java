/*
 * A fixed lookup, filled once in the constructor and changed nowhere else; getLabel returns the
 * label of an exact key match and null for any other key, as HashMap.get does.
 */
package com.gv.card.service.densite.KMX4911.common;

import com.gv.card.service.behaviour.api.UiMetadataProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The labels of the keys that the KMX-4911 card service publishes.
 */
public class KMX4911Dictionary implements UiMetadataProvider {
    private final Map<String, String> labels = new HashMap<>();

    public KMX4911Dictionary() {
        labels.put("Card_Name", "Card name");
        labels.put("STATUS::CardStatus.global.alarm", "Card LED");
    }

    @Override
    public String getLabel(String key) {
        return labels.get(key);
    }
}
