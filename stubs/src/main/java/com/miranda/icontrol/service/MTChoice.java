// Stand-in for iControl's API, which cannot be had here.
package com.miranda.icontrol.service;

public class MTChoice {
    public String label;

    public MTChoice(String label) {
        this.label = label;
    }
}
