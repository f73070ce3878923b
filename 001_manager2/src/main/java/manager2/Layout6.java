package manager2;

import java.awt.Graphics2D;

import unnamed.PelreNex;

/**
 * The diagram of a modular system (protocol 14): the default diagram and the number of inverter
 * and rectifier modules present.
 */
public class Layout6 extends Layout8
{
	@Override
	public Graphics2D Layout_High_Draw(int width, int height, Graphics2D g)
	{
		super.Layout_High_Draw(width, height, g);
		drawValue(g, 470, 305, PelreNex.labelRedundant, countModules(1, 25) + " / " + countModules(28, 52), false);
		return g;
	}

	protected static int countModules(int from, int to)
	{
		int n = 0;
		for (int i = from; i < to; i++)
		{
			if (PelreNex.modulePresent[i] == 1) n++;
		}
		return n;
	}
}
