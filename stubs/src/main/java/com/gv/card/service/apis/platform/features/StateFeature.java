// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.apis.platform.features;

import com.gv.card.service.core.api.ServiceLifecycleFollower;

public interface StateFeature extends ServiceLifecycleFollower {
    Object getState();
}
