// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.behaviour.api;

import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;

import java.util.List;

public interface ServiceBehaviour {
    List<Class<?>> getCodeBase();

    String getManufacturingProcess();

    ServiceUIAttribute getUIAttribute();

    String getDescription();

    List<ServiceLifecycleFollower> getServiceLifecycleFollowers();
}
