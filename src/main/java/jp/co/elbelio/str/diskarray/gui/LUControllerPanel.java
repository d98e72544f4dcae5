package jp.co.elbelio.str.diskarray.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

/**
 * @brief Panel showing the logical units grouped by their default controller
 */
public class LUControllerPanel extends JPanel implements MouseListener, ItemSelectable
{
	private DFUnit dfu;
	private LogicalUnit[] lus;
	/**
	 * Two panels, indexed by default controller: 0 and 1.
	 */
	private FreeLocationPanel[] luPanels;
	/**
	 * Same order and length as lus: hidden LUs get a button here too, but it is never added to a
	 * panel.
	 */
	private LUButton[] luButtons;
	private ArrayLogicalPanel alp;
	/**
	 * AWTEventMulticaster chain; null until addItemListener is called, and fireItemEvent calls it
	 * directly.
	 */
	private ItemListener itemListener; /// @brief listeners notified of LU selection changes

	/**
	 * @brief Constructor
	 * @param dfu    disk array unit
	 * @param lus    logical units to show
	 * @param alp    owning logical panel
	 */
	public LUControllerPanel(DFUnit dfu, LogicalUnit[] lus, ArrayLogicalPanel alp)
	{
		this.lus = lus;
		this.dfu = dfu;
		this.alp = alp;
		// Must run before reset, which clears and fills both luPanels.
		layoutInit();
		reset(lus);
	}

	/**
	 * @brief Builds one panel per controller
	 */
	public void layoutInit()
	{
		// One row with two columns, one per controller, 4 pixels apart.
		setLayout(new GridLayout(1, 2, 4, 0));
		luPanels = new FreeLocationPanel[2];
		for (int cntr = 0; cntr < 2; cntr++) {
			FreeLocationPanel luPanel = new FreeLocationPanel();
			luPanel.setBackground(Color.white);
			luPanels[cntr] = luPanel;
			// Presses on empty panel space come to mousePressed, where they clear the selection or
			// open the popup.
			luPanels[cntr].addMouseListener(this);

			JPanel lp = new JPanel();
			lp.setLayout(new GridLayout(1, 1, 0, 0));
			lp.add( luPanels[cntr] );
			lp.setBackground(Color.white);

			// The title is the LOGI_CTL label followed by the index, so the second panel ends in
			// "1".
			add( MakeTablePanel.makeVerticalPanel(DiskArrayUtility.getLabelStr("LOGI_CTL") + cntr, lp));
		}
	}

	/**
	 * @brief Notifies the item listeners of the button's selection state
	 * @param lub
	 */
	private void fireItemEvent(LUButton lub)
	{
		int id = ItemEvent.ITEM_STATE_CHANGED;
		Object item = lub;
		// The state reports the button's current selection, whether or not this press changed it.
		int stateChange = (lub.getSelected()) ? ItemEvent.SELECTED : ItemEvent.DESELECTED;

		ItemEvent ie = new ItemEvent(this, id, item, stateChange);
		itemListener.itemStateChanged(ie);
	}

	/**
	 * @brief Tells whether a context menu mouse button is pressed
	 * @param evt mouse event
	 */
	private boolean isPressedContextMouseButton(MouseEvent evt)
	{
		// In AWT's legacy masks META_MASK equals BUTTON3_MASK and BUTTON2_MASK equals ALT_MASK, so
		// this is true for the right or middle button, and also with Meta or Alt held.
		int potential_mask = MouseEvent.META_MASK | MouseEvent.BUTTON2_MASK;
		return ((evt.getModifiers() & potential_mask) != 0);
	}

