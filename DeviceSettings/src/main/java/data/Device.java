package data;

/**
 * An acquisition device, live or read from a file: its name and the names of its channels.
 */
public class Device {

    private final String name;
    private final String[] channelNames;

    public Device(String name, String[] channelNames) {
        this.name = name;
        this.channelNames = channelNames;
    }

    public String getName() {
        return name;
    }

    public String[] getChannelNames() {
        return channelNames;
    }

    @Override
    public String toString() {
        // Gives the name alone. DeviceP shows this text in its combo box and in the file device
        // field.
        return name;
    }
}
