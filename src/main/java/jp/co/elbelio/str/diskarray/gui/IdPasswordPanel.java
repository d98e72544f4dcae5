/*
 * Builds and drives a Swing panel that registers, renames, deletes or changes the password of a
 * user account on the disk array. layoutInit creates the four mutually exclusive radio buttons and
 * the ID and password fields, lays them out as table rows and ends by calling reset. Each radio
 * change runs IdPasswordSet, which uses the current user count to decide which actions and fields
 * are usable and then clears every field. checkParameter validates the fields for the selected
 * action before okPressed sends the matching request through dfu.getAllInfo(). endAPI then reports
 * success, reloads the count after a register or delete, and reapplies the field states.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUserInfo;
import jp.co.elbelio.str.diskarray.DFUserRegist;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.Option;

/**
 *
 * This class is IdPassword Setting Panel.
 *
 */
public class IdPasswordPanel extends ParamPanel
		implements ItemListener
{
	/* The check box to select function*/
	private JRadioButton[] menuCheck;

	/* The UserCount field*/
	private NumberField countfield;

	/* The Old ID field*/
	private CTextField oldIDfield;

	/* The new ID field*/
	private CTextField newIDfield;

	/* The Old Password field*/
	private JPasswordField oldPassfield;

	/* The new Password field*/
	private JPasswordField newPassfield;

	/* The validation field*/
	private JPasswordField checkPassfield;

	/**
	 *
	 * This function is an initialization of Panel.
	 *
	 */
	public void layoutInit()
	{
		JPanel labelPanel;
		JPanel fieldPanel;

		JPanel mlablePanel;
		JPanel mfieldPanel;

		labelPanel  = new JPanel();
		fieldPanel  = new JPanel();

		mlablePanel = new JPanel();
		mfieldPanel = new JPanel();

		/*----- panels holding the user ID labels and fields -----*/
		JPanel idLabelPanel   = new JPanel();
		JPanel idFieldPanel   = new JPanel();
		/*----- panels holding the password labels and fields -----*/
		JPanel passLabelPanel = new JPanel();
		JPanel passFieldPanel = new JPanel();

		/*----- instance for the label on the code panel -----*/
		JLabel[] clabel;

		// The index order is fixed and read by every other method: 0 registers a user, 1 changes
		// an ID, 2 deletes a user and 3 changes a password.
		menuCheck = new JRadioButton[4];

		menuCheck[0] = new CRadioButton(DiskArrayUtility.getLabelStr("SET_USER_ID"));
		menuCheck[1] = new CRadioButton(DiskArrayUtility.getLabelStr("CHG_USER_ID"));
		menuCheck[2] = new CRadioButton(DiskArrayUtility.getLabelStr("DEL_USER_ID"));
		menuCheck[3] = new CRadioButton(DiskArrayUtility.getLabelStr("CHG_PASSWORD"));

		clabel = new JLabel[5];

		clabel[0] = new CLabel(DiskArrayUtility.getLabelStr("OLD_USER_ID"));
		clabel[1] = new CLabel(DiskArrayUtility.getLabelStr("NEW_USER_ID"));
		clabel[2] = new CLabel(DiskArrayUtility.getLabelStr("OLD_PASSWORD"));
		clabel[3] = new CLabel(DiskArrayUtility.getLabelStr("NEW_PASSWORD"));
		clabel[4] = new CLabel(DiskArrayUtility.getLabelStr("CHK_PASSWORD"));

		// Only the count field is numeric; the five ID and password fields share one width so the
		// label and field columns line up.
		countfield = new NumberField(10);
		oldIDfield = new CTextField(26);
		newIDfield = new CTextField(26);
		oldPassfield = new CPasswordField(26);
		newPassfield = new CPasswordField(26);
		checkPassfield = new CPasswordField(26);
		mlablePanel = new JPanel();
		mfieldPanel = new JPanel();
		labelPanel = new JPanel();
		fieldPanel = new JPanel();
		// The ButtonGroup makes the four choices mutually exclusive, and registering this panel as
		// listener makes every selection change run IdPasswordSet.
		ButtonGroup bg = new ButtonGroup() ;
		for(int i = 0; i < 4; i++)
		{
			bg.add(menuCheck[i]) ;
			menuCheck[i].addItemListener(this) ;
		}

		// One GridBagLayout instance is set on this panel, labelPanel and fieldPanel;
		// setConstraints stores a copy of gbc for each component, so the later edits to gbc do not
		// affect components already placed.
		GridBagLayout      gbl  = new GridBagLayout();
		GridBagConstraints gbc  = new GridBagConstraints();
		gbc.anchor              = GridBagConstraints.WEST;
		gbc.weightx             = 1.0;
		gbc.weighty             = 1.0;

		setLayout(gbl);

		mlablePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		mfieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

		labelPanel.setLayout(gbl);
		fieldPanel.setLayout(gbl);

		// The ID labels and fields sit in matching two-row grids, and the password ones in
		// matching three-row grids, so each label stays level with its field.
		idLabelPanel.setLayout(new GridLayout(2, 1, 15, 5));
		idFieldPanel.setLayout(new GridLayout(2, 1, 15, 5));

		passLabelPanel.setLayout(new GridLayout(3, 1, 0, 5));
		passFieldPanel.setLayout(new GridLayout(3, 1, 0, 5));

		mlablePanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		mfieldPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		labelPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		fieldPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		idLabelPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		idFieldPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		passLabelPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		passFieldPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		menuCheck[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		menuCheck[1].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		menuCheck[2].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		menuCheck[3].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		clabel[0].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		clabel[1].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		clabel[2].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		clabel[3].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		clabel[4].setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		for(int i=0; i<4; i++)
		{
			mlablePanel.add(menuCheck[i]);
		}

		mfieldPanel.add(countfield);

		// Labels get zero horizontal weight and fields get weight 1.0, so extra width goes to the
		// field column, with a larger left inset pushing the fields away from the labels.
		gbc.weightx = 0.0;
		gbc.insets = new Insets(2, 5, 2, 0);
		gbl.setConstraints(idLabelPanel, gbc);
		labelPanel.add(idLabelPanel);

		gbc.weightx = 1.0;
		gbc.insets = new Insets(2, 45, 2, 0);
		gbl.setConstraints(idFieldPanel, gbc);
		labelPanel.add(idFieldPanel);

		gbc.weightx = 0.0;
		gbc.insets = new Insets(2, 5, 2, 0);
		gbl.setConstraints(passLabelPanel, gbc);
		fieldPanel.add(passLabelPanel);

		gbc.weightx = 1.0;
		gbc.insets = new Insets(2, 20, 2, 0);
		gbl.setConstraints(passFieldPanel, gbc);
		fieldPanel.add(passFieldPanel);

		idLabelPanel.add(clabel[0]);
		idLabelPanel.add(clabel[1]);

		idFieldPanel.add(oldIDfield);
		idFieldPanel.add(newIDfield);

		passLabelPanel.add(clabel[2]);
		passLabelPanel.add(clabel[3]);
		passLabelPanel.add(clabel[4]);

		passFieldPanel.add(oldPassfield);
		passFieldPanel.add(newPassfield);
		passFieldPanel.add(checkPassfield);

		// The header order must match the component array: radio buttons under FUNCTION, the count
		// under COUNT, labelPanel (user ID rows) under USER_ID and fieldPanel (password rows)
		// under PASSWORD.
		final String tableheader[] = new String[]
			{ DiskArrayUtility.getLabelStr("FUNCTION"),
					DiskArrayUtility.getLabelStr("COUNT"),
					DiskArrayUtility.getLabelStr("USER_ID"),
					DiskArrayUtility.getLabelStr("PASSWORD")
			};
			final MakeTablePanel mtp=new MakeTablePanel();
			final JPanel ptable = mtp.makeTable(tableheader,
					new Component[]{mlablePanel, mfieldPanel, labelPanel, fieldPanel});
			gbc.anchor          = GridBagConstraints.NORTHWEST;
			gbc.fill			= GridBagConstraints.HORIZONTAL;
			gbc.insets          = new Insets(0, 0, 0, 0);
			gbl.setConstraints(ptable, gbc);
			add(ptable);
		// reset must run after every field exists, because it reads the user count and sets
		// editable state on all of them.
		reset();
	}

	/* (non-Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.ParamPanel#getHelpKey()
	 */
	public String getHelpKey()
	{
		return "";
	}


	public String getTitle()
	{
		// A fixed string, unlike the labels, which are all looked up through DiskArrayUtility.
		return "Password Protection";
	}


	/**
	 *
	 * This function is a process when Reset Button is Clicked.
	 *
	 */
	public void reset()
	{
		// IdPasswordSet only runs when the user registry could be read; otherwise returnCountInit
		// has already locked every control.
		if (returnCountInit())
		{
			IdPasswordSet();
		}
		// If this changes the selection, the item listener runs IdPasswordSet again for the
		// register mode.
		menuCheck[0].setSelected(true);
	}

	private void IdPasswordPanelSet()
	{

	}

	/* (non-Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.ParamPanel#okPressed()
	 */
	public boolean okPressed(boolean flag)  throws DiskArrayException
	{
		// The confirmation field is not read here; its match with the new password is enforced by
		// checkParameter before this call.
		String old_id   = oldIDfield.getText();
		String old_pass = new String(oldPassfield.getPassword());
		String new_id   = newIDfield.getText();
		String new_pass = new String(newPassfield.getPassword());


		if (menuCheck[0].isSelected())
		{
			// Registration uses only the new ID and new password fields; the old fields are
			// cleared and not editable in this mode.
			DFUserInfo userInfo = new DFUserInfo(new_id, new_pass);
			dfu.getAllInfo().registUser(userInfo);
			DiskArrayUtility.putAppLog("password protection : regist user");
		}
		else if (menuCheck[1].isSelected())
		{
			// The old pair identifies the existing account and the new pair replaces it.
			DFUserInfo oldUserInfo = new DFUserInfo(old_id, old_pass);
			DFUserInfo newUserInfo = new DFUserInfo(new_id, new_pass);
			dfu.getAllInfo().changeUser(oldUserInfo, newUserInfo);
			DiskArrayUtility.putAppLog("password protection : change user id");
		}
		else if (menuCheck[2].isSelected())
		{
			// Deletion identifies the account by the old ID and old password only.
			dfu.getAllInfo().deleteUser(new DFUserInfo(old_id, old_pass));
			DiskArrayUtility.putAppLog("password protection : delete user");
		}
		else if (menuCheck[3].isSelected())
		{
			// Both records use the old ID, so only the password changes; the new ID field is
			// cleared and not editable in this mode.
			DFUserInfo oldUserInfo = new DFUserInfo(old_id, old_pass);
			DFUserInfo newUserInfo = new DFUserInfo(old_id, new_pass);
			dfu.getAllInfo().changeUser(oldUserInfo, newUserInfo);
			DiskArrayUtility.putAppLog("password protection : change password");
		}
		// Every branch returns false, and any DiskArrayException from the calls reaches the caller
		// instead.
		return false;
	}


	/* (non-Javadoc)
	 * @see jp.co.elbelio.str.diskarray.gui.ParamPanel#checkParameter()
	 */
	public String checkParameter()
	{
		// Null means the input is valid; it is also returned when no radio button is selected.
		String errorID = null;

		// Each helper returns null when valid, "NO_DEF_PASS" when the new and confirmation
		// passwords differ, or "ID_PASS" after checkString has already shown its own message.
		if (menuCheck[0].isSelected())
		{
			return checkParameterSet();
		}
		else if (menuCheck[1].isSelected())
		{
			return checkParameterChangeID();
		}
		else if (menuCheck[2].isSelected())
		{
			return checkParameterDelete();
		}
		else if (menuCheck[3].isSelected())
		{
			return checkParameterChangePass();
		}

		return errorID;
	}


	/**
	 *
	 * This function is displayed when a call of API is completed.
	 *
	 */
	public void endAPI()
	{
		MessageDialog.display(parent, DiskArrayUtility.getConfirmStr("SET_OK"));
		// Only registering and deleting change the number of users, so only those two branches
		// reload the count.
		if (menuCheck[0].isSelected())
		{
			CountInit();
		}
		else if (menuCheck[1].isSelected())
		{
		}
		else if (menuCheck[2].isSelected())
		{
			CountInit();
		}
		else if (menuCheck[3].isSelected())
		{
		}
		// Reapplies the mode rules to the new count and clears every entered ID and password.
		IdPasswordSet();
	}


	/**
	 *
	 * This function is related to enabled / disabled.
	 *
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// Fires for the button losing selection as well as the one gaining it, so a single switch
		// can run IdPasswordSet twice.
		IdPasswordSet();
	}


/**
 *
 * This function is a process when changed an item.
 *
 */
	public void IdPasswordSet()
	{
		// The count is shown for information only and is never editable.
		countfield.setEditable(false);
		countfield.setBackground(Color.lightGray);
		try
		{
			// With no users, only registration makes sense: for example, a count of 0 forces
			// button 0 on and disables buttons 1 to 3.
			if( countfield.getNumber() <= 0 )
			{
				if (menuCheck[0].isSelected() == false)
				{
					menuCheck[0].setSelected(true);
				}
				menuCheck[1].setEnabled(false);
				menuCheck[2].setEnabled(false);
				menuCheck[3].setEnabled(false);
			}
			else
			{
				menuCheck[1].setEnabled(true);
				menuCheck[2].setEnabled(true);
				menuCheck[3].setEnabled(true);
			}
		}
		catch (NumberFormatException e)
		{
			// On an unreadable count the method stops here, so the editable and background states
			// of the ID and password fields are left unchanged.
			MessageDialog.displayError(parent, "INVALID_DATA");
			return;
		}

		// Each mode makes editable, paints white and enables only the fields its check method
		// reads, and greys out the rest.
		if(menuCheck[0].isSelected()){
			newIDfield.setEditable(true);
			newPassfield.setEditable(true);
			checkPassfield.setEditable(true);
			oldIDfield.setEditable(false);
			oldPassfield.setEditable(false);

			newIDfield.setBackground(Color.white);
			newPassfield.setBackground(Color.white);
			checkPassfield.setBackground(Color.white);
			oldIDfield.setBackground(Color.lightGray);
			oldPassfield.setBackground(Color.lightGray);

			oldIDfield.setText("");
			oldPassfield.setText("");

			oldPassfield.setEnabled(false);
			newPassfield.setEnabled(true);
			checkPassfield.setEnabled(true);
		}
		else if(menuCheck[1].isSelected()){
			oldIDfield.setEditable(true);
			newIDfield.setEditable(true);
			oldPassfield.setEditable(true);
			newPassfield.setEditable(true);
			checkPassfield.setEditable(true);

			newIDfield.setBackground(Color.white);
			newPassfield.setBackground(Color.white);
			checkPassfield.setBackground(Color.white);
			oldIDfield.setBackground(Color.white);
			oldPassfield.setBackground(Color.white);

			oldPassfield.setEnabled(true);
			newPassfield.setEnabled(true);
			checkPassfield.setEnabled(true);
		}
		else if(menuCheck[2].isSelected()){
			oldIDfield.setEditable(true);
			oldPassfield.setEditable(true);
			newIDfield.setEditable(false);
			newPassfield.setEditable(false);
			checkPassfield.setEditable(false);

			oldIDfield.setBackground(Color.white);
			oldPassfield.setBackground(Color.white);
			newIDfield.setBackground(Color.lightGray);
			newPassfield.setBackground(Color.lightGray);
			checkPassfield.setBackground(Color.lightGray);

			// Delete mode clears the three new fields because they are not used and cannot be
			// edited.
			newIDfield.setText("");
			newPassfield.setText("");
			checkPassfield.setText("");

			oldPassfield.setEnabled(true);
			newPassfield.setEnabled(false);
			checkPassfield.setEnabled(false);
		}
		else if(menuCheck[3].isSelected())
		{
			oldIDfield.setEditable(true);
			oldPassfield.setEditable(true);
			newPassfield.setEditable(true);
			checkPassfield.setEditable(true);
			newIDfield.setEditable(false);

			newPassfield.setBackground(Color.white);
			checkPassfield.setBackground(Color.white);
			oldIDfield.setBackground(Color.white);
			oldPassfield.setBackground(Color.white);
			newIDfield.setBackground(Color.lightGray);

			newIDfield.setText("");

			oldPassfield.setEnabled(true);
			newPassfield.setEnabled(true);
			checkPassfield.setEnabled(true);
		}
		//reset parameter
		oldIDfield.setText("");
		// These lines clear all five fields in every mode, so switching actions, resetting or
		// finishing a call never leaves a previously typed ID or password behind.
		oldPassfield.setText("");
		newIDfield.setText("");
		newPassfield.setText("");
		checkPassfield.setText("");
		// Puts the caret back at the start of each now empty field.
		oldIDfield.setCaretPosition(0);
		newIDfield.setCaretPosition(0);
		oldPassfield.setCaretPosition(0);
		newPassfield.setCaretPosition(0);
		checkPassfield.setCaretPosition(0);
	}


	/**
	 *
	 * This function is displayed when user count is changed.
	 *
	 */
	private void CountInit()
	{
		int count = 0;
		// Only the side effects are needed here: setting the count, or locking the panel when no
		// registry is available.
		returnCountInit();
	}

	/**
	 * Returns true after copying the registered user count into the count field; returns false
	 * after disabling all radio buttons and making every field read-only and grey.
	 */
	private boolean returnCountInit()
	{
		DFUserRegist userRegist = null;
		userRegist = dfu.getAllInfo().getDFUserRegist();
		if (userRegist!= null)
		{
			int count = userRegist.getUserCount();
			countfield.setNumber(count);
			return true;
		}
		else
		{
			// All four buttons are disabled, even registration, so no action can be chosen without
			// registry data.
			menuCheck[0].setEnabled(false);
			menuCheck[1].setEnabled(false);
			menuCheck[2].setEnabled(false);
			menuCheck[3].setEnabled(false);
			countfield.setEditable(false);
			oldIDfield.setEditable(false);
			newIDfield.setEditable(false);
			oldPassfield.setEditable(false);
			newPassfield.setEditable(false);
			checkPassfield.setEditable(false);
			countfield.setBackground(Color.lightGray);
			oldIDfield.setBackground(Color.lightGray);
			newIDfield.setBackground(Color.lightGray);
			oldPassfield.setBackground(Color.lightGray);
			newPassfield.setBackground(Color.lightGray);
			checkPassfield.setBackground(Color.lightGray);
			return false;
		}
	}


	/**
	 *
	 * This function is a process to check a parameter of set account.
	 *
	 */
	private String checkParameterSet()
	{
		// Registration checks the new ID, new password and confirmation, then requires the two
		// passwords to be equal.
		String new_id   = newIDfield.getText();
		String new_pass = new String(newPassfield.getPassword());
		String chk_pass = new String(checkPassfield.getPassword());

		// The && chain stops at the first field that fails, so only one message is shown per
		// attempt.
		if ( ( checkString(new_id, DiskArrayUtility.getConfirmStr("ITEM_NEWID")) ) &&
			 ( checkString(new_pass, DiskArrayUtility.getConfirmStr("ITEM_NEWPW")) ) &&
			 ( checkString(chk_pass, DiskArrayUtility.getConfirmStr("ITEM_CHKPW")) ) )
		{
			if(new_pass.equals(chk_pass)){
				return null;
			}
			else{
				return "NO_DEF_PASS";
			}
		}
		return "ID_PASS";
	}

	private void endAPISet()
	{

	}


	/**
	 *
	 * This function is a process to check a parameter to change account.
	 *
	 */
	private String checkParameterChangeID()
	{
		// Changing an ID needs all five fields to be valid, checked in this order: old ID, new ID,
		// old password, new password, confirmation.
		String old_id = oldIDfield.getText();
		String old_pass = new String(oldPassfield.getPassword());
		String new_id = newIDfield.getText();
		String new_pass = new String(newPassfield.getPassword());
		String chk_pass = new String(checkPassfield.getPassword());

		if ( ( checkString(old_id, DiskArrayUtility.getConfirmStr("ITEM_OLDID")) ) &&
			 ( checkString(new_id, DiskArrayUtility.getConfirmStr("ITEM_NEWID")) ) &&
			 ( checkString(old_pass, DiskArrayUtility.getConfirmStr("ITEM_OLDPW")) ) &&
			 ( checkString(new_pass, DiskArrayUtility.getConfirmStr("ITEM_NEWPW")) ) &&
			 ( checkString(chk_pass, DiskArrayUtility.getConfirmStr("ITEM_CHKPW")) ) )
		{
			if(new_pass.equals(chk_pass)){
				return null;
			}
			else{
				return "NO_DEF_PASS";
			}
		}
		return "ID_PASS";
	}


	/**
	 *
	 * This function is a process to check a parameter to delete account.
	 *
	 */
	private String checkParameterDelete()
	{
		// Deletion checks only the old ID and password and has no confirmation step, so it never
		// returns "NO_DEF_PASS".
		String old_id = oldIDfield.getText();
		String old_pass = new String(oldPassfield.getPassword());

		if ( ( checkString(old_id, DiskArrayUtility.getConfirmStr("ITEM_OLDID")) ) &&
			 ( checkString(old_pass, DiskArrayUtility.getConfirmStr("ITEM_OLDPW")) ) )
		{
			return null;
		}
		return "ID_PASS";
	}


	/**
	 *
	 * This function is a process to check a parameter to change password.
	 *
	 */
	private String checkParameterChangePass()
	{
		// Changing a password checks everything except the new ID, which okPressed replaces with
		// the old ID.
		String old_id = oldIDfield.getText();
		String old_pass = new String(oldPassfield.getPassword());
		String new_pass = new String(newPassfield.getPassword());
		String chk_pass = new String(checkPassfield.getPassword());

		if ( ( checkString(old_id, DiskArrayUtility.getConfirmStr("ITEM_OLDID")) ) &&
			 ( checkString(old_pass, DiskArrayUtility.getConfirmStr("ITEM_OLDPW")) ) &&
			 ( checkString(new_pass, DiskArrayUtility.getConfirmStr("ITEM_NEWPW")) ) &&
			 ( checkString(chk_pass, DiskArrayUtility.getConfirmStr("ITEM_CHKPW")) ) )
		{
			if(new_pass.equals(chk_pass)){
				return null;
			}
			else{
				return "NO_DEF_PASS";
			}
		}
		return "ID_PASS";
	}


	/**
	 *
	 * This function is a process to check a character string.
	 *
	 */
	public boolean checkString(String check, String item)
	{
		char charCheck;
		int i =0;
		// Empty input gets its own "must be entered" message before the length rule is tested.
		if ( check.length() == 0 )
		{
			MessageDialog.displayString(parent, item+DiskArrayUtility.getConfirmStr("NG_ITEM"));
			return false;
		}
		else if ( ( check.length() < 4 ) || ( check.length() > 12 ) )
		{
			// Lengths 4 to 12 inclusive pass: "abc" (3) and a 13-character string are rejected,
			// "abcd" passes.
			MessageDialog.displayString(parent, DiskArrayUtility.getConfirmStr("NG_LENGTH4_0")+item+DiskArrayUtility.getConfirmStr("NG_LENGTH4_1"));
			return false;
		}
		else
		{
			// Each character must be an ASCII letter (65-90 upper case, 97-122 lower case), a
			// digit (48-57), a hyphen (45) or an underscore (95); the first other character ends
			// the check.
			while(i < check.length())
			{
				charCheck = check.charAt(i);
				if ( ( ( charCheck >= 65 ) && ( charCheck <= 90 ) ) ||
					 ( ( charCheck >= 97 ) && ( charCheck <= 122) ) ||
					 ( ( charCheck >= 48 ) && ( charCheck <= 57 ) )	||
					 ( charCheck == 45 )							||
					 ( charCheck == 95 ) )
				{
				}
				else
				{
					// Only the word order of the message differs: the item name comes after the
					// text in English mode and before it otherwise.
					if (ConmanMode.isEnglishMode())
					{
						MessageDialog.displayString(parent, DiskArrayUtility.getConfirmStr("NG_STRING") + item);
					}
					else
					{
						MessageDialog.displayString(parent, item+DiskArrayUtility.getConfirmStr("NG_STRING"));
					}
					return false;
				}
				i++;
			}
			// Reached only when every character passed, so no message is shown on success.
			return true;
		}
	}


	/**
	 *
	 * This function checks whether the array supports this function.
	 *
	 */
	public boolean isSupport()
	{
		Option option[];


		// Type 0 is never supported, types 1 and 2 must pass checkRevision with their own revision
		// string, and any other type skips the revision test.
		if (dfu.getDFType() == 0)
		{
			return false;
		}
		else if (dfu.getDFType() == 1)
		{
			if (! dfu.checkRevision("040A"))
			{
				return false;
			}
		}
		else if (dfu.getDFType() == 2)
		{
			if (! dfu.checkRevision("0502"))
			{
				return false;
			}
		}

		// The option array must have at least four entries, because index 3 is read next.
		option = dfu.getAllInfo().getOptions();

		// Option 3 must report 1 for both its open and enable values before the panel is offered.
		if (option[3].getOpenOption() != 1)
		{
			return false;
		}
		if (option[3].getEnableOption() != 1)
		{
			return false;
		}
		return true;
	}
}
