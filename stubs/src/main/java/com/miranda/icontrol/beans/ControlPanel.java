// Stand-in for iControl's API, which cannot be had here.
package com.miranda.icontrol.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class ControlPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    private final Map<String, List<GenericProxyProcessor>> processors = new HashMap<>();

    protected void bindItem(GenericProxyProcessor processor, String key, JComponent component, boolean readOnly) {
        processors.computeIfAbsent(key, k -> new ArrayList<>()).add(processor);
    }

    /** The iControl client gives a key's value to the processors bound to it. */
    public void setValue(String key, Object val) {
        for (GenericProxyProcessor processor : processors.getOrDefault(key, new ArrayList<>()))
            processor.newVal(val);
    }
}
