// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.core.api;

public interface ServiceLifecycleFollower {
    String getInfo();
}
