// Stand-in for iControl's API, which cannot be had here.
package com.miranda.icontrol.beans;

public class GenericProxyProcessor {
    private final String key;
    private final ProxyProcessorListener listener;

    public GenericProxyProcessor(String key, ProxyProcessorListener listener) {
        this.key = key;
        this.listener = listener;
    }

    void newVal(Object val) {
        listener.newVal(key, val);
    }
}
