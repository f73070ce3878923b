package manager2;

/**
 * The system page of a parallel system (protocol 11): the default diagram; a click on it opens
 * the module page (Layout_Page_Index 1).
 */
public class LayoutMPSystem extends Layout8
{
	public static int Layout_Page_Index = 0;

	public void mousePressed(int x, int y)
	{
	}

	public void mouseReleased(int x, int y)
	{
		Layout_Page_Index = 1;
		DemoSurface.Layout_Low = 1;
	}

	public void mouseMoved(int x, int y)
	{
	}
}
