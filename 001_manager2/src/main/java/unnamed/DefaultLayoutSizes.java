package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * The window's sizes: the card panel sits at (160,40) and is 630x370, the size the diagrams are
 * drawn for. On a screen too small for the frame, frame and panel shrink by the same amount.
 */
public class DefaultLayoutSizes implements LayoutSizes
{
	private static final int BASE_WIDTH = 630;
	private static final int BASE_HEIGHT = 370;
	private static final int FRAME_EXTRA_WIDTH = 180;
	private static final int FRAME_EXTRA_HEIGHT = 130;

	private int panelWidth = BASE_WIDTH;
	private int panelHeight = BASE_HEIGHT;

	public void init()
	{
		Dimension screen;
		try
		{
			screen = Toolkit.getDefaultToolkit().getScreenSize();
		}
		catch (Exception e)
		{
			return;
		}
		panelWidth = Math.min(BASE_WIDTH, screen.width - FRAME_EXTRA_WIDTH);
		panelHeight = Math.min(BASE_HEIGHT, screen.height - FRAME_EXTRA_HEIGHT);
	}

	public int panelWidth()
	{
		return panelWidth;
	}

	public int panelHeight()
	{
		return panelHeight;
	}

	public int frameWidth()
	{
		return panelWidth + FRAME_EXTRA_WIDTH;
	}

	public int frameHeight()
	{
		return panelHeight + FRAME_EXTRA_HEIGHT;
	}

	public int getBaseWidth()
	{
		return BASE_WIDTH;
	}

	public int getBaseHeight()
	{
		return BASE_HEIGHT;
	}
}
