/*
 * Calls the hub accepts through the communicator by method name. getDevices and connectFile return
 * values that a request message can route to a callback doer, while the other calls return
 * nothing.
 */
package interfaces;

import data.Device;
import data.DeviceInfo;

/**
 * The hub: lists and commands the acquisition devices and reads recording files.
 */
public interface IHub {

    /**
     * The nine constants match the nine method names one to one, since Communicator looks methods
     * up by name and argument count.
     */
    enum Method {
        getDevices, connectFile, startCollectingRaw, stopCollectingRaw, startCollectingQuality,
        stopCollectingQuality, startCollectingSpectrum, stopCollectingSpectrum, pauseCollecting
    }

    Device[] getDevices();

    DeviceInfo connectFile(String filename);

    void startCollectingRaw();

    void stopCollectingRaw();

    void startCollectingQuality();

    void stopCollectingQuality();

    void startCollectingSpectrum();

    void stopCollectingSpectrum();

    void pauseCollecting(boolean paused);
}
