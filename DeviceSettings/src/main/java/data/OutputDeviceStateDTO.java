package data;

/**
 * The state of a module that gives out data, named by the module's interface.
 */
public class OutputDeviceStateDTO {

    /**
     * DeviceP fills this with the simple name IInputDevice, not the fully qualified one.
     */
    private final String name;
    private final OutputDeviceState state;

    public OutputDeviceStateDTO(String name, OutputDeviceState state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public OutputDeviceState getState() {
        return state;
    }
}
