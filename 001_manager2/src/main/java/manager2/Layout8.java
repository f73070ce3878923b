package manager2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import unnamed.PelreNex;

/**
 * The default live diagram of a UPS: input, UPS, battery and output boxes joined by power lines.
 * The low layer draws the boxes and their titles, the high layer the lit power lines and the
 * values of the selected device from PelreNex.
 */
public class Layout8 extends LayoutBase
{
	private static final Color BOX_COLOR = new Color(230, 230, 230);
	private static final Color FLOW_COLOR = new Color(0, 170, 0);
	private static final Color IDLE_COLOR = Color.gray;

	public Graphics2D Layout_Low_Draw(int width, int height, Graphics2D g)
	{
		calculatePosition(width, height);
		g.setStroke(new BasicStroke(2));
		drawBox(g, 20, 60, PelreNex.labelMain1);
		drawBox(g, 240, 60, PelreNex.labelUpsStatus);
		drawBox(g, 240, 220, PelreNex.labelBatteryCapacity);
		drawBox(g, 460, 60, PelreNex.labelOutputLoad);
		return g;
	}

	public Graphics2D Layout_High_Draw(int width, int height, Graphics2D g)
	{
		calculatePosition(width, height);
		g.setStroke(new BasicStroke(4));
		drawLine(g, 170, 110, 240, 110, hasACFlow() || hasBypassFlow());
		drawLine(g, 390, 110, 460, 110, hasInverterOutFlow() || hasBypassFlow());
		drawLine(g, 315, 160, 315, 220, hasChargeFlow() || hasDischargeFlow());
		g.setFont(new Font(Manager2.appFont.getName(), Font.PLAIN, fontSize));
		drawValue(g, 30, 95, PelreNex.labelInputVolt, getInVR() + " V", isACFail());
		drawValue(g, 30, 120, PelreNex.labelInputFreq, getInF() + " Hz", false);
		drawValue(g, 250, 95, PelreNex.labelTemperature, getUpsTemp(), false);
		drawStatusLines(g, 250, 120);
		drawValue(g, 250, 255, PelreNex.labelBatteryVolt, getPBatV() + " V", isBatteryLow());
		drawValue(g, 250, 280, PelreNex.labelBatteryCapacity, getBatCapacity() + " %", isBatteryLow());
		drawValue(g, 250, 305, PelreNex.labelBatteryRemainTime, getBatTime(), false);
		drawValue(g, 470, 95, PelreNex.labelVoltage, getOutVR() + " V", false);
		drawValue(g, 470, 120, PelreNex.labelFrequency, getOutF() + " Hz", false);
		drawValue(g, 470, 145, PelreNex.labelLoad, getLoad() + " %", isOverLoad());
		return g;
	}

	protected void drawBox(Graphics2D g, int x, int y, String title)
	{
		g.setColor(BOX_COLOR);
		g.fillRoundRect(xRateValue(x), yRateValue(y), xRateValue(150), yRateValue(100), 10, 10);
		g.setColor(Manager2.textColor);
		g.drawRoundRect(xRateValue(x), yRateValue(y), xRateValue(150), yRateValue(100), 10, 10);
		g.setFont(new Font(Manager2.appFont.getName(), Font.BOLD, fontSize));
		g.drawString(toDisplayString(title), xRateValue(x + 8), yRateValue(y + 16));
	}

	protected void drawLine(Graphics2D g, int x1, int y1, int x2, int y2, boolean flow)
	{
		g.setColor(flow ? FLOW_COLOR : IDLE_COLOR);
		g.drawLine(xRateValue(x1), yRateValue(y1), xRateValue(x2), yRateValue(y2));
	}

	protected void drawValue(Graphics2D g, int x, int y, String label, String value, boolean alarm)
	{
		g.setColor(alarm ? Manager2.alarmColor : Manager2.textColor);
		g.drawString(toDisplayString(label) + " " + value, xRateValue(x), yRateValue(y));
	}

	/** The status lines of the selected device (module 0 for a single device). */
	protected void drawStatusLines(Graphics2D g, int x, int y)
	{
		int act = Math.max(0, Manager2.upsIndex - 1);
		g.setColor((PelreNex.statusColors[act] == 3) ? Manager2.alarmColor : Manager2.textColor);
		for (int i = 0; (i < PelreNex.statusLineCounts[act]) && (i < 2); i++)
		{
			g.drawString(toDisplayString(PelreNex.statusLines[act][i]), xRateValue(x), yRateValue(y + i * 18));
		}
	}
}
