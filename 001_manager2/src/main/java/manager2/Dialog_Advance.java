package manager2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.ApplyButtonListener;
import unnamed.BottomImageDefaultListener;
import unnamed.ColorBlackListener;
import unnamed.ColorBlueListener;
import unnamed.ColorCyanListener;
import unnamed.ColorGreenListener;
import unnamed.ColorMagentaActionListener;
import unnamed.ColorOrangeActionListener;
import unnamed.ColorRedActionListener;
import unnamed.ColorWhiteActionListener;
import unnamed.ColorYellowActionListener;
import unnamed.GeneralDefaultActionListener;
import unnamed.ManagerHelper;

/**
 * The display settings of the main window: the bottom image of the diagram (item 404: 0 the
 * default picture, 1 a plain colour, 2 a gradient, 3 a text, 4 a grid, 5 a picture) and the
 * colours, each three items red, green, blue: plain background 417, gradient 420, text 439 and alarm texts 445. A colour button sets the
 * chosen colour; Apply (and OK) write the items, save the configuration and redraw the diagram.
 */
public class Dialog_Advance extends DialogComm {

	/** The first item of each colour, in the order of the colour choice. */
	private static final int[] COLOR_ITEMS = {417, 420, 439, 445};
	private static final String[] COLOR_NAMES = {"Advance_ColorBackground", "Advance_ColorGradient",
		"Advance_ColorText", "Advance_ColorAlarm"};
	/** The bottom images in the order of item 404, named as the Preference menu names them. */
	private static final String[] IMAGE_NAMES = {"MenuBINone", "MenuBIColor", "MenuBIGradient", "MenuBIText",
		"MenuBIGrid", "MenuBIPicture"};

	private final Color[] colors = new Color[COLOR_ITEMS.length];
	private final JComboBox comboBottomImage = new JComboBox();
	private final JComboBox comboColor = new JComboBox();
	private final JLabel labelSample = new JLabel();
	private final JButton jButtonApply = new JButton();
	private final JButton jButtonGeneralDefault = new JButton();
	private final JButton jButtonBottomImageDefault = new JButton();

