/*
 * Builds a titled two-column panel from a header map, with one row for each entry: the field name
 * in column 0 and its value in column 1. Rows follow the map's iteration order, so a LinkedHashMap
 * keeps the header's own order.
 */
package deviceSettings;

import guiElements.Constants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.openide.util.NbBundle;

/**
 * Panel of the header of a connected file: a row per field, its name and its value.
 */
public class FileHeaderP extends JPanel {

	public FileHeaderP(Map<String, String> header) {
		super();

		this.setBorder(BorderFactory.createTitledBorder(null, NbBundle.getMessage(FileHeaderP.class, "FileHeaderP.border.title"), TitledBorder.LEFT, TitledBorder.TOP));

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		this.setLayout(gbl);
		gbc.insets = Constants.DEFAULT_INSETS;
		gbc.anchor = GridBagConstraints.WEST;

		// Rows start at 0, and gridy advances once per entry. gridx is set again before each label
		// because the same gbc is reused for both labels of a row.
		gbc.gridy = 0;
		for(Map.Entry<String, String> field : header.entrySet()) {
			JLabel nameLB = new JLabel(field.getKey());
			gbc.gridx = 0;
			gbl.setConstraints(nameLB, gbc);
			this.add(nameLB);
			JLabel valueLB = new JLabel(field.getValue());
			gbc.gridx = 1;
			gbl.setConstraints(valueLB, gbc);
			this.add(valueLB);
			gbc.gridy++;
		}
	}
}
