package interfaces;

import data.OutputDeviceStateDTO;

/**
 * The module that gives out the device's data, asked for its state.
 */
public interface IInputDevice {

    /**
     * When asked by a request message, the result goes to readyCheckCallback of the callback
     * interface.
     */
    OutputDeviceStateDTO readyCheck();
}
