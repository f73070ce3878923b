package manager2;

import java.awt.Graphics2D;

import unnamed.PelreNex;

/**
 * The diagram of an inverter system (protocol 25): the default diagram with the inverter modules
 * present and the bypass (STS) state.
 */
public class LayoutInverter extends Layout8
{
	@Override
	public Graphics2D Layout_High_Draw(int width, int height, Graphics2D g)
	{
		super.Layout_High_Draw(width, height, g);
		drawValue(g, 470, 305, PelreNex.labelRedundant, String.valueOf(Layout6.countModules(1, 25)), false);
		drawValue(g, 30, 305, PelreNex.labelBpsVolt, getInVS() + " V", PelreNex.bypassAlarm);
		return g;
	}
}
