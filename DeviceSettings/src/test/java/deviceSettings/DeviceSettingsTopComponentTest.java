/*
 * Drives the Device Settings window through its Swing components and checks which messages reached
 * the communicator's doers, using the ordered log in received. A single Receivers object is
 * registered for five interfaces once, in a static block, so every test shares those registry
 * entries. Before each test the log is cleared and a fresh window is opened. Buttons are found by
 * their bundle text, and other components by type, searched depth first.
 */
package deviceSettings;

import communicator.Communicator;

import data.Device;
import data.DeviceInfo;
import data.OutputDeviceStateDTO;

import interfaces.IChannelsDisplayChange;
import interfaces.IDeviceChange;
import interfaces.IHub;
import interfaces.IInputDevice;
import interfaces.IOutputDeviceStateChange;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;
import org.openide.util.NbBundle;

import protocol.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs the jobs of the Device Settings window through the communicator. The doers registered here
 * stand for the hub and for the modules that receive the broadcasts, and write down what reaches
 * them.
 */
public class DeviceSettingsTopComponentTest {

    /** What a module asking IInputDevice.readyCheck registers to get the answer. */
    public interface IReadyCheckAnswer {
        /**
         * The name is readyCheck plus Callback because Communicator delivers each answer to the
         * request's method name with Callback appended.
         */
        void readyCheckCallback(OutputDeviceStateDTO state);
    }

    /**
     * The log of every call that reaches the receivers, in arrival order. It is static so the
     * statically registered doer can write to it.
     */
    static final List<String> received = new ArrayList<>();

    /**
     * Communicator calls this object once for each registration of an interface, so registering
     * the same interface again would log every call once more.
     */
    static class Receivers implements IHub, IDeviceChange, IOutputDeviceStateChange, IChannelsDisplayChange, IReadyCheckAnswer {
        public Device[] getDevices() {
            received.add("getDevices");
            // Index 0 is EEG with five channels, which the tests get when they choose without
            // selecting. Index 1 is EMG with two channels.
            return new Device[] {new Device("EEG", new String[] {"Fp1", "Fp2", "C3", "C4", "O1"}),
                                 new Device("EMG", new String[] {"left", "right"})};
        }
        public DeviceInfo connectFile(String filename) {
            received.add("connectFile " + filename);
            // Insertion order puts Patient before Number of signals, so the header panel's labels
            // 2 and 3 hold the second field.
            Map<String, String> header = new LinkedHashMap<>();
            header.put("Patient", "X");
            header.put("Number of signals", "1");
            return new DeviceInfo(new Device("night.edf", new String[] {"Cz"}), header);
        }
        public void startCollectingRaw() { received.add("startCollectingRaw"); }
        public void stopCollectingRaw() { received.add("stopCollectingRaw"); }
        public void startCollectingQuality() { received.add("startCollectingQuality"); }
        public void stopCollectingQuality() { received.add("stopCollectingQuality"); }
        public void startCollectingSpectrum() { received.add("startCollectingSpectrum"); }
        public void stopCollectingSpectrum() { received.add("stopCollectingSpectrum"); }
        public void pauseCollecting(boolean paused) { received.add("pauseCollecting " + paused); }
        public void setDeviceData(Device device) { received.add("setDeviceData " + device); }
        public void outputDeviceStateChanged(OutputDeviceStateDTO state) {
            received.add("state " + state.getName() + " " + state.getState());
        }
        public void setChannelsToDisplay(int numberOfChannels, boolean[] channels) {
            received.add("setChannelsToDisplay " + numberOfChannels + " " + Arrays.toString(channels));
        }
        public void readyCheckCallback(OutputDeviceStateDTO state) {
            received.add("readyCheckCallback " + state.getName() + " " + state.getState());
        }
    }

    static {
        // This runs once per class load. The registry is static and Communicator has no way to
        // remove a doer, so registering in @Before would add another copy of the doer for each
        // test.
        Receivers receivers = new Receivers();
        Communicator communicator = new Communicator();
        communicator.addDoer(IHub.class, receivers);
        communicator.addDoer(IDeviceChange.class, receivers);
        communicator.addDoer(IOutputDeviceStateChange.class, receivers);
        communicator.addDoer(IChannelsDisplayChange.class, receivers);
        communicator.addDoer(IReadyCheckAnswer.class, receivers);
    }

    private DeviceSettingsTopComponent window;

    @Before
    public void openWindow() {
        // The log is cleared before the window is built, so it holds only what opening the window
        // sends.
        received.clear();
        window = new DeviceSettingsTopComponent();
    }

