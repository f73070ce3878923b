package manager2;

import java.awt.Graphics2D;

import unnamed.PelreNex;

/**
 * The diagram of a transfer switch (protocol 21): two sources feeding one output; the source in
 * use is lit.
 */
public class LayoutATS extends Layout8
{
	@Override
	public Graphics2D Layout_Low_Draw(int width, int height, Graphics2D g)
	{
		calculatePosition(width, height);
		drawBox(g, 20, 60, PelreNex.labelMain1);
		drawBox(g, 20, 220, PelreNex.labelMain2);
		drawBox(g, 460, 140, PelreNex.labelOutputLoad);
		return g;
	}

	@Override
	public Graphics2D Layout_High_Draw(int width, int height, Graphics2D g)
	{
		calculatePosition(width, height);
		boolean second = (PelreNex.outputPriority == 1);
		drawLine(g, 170, 110, 460, 190, hasFlow() && !second);
		drawLine(g, 170, 270, 460, 190, hasFlow() && second);
		drawValue(g, 30, 95, PelreNex.labelVoltage, getInVR() + " V", false);
		drawValue(g, 30, 255, PelreNex.labelVoltage, getInVS() + " V", false);
		drawValue(g, 470, 175, PelreNex.labelVoltage, getOutVR() + " V", false);
		drawValue(g, 470, 200, PelreNex.labelLoad, getLoad() + " %", isOverLoad());
		return g;
	}
}
