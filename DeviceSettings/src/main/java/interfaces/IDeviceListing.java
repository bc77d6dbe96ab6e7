package interfaces;

import data.Device;

/**
 * Gets the answer to IHub.getDevices.
 */
public interface IDeviceListing {

    /**
     * Named as the asked method plus "Callback", as Message's request constructor expects.
     */
    void getDevicesCallback(Device[] devices);
}
