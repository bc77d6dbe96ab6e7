/*
 * Static accessors return localized strings from the package's NbBundle resources, each method
 * reading one fixed key; the private constructor prevents instances.
 */
package deviceSettings;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_DeviceSettingsAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_DeviceSettingsAction");
    }

    /**
     * @see deviceSettings.DeviceSettingsTopComponent
     */
    static String CTL_DeviceSettingsTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_DeviceSettingsTopComponent");
    }

    /**
     * @see deviceSettings.DeviceSettingsTopComponent
     */
    static String HINT_DeviceSettingsTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_DeviceSettingsTopComponent");
    }

    private Bundle() {
    }
}
