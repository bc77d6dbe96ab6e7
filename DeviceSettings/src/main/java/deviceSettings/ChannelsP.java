/*
 * Shows one initially checked box per channel name in a titled grid four boxes wide, and tells
 * registered listeners whenever any box toggles. Callers then read the state back through getData
 * and getNumberOfChecked, whose indices match the order of the names passed in.
 */
package deviceSettings;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ChannelsP extends JPanel {

	private static int NUMBER_OF_COLUMNS = 4;
	
	private List<ValueChangeListener> listeners = new ArrayList<ValueChangeListener>();
	private JCheckBox[] channelChBs;


	/**
	 * Constructor for channels panel.
	 * @param header	Title for the border of panel.
	 * @param channelNames	Array of string names of channels that should be displayed.
	 */
	public ChannelsP(String header, String[] channelNames) {
		super();

		this.setBorder(BorderFactory.createTitledBorder(null, header, TitledBorder.LEFT, TitledBorder.TOP));

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		this.setLayout(gbl);

		// Row count is rounded up by adding 0.9: 5 names give 1.25 + 0.9 = 2.15, so 2 rows; 8
		// names give 2.9, so 2 rows; 9 names give 3.15, so 3 rows.
		int lines = (int)((channelNames.length / (double)NUMBER_OF_COLUMNS) + 0.9);
		channelChBs = new JCheckBox[channelNames.length];

		gbc.gridx = 0; gbc.gridy = 0;
		for(int i = 0; i < lines; i++) {
			gbc.gridx = i;
			for(int j = 0; j < NUMBER_OF_COLUMNS; j++) {
				gbc.gridy = j;
				int pos = i * NUMBER_OF_COLUMNS + j;
				// Stops filling the last, partial row once all names are placed.
				if(pos >= channelNames.length) break;
				channelChBs[pos] = new JCheckBox(channelNames[pos], true);
				channelChBs[pos].addItemListener(new ItemListener() {
					
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Listeners learn only that something changed, not which box, and must
						// re-read the state.
						notifyListeners();
					}
				});
				// These values override the ones set above, so box pos sits in column j of row i.
				gbc.gridx = j;
				gbc.gridy = i;
				gbl.setConstraints(channelChBs[pos], gbc);
				this.add(channelChBs[pos]);
			}
		}


	}
	
	public void addValueChangeListener(ValueChangeListener listener) {
		listeners.add(listener);
	}
	
	private void notifyListeners() {
		for(ValueChangeListener listener : listeners) {
			listener.valueChanged();
		}
	}

	public boolean[] getData() {
		boolean[] result = new boolean[channelChBs.length];

		for(int i = 0; i < result.length; i++) {
			result[i] = channelChBs[i].isSelected();
		}
		return result;
	}

	public int getNumberOfChecked() {
		int count = 0;
		
		for(JCheckBox jCheckBox : channelChBs)
		{
			if(jCheckBox.isSelected())
				count++;
		}
		return count;
	}
}
