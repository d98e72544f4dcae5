/*
 * Builds a split view with a tree of unit groups on the left and the unit images on the right, and
 * keeps the two in step. reset loads the unit parameter table into DFUnit objects. resetTree then
 * rebuilds the group tree from them and hands the same array to UnitViewPanel. Each tree selection
 * is turned into a group filter by selectGroup. Two sentinel node names stand for all groups and
 * for units without a group, and selectGroup maps them to null and the empty string before
 * filtering; most other public methods forward to the UnitViewPanel created during construction.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DFUnitParam;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Hands itself to UnitViewPanel as its UnitViewer, so the image panel and the actions it builds
 * get this panel as their host.
 */
public class UnitInfoPanel extends JPanel
	implements TreeSelectionListener, UnitViewer, MouseListener {

	/* GUI	*/
	private JTree treeView;
	/**
	 * Created in getRightPanel during construction, so every forwarding method can rely on it
	 * being non-null.
	 */
	private UnitViewPanel unitViewPanel;

	private ConmanMode	conmanMode;

	/* Models */
	private DFUnit[] units;
	/**
	 * Written by the tree renderer each time the root row is painted: true if it was painted
	 * selected and focused, false otherwise.
	 */
	boolean treerootsel;

	/**
	 * Display names for synthetic tree nodes; selectGroup turns AllGroupName into null, meaning
	 * every unit, and NoGroupName into the empty group name.
	 */
	public static final String NoGroupName = "+NoGroup+";
	public static final String AllGroupName = "+Group+";

	public UnitInfoPanel(ConmanMode conmanMode) {
		this.conmanMode = conmanMode;
		initLayout();
	}

	private void initLayout() {
		JPanel leftPanel = getLeftPanel();
		JPanel rightPanel = getRightPanel();
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
							leftPanel, rightPanel);
		splitPane.setContinuousLayout(true);
		splitPane.setPreferredSize(new Dimension(400, 300));
		splitPane.getAccessibleContext().setAccessibleName
								("Split pane example");
		splitPane.setDividerLocation(153);

		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
		super.add(splitPane);
	}

	private JPanel getLeftPanel() {
		// ボタングループ.
		JPanel groupButtonPanel = new JPanel();

		// コンポーネント.
		JPanel mainpanel = new JPanel();

		// JTree.
		treeView = new CTree();
		treeView.getSelectionModel().setSelectionMode
				(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Picks icons from the node text and state: the root gets Root.jpg, and leaves switch
		// between open and closed group images with focus. As a side effect it records in
		// treerootsel whether the root is selected and focused.
		DefaultTreeCellRenderer tcr = new DefaultTreeCellRenderer() {
			public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {
				super.getTreeCellRendererComponent(
					tree, value, sel,
					expanded, leaf, row,
					hasFocus);
				String file = null;
				// Nodes hold plain strings, so the root is recognised by its text rather than by
				// position.
				if (value.toString().equals(
						UnitInfoPanel.AllGroupName)) {
					file = "Root.jpg";
					if (sel && hasFocus) {
						treerootsel = true;
					} else {
						treerootsel = false;
					}
				} else if (leaf) {
					if (hasFocus) {
						file = "Group-Open-fon.jpg";
					} else {
						file = "Group-close-fon.jpg";
					}
				}
				if (file != null) {
					ImageIcon ic = CIcon.getCIcon("group/" + file);
					this.setIcon(ic);
					this.setDisabledIcon(ic);
				}
				setBackgroundSelectionColor(ConmanCommon.COMP_DARKBACKCOLOR);
				setBackgroundNonSelectionColor(java.awt.Color.white);
				setTextNonSelectionColor(java.awt.Color.black);
				setTextSelectionColor(java.awt.Color.white);
				return this;
			}
		};
		treeView.setCellRenderer(tcr);
		treeView.setFont(ConmanCommon.getDefaultFont());
		treeView.setBackground(Color.white);

		JLabel gIconLabel = new CLabel(DiskArrayUtility.getLabelStr("GROUP"));

		ScrollablePanel treePanel = new ScrollablePanel();
		treePanel.setLayout(new BorderLayout());
		treePanel.add(treeView);
		treePanel.setBackground(Color.white);
		CScrollPane scrollPane = new CScrollPane(treePanel);
		JPanel treePanelout = new JPanel();
		treePanelout.setLayout(new GridLayout(1,1));
		treePanelout.add(scrollPane);
		treePanelout.setBackground(Color.white);

		// レイアウト取得.
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gridBagCon = new GridBagConstraints();

		// 基本レイアウト設定.
		gridBagCon.weightx = 1.0;
		// The header row takes no extra height and spans the full width; the tree row below
		// switches to weighty 1 and BOTH so it absorbs all remaining space.
		gridBagCon.weighty = 0.0;
		gridBagCon.insets = new Insets(0, 0, 0, 0);
		gridBagCon.anchor = GridBagConstraints.NORTHWEST;
		gridBagCon.fill = GridBagConstraints.HORIZONTAL;

		// メインパネル(mainpanel).
		mainpanel.setLayout(gridBag);

		// GROUPパネル.
		groupButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// パネル配置(GROUPバー).レイアウト.
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;

		// 上段レイアウトに制御値を設定.
		gridBag.setConstraints(groupButtonPanel, gridBagCon);

		// GROUPパネル.
		mainpanel.add(groupButtonPanel);

		// 色.
		groupButtonPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		// ラベル配置(パネルにマージン)Label1.
		groupButtonPanel.add(gIconLabel);
		// GROUPのラベル色
		gIconLabel.setForeground(Color.white);

		// ツリーパネル配置
		gridBagCon.insets = new Insets(3, 0, 0, 0);
		gridBagCon.weighty = 1.0;
		gridBagCon.fill = GridBagConstraints.BOTH;

		// レイアウトに制御値を設定.
		gridBag.setConstraints(treePanelout, gridBagCon);

		mainpanel.add(treePanelout);

		// add listener
		treeView.addMouseListener(this);

		// 帰り値
		return mainpanel;
	}

	/**
	 * Same two-row layout as the left side: a fixed-height ARRAY_SYS header above a stretching row
	 * that holds unitViewPanel.
	 */
	private JPanel getRightPanel() {
		JPanel mainpanel = new JPanel();
		JPanel panel = new JPanel();

		// Select Unit
		unitViewPanel = new UnitViewPanel(this, conmanMode);

		// ArrayImages Information
		JLabel label = new CLabel(DiskArrayUtility.getLabelStr("ARRAY_SYS"));

		// レイアウト.
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gridBagCon = new GridBagConstraints();

		// 基本レイアウト設定.
		gridBagCon.weightx = 1.0;
		gridBagCon.weighty = 0.0;
		gridBagCon.insets = new Insets(0, 0, 0, 0);
		gridBagCon.anchor = GridBagConstraints.NORTHWEST;
		gridBagCon.fill = GridBagConstraints.HORIZONTAL;

		// メインパネル(mainpanel).
		mainpanel.setLayout(gridBag);

		// ARRAYパネル.
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// パネル配置(ARRAY_SYSバー).レイアウト.
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;

		// 上段レイアウトに制御値を設定.
		gridBag.setConstraints(panel, gridBagCon);

		// ARRAY_SYSパネル.
		mainpanel.add(panel);

		// 色.
		panel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		// ラベル配置(パネルにマージン)Label1.
		panel.add(label);
		// ARRAY_SYSのラベル色
		label.setForeground(Color.white);

		// Panel
		JPanel mainpanel1 = new JPanel();
		mainpanel1.setLayout(new GridLayout(1,1,0,0));

		// 下段にunitViewPanelを配置.
		mainpanel1.add(unitViewPanel);
		mainpanel1.setBackground(Color.white);

		// レイアウトの配置(mainpanel)2.
		// 制御値を設定(mainpanel1).
		gridBagCon.insets = new Insets(3, 0, 0, 0);
		gridBagCon.weighty = 1.0;
		gridBagCon.fill = GridBagConstraints.BOTH;
		// 2段目レイアウトに制御値を設定.
		gridBag.setConstraints(mainpanel1, gridBagCon);

		// 2段目レイアウトをパネルに配置.
		mainpanel.add(mainpanel1);

		// パネルの色設定.
		unitViewPanel.setBackground(Color.white);

		// 帰り値
		return mainpanel;
	}

	/**
	 * A DiskArrayException is shown in a dialog and then treated like a null result, so the view
	 * is rebuilt with no units and a tree holding only the root node.
	 */
	public void reset() {
		DFUnitParam[] params = null;

		try {
			params = conmanMode.getUtility().DF_GetUnitParamTable();
		} catch (DiskArrayException ex) {
			MessageDialog.display(this, ex);
		}
		if (params == null) {
			params = new DFUnitParam[0];
		}
		units = new DFUnit[params.length];
		// Units keep the table's order, which resetTree depends on when it collapses repeated
		// group names.
		for (int i = 0; i < params.length; i++) {
			units[i] = new DFUnit(params[i], conmanMode);
		}
		resetTree(units);
	}

	private void resetTree(DFUnit[] units) {
		// set groups
		DefaultMutableTreeNode	groupRoot =
			new DefaultMutableTreeNode(UnitInfoPanel.AllGroupName);
		String	oldgrp = null;
		for (int i = 0; i < units.length; i++) {
		    String gname = units[i].getGroupName();

		    // skip same group
			if (gname.equals(oldgrp)) {
				continue;
			}
			String nodeName = gname;
			// An empty group name is shown as NoGroupName; selectGroup maps it back to the empty
			// string.
			if (gname.equals("")) {
				nodeName = UnitInfoPanel.NoGroupName;
			}
		    groupRoot.add(new DefaultMutableTreeNode(nodeName));
			oldgrp = gname;
		}
		// create TreeModel
		DefaultTreeModel model = new DefaultTreeModel(groupRoot);

		// set TreeModel
		treeView.setModel(model);

        // set anotherobject values
		treeView.setSelectionRow(0);
		treeView.addTreeSelectionListener(this);

        // set ArrayImage
        unitViewPanel.initialize(units);

        // initialize must run before this, because UnitViewPanel.reset reads the images and dummy
        // button that initialize creates; AllGroupName then shows every unit.
        selectGroup(UnitInfoPanel.AllGroupName);
	}

	public void valueChanged(TreeSelectionEvent evt) {
		// Passes the text of the last node on the first path in the event, which can be one of the
		// sentinel names.
		selectGroup(evt.getPaths()[0].getLastPathComponent().toString());
	}

	public DFUnit getSelectedDFUnit() {
		return unitViewPanel.getSelectedDFUnit();
	}

	/**
	 * Returns the array built by the last reset itself, or null before reset has run.
	 */
	public DFUnit[] getDFUnits() {
		return units;
	}

	public void repaintImage(int state, DFUnit unit) {
		unitViewPanel.repaintImage(state, unit);
	}

	/**
	 * Images and tree are switched together, so the user can't change the group filter while the
	 * images are disabled.
	 */
	public void enabledItem(boolean flag) {
		unitViewPanel.enabledItem(flag);
		treeView.setEnabled(flag);
	}

	/**
	 * Returns the raw node text, so callers see the sentinel names rather than null or the empty
	 * string; passing the result to selectGroup maps them back.
	 */
	public String getSelectedGroup() {
		TreePath path = treeView.getSelectionPath();
		if (path == null) {
			return null;
		} else {
			return path.getLastPathComponent().toString();	
		}
	}

	/**
	 * Null and AllGroupName both show every unit, NoGroupName shows units whose group name is
	 * empty, and any other name is matched exactly in UnitViewPanel.reset.
	 */
	public void selectGroup(String group) {
		if (group != null) {
			if (group.equals(UnitInfoPanel.AllGroupName)) {
				group = null;
			} else if (group.equals(UnitInfoPanel.NoGroupName)) {
				group = "";
			}
		}
        unitViewPanel.reset(group);
	}

	public void mousePressed(MouseEvent e) {
		// Logs whatever node is selected when the press arrives and does nothing when no node is
		// selected.
		Object value = treeView.getLastSelectedPathComponent();
		if (value == null) {
			return;
		}
		String group = value.toString();
		DiskArrayUtility.putAppLog("Group tree select: " + group);
    }

	public void mouseReleased(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}


	/**
	 * Reflects the last painting of the root row, so it is current only after the tree has
	 * repainted.
	 */
	public boolean isTreeRootSelect() {
		return treerootsel;
	}

	/**
	 * Item listeners are attached to the image panel, not to the tree.
	 */
	public void addItemListener(ItemListener itemsel) {
		unitViewPanel.addItemListener(itemsel);
	}

	public void removeItemListener(ItemListener itemsel) {
		unitViewPanel.removeItemListener(itemsel);
	}

}
