/*
 * Each test starts from a fresh StateTracker whose card handler already holds a KMX-4911's
 * parameters, then builds the behaviour and its followers from the factory; the followers are
 * expected in the order alarm feature, topology manager, card-name feature. The tests check the
 * factory's identity, the behaviour's description, the topology reports sent to a recording
 * listener, the card writes that topology requests cause, and that the alarm state and the panel
 * title follow card values.
 */
package com.gv.card.service.densite.KMX4911.service;

import static com.gv.card.service.densite.KMX4911.common.KMX4911Constants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.densite.KMX4911.common.KMX4911Constants;
import com.gv.card.service.densite.KMX4911.internal.feature.KMX4911CardName;
import com.gv.card.service.densite.KMX4911.internal.feature.KMX4911TopologyManagerFeature;
import com.gv.card.service.densite.KMX4911.ui.KMX4911_169;
import com.gv.card.service.densite.KMXXX.ui.KMXXX;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.client.StateHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.Version;

public class KMX4911ServiceTest {
    private final StateTracker tracker = new StateTracker();
    private final StateHandler card = tracker.apply(event -> { });
    private final KMX4911ServiceBehaviourFactory factory = new KMX4911ServiceBehaviourFactory();
    /**
     * Each listener call is recorded as its method name and values, in call order.
     */
    private final List<String> calls = new ArrayList<>();
    private ServiceBehaviour behaviour;
    private List<ServiceLifecycleFollower> followers;

    @Before
    public void startService() {
        // Parameters go in before the behaviour is built: the tracker tells a unit of work at once
        // when its keys already hold values, so features start with the card's state.
        KMX4911Host.putCardParameters(card);
        behaviour = factory.createServiceBehaviourInstance(new DeviceInformationContainer("Studio A", "card-7"), tracker, observer -> null);
        followers = behaviour.getServiceLifecycleFollowers();
    }

    @Test
    public void factoryMatchesTheCard() {
        assertEquals("KMX49N1-169-10.2.7", factory.getName());
        assertEquals(169, factory.getDevId());
        // 10.2.7 lies inside the range and 10.2.8 outside it, which puts the upper end between
        // them.
        assertTrue(factory.getFirmwareRange().includes(Version.parseVersion("10.2.7")));
        assertFalse(factory.getFirmwareRange().includes(Version.parseVersion("10.2.8")));
        assertEquals("Card LED", factory.createUiMetadataProviderInstance().getLabel("STATUS::CardStatus.global.alarm"));
    }

    @Test
    public void behaviourDescribesTheService() throws Exception {
        assertEquals(KMX4911_169.class, Class.forName(behaviour.getUIAttribute().getUiClassName()));
        assertTrue(behaviour.getCodeBase().containsAll(Arrays.asList(KMXXX.class, KMX4911Constants.class, KMX4911_169.class)));
        assertEquals("3033-0100-100", behaviour.getManufacturingProcess());
        assertEquals("Studio A", behaviour.getDescription());
        assertTrue(followers.get(0) instanceof StateFeature);
        assertTrue(followers.get(1) instanceof KMX4911TopologyManagerFeature);
        assertTrue(followers.get(2) instanceof KMX4911CardName);
    }

    @Test
    public void cardNameIsSetUnderCardName() {
        // putCardParameters writes no Card_Name, so this value is written by the service when it
        // starts.
        assertEquals("Studio A", card.get("Card_Name"));
    }

    @Test
    public void topologyGetsTheFirstReport() {
        topology();
        // The rear report comes first; the other calls of the first report are checked in any
        // order.
        assertEquals("rearChanged[KMX-4911-R]", calls.get(0));
        // Worked from putCardParameters: nine outputs enabled on SDI give output 9 SDI and
        // capacity 9, and input 1 on with input 2 off gives input 2 Off and capacity 1.
        assertTrue(calls.containsAll(Arrays.asList("enabledOptionsChoicesChanged[[None, MDX]]", "enabledOptionsChanged[None]",
                "inputsToFabricChoicesChanged[{1=[Off, SDI], 2=[Off, SDI]}]", "outputFromFabricChanged[9, SDI]",
                "outputFromFabricCapacity[9]", "inputToFabricChanged[2, Off]", "inputToFabricCapacity[1]")));
    }

