// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.commons.service.attribute;

public class ServiceUIAttribute {
    private final String uiClassName;

    public ServiceUIAttribute(String uiClassName, String uiResource) {
        this.uiClassName = uiClassName;
    }

    public String getUiClassName() {
        return uiClassName;
    }
}
