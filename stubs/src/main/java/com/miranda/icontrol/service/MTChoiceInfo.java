// Stand-in for iControl's API, which cannot be had here.
package com.miranda.icontrol.service;

public class MTChoiceInfo {
    public MTChoice[] choices;

    public MTChoiceInfo(MTChoice... choices) {
        this.choices = choices;
    }
}
