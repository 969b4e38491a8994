/*
 * Holds the KMX family's option categories; their declaration order is the order of the option
 * lines the KMXXX panel draws.
 */
package com.gv.card.service.densite.KMXXX.common;

public final class KMXXXConstants
{
    public enum OptionCategory
    {
        OPT_OP2, OPT_DOLBYE_METADATA, OPT_CC_SUBTITLING, OPT_LOUDNESS, OPT_ROTATION, OPT_SCTE_104, OPT_HDR
    }

    private KMXXXConstants()
    {
    }
}
