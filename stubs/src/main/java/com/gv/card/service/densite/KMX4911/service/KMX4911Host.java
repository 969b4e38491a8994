// Example host: plays the parts of the Grass Valley card service platform and of the iControl client, which cannot be
// had here, so that the KMX-4911 card service can be started. It sits in the factory's package: the factory is package-private.
package com.gv.card.service.densite.KMX4911.service;

import static com.gv.card.service.densite.KMX4911.common.KMX4911Constants.*;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.miranda.icontrol.beans.ControlPanel;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JFrame;

import org.osgi.framework.Version;

public class KMX4911Host {
    private static final String USAGE = "commands: option MDX|None, input N Off|SDI, output N Off|SDI|MDX, card KEY VALUE";

    public static void main(String[] args) throws Exception {
        String cardName = args.length > 0 ? args[0] : "KMX-4911";
        String cardUniqueId = args.length > 1 ? args[1] : "card-1";
        String firmware = args.length > 2 ? args[2] : "10.2.7";

        KMX4911ServiceBehaviourFactory factory = new KMX4911ServiceBehaviourFactory();
        System.out.println("factory " + factory.getName() + ", dev id " + factory.getDevId() + ", firmware " + factory.getFirmwareRange());
        if (!factory.getFirmwareRange().includes(Version.parseVersion(firmware))) {
            System.out.println("firmware " + firmware + " lies outside " + factory.getFirmwareRange() + ": the service does not match this card");
            System.exit(1);
        }

        StateTracker tracker = new StateTracker();
        StateHandler card = tracker.apply(event -> { });
        putCardParameters(card);

        ServiceBehaviour behaviour = factory.createServiceBehaviourInstance(new DeviceInformationContainer(cardName, cardUniqueId), tracker, observer -> null);
        System.out.println("UI class: " + behaviour.getUIAttribute().getUiClassName());
        System.out.println("code base: " + behaviour.getCodeBase());
        System.out.println("manufacturing process: " + behaviour.getManufacturingProcess());
        System.out.println("comment: " + behaviour.getDescription());

        List<StateFeature> states = new ArrayList<>();
        AbstractTopologyManagerFeature topology = null;
        for (ServiceLifecycleFollower follower : behaviour.getServiceLifecycleFollowers()) {
            System.out.println("follower: " + follower.getInfo());
            if (follower instanceof StateFeature) states.add((StateFeature) follower);
            if (follower instanceof AbstractTopologyManagerFeature) topology = (AbstractTopologyManagerFeature) follower;
        }
        printStates(states);
        topology.setGvNodeCardListener(listener(call -> System.out.println("topology <- " + call)));

        if (!GraphicsEnvironment.isHeadless()) {
            ControlPanel panel = (ControlPanel) Class.forName(behaviour.getUIAttribute().getUiClassName()).newInstance();
            panel.setValue("Card_Name", card.get("Card_Name"));
            JFrame frame = new JFrame(cardName);
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        }

        System.out.println(USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                if (words[0].equals("option")) topology.setEnabledOption(words[1]);
                else if (words[0].equals("input")) topology.setInputToFabric(Integer.valueOf(words[1]), words[2]);
                else if (words[0].equals("output")) topology.setOutputFromFabric(Integer.valueOf(words[1]), words[2]);
                else if (words[0].equals("card")) {
                    card.set(new RuntimeMessage(words[1], value(words[2])));
                    printStates(states);
                } else System.out.println(USAGE);
            } catch (RuntimeException e) {
                System.out.println(USAGE);
            }
        }
        System.exit(0);
    }

    /** The card's parameters, as a KMX-4911 with both inputs gives them. */
    static void putCardParameters(StateHandler card) {
        RuntimeMessage parameters = new RuntimeMessage();
        parameters.addParameter(REAR_TYPE.name(), "KMX-4911-R");
        parameters.addParameter(OPTION_KEY[6].name(), 1);
        parameters.addParameter(STREAM_TYPE_GLOBAL.name(), "SDI");
        for (int idx = 0; idx < 9; idx++) {
            parameters.addParameter(OUTPUT_ENABLES[idx].name(), true);
            parameters.addParameter(OUTPUT_STREAM_TYPES[idx].name(), "SDI");
            parameters.addParameter(OUTPUT_STREAM_TYPES[idx].info(), new MTParameter(new MTChoiceInfo(new MTChoice("SDI"), new MTChoice("SDI-MDX"))));
        }
        parameters.addParameter(INPUT_ENABLES[0].name(), true);
        parameters.addParameter(INPUT_ENABLES[1].name(), false);
        parameters.addParameter("STATUS::CardStatus.global.alarm", "OK");
        card.set(parameters);
    }

    /** A GvNodeCardListener that hands on each call as its name and values, the rear by its name. */
    static GvNodeCardListener listener(Consumer<String> calls) {
        return (GvNodeCardListener) Proxy.newProxyInstance(KMX4911Host.class.getClassLoader(),
                new Class<?>[]{GvNodeCardListener.class}, (proxy, method, values) -> {
                    if (values[0] instanceof GvNodeCardRearInformation) values[0] = ((GvNodeCardRearInformation) values[0]).getName();
                    calls.accept(method.getName() + Arrays.toString(values));
                    return null;
                });
    }

    private static Object value(String text) {
        if (text.matches("-?\\d+")) return Integer.valueOf(text);
        if (text.equals("true") || text.equals("false")) return Boolean.valueOf(text);
        return text;
    }

    private static void printStates(List<StateFeature> states) {
        for (StateFeature state : states)
            System.out.println("state of " + state.getInfo() + ": " + state.getState());
    }
}