    @Test
    public void openingListsTheHubsDevices() {
        JComboBox<?> devices = find(window, JComboBox.class).get(0);
        // Opening the window is expected to send exactly one getDevices call and nothing else.
        assertEquals(Arrays.asList("getDevices"), received);
        assertEquals(2, devices.getItemCount());
        assertEquals("EMG", devices.getItemAt(1).toString());
    }

    @Test
    public void deviceAndFileSwitchEnableTheirControls() {
        // Text field 0 is the file path. The connect button's enabled state is expected to follow
        // whether the path is empty.
        JTextField path = find(window, JTextField.class).get(0);
        button("DeviceP.fileRB.text").doClick(0);
        assertFalse(find(window, JComboBox.class).get(0).isEnabled());
        assertTrue(path.isEnabled());
        assertTrue(button("DeviceP.getFilePathBT.text").isEnabled());
        assertFalse("no path, no connect", button("DeviceP.connectFileBT.text").isEnabled());
        assertFalse("no file device yet", button("DeviceP.chooseDeviceBT.text").isEnabled());
        path.setText("a.edf");
        assertTrue(button("DeviceP.connectFileBT.text").isEnabled());
        path.setText("");
        assertFalse(button("DeviceP.connectFileBT.text").isEnabled());

        button("DeviceP.deviceRB.text").doClick(0);
        assertTrue(find(window, JComboBox.class).get(0).isEnabled());
        assertFalse(path.isEnabled());
        assertTrue(button("DeviceP.chooseDeviceBT.text").isEnabled());
    }

    @Test
    public void connectingAFileShowsItsDeviceAndHeaderAndItCanBeChosen() {
        button("DeviceP.fileRB.text").doClick(0);
        find(window, JTextField.class).get(0).setText("/data/night.edf");
        button("DeviceP.connectFileBT.text").doClick(0);
        assertTrue(received.contains("connectFile /data/night.edf"));
        // Text field 1 shows the connected device, which is named after the file.
        assertEquals("night.edf", find(window, JTextField.class).get(1).getText());
        // The header panel holds two labels per field, so the second field, Number of signals,
        // sits at labels 2 and 3.
        List<JLabel> header = find(find(window, FileHeaderP.class).get(0), JLabel.class);
        assertEquals("Number of signals", header.get(2).getText());
        assertEquals("1", header.get(3).getText());

        // Choosing while the file mode is on makes the file's device active: its single channel,
        // Cz, gets a checkbox, and setDeviceData is broadcast.
        button("DeviceP.chooseDeviceBT.text").doClick(0);
        assertEquals("Cz", find(window, JCheckBox.class).get(0).getText());
        assertTrue(received.contains("setDeviceData night.edf"));
    }

    @Test
    public void choosingADeviceShowsItsChannelsAndAnnouncesWaiting() {
        // Index 1 selects EMG. subList(1, 3) skips the getDevices call logged while the window
        // opened.
        find(window, JComboBox.class).get(0).setSelectedIndex(1);
        button("DeviceP.chooseDeviceBT.text").doClick(0);
        List<JCheckBox> channels = find(window, JCheckBox.class);
        assertEquals(2, channels.size());
        assertEquals("right", channels.get(1).getText());
        assertEquals(Arrays.asList("setDeviceData EMG", "state IInputDevice WAITING"), received.subList(1, 3));
        assertTrue(button("DeviceP.startSignalBT.text").isEnabled());
    }

    @Test
    public void startingAndStoppingTheSignalAlsoStopsTheSpectrumAndClearsTheDevice() {
        // Chooses the default device, then clears the log so only the start sequence remains.
        button("DeviceP.chooseDeviceBT.text").doClick(0);
        received.clear();
        button("DeviceP.startSignalBT.text").doClick(0);
        assertEquals(Arrays.asList("startCollectingRaw", "startCollectingQuality", "state IInputDevice READY"), received);
        assertFalse(button("DeviceP.chooseDeviceBT.text").isEnabled());
        button("DeviceP.startSpectrumSignalBT.text").doClick(0);
        received.clear();
        // Stopping while the spectrum runs is expected to stop the spectrum first, then clear the
        // active device, stop raw and quality collection, and report OFFLINE, in exactly that
        // order.
        button("DeviceP.stopSignalBT.text").doClick(0);
        assertEquals(Arrays.asList("stopCollectingSpectrum", "setDeviceData null", "stopCollectingRaw",
                "stopCollectingQuality", "state IInputDevice OFFLINE"), received);
        assertFalse(button("DeviceP.startSignalBT.text").isEnabled());
        assertFalse(button("DeviceP.startSpectrumSignalBT.text").isEnabled());
        assertTrue(button("DeviceP.chooseDeviceBT.text").isEnabled());
        // Switching to file mode and back must not bring the stopped device back, so start stays
        // disabled.
        button("DeviceP.fileRB.text").doClick(0);
        button("DeviceP.deviceRB.text").doClick(0);
        assertFalse("the stopped device is gone", button("DeviceP.startSignalBT.text").isEnabled());
    }

