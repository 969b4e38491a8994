// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.commons.device.information;

public class DeviceInformationContainer {
    private final String cardName;
    private final String cardUniqueId;

    public DeviceInformationContainer(String cardName, String cardUniqueId) {
        this.cardName = cardName;
        this.cardUniqueId = cardUniqueId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardUniqueId() {
        return cardUniqueId;
    }
}
