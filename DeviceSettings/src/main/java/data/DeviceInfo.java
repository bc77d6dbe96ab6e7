package data;

import java.util.Map;

/**
 * A device connected from a file, with the file's header fields in header order.
 */
public class DeviceInfo {

    private final Device device;
    private final Map<String, String> deviceInformation;

    public DeviceInfo(Device device, Map<String, String> deviceInformation) {
        this.device = device;
        // The map is kept as given, so its iteration order is whatever order the caller built.
        this.deviceInformation = deviceInformation;
    }

    public Device getDevice() {
        return device;
    }

    public Map<String, String> getDeviceInformation() {
        return deviceInformation;
    }
}
