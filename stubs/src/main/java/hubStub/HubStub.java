/*
 * Stand-in, not the product: it takes the place of the program's hub, the acquisition devices it
 * commands and the modules that receive the Device Settings window's broadcasts, none of which
 * this project holds. It lists the devices of a text file, reads the header of EDF and REC files,
 * and prints every command and broadcast that reaches it.
 */
package hubStub;

import communicator.Communicator;

import data.Device;
import data.DeviceInfo;
import data.OutputDeviceStateDTO;

import interfaces.IChannelsDisplayChange;
import interfaces.IDeviceChange;
import interfaces.IHub;
import interfaces.IOutputDeviceStateChange;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openide.modules.OnStart;

/**
 * Registered at module start, before the window system opens the Device Settings window.
 */
@OnStart
public class HubStub implements Runnable, IHub, IDeviceChange, IOutputDeviceStateChange, IChannelsDisplayChange {

    @Override
    public void run() {
        Communicator communicator = new Communicator();
        communicator.addDoer(IHub.class, this);
        communicator.addDoer(IDeviceChange.class, this);
        communicator.addDoer(IOutputDeviceStateChange.class, this);
        communicator.addDoer(IChannelsDisplayChange.class, this);
    }

    /**
     * The devices of the file named by the system property hub.devices, one a line as
     * "name: channel, channel, ...", in file order; none without such a file.
     */
    @Override
    public Device[] getDevices() {
        String devicesFile = System.getProperty("hub.devices");
        Path path = devicesFile == null ? null : Paths.get(devicesFile);
        if (path == null || !Files.isRegularFile(path)) {
            return new Device[0];
        }
        List<Device> devices = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    devices.add(new Device(line.substring(0, colon).trim(), line.substring(colon + 1).trim().split("\\s*,\\s*")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the devices file " + devicesFile, e);
        }
        return devices.toArray(new Device[0]);
    }

    /**
     * Reads the EDF header that EDF and REC files share: 256 fixed-width ASCII bytes, then a
     * 16-byte label per signal. The device is named after the file and has the labels as channels.
     */
    @Override
    public DeviceInfo connectFile(String filename) {
        Path path = Paths.get(filename);
        try (DataInputStream in = new DataInputStream(Files.newInputStream(path))) {
            if (!field(in, 8).equals("0")) {
                throw new IllegalArgumentException(filename + " is not an EDF file");
            }
            Map<String, String> header = new LinkedHashMap<>();
            header.put("Patient", field(in, 80));
            header.put("Recording", field(in, 80));
            header.put("Start date", field(in, 8));
            header.put("Start time", field(in, 8));
            field(in, 8 + 44); // the header's size in bytes, and a reserved field
            header.put("Number of data records", field(in, 8));
            header.put("Record duration", field(in, 8));
            header.put("Number of signals", field(in, 4));
            String[] labels = new String[Integer.parseInt(header.get("Number of signals"))];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = field(in, 16);
            }
            return new DeviceInfo(new Device(path.getFileName().toString(), labels), header);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the file " + filename, e);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(filename + " is not an EDF file", e);
        }
    }

    private static String field(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.US_ASCII).trim();
    }

    @Override
    public void startCollectingRaw() {
        System.out.println("hub: startCollectingRaw");
    }

    @Override
    public void stopCollectingRaw() {
        System.out.println("hub: stopCollectingRaw");
    }

    @Override
    public void startCollectingQuality() {
        System.out.println("hub: startCollectingQuality");
    }

    @Override
    public void stopCollectingQuality() {
        System.out.println("hub: stopCollectingQuality");
    }

    @Override
    public void startCollectingSpectrum() {
        System.out.println("hub: startCollectingSpectrum");
    }

    @Override
    public void stopCollectingSpectrum() {
        System.out.println("hub: stopCollectingSpectrum");
    }

    @Override
    public void pauseCollecting(boolean paused) {
        System.out.println("hub: pauseCollecting " + paused);
    }

    @Override
    public void setDeviceData(Device device) {
        System.out.println("modules: active device " + device);
    }

    @Override
    public void outputDeviceStateChanged(OutputDeviceStateDTO state) {
        System.out.println("modules: state of " + state.getName() + " " + state.getState());
    }

    @Override
    public void setChannelsToDisplay(int numberOfChannels, boolean[] channels) {
        System.out.println("modules: " + numberOfChannels + " channels to display " + Arrays.toString(channels));
    }
}
