/*
 * Lays out a single ChannelsP checkbox group and forwards every checkbox change to the device
 * side. Each change builds a CONTROL message naming the IChannelsDisplayChange interface and its
 * setChannelsToDisplay method, and sends it through the communicator held by
 * DeviceSettingsTopComponent.
 */
package deviceSettings;

import guiElements.Constants;

import interfaces.IChannelsDisplayChange;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.openide.util.NbBundle;

import protocol.Message;
import protocol.MessageType;

/**
 * Panel for settings which channels of device should be displayed.
 */
public class ChannelsDisplaySettingsP extends JPanel {

	private MainP parent;	

	private ChannelsP channelsP;
	private JButton confirmBT;

	public ChannelsDisplaySettingsP(MainP parent, String[] channelNames) {
		super();
		this.parent = parent;

		initComponents(channelNames);
	}

	private void initComponents(String[] channelNames) {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		this.setLayout(gbl);

		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = Constants.DEFAULT_INSETS;
		gbc.weightx = 0.0d;
		gbc.weighty = 0.0d;
		gbc.fill = GridBagConstraints.NONE;

		// The header text is looked up with DeviceP.class, so the key must exist in the bundle
		// resolved for that class.
		channelsP = new ChannelsP(NbBundle.getMessage(DeviceP.class, "ChannelsDisplaySettingsP.channelsToDisplayP.header"), channelNames);
		
		channelsP.addValueChangeListener(new ValueChangeListener() {			
			@Override
			public void valueChanged() {
				// Arguments are the checked count followed by one flag per channel in name order;
				// with five channels and the third unchecked this sends {4, [true, true, false,
				// true, true]}.
				Message message = new Message(IChannelsDisplayChange.class.getName(), MessageType.CONTROL, IChannelsDisplayChange.Method.setChannelsToDisplay.name(), new Object[]{channelsP.getNumberOfChecked(), channelsP.getData()});
				DeviceSettingsTopComponent.getCommunicator().send(message);					
			}
		});
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbl.setConstraints(channelsP, gbc);
		this.add(channelsP);
	}
}
