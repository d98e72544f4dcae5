/*
 * A modal dialog that either adds a host group to one controller port or renames an existing one;
 * the constructor used fixes which. The add constructor asks the port's stored info for an empty
 * group number and starts from a new HGInfo. The change constructor takes the existing group's
 * copy() and makes the number field read-only. OK runs okAction, which checks the number and name
 * against the port's current groups, asks for confirmation when changing, then calls the unit
 * through WaitUtil and an APIRunner. Callers read isNormalEnd after the dialog closes to learn
 * whether the setting was applied.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.APIRunner;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.HGConfig;
import jp.co.elbelio.str.diskarray.HGInfo;
import jp.co.elbelio.str.diskarray.HGPortInfo;
import jp.co.elbelio.str.diskarray.StringTools;

public class HGSetHGDialog extends CDialog implements ActionListener{
	/**
	 * Set only by the constructors to MODE_ADD or MODE_CHG. It drives the allowed number range,
	 * the duplicate checks, the confirmation prompt and which unit call the runner makes.
	 */
	private int mode;
	public static final int MODE_ADD = 1;
	public static final int MODE_CHG = 2;
	
	private JTextField         portField;        
	private NumberField        hgNoField;        
	private JTextField         hgNameField;      

	private JButton            okButton;         
	private JButton            cancelButton;     

	private Frame              parent;
	private DFUnit             dfu;
	private int                ctl_no;
	private int                port_no;
	private int                hg_no;
	/**
	 * Holds the group's current values for prefilling the name field. okAction stores the
	 * validated name here, and the runner reads it back when building the HGConfig.
	 */
	private HGInfo             hgInfo;
	/**
	 * Becomes true only after the unit call reports success, just before the dialog is disposed.
	 * It stays false on cancel, on validation errors and on a failed call.
	 */
	private boolean            normalEnd;
	/**
	 * Shared lock for OK and Cancel handling, so one button's work never overlaps the other's.
	 */
	private Object             syncObject = new Object();
	
	public HGSetHGDialog (Frame p, DFUnit du, int cno, int pno){
		super(p, true);
		dfu              = du;
		ctl_no           = cno;
		port_no          = pno;
		// Must be set before layoutInit, which shows hg_no in the number field. It relies on dfu,
		// ctl_no and port_no being assigned above.
		hg_no            = getEmptyNumber();
		
		parent           = p;
		hgInfo           = new HGInfo();
		mode             = MODE_ADD;
		normalEnd        = false;
		
		layoutInit();
	}
	
	public HGSetHGDialog (Frame p, DFUnit du, int cno, int pno, int hno){
		super(p, true);
		dfu              = du;
		ctl_no           = cno;
		port_no          = pno;
		hg_no            = hno;
		parent           = p;
		// Looks up the stored group by controller, port and group number, so these must name an
		// existing slot.
		hgInfo           = du.getAllInfo().getHGList().getCtl(cno).getPort(pno).getHg(hno).copy();
		mode             = MODE_CHG;
		normalEnd        = false;
		
		layoutInit();
	}
	
	private int getEmptyNumber(){
		return dfu.getAllInfo().getHGList().getCtl(ctl_no).getPort(port_no).getEmptyNumber();
	}

	private void layoutInit(){
		setTitle("Host Group");
		// The Irix mode gets a taller window than every other mode.
		if(ConmanMode.isIrix()){
			setSize(320,204);
		} else {
			setSize(320,140);
		}
		Container sp = getContentPane();
		sp.setLayout(new GridBagLayout());
		
		JPanel portFieldPanel    = new JPanel();
		portFieldPanel.setLayout(new GridBagLayout());
		portField = new CTextField(5);
		portField.setBackground(Color.lightGray);
		// The port is fixed by the caller, so its field is display-only.
		portField.setEditable(false);
		portFieldPanel.add(
				portField,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1,
						1.0f, 1.0f,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(2,2,2,2),
						0,0));
		
		JPanel hgNoPanel    = new JPanel();
		hgNoPanel.setLayout(new GridBagLayout());
		hgNoField = new NumberField(3);
		hgNoField.setBackground(Color.white);
		hgNoPanel.add(
				hgNoField,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1,
						1.0f, 1.0f,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(2,2,2,2),
						0,0));
		
		JPanel hgNameFieldPanel    = new JPanel();
		hgNameFieldPanel.setLayout(new GridBagLayout());
		hgNameField = new CTextField(15);
		hgNameField.setBackground(Color.white);
		hgNameFieldPanel.add(
				hgNameField,
				new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1,
						1.0f, 1.0f,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(2,2,2,2),
						0,0));

		sp.add(
				new MakeTablePanel().makeTable(
					new String[]{
						DiskArrayUtility.getLabelStr("HG_HGDLG_PORT"),
						DiskArrayUtility.getLabelStr("HG_HGDLG_HGNO"),
						DiskArrayUtility.getLabelStr("HG_HGDLG_NAME"),
					},
					new Component[]{
						portFieldPanel,
						hgNoPanel,
						hgNameFieldPanel,
					},
					-1,
					false),
				new GridBagConstraints(
						0, 0,
						1, 1,
						1.0f, 0.0f,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						0,0));

		//OK~Cancel
		okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
		okButton.setActionCommand("OK");
		okButton.addActionListener(this);
		cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		cancelButton.setActionCommand("CANCEL");
		cancelButton.addActionListener(this);

		JPanel okCancelPanel = new JPanel();
		okCancelPanel.setLayout(new GridLayout(1,2,10,10));
		okCancelPanel.add(okButton);
		okCancelPanel.add(cancelButton);

		JPanel okCancelPanel2 = new JPanel();
		okCancelPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));
		okCancelPanel2.add(okCancelPanel);
		sp.add(
				okCancelPanel2,
				new GridBagConstraints(
						0, 1,
						1, 1,
						1.0f, 0.0f,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						0,0));

		JPanel filler    = new JPanel();
		sp.add(
				filler,
				new GridBagConstraints(
						0, 2,
						1, 1,
						1.0f, 1.0f,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0),
						0,0));
		
		portField.setText(
			DiskArrayUtility.getPortString(ctl_no, port_no));
		hgNoField.setText(
			StringTools.fitLength(
				String.valueOf(hg_no),
				3,
				2) );
		hgNameField.setText(hgInfo.getHgname());

		// In change mode the number cannot be edited, so okAction reads back the same hg_no the
		// dialog was opened with.
		if (MODE_CHG == mode) {
			hgNoField.setBackground(Color.lightGray);
			hgNoField.setEditable(false);
		}
	}
	
	public void actionPerformed(ActionEvent e){
		if(e.getActionCommand().equals("OK")){
			synchronized (syncObject) {
				// A second OK event arriving after the dialog was disposed fails this check and is
				// ignored, so the unit is never called twice.
				if (isVisible()) {
					int closeAction = getDefaultCloseOperation();
					// Window closing is blocked while okAction validates and calls the unit, then
					// the previous close behaviour is restored.
					setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
					okAction();
					setDefaultCloseOperation(closeAction);
				}
			}
		}else if(e.getActionCommand().equals("CANCEL")){
			synchronized (syncObject) {
				cancelAction();
			}
		}
	}

	private void okAction(){
		HGPortInfo port = dfu.getAllInfo().getHGList().getCtl(
			ctl_no).getPort(port_no);
		
		hg_no = hgNoField.getUNumber();
		// Add mode accepts 1 to 127 and change mode accepts 0 to 127. For example, entering 0
		// while adding fails because the lower bound is 1, and 128 is rejected in both modes.
		if(!(
			(((MODE_ADD == mode) ? 1 : 0) <= hg_no) && 
			(128 > hg_no))){
			MessageDialog.displayError(this, "INVALID_DATA");
			return;
		}
		// Only a new group needs a free slot; in change mode the slot is expected to be in use
		// already.
		if( (MODE_ADD == mode) && 
			(port.getHg(hg_no).isValid()) ){
			MessageDialog.displayError(this, "ALREADY_USED_NUM");
			return;
		}
		String name = hgNameField.getText().trim();
		// The name is trimmed before this check, so a blank or all-space name fails the minimum
		// length of 1. The upper limit comes from the unit.
		if( ! StringTools.lengthCheck(
				name,
				1,
				dfu.getHgNameLength()) ){
			MessageDialog.displayError(this, "INVALID_DATA");
			return;
		}
		if(StringTools.checkCharsInString(name,"\"*,/:;<>?\\`|")){
			MessageDialog.displayError(this, "INVALID_DATA");
			return;
		}
		// With -1 every slot is compared. In change mode the group's own slot is skipped, so
		// renaming group 5 to its current name passes, while a name used by any other group fails.
		int skipNo = (MODE_ADD == mode) ? -1 : hg_no;
		for (int i=0;i<port.getHgs().length;i++){
			if ( (skipNo != i) && 
			     (port.getHg(i).getHgname().equals(name)) ) {
				MessageDialog.displayError(this, "ALREADY_USED_NAME");
				return;
			}
		}
		// The prompt shows the group's stored name, since the port info is not updated until the
		// unit call succeeds. Cancelling leaves the dialog open and unchanged.
		if ( (MODE_CHG == mode) &&
		     (MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(this,
				DiskArrayUtility.getConfirmStr("HG_CHANGEHG_1") + 
				DiskArrayUtility.getFormattedHGName(
					hg_no, port.getHg(hg_no).getHgname()) + 
				DiskArrayUtility.getConfirmStr("HG_CHANGEHG_2"))) ){
			return;
		}
		hgInfo.setHgname(name);
		
		WaitUtil util = new WaitUtil(this);
		// Success is shown and the dialog closed only when callAPI returns true. Otherwise the
		// dialog stays open so the user can retry or cancel.
		if( util.callAPI(new APIRunner(){
				public void runAPI() throws DiskArrayException {
					HGConfig hgConf = new HGConfig();
					hgConf.setHgname(hgInfo.getHgname());
					if(MODE_ADD == mode){
						dfu.createHG(ctl_no, port_no, hg_no, hgConf);
					}else if(MODE_CHG == mode){
						dfu.changeHG(ctl_no, port_no, hg_no, hgConf);
					}
				}
			}) ){
			MessageDialog.display(
				this, DiskArrayUtility.getConfirmStr("SET_OK"));
			normalEnd = true;
			cdispose();
		}
	}

	private void cancelAction(){
		cdispose();
	}

	public boolean isNormalEnd(){
		return normalEnd;
	}
}
