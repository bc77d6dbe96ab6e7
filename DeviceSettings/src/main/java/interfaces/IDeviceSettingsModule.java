package interfaces;

import data.DeviceInfo;

/**
 * Gets the answer to IHub.connectFile.
 */
public interface IDeviceSettingsModule {

    /**
     * Named as the asked method plus "Callback", as Message's request constructor expects.
     */
    void connectFileCallback(DeviceInfo deviceInfo);
}
