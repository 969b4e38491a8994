// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.topology.api.card;

import java.util.Map;
import java.util.Set;

public interface GvNodeCardListener {
    void rearChanged(GvNodeCardRearInformation rear);

    void enabledOptionsChoicesChanged(Set<String> choices);

    void enabledOptionsChanged(String option);

    void inputsToFabricChoicesChanged(Map<Integer, Set<String>> choices);

    void inputToFabricChanged(int input, String value);

    void inputToFabricCapacity(int capacity);

    void outputsFromFabricChoicesChanged(Map<Integer, Set<String>> choices);

    void outputFromFabricChanged(int output, String value);

    void outputFromFabricCapacity(int capacity);
}
