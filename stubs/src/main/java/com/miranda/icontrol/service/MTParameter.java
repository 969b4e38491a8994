// Stand-in for iControl's API, which cannot be had here.
package com.miranda.icontrol.service;

public class MTParameter {
    private final Object value;

    public MTParameter(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
