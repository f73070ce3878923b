package manager2;

import java.awt.Font;
import java.awt.Graphics2D;

import unnamed.PelreNex;

/**
 * The module page of a parallel system (protocol 11): one row per module present with its output
 * voltage, current and power; a click returns to the system page.
 */
public class LayoutMPModule extends Layout8
{
	public void mousePressed(int x, int y)
	{
	}

	public void mouseReleased(int x, int y)
	{
		LayoutMPSystem.Layout_Page_Index = 0;
		DemoSurface.Layout_Low = 1;
	}

	public void mouseMoved(int x, int y)
	{
	}

	@Override
	public Graphics2D Layout_Low_Draw(int width, int height, Graphics2D g)
	{
		calculatePosition(width, height);
		return g;
	}

	@Override
	public Graphics2D Layout_High_Draw(int width, int height, Graphics2D g)
	{
		calculatePosition(width, height);
		g.setFont(new Font(Manager2.appFont.getName(), Font.PLAIN, fontSize));
		int row = 0;
		for (int i = 1; i < 25; i++)
		{
			if (PelreNex.modulePresent[i] != 1) continue;
			drawValue(g, 20, 50 + row * 20, "Module" + i, PelreNex.outputVoltage[i] + " V  "
					+ PelreNex.outputCurrent[i] + " A  " + PelreNex.outputPower[i] + " W", PelreNex.alarmFlags[i] != 0);
			row++;
		}
		return g;
	}
}
