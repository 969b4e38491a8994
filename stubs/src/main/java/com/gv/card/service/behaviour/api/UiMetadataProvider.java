// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.behaviour.api;

public interface UiMetadataProvider {
    String getLabel(String key);
}
