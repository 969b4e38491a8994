/*
 * Bridges card state keys and a topology listener for a card with up to two inputs to the fabric
 * and nine outputs from it. When a listener arrives, it pushes the current rear type and the
 * global option choices, then registers grouped units of work with the state handler. Each later
 * state change comes back through updated, which dispatches on the unit id and turns card values
 * (booleans and "SDI"/"SDI-MDX" labels) into the listener's Off/SDI/MDX labels. The sub-set
 * methods go the other way, writing listener choices into state as RuntimeMessages. The option at
 * index 6 sets numberOfInput, which input capacity counting reads.
 */
package com.gv.card.service.densite.KMX4911.internal.feature;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.densite.KMX4911.common.KMX4911Constants;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class KMX4911TopologyManagerFeature extends AbstractTopologyManagerFeature {
    private static final Logger log = Logger.getLogger(KMX4911TopologyManagerFeature.class);

    /**
     * Ids of units built in initStateTracker. Per-port units add a 1-based index, e.g.
     * "inputValue2", which updated matches by prefix and the process methods parse back.
     */
    private static final String INPUT_VALUE = "inputValue";
    private static final String INPUT_CAPACITY = "inputCapacity";

    private static final String OUTPUT_VALUE = "outputValue";
    private static final String OUTPUT_CHOICES = "outputChoices";
    private static final String OUTPUT_CAPACITY = "outputCapacity";

    /**
     * Listener-side labels. NONE and MDX name global options, while OFF, SDI and MDX name per-port
     * stream choices.
     */
    private static final String NONE = "None";
    private static final String OFF = "Off";
    private static final String SDI = "SDI";
    private static final String MDX = "MDX";

    /**
     * Insertion-ordered, so listeners see Off before SDI. Every active input is offered the same
     * inChoices instance.
     */
    private static final Set<String> inChoices = new LinkedHashSet<>(Arrays.asList(OFF, SDI));
    private static final Set<String> outChoices = new LinkedHashSet<>(Arrays.asList(SDI, MDX));

    /**
     * Lookups between listener labels and card values. Outputs map SDI to "SDI" and MDX to
     * "SDI-MDX"; inputs map Off to false and SDI to true. A card value with no entry maps to null.
     */
    private static final Map<String, String> outStreamTypeToCard = new HashMap<>();
    private static final Map<String, String> outStreamTypeFromCard = new HashMap<>();
    private static final Map<String, Boolean> inStreamTypeToCard = new HashMap<>();
    private static final Map<Boolean, String> inStreamTypeFromCard = new HashMap<>();
    /**
     * Output choices removed whenever the global stream type is not "SDI-MDX".
     */
    private static final Set<String> excludeIfMdxNotActive = new HashSet<>();

    /**
     * Assigned in initGvNodeCardListener. The process methods call it without a null check, so
     * they assume it is already set.
     */
    private GvNodeCardListener listener;
    /**
     * Active input count, 1 or 2. processOptionChange sets it and processInputCapacity uses it as
     * its loop bound; it stays 1 until option state arrives.
     */
    private int numberOfInput = 1;

    static {
        outStreamTypeToCard.put(SDI, "SDI");
        outStreamTypeToCard.put(MDX, "SDI-MDX");
        outStreamTypeFromCard.put("SDI", SDI);
        outStreamTypeFromCard.put("SDI-MDX", MDX);
        inStreamTypeToCard.put(OFF, false);
        inStreamTypeToCard.put(SDI, true);
        inStreamTypeFromCard.put(false, OFF);
        inStreamTypeFromCard.put(true, SDI);

        excludeIfMdxNotActive.add(MDX);
    }

    public KMX4911TopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, String cardId) {
        super(stateHandler, cardId);
    }

    @Override
    public String getInfo() {
        return "KMX4911 topology manager feature";
    }

    @Override
    protected void initGvNodeCardListener(GvNodeCardListener newListener) {
        // Assigned before initValues, because initValues calls the listener. Interests are
        // registered only after the initial values have been pushed.
        listener = newListener;
        initValues();
        initStateTracker();
    }

    private void initValues() {
        initRearType();
        initGlobalStreamType();
    }

    /**
     * Offers None then MDX as the selectable global options.
     */
    private void initGlobalStreamType() {
        Set<String> changed = new LinkedHashSet<>();
        changed.add(NONE);
        changed.add(MDX);
        listener.enabledOptionsChoicesChanged(changed);
    }

    /**
     * Member keys of the choices unit: the info() key of each of the nine output stream types plus
     * the global stream type. processOutputChoices reads all of them from one event.
     */
    private Set<String> getOutputChoicesKeys() {
        Set<String> outputChoices = new LinkedHashSet<>();
        for (int idx = 1; idx <= 9; idx++) {
            outputChoices.add(KMX4911Constants.OUTPUT_STREAM_TYPES[idx - 1].info());
        }
        outputChoices.add(KMX4911Constants.STREAM_TYPE_GLOBAL.name());

        return outputChoices;
    }

    private void initRearType() {
        // Reads the current value straight from state. The cast assumes it is stored as a String.
        String rearType = (String) getStateHandler().get(KMX4911Constants.REAR_TYPE.name());
        listener.rearChanged(new KMX4911RearInformation(rearType));
    }

    private void initStateTracker() {
        Set<UnitOfWork> toRegister = new LinkedHashSet<>();
        toRegister.add(new UnitOfWork(KMX4911Constants.REAR_TYPE.name()));
        toRegister.add(new UnitOfWork(KMX4911Constants.OPTION_KEY[6].name()));
        toRegister.add(new UnitOfWork(KMX4911Constants.STREAM_TYPE_GLOBAL.name()));
        // OUTPUT_CHOICES groups every output's choice list with the global type, so any change to
        // them recomputes all nine outputs' choices at once.
        toRegister.add(new UnitOfWork(OUTPUT_CHOICES, getOutputChoicesKeys()));

        // The capacity unit bundles every output's enable and type keys. processOutputCapacity can
        // then recount all nine outputs from the state of a single event.
        Set<String> keysForOutputCapacity = new HashSet<>();
        for (int idx = 1; idx <= 9; idx++) {
            toRegister.add(new UnitOfWork(OUTPUT_VALUE + idx, Arrays.asList(KMX4911Constants.OUTPUT_ENABLES[idx - 1].name(), KMX4911Constants.OUTPUT_STREAM_TYPES[idx - 1].name())));

            keysForOutputCapacity.add(KMX4911Constants.OUTPUT_ENABLES[idx - 1].name());
            keysForOutputCapacity.add(KMX4911Constants.OUTPUT_STREAM_TYPES[idx - 1].name());
        }
        toRegister.add(new UnitOfWork(OUTPUT_CAPACITY, keysForOutputCapacity));

        Set<String> keysForInputCapacity = new HashSet<>();
        // Both input keys are tracked even when only one input is active. processInputCapacity
        // counts only up to numberOfInput.
        for (int idx = 1; idx <= 2; idx++) {
            toRegister.add(new UnitOfWork(INPUT_VALUE + idx, Arrays.asList(KMX4911Constants.INPUT_ENABLES[idx - 1].name())));
            keysForInputCapacity.add(KMX4911Constants.INPUT_ENABLES[idx - 1].name());
        }
        toRegister.add(new UnitOfWork(INPUT_CAPACITY, keysForInputCapacity));

        getStateHandler().addInterests(toRegister);
    }

    @Override
    public void updated(StateChangeEvent event) {
        // Exact ids are tested before the prefix ids. An id that matches no branch is ignored.
        if (event.getId().equals(KMX4911Constants.OPTION_KEY[6].name())) processOptionChange(event);
        else if (event.getId().equals(KMX4911Constants.STREAM_TYPE_GLOBAL.name()))
            processStreamTypeGlobalChange(event);
        else if (event.getId().equals(OUTPUT_CHOICES)) processOutputChoices(event.getState());
        else if (event.getId().startsWith(OUTPUT_VALUE)) processOutputValue(event);
        else if (event.getId().equals(OUTPUT_CAPACITY)) processOutputCapacity(event);
        else if (event.getId().equals(KMX4911Constants.REAR_TYPE.name())) processRearType(event);
        else if (event.getId().startsWith(INPUT_VALUE)) processInputValue(event);
        else if (event.getId().equals(INPUT_CAPACITY)) processInputCapacity(event);
    }

    /**
     * Sums enabled inputs among the active ones, and a missing flag counts as off. Example: flags
     * [true, true] with numberOfInput 1 give capacity 1.
     */
    private void processInputCapacity(StateChangeEvent event) {
        int capacity = 0;
        for (int i = 1; i <= numberOfInput; i++) {
            Boolean isEnabled = event.getState().getBooleanParameter(KMX4911Constants.INPUT_ENABLES[i - 1].name());
            if (null != isEnabled)
                capacity += isEnabled ? 1 : 0;
        }

        listener.inputToFabricCapacity(capacity);
    }

    private void processInputValue(StateChangeEvent event) {
        // The id suffix gives the 1-based port, e.g. "inputValue2" gives 2 and reads
        // INPUT_ENABLES[1]. The flag must be present because it is unboxed into a primitive.
        int idx = Integer.parseInt(event.getId().substring(INPUT_VALUE.length()));
        boolean isEnabled = event.getState().getBooleanParameter(KMX4911Constants.INPUT_ENABLES[idx - 1].name());
        listener.inputToFabricChanged(idx, inStreamTypeFromCard.get(isEnabled));
    }

    private void processRearType(StateChangeEvent event) {
        String rearType = event.getState().getStringParameter(KMX4911Constants.REAR_TYPE.name());
        listener.rearChanged(new KMX4911RearInformation(rearType));
    }

    private void processOutputValue(StateChangeEvent event) {
        // Same suffix parsing as for inputs. An enabled output reports its translated stream type,
        // and a card label with no mapping is reported as null.
        int idx = Integer.parseInt(event.getId().substring(OUTPUT_VALUE.length()));
        boolean isEnabled = event.getState().getBooleanParameter(KMX4911Constants.OUTPUT_ENABLES[idx - 1].name());
        if (isEnabled) {
            String newValue = outStreamTypeFromCard.get(event.getState().getStringParameter(KMX4911Constants.OUTPUT_STREAM_TYPES[idx - 1].name()));
            listener.outputFromFabricChanged(idx, newValue);
        } else {
            listener.outputFromFabricChanged(idx, OFF);
        }
    }

    private void processOutputChoices(RuntimeMessage message) {
        Map<Integer, Set<String>> newOutputChoices = new LinkedHashMap<>();
        String globalStreamType = message.getStringParameter(KMX4911Constants.STREAM_TYPE_GLOBAL.name());
        // MDX stays offered only when the global type is exactly "SDI-MDX".
        boolean mdxActivated = "SDI-MDX".equals(globalStreamType);
        for (int idx = 1; idx <= 9; idx++) {
            // Each output's choices arrive as an MTParameter whose value is an MTChoiceInfo,
            // stored under the stream type constant's info() key.
            MTChoiceInfo choiceInfo = (MTChoiceInfo) ((MTParameter) message.getParameter(KMX4911Constants.OUTPUT_STREAM_TYPES[idx - 1].info())).getValue();
            Set<String> newChoices = new LinkedHashSet<>();
            // Off comes first so any output can be disabled. Example: the card offers "SDI" and
            // "SDI-MDX" while the global type is "SDI", so the result is {Off, SDI}.
            newChoices.add(OFF);
            for (MTChoice current : choiceInfo.choices) {
                newChoices.add(outStreamTypeFromCard.get(current.label));
            }
            if (!mdxActivated) {
                newChoices.removeAll(excludeIfMdxNotActive);
            }
            newOutputChoices.put(idx, newChoices);
        }
        listener.outputsFromFabricChoicesChanged(newOutputChoices);
    }

    private void processStreamTypeGlobalChange(StateChangeEvent event) {
        String globalStreamType = event.getState().getStringParameter(KMX4911Constants.STREAM_TYPE_GLOBAL.name());

        // "SDI-MDX" maps to MDX; any other value, null included, maps to None.
        listener.enabledOptionsChanged("SDI-MDX".equals(globalStreamType) ? MDX : NONE);
    }

    private void processOptionChange(StateChangeEvent event) {
        // The Integer is unboxed by the comparison below, so the parameter must be present.
        Integer key = event.getState().getIntParameter(KMX4911Constants.OPTION_KEY[6].name());
        if (key == 0) {
            numberOfInput = 1;
            // Dropping to one input clears input 2 on the listener by sending a null value.
            listener.inputToFabricChanged(2, null);
        } else {
            numberOfInput = 2;
        }
        // Only active inputs get choices, so a one-input card offers choices for input 1 alone.
        Map<Integer, Set<String>> inputChoices = new HashMap<>();
        for (int i = 1; i <= numberOfInput; i++) {
            inputChoices.put(i, inChoices);
        }
        listener.inputsToFabricChoicesChanged(inputChoices);
    }

    @Override
    protected boolean subSetEnabledOption(String option) {
        if (log.isTraceEnabled())
            log.trace("[subSetEnabledOption] option=" + option);
        RuntimeMessage globalStreamType = new RuntimeMessage();
        // MDX writes "SDI-MDX"; every other option writes "SDI". The method returns true whatever
        // the option.
        globalStreamType.addParameter(KMX4911Constants.STREAM_TYPE_GLOBAL.name(), MDX.equals(option) ? "SDI-MDX" : "SDI");
        getStateHandler().set(globalStreamType);
        return true;
    }

    @Override
    protected boolean subSetInputToFabric(Integer input, String value) {
        // The input index is 1-based. Off writes false and SDI writes true; any other value writes
        // null.
        getStateHandler().set(new RuntimeMessage(KMX4911Constants.INPUT_ENABLES[input - 1].name(), inStreamTypeToCard.get(value)));

        return true;
    }

    @Override
    protected boolean subSetOutputFromFabric(Integer output, String value) {
        // Off clears only the enable flag and leaves the stored stream type alone.
        if (OFF.equals(value)) {
            getStateHandler().set(new RuntimeMessage(KMX4911Constants.OUTPUT_ENABLES[output - 1].name(), false));
        } else {
            // Enable and type go in one message so they change together. Example: output 3 with
            // MDX sets OUTPUT_ENABLES[2] to true and OUTPUT_STREAM_TYPES[2] to "SDI-MDX".
            RuntimeMessage message = new RuntimeMessage();
            message.addParameter(KMX4911Constants.OUTPUT_ENABLES[output - 1].name(), true);
            message.addParameter(KMX4911Constants.OUTPUT_STREAM_TYPES[output - 1].name(), outStreamTypeToCard.get(value));
            getStateHandler().set(message);
        }
        return true;
    }

    private void processOutputCapacity(StateChangeEvent event) {
        int capacity = 0;
        // All nine outputs are counted, with no bound like numberOfInput.
        for (int i = 1; i <= 9; i++) {
            if (doesCountForCapacity(event.getState().getBooleanParameter(KMX4911Constants.OUTPUT_ENABLES[i - 1].name()), event.getState().getStringParameter(KMX4911Constants.OUTPUT_STREAM_TYPES[i - 1].name())))
                capacity++;
        }
        listener.outputFromFabricCapacity(capacity);
    }

    /**
     * An output counts only when its flag is present and true and its type is "SDI" or "SDI-MDX".
     * Example: true with a null type does not count.
     */
    private boolean doesCountForCapacity(Boolean enabled, String streamType) {
        if (null == enabled) return false;
        return enabled && ("SDI".equals(streamType) || "SDI-MDX".equals(streamType));
    }
}