    @Test
    public void pauseAndResumeAndStopEndsThePause() {
        chooseAndStart();
        button("DeviceP.pauseBT.text").doClick(0);
        button("DeviceP.unpauseBT.text").doClick(0);
        assertEquals(Arrays.asList("pauseCollecting true", "state IInputDevice WAITING",
                "pauseCollecting false", "state IInputDevice READY"), received);
        // Stops while paused, then starts again. The pause after the restart must log
        // pauseCollecting true again, which shows that stopping ended the earlier pause.
        button("DeviceP.pauseBT.text").doClick(0);
        button("DeviceP.stopSignalBT.text").doClick(0);
        chooseAndStart();
        button("DeviceP.pauseBT.text").doClick(0);
        assertEquals(Arrays.asList("pauseCollecting true", "state IInputDevice WAITING"), received);
    }

    @Test
    public void startAndStopSpectrum() {
        // chooseAndStart has already cleared the log, so only the two spectrum commands should
        // appear.
        chooseAndStart();
        button("DeviceP.startSpectrumSignalBT.text").doClick(0);
        button("DeviceP.stopSpectrumSignalBT.text").doClick(0);
        assertEquals(Arrays.asList("startCollectingSpectrum", "stopCollectingSpectrum"), received);
    }

    @Test
    public void togglingAChannelSendsTheChannelsToDisplay() {
        button("DeviceP.chooseDeviceBT.text").doClick(0);
        received.clear();
        // Unticking checkbox 1 (Fp2) of EEG's five channels leaves four displayed: the count is 4
        // and the flags are [true, false, true, true, true].
        find(window, JCheckBox.class).get(1).doClick(0);
        assertEquals(Arrays.asList("setChannelsToDisplay 4 [true, false, true, true, true]"), received);
    }

    @Test
    public void readyCheckAnswersTheCurrentState() {
        button("DeviceP.chooseDeviceBT.text").doClick(0);
        received.clear();
        // A request with a callback interface. Each readyCheck answer goes on to
        // IReadyCheckAnswer.readyCheckCallback. The args array is empty because findMethod matches
        // readyCheck by its zero parameters.
        new Communicator().send(new Message(IInputDevice.class.getName(), "readyCheck",
                IReadyCheckAnswer.class.getName(), new Object[] {}));
        // Every window made by the tests answers; this test's window registered last.
        assertEquals("readyCheckCallback IInputDevice WAITING", received.get(received.size() - 1));
    }

    @Test
    public void channelsAreLaidOutInRowsOfFour() {
        // An empty name array gives an empty panel. With four names, index 3 sits at column 3 of
        // row 0. With five names, index 4 wraps to column 0 of row 1.
        assertEquals(0, new ChannelsP("h", new String[0]).getComponentCount());
        ChannelsP four = new ChannelsP("h", new String[] {"a", "b", "c", "d"});
        assertEquals(3, cell(four, 3).gridx);
        assertEquals(0, cell(four, 3).gridy);
        ChannelsP five = new ChannelsP("h", new String[] {"a", "b", "c", "d", "e"});
        assertEquals(5, five.getComponentCount());
        assertEquals(0, cell(five, 4).gridx);
        assertEquals(1, cell(five, 4).gridy);
    }

    /**
     * Chooses the default device and starts the signal, then clears the log so a test sees only
     * its own steps.
     */
    private void chooseAndStart() {
        button("DeviceP.chooseDeviceBT.text").doClick(0);
        button("DeviceP.startSignalBT.text").doClick(0);
        received.clear();
    }

    /**
     * Reads back the GridBag constraints that the panel's layout holds for its child at the given
     * index.
     */
    private static GridBagConstraints cell(ChannelsP panel, int index) {
        return ((GridBagLayout) panel.getLayout()).getConstraints(panel.getComponent(index));
    }

    /**
     * Resolves the label text from DeviceP's bundle and returns the first button with that text
     * that is not a checkbox. Channel checkboxes are skipped because they are AbstractButtons as
     * well. An AssertionError naming the text fails the test when no button matches.
     */
    private AbstractButton button(String key) {
        String text = NbBundle.getMessage(DeviceP.class, key);
        for (AbstractButton button : find(window, AbstractButton.class)) {
            if (button.getText().equals(text) && !(button instanceof JCheckBox)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Collects every descendant of the given type in pre-order, depth first, leaving out the
     * container itself. The index-based lookups in the tests rely on this order.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}
