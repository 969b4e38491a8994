// Stand-in for iControl's API, which cannot be had here.
package com.miranda.icontrol.beans;

public interface ProxyProcessorListener {
    void newVal(String key, Object val);

    void newInfo(String key, Object val);
}
