package interfaces;

import data.Device;

/**
 * Receivers of the active device; null when there is none.
 */
public interface IDeviceChange {

    /**
     * The constant is spelled exactly as the method below.
     */
    enum Method {
        setDeviceData
    }

    void setDeviceData(Device device);
}
