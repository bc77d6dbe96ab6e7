package deviceSettings;

/**
 * Told when a value of a panel has changed.
 */
public interface ValueChangeListener {

	/**
	 * Takes no arguments, so the new value must be read from the panel.
	 */
	void valueChanged();
}
