/*
 * A uniform 5-pixel margin, used as GridBag insets by the panels.
 */
package guiElements;

import java.awt.Insets;

public class Constants {

    public static final Insets DEFAULT_INSETS = new Insets(5, 5, 5, 5);
}
