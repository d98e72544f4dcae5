package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * Panel that shows the remote path list.
 */
public class ArrayUnitRMPathPanel extends ArrayUnitContentPanel
{
	/* List table of remote path. */
	private ArrayUnitListRMPathPanel listPanel;

	/**
	 * Creates the panel.
	 */
	public ArrayUnitRMPathPanel(ArrayUnitPanelBase base)
	{
		super(base);
	}

	/**
	 * The panel initialization method.
	 */
	public void layoutInit()
	{
		// listPanel exists only after layoutInit, so reset and clearSelection need layoutInit to
		// have run first.
		listPanel = new ArrayUnitListRMPathPanel(dfUnit);

		JPanel titledPanel = new JPanel(new BorderLayout());
		// White title text on the dark component background matches the other list panels.
		JLabel label = new CLabel(DiskArrayUtility.getLabelStr("COMPONENT_RMPATH"));
		label.setForeground(Color.white);
		titledPanel.add(label, BorderLayout.CENTER);
		titledPanel.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);

		setLayout(new BorderLayout());
		setBackground(Color.white);
		add(titledPanel, BorderLayout.NORTH);
		// No list listener is set here, so selection changes in this list are not reported to this
		// panel.
		add(listPanel, BorderLayout.CENTER);
	}

	/**
	 * This reset method is called when the panel is used after creation or when the panel status changes and should be reset.
	 * This method reset the entire panel.
	 */
	public void reset()
	{
		listPanel.reset();
	}

	/**
	 * Clears the selection of the list.
	 */
	public void clearSelection()
	{
		listPanel.clearSelection();
	}
}
