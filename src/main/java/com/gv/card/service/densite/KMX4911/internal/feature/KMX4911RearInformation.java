/*
 * Holds a rear type name exactly as given to the constructor and hands it to topology listeners.
 */
package com.gv.card.service.densite.KMX4911.internal.feature;

import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;

public class KMX4911RearInformation implements GvNodeCardRearInformation {
    private String name;

    public KMX4911RearInformation(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
