package unnamed;

/**
 * The sizes of the manager window and of its card panel, and the base size the live diagrams are
 * drawn for (they scale from it to the panel's size).
 */
public interface LayoutSizes
{
	void init();

	int panelWidth();

	int panelHeight();

	int frameWidth();

	int frameHeight();

	int getBaseWidth();

	int getBaseHeight();
}