	/**
	 * @brief Updates the selection, or opens the popup menu on a panel
	 * @param evt 
	 */
	public void mousePressed(MouseEvent evt)
	{
		Object src = evt.getSource();
		if (src instanceof LUButton) {
			// pressed on a logical unit
			LUButton lub = (LUButton)src;
			// A press carrying the BUTTON2/ALT bit on an LU is ignored and fires no event, so
			// below only the META/BUTTON3 bit can make a context press.
			if ((evt.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) return;
			boolean isContextMenu = false;
			if (evt.isControlDown()) {
				if (isPressedContextMouseButton(evt)) {
					isContextMenu = true;
				}
				else {
					// Ctrl+click toggles this button and leaves the others alone; the second click
					// of a double click forces it selected, so a double click never ends
					// deselected.
					boolean nextSelected = (evt.getClickCount() >= 2) ? true : !lub.getSelected();
					lub.setSelected(nextSelected);
				}
			} else {
				// A plain press, or a context press on an unselected LU, makes it the only
				// selection; a context press on an already selected LU keeps a multi-selection for
				// the popup.
				if (! isPressedContextMouseButton(evt) || ! lub.getSelected()) {
					for (int cntr = 0; cntr < luButtons.length; cntr++) {
						// Buttons are matched by LU number, not by identity.
						if (lub.getLU().getNo() == luButtons[cntr].getLU().getNo()) {
							lub.setSelected(true);
						} else {
							luButtons[cntr].setSelected(false);
						}
					}
				}
			}
			// The button gets the press only when selected or on a Ctrl+context press, so a
			// Ctrl-toggle that deselects it does not reach it.
			if (lub.getSelected() || isContextMenu)
				lub.mousePressed(evt);
			// Fired on every handled LU press, even when the selection did not change.
			fireItemEvent(lub);
		} else {
			// pressed on a controller panel: clear the selection
			if (! evt.isControlDown()) {
				LUButton[] layoutbtns = getLUButtons();
				boolean fired_flag = false;
				for (int cntr = 0; cntr < layoutbtns.length; cntr++) {
					if (layoutbtns[cntr].getSelected()) {
						layoutbtns[cntr].setSelected(false);
						fired_flag = true;
					}
				}
				if (fired_flag == true) {
					// One DESELECTED event for the whole clear, with the first button as item;
					// fired_flag implies the array is not empty.
					fireItemEvent(layoutbtns[0]);
				}
			}
			// popup menu with the pressed controller as default
			if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
				// Any source other than the two panels falls back to controller 0.
				int defaultcntr = 0;
				if (src == luPanels[0]) {
					defaultcntr = 0;
				} else if (src == luPanels[1]) {
					defaultcntr = 1;
				}
				// The parent frame must be a UnitDetailFrame, otherwise the cast throws
				// ClassCastException.
				UnitDetailFrame udf = (UnitDetailFrame)ConmanCommon.getParentFrame( this );
				CAction actions[] = udf.createPopupActionLU();
				for (int cntr = 0; cntr < actions.length; cntr++) {
					// Only the first LuCreatePopupAction gets the default controller.
					if (actions[cntr] instanceof LuCreatePopupAction) {
						((LuCreatePopupAction)actions[cntr]).setDefaultController(defaultcntr);
						break;
					}
				}
				alp.createPopupMenu(actions, evt);
				return;
			}
		}
	}

	public void mouseReleased(MouseEvent evt)
	{
	}

	public void mouseClicked(MouseEvent evt)
	{
	}

	public void mouseEntered(MouseEvent evt)
	{
	}

	public void mouseExited(MouseEvent evt)
	{
	}

	/**
	 * @brief Rebuilds the buttons for the given logical units
	 * @param lus logical units to show
	 */
	public void reset(LogicalUnit[] lus)
	{
		// A null array is treated as no LUs.
		if (lus == null) lus = new LogicalUnit[0];
		this.lus = lus;

		luButtons = new LUButton[lus.length];
		luPanels[0].removeAll();
		luPanels[1].removeAll();
		for (int cntr = 0; cntr < lus.length; cntr++) {
			LogicalUnit lu = lus[cntr];
			int controller = lus[cntr].getDefaultCtl();
			// Any value other than 0 or 1 is shown under controller 1.
			if (controller != 0 && controller != 1) controller = 1;
			LUButton lub = new LUButton(dfu, lu);
			lub.addMouseListener(this);
			if (lu.isVisibleLU())
				luPanels[controller].add( lub );
			luButtons[cntr] = lub;
		}
		// Lays out the newly added buttons on each panel.
		luPanels[0].layoutInit();
		luPanels[1].layoutInit();
	}

	/**
	 * @brief Returns the logical unit buttons
	 * @return all buttons
	 */
	public LUButton[] getLUButtons()
	{
		return luButtons;
	}

