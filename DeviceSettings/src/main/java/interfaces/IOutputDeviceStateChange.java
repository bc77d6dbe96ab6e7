package interfaces;

import data.OutputDeviceStateDTO;

/**
 * Receivers of a module's state changes.
 */
public interface IOutputDeviceStateChange {

    /**
     * The constant is spelled exactly as the method below.
     */
    enum Method {
        outputDeviceStateChanged
    }

    void outputDeviceStateChanged(OutputDeviceStateDTO state);
}
