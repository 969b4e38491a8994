package com.gv.card.service.densite.KMX4911.common;

/**
 * The KMX-4911 card's parameter keys: name() is the key of a parameter, info() the key under which the card gives its
 * choices (an MTParameter of an MTChoiceInfo).
 */
public enum KMX4911Constants {
    REAR_TYPE, STREAM_TYPE_GLOBAL,
    OPTION_KEY_1, OPTION_KEY_2, OPTION_KEY_3, OPTION_KEY_4, OPTION_KEY_5, OPTION_KEY_6, OPTION_KEY_7,
    OUTPUT_ENABLE_1, OUTPUT_ENABLE_2, OUTPUT_ENABLE_3, OUTPUT_ENABLE_4, OUTPUT_ENABLE_5,
    OUTPUT_ENABLE_6, OUTPUT_ENABLE_7, OUTPUT_ENABLE_8, OUTPUT_ENABLE_9,
    OUTPUT_STREAM_TYPE_1, OUTPUT_STREAM_TYPE_2, OUTPUT_STREAM_TYPE_3, OUTPUT_STREAM_TYPE_4, OUTPUT_STREAM_TYPE_5,
    OUTPUT_STREAM_TYPE_6, OUTPUT_STREAM_TYPE_7, OUTPUT_STREAM_TYPE_8, OUTPUT_STREAM_TYPE_9,
    INPUT_ENABLE_1, INPUT_ENABLE_2;

    /**
     * Built from names, so each array is in index order: OPTION_KEY[0] is OPTION_KEY_1. A count
     * past the declared constants makes valueOf throw and the enum fail to initialize.
     */
    public static final KMX4911Constants[] OPTION_KEY = keys("OPTION_KEY_", 7);
    public static final KMX4911Constants[] OUTPUT_ENABLES = keys("OUTPUT_ENABLE_", 9);
    public static final KMX4911Constants[] OUTPUT_STREAM_TYPES = keys("OUTPUT_STREAM_TYPE_", 9);
    public static final KMX4911Constants[] INPUT_ENABLES = keys("INPUT_ENABLE_", 2);

    /**
     * Key of this parameter's choices, e.g. "OUTPUT_STREAM_TYPE_3.info".
     */
    public String info() {
        return name() + ".info";
    }

    private static KMX4911Constants[] keys(String prefix, int count) {
        KMX4911Constants[] keys = new KMX4911Constants[count];
        for (int idx = 1; idx <= count; idx++) {
            keys[idx - 1] = valueOf(prefix + idx);
        }
        return keys;
    }
}
