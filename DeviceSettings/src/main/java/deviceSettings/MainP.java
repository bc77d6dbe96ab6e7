package deviceSettings;

import data.Device;

import guiElements.Constants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * Content of the Device Settings window: the device panel, and below it the channels to display
 * of the active device.
 */
public class MainP extends JPanel {

	private DeviceP deviceP;
	private ChannelsDisplaySettingsP channelsDisplaySettingsP;

	public MainP() {
		super(new GridBagLayout());
		deviceP = new DeviceP(this);
		// The device panel always holds row 0, which leaves row 1 to the channels panel.
		add(deviceP, constraints(0));
	}

	public DeviceP getDeviceP() {
		return deviceP;
	}

	/**
	 * Replaces the channels panel with one for the device's channels, or with none for null.
	 */
	public void setActiveDevice(Device device) {
		// The old panel is removed first so two channel panels never share row 1; passing the same
		// device again still builds a fresh panel.
		if(channelsDisplaySettingsP != null) {
			remove(channelsDisplaySettingsP);
			channelsDisplaySettingsP = null;
		}
		if(device != null) {
			channelsDisplaySettingsP = new ChannelsDisplaySettingsP(this, device.getChannelNames());
			add(channelsDisplaySettingsP, constraints(1));
		}
		// Children of a shown panel changed, so without these calls the layout and screen keep the
		// old panel.
		revalidate();
		repaint();
	}

	private static GridBagConstraints constraints(int gridy) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.insets = Constants.DEFAULT_INSETS;
		// Together with the horizontal fill, this stretches both panels to the window's width.
		gbc.weightx = 1.0d;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		return gbc;
	}
}