    @Test
    public void topologyOffersMdxOutputsOnlyUnderSdiMdx() {
        KMX4911TopologyManagerFeature topology = topology();
        // The sixth call of the first report holds the outputs' choices, with no MDX while the
        // global stream type is SDI.
        String choices = calls.get(5);
        assertTrue(choices.startsWith("outputsFromFabricChoicesChanged[{1=[Off, SDI], 2=") && !choices.contains("MDX"));
        calls.clear();
        assertTrue(topology.setEnabledOption("MDX"));
        assertEquals("SDI-MDX", card.get(STREAM_TYPE_GLOBAL.name()));
        assertEquals("enabledOptionsChanged[MDX]", calls.get(0));
        // Each output's choices gain MDX: [Off, SDI] becomes [Off, SDI, MDX].
        assertEquals(choices.replace("SDI]", "SDI, MDX]"), calls.get(1));
    }

    @Test
    public void topologyOutputRequestsSetTheCard() {
        KMX4911TopologyManagerFeature topology = topology();
        calls.clear();
        assertTrue(topology.setOutputFromFabric(3, "MDX"));
        // Outputs count from 1, so output 3 is OUTPUT_STREAM_TYPES[2]; MDX reaches the card as
        // SDI-MDX.
        assertEquals("SDI-MDX", card.get(OUTPUT_STREAM_TYPES[2].name()));
        assertEquals(Arrays.asList("outputFromFabricChanged[3, MDX]", "outputFromFabricCapacity[9]"), calls);
        calls.clear();
        topology.setOutputFromFabric(3, "Off");
        // Off clears the output's enable key instead of writing a stream type, and capacity drops
        // from 9 to 8.
        assertEquals(false, card.get(OUTPUT_ENABLES[2].name()));
        assertEquals(Arrays.asList("outputFromFabricChanged[3, Off]", "outputFromFabricCapacity[8]"), calls);
    }

    @Test
    public void topologyInputsFollowRequestsAndTheOption() {
        KMX4911TopologyManagerFeature topology = topology();
        calls.clear();
        assertTrue(topology.setInputToFabric(2, "SDI"));
        // Inputs count from 1 as well, so input 2 is INPUT_ENABLES[1]; capacity rises from 1 to 2.
        assertEquals(true, card.get(INPUT_ENABLES[1].name()));
        assertEquals(Arrays.asList("inputToFabricChanged[2, SDI]", "inputToFabricCapacity[2]"), calls);
        calls.clear();
        card.set(new RuntimeMessage(OPTION_KEY[6].name(), 0));
        // Setting OPTION_KEY_7 to 0 withdraws input 2: it is reported as null, and the choices
        // keep only input 1.
        assertEquals(Arrays.asList("inputToFabricChanged[2, null]", "inputsToFabricChoicesChanged[{1=[Off, SDI]}]"), calls);
    }

    @Test
    public void cardLedAlarmFollowsItsKey() {
        StateFeature alarm = (StateFeature) followers.get(0);
        // OK is present before the feature registers, so its state is set without any change
        // message.
        assertEquals("OK", alarm.getState());
        card.set(new RuntimeMessage("STATUS::CardStatus.global.alarm", "ERROR"));
        assertEquals("ERROR", alarm.getState());
    }

    @Test
    public void panelTitleTakesTheCardName() throws Exception {
        KMX4911_169 panel = (KMX4911_169) Class.forName(behaviour.getUIAttribute().getUiClassName()).newInstance();
        JLabel title = (JLabel) panel.getComponent(0);
        // The title carries the card name only after Card_Name is given to the panel.
        assertFalse(title.getText().contains("Studio A"));
        panel.setValue("Card_Name", card.get("Card_Name"));
        assertTrue(title.getText().startsWith("Studio A"));
    }

    private KMX4911TopologyManagerFeature topology() {
        // Relies on the follower order checked in behaviourDescribesTheService; setting the
        // listener makes the feature send its first report into calls.
        KMX4911TopologyManagerFeature topology = (KMX4911TopologyManagerFeature) followers.get(1);
        topology.setGvNodeCardListener(KMX4911Host.listener(calls::add));
        return topology;
    }
}
