/*
 * The three states a data-giving module reports in an OutputDeviceStateDTO.
 */
package data;

public enum OutputDeviceState {
    OFFLINE, WAITING, READY
}
