package gui.common;

import java.awt.Color;

/**
 * Colours of the shared table look; the manager sets them at start, before any table is made.
 */
public class GuiStyleConstants {
	public static Color TABLE_HEADER_COLOR = null;
}
