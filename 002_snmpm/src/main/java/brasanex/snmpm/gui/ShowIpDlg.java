/*
 * Modal dialog that lists IP addresses in a scrolling IPPanel, under two fixed message labels and
 * above a centered close button. init lays out the content and wires the button to dispose the
 * dialog. It then works out a width from the labels' preferred sizes, the title text and the UI
 * language, and fixes the height at 240 pixels.
 */
package brasanex.snmpm.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * description:展示所有IP地址的窗口
 * field=btClose: 关闭按钮
 * field=ipPanel: 显示所有IP地址的面板
 * field=snmpLabel: SNMP代理没有启用的提示标签
 * field=readLabel: Read community错误的提示标签
 * field=titleLabel:标题标签
 */
public class ShowIpDlg extends JDialog {
	private static final long serialVersionUID = 1L;
	
	private JButton btClose = new FixButton(
		GuiTool.getCaption("close", 'L'), 'L');
	
	private IPPanel ipPanel;
	
	private JLabel snmpLabel = new JLabel(GuiTool.getCaption("nmc.snmp.not.enable"));
	
	private JLabel readLabel = new JLabel(GuiTool.getCaption("nmc.read.community.error"));
	
	private JLabel titleLabel;

	public ShowIpDlg(Dialog owner, String title, String[] ips) {
		super(owner, title);
		ipPanel = new IPPanel(ips);
		titleLabel = new JLabel(title);
		init();
	}
	
	public void setDialogColor(Color color) {
		setBackground(color);
	}
	
	private void init() {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		jbInit();
		
		ActionListener act = new DlgListener();		
		btClose.addActionListener(act);

		setModal(true);
		// Padding added to each measured width; the starting value of 290 is a floor that the
		// width can only grow from.
		int labelAdd = 15, titleAdd = 25;//以像素为单位
		int width = 290;
		
		// set snmp label
		Dimension d = snmpLabel.getPreferredSize();
		width = Math.max(width, d.width + labelAdd);

		// set read label
		d = readLabel.getPreferredSize();
		width = Math.max(width, d.width + labelAdd);

		// set title label
		Font ft = getFont();
		// The title is measured in the dialog's own font rather than the label's default font.
		titleLabel.setFont(ft);
		d = titleLabel.getPreferredSize();
		// The title width is scaled by 1.3 in integer math before padding. A 200-pixel title gives
		// 200*13/10 + 25 = 285, so the 290 floor still wins.
		width = Math.max(width, d.width * 13/10 + titleAdd);
		
		// some languages need a wider dialog
		int language = GuiTool.getLanguage();
		if(language == 11) {
			width = Math.max(width, 500);
		}
		else if(language == 7) {
			width = Math.max(width, 400);	
		}
		else if(language == 5
			|| language == 4) {
			width = Math.max(width, 350);
		}
		// The computed width also becomes the minimum, so the dialog can't be shrunk below what
		// the labels need.
		setMinimumSize(new Dimension(width, 240));
		setBoundsEx(width, 240);
	}
	
	private void setBoundsEx(int width, int height) {
		Point p = GuiTool.getScreenLocation(width, height);
		setBounds(p.x, p.y, width, height);
	}

	private void jbInit() {
		Container content = this.getContentPane();
		content.setLayout(new BorderLayout());
		
		JPanel panel = new JPanel();
		panel.setLayout(new SGridLayoutFix(2, 1, 0, 4, -2));
		panel.add(snmpLabel);
		panel.add(readLabel);
		
		content.add(panel, BorderLayout.NORTH);
		content.add(new JScrollPane(ipPanel), BorderLayout.CENTER);
		
		JPanel south = new JPanel();
		south.setLayout(new FlowLayout());
		south.add(btClose);
		content.add(south, BorderLayout.SOUTH);
	}

	class DlgListener implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			ShowIpDlg.this.dispose();				
		}
	}
}