	/**
	 * @brief Returns the selected logical units
	 * @return selected logical units
	 */
	public LogicalUnit[] getSelectedLogicalUnits()
	{
		LUButton lub;
		// Sized for the worst case and trimmed after: 5 buttons with 2 selected give an array of
		// 2.
		LogicalUnit[] result = new LogicalUnit[luButtons.length];
		int cntr, ptr=0;
		for (cntr = 0; cntr < luButtons.length; cntr++) {
			lub = luButtons[cntr];
			if (lub.getSelected()) {
				result[ptr++] = lub.getLU();
			}
		}
		if (ptr == 0) {
			result = new LogicalUnit[0];
		}
		else if (ptr != result.length) { /// shrink to the selected count
			LogicalUnit[] new_results = new LogicalUnit[ptr];
			System.arraycopy(result, 0, new_results, 0, ptr);
			result = new_results;
		}
		return result;
	}

	/**
	 * @brief Selects the button of the given logical unit
	 * @param slu logical unit to select
	 */
	public void selectLU(LogicalUnit slu)
	{
		LUButton[] layoutbtns = getLUButtons();
		for (int cntr = 0; cntr < layoutbtns.length; cntr++) {
			// Adds to the selection without clearing other buttons; only the first button with a
			// matching number is selected.
			if (layoutbtns[cntr].getLU().getNo() == slu.getNo()) {
				layoutbtns[cntr].setSelected(true);
				fireItemEvent(layoutbtns[cntr]);
				break;
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////
	/// <<ItemSelectable>>
	////////////////////////////////////////////////////////////////////////////////////
	
	public void addItemListener(ItemListener i)
	{
		itemListener = AWTEventMulticaster.add(itemListener, i);
	}
	public void removeItemListener(ItemListener i)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, i);
	}
	public  Object[] getSelectedObjects()
	{
		return getSelectedLogicalUnits();
	}

	/// <<ItemSelectable>>

	/**
	 * @brief Highlights the logical units belonging to the given RAID group
	 * @param   lighten_rg	RAID group to highlight, or null for none
	 */
	public void hilight(RaidGroup lighten_rg)
	{
		LUButton[] layoutbtns = getLUButtons();
		// -1 is used as "no group" when lighten_rg is null.
		int hilight_rgno = -1;
		if (lighten_rg != null) hilight_rgno = lighten_rg.getNo();
		for (int cntr = 0; cntr < layoutbtns.length; cntr++) {
			LUButton btn = layoutbtns[cntr];
			// Every button is set each call, so an earlier highlight is cleared.
			btn.setHilight(btn.getLU().getRGNo() == hilight_rgno);
			LogicalUnit member = btn.getLU();
			// a coupled primary LU is also highlighted when its secondary LU is in the group
			if (member.isCoupling()) {
				// Only an LU that is its own primary is checked; its secondary's group can turn
				// the highlight on but never off.
				if (member.getNo() == member.getPrimaryLU()) {
					LogicalUnit parent = dfu.getLuforNum(member.getSecondaryLU());
					if (parent != null && parent.getRGNo() == hilight_rgno) {
						btn.setHilight(true);
					}
				}
			}
		}
	}

	/**
	 * @brief Selects all visible logical units except child LUs
	 */
	public void selectAll()
	{
		for (int cntr = 0; cntr < luButtons.length; cntr++) {
			// Hidden and child LUs are deselected; no item event is fired.
			luButtons[cntr].setSelected(luButtons[cntr].isVisibleLU() && (! luButtons[cntr].getLU().isChild() ));
		}
		DiskArrayUtility.putAppLog("All Logical Unit Selected");
	}

	/**
	 * @brief Selects the last logical unit
	 * @see LogicalUnitInfo#getLastLU
	 */
	public void selectLastLU()
	{
		int lastnum = dfu.getAllInfo().getLastLU();
		for (int cntr = 0; cntr < luButtons.length; cntr++) {
			// Every other button is deselected; no item event is fired.
			luButtons[cntr].setSelected(lastnum == luButtons[cntr].getLU().getNo());
			if (luButtons[cntr].getSelected()) {
				DiskArrayUtility.putAppLog("Last Logical Unit Selected: " + ": " + luButtons[cntr].getLU().getNo());
			}
		}
	}

}