	public Dialog_Advance(Frame parent) {
		super(parent);
		setTitle(ManagerHelper.stripMnemonic(ManagerHelper.localize("Menu_Advance")));
		for (int i = 0; i < COLOR_ITEMS.length; i++)
			colors[i] = new Color(item(COLOR_ITEMS[i]), item(COLOR_ITEMS[i] + 1), item(COLOR_ITEMS[i] + 2));
		for (int i = 0; i < IMAGE_NAMES.length; i++)
			comboBottomImage.addItem(ManagerHelper.localize(IMAGE_NAMES[i]));
		comboBottomImage.setSelectedIndex(Math.max(0, Math.min(IMAGE_NAMES.length - 1, Manager2.graphStyle)));
		for (int i = 0; i < COLOR_NAMES.length; i++)
			comboColor.addItem(ManagerHelper.localize(COLOR_NAMES[i]));
		comboColor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSample();
			}
		});
		labelSample.setOpaque(true);
		labelSample.setPreferredSize(new Dimension(60, 24));
		labelSample.setBorder(BorderFactory.createLineBorder(Color.gray));
		showSample();

		JPanel colorButtons = new JPanel(new GridLayout(3, 3, 4, 4));
		colorButtons.add(colorButton(Color.black, new ColorBlackListener(this)));
		colorButtons.add(colorButton(Color.blue, new ColorBlueListener(this)));
		colorButtons.add(colorButton(Color.cyan, new ColorCyanListener(this)));
		colorButtons.add(colorButton(Color.green, new ColorGreenListener(this)));
		colorButtons.add(colorButton(Color.magenta, new ColorMagentaActionListener(this)));
		colorButtons.add(colorButton(Color.orange, new ColorOrangeActionListener(this)));
		colorButtons.add(colorButton(Color.red, new ColorRedActionListener(this)));
		colorButtons.add(colorButton(Color.white, new ColorWhiteActionListener(this)));
		colorButtons.add(colorButton(Color.yellow, new ColorYellowActionListener(this)));

		jButtonApply.setText(ManagerHelper.withMnemonic(ManagerHelper.localize("DialogApply"), 'A'));
		jButtonApply.addActionListener(new ApplyButtonListener(this));
		jButtonGeneralDefault.setText(ManagerHelper.localize("Advance_GeneralDefault"));
		jButtonGeneralDefault.addActionListener(new GeneralDefaultActionListener(this));
		jButtonBottomImageDefault.setText(ManagerHelper.localize("Advance_BottomImageDefault"));
		jButtonBottomImageDefault.addActionListener(new BottomImageDefaultListener(this));

		JPanel image = new JPanel();
		image.setBorder(BorderFactory.createTitledBorder(ManagerHelper.localize("Advance_BottomImage")));
		image.add(comboBottomImage);
		image.add(jButtonBottomImageDefault);
		JPanel color = new JPanel(new BorderLayout(5, 5));
		color.setBorder(BorderFactory.createTitledBorder(ManagerHelper.localize("Advance_Color")));
		JPanel choice = new JPanel();
		choice.add(comboColor);
		choice.add(labelSample);
		color.add(choice, BorderLayout.NORTH);
		color.add(colorButtons, BorderLayout.CENTER);
		color.add(jButtonGeneralDefault, BorderLayout.SOUTH);
		JPanel buttons = createButtonRow();
		buttons.add(jButtonApply, 1);
		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.add(image, BorderLayout.NORTH);
		content.add(color, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(content);
		boolean control = Manager2.controlAccepted;
		jButtonOK.setEnabled(control);
		jButtonApply.setEnabled(control);
		pack();
		setResizable(false);
	}

	private static int item(int index) {
		return Math.max(0, Math.min(255, ManagerHelper.getDataIntBuffered(Manager2.upsModel, index, -1, 0)));
	}

	private JButton colorButton(Color color, ActionListener listener) {
		JButton button = new JButton();
		button.setBackground(color);
		button.setPreferredSize(new Dimension(40, 20));
		button.addActionListener(listener);
		return button;
	}

	private void showSample() {
		labelSample.setBackground(colors[comboColor.getSelectedIndex()]);
	}

	private void setColor(Color color) {
		colors[comboColor.getSelectedIndex()] = color;
		showSample();
	}

	public void jButtonColorBlack_actionPerformed(ActionEvent e) {
		setColor(Color.black);
	}

	public void jButtonColorBlue_actionPerformed(ActionEvent e) {
		setColor(Color.blue);
	}

	public void jButtonColorCyan_actionPerformed(ActionEvent e) {
		setColor(Color.cyan);
	}

	public void jButtonColorGreen_actionPerformed(ActionEvent e) {
		setColor(Color.green);
	}

	public void jButtonColorMagenta_actionPerformed(ActionEvent e) {
		setColor(Color.magenta);
	}

	public void jButtonColorOrange_actionPerformed(ActionEvent e) {
		setColor(Color.orange);
	}

	public void jButtonColorRed_actionPerformed(ActionEvent e) {
		setColor(Color.red);
	}

	public void jButtonColorWhite_actionPerformed(ActionEvent e) {
		setColor(Color.white);
	}

	public void jButtonColorYellow_actionPerformed(ActionEvent e) {
		setColor(Color.yellow);
	}

	/** The colours the window starts with: white backgrounds, black text, red alarms. */
	public void jButtonGeneralDefault_actionPerformed(ActionEvent e) {
		colors[0] = Color.white;
		colors[1] = Color.white;
		colors[2] = Color.black;
		colors[3] = Color.red;
		showSample();
	}

	public void jButtonBottomImageDefault_actionPerformed(ActionEvent e) {
		comboBottomImage.setSelectedIndex(0);
	}

	/** Writes the bottom image and the colours, saves the configuration and redraws the window. */
	public void jButtonApply_actionPerformed(ActionEvent e) {
		Manager2.graphStyle = comboBottomImage.getSelectedIndex();
		ManagerHelper.setDataBuffered(Manager2.upsModel, 404, Manager2.graphStyle, "", -1, 0);
		for (int i = 0; i < COLOR_ITEMS.length; i++) {
			ManagerHelper.setDataBuffered(Manager2.upsModel, COLOR_ITEMS[i], colors[i].getRed(), "", -1, 0);
			ManagerHelper.setDataBuffered(Manager2.upsModel, COLOR_ITEMS[i] + 1, colors[i].getGreen(), "", -1, 0);
			ManagerHelper.setDataBuffered(Manager2.upsModel, COLOR_ITEMS[i] + 2, colors[i].getBlue(), "", -1, 0);
		}
		Manager2.textColor = colors[2];
		Manager2.alarmColor = colors[3];
		ManagerHelper.writeCfg(Manager2.upsModel, 0);
		DemoSurface.Layout_Low = 1;
		if (Manager2.mainFrame != null)
			Manager2.mainFrame.repaint();
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
		jButtonApply_actionPerformed(e);
	}

	public void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}
}
