/*
 * Draws each tree row as a check box followed by a label showing the node's name and icon, reusing
 * this one panel for every row. For PerformanceViewTreeNode values it copies the node's check
 * state into the box and colours the label by selection and focus; any other value keeps the text
 * and icon left from the previous row. The icon file name is the node's base name plus a selected
 * or not-selected suffix and .jpg, and any overlay names are passed with it to CIcon.getMultiIcon.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

import jp.co.elbelio.str.diskarray.gui.CCheckBox;
import jp.co.elbelio.str.diskarray.gui.CIcon;
import jp.co.elbelio.str.diskarray.gui.CLabel;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;
import jp.co.elbelio.str.diskarray.gui.DFTreeNode;

public class PerformanceOutCSVTreeCellRenderer extends JPanel implements TreeCellRenderer{
	private CCheckBox checkBox;
	private CLabel label;
	private JPanel labelPanel;

	public PerformanceOutCSVTreeCellRenderer(){
		super();
		layoutInit();
		this.setBackground(Color.white);
	}

	private void layoutInit(){
		this.setLayout(new GridBagLayout());
		checkBox = new CCheckBox();
		label = new CLabel();
		labelPanel = new JPanel(new GridBagLayout());

		checkBox.setBackground(Color.white);
		checkBox.setEnabled(true);
		label.setForeground(Color.black);
		labelPanel.setBackground(Color.white);
		labelPanel.add(label,
				 new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				 						new Insets(0, 0, 0, 0), 0, 0));
		this.add(checkBox,
				 new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				 						new Insets(0, 0, 0, 0), 0, 0));
		// A weight of 1 gives the label cell any spare width, while fill NONE keeps the label
		// panel at its preferred size.
		this.add(labelPanel,
				 new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				 						new Insets(0, 0, 0, 0), 0, 0));
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){
		if ((value != null) && (value instanceof PerformanceViewTreeNode) ){
			PerformanceViewTreeNode curNode = (PerformanceViewTreeNode)value;
			label.setText(curNode.getName());
			ImageIcon icon;
			icon = getTreeIcon(curNode, sel);
			label.setIcon(icon);
			// Selected with focus shows white on the dark colour, selected without focus shows
			// black on light grey, and unselected shows black on white.
			if(sel){
				if(hasFocus){
					label.setForeground(Color.white);
					labelPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
				}
				else{
					label.setForeground(Color.black);
					labelPanel.setBackground(Color.lightGray);
				}
			}
			else{
				label.setForeground(Color.black);
				labelPanel.setBackground(Color.white);
			}
			checkBox.setSelected(curNode.getCheck());
		}
		// The preferred size is the label's height with the label width plus the box width; a
		// 100-pixel label and a 20-pixel box give a width of 120.
		Dimension dimL = label.getPreferredSize();
		dimL.width += checkBox.getPreferredSize().width;
		this.setPreferredSize(dimL);
		return this;
	}

	/**
	 * The suffix follows the selected flag; for example, a base name of DISK in a selected row
	 * gives DISK-SEL.jpg.
	 */
	public ImageIcon getTreeIcon(DFTreeNode node, boolean selected){
		ImageIcon icon = null;
		String selString = "";
		if(selected){
			selString = "-SEL";
		}
		else{
			selString = "-NOTSEL";
		}
		String iconName = new StringBuffer().append(node.getIconBaseName()).append(selString).toString();
		iconName = new StringBuffer().append(iconName).append(".jpg").toString();
		String[] overIcon = node.getOverIconNames();
		if(!iconName.equals("")){
			if(null == overIcon){
				icon = CIcon.getCIcon(iconName);
			}
			else{
				// The base icon goes first, followed by the overlay names in their given order.
				String[] icons = new String[overIcon.length + 1];
				icons[0] = iconName;
				System.arraycopy(overIcon, 0, icons, 1, overIcon.length);
				icon = CIcon.getMultiIcon(icons);
			}
		}
		return icon;
	}

	/**
	 * The box and label panel are shared by all rows, so the change shows on every row painted
	 * afterwards.
	 */
	public void setTreeCellEnabled(boolean flag){
		checkBox.setEnabled(flag);
		labelPanel.setEnabled(flag);
		return;
	}
	/**
	 * Preferred width of the check box, the same value added to the row width in
	 * getTreeCellRendererComponent.
	 */
	public int getCheckWidth(){
		return checkBox.getPreferredSize().width;
	}
}
