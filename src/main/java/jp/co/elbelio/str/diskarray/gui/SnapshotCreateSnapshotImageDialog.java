package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * Dialog that creates a snapshot image (V-VOL) of a P-VOL.
 *
 */
public class SnapshotCreateSnapshotImageDialog extends CDialog
{
	private Frame frame;
	private DFUnit dfUnit;
	/**
	 * lu and rg are resolved once in the constructor and read by reset() every time it runs.
	 */
	private LogicalUnit lu;
	private RaidGroup rg;

	private NumberField pvol_lunField;
	private JTextField pvol_capaField;
	private NumberField pvol_rgField;
	private JTextField pvol_rglField;
	private NumberField pvol_dctlField;
	private NumberField pvol_cctlField;
	private JTextField pvol_typeField;

	// LUN
	private NumberField vvol_lunField;

	private int pvol_lun;
	/**
	 * Set in okAction and read back through getVvolLun(). Before any OK it is 0.
	 */
	private int vvol_lun;
	/**
	 * Always 0 when createVVOL is called, because okAction assigns it just before the call.
	 */
	private int pool_no;

	private JButton okButton;
	private JButton cancelButton;

	//Indicate "Normal end"
	//If the setting is completed, it is "Normal end".
	private boolean normalEnd;

	private Object syncObject = new Object();	//synchronization flag

	public SnapshotCreateSnapshotImageDialog(Frame frame, DFUnit dfUnit, int pvol_lun)
	{
		super(frame, true);

		this.frame = frame;
		this.dfUnit = dfUnit;
		this.pvol_lun = pvol_lun;			//LUN of the P-VOL

		// This lookup must come before layoutInit(), since reset() reads both lu and rg.
		lu = dfUnit.getLuforNum(pvol_lun);
		rg = dfUnit.getRaidGroup(lu.getRGNo());

		//Set "Abnormal end"
		normalEnd = false;

		//Create Dialog
		layoutInit();
	}

	//Owned by a parent dialog
	public SnapshotCreateSnapshotImageDialog(Dialog dialog,Frame frame, DFUnit dfUnit, int pvol_lun)
	{
		// The setup matches the Frame constructor, but the dialog is owned by another dialog.
		// frame is still kept because a failed re-read goes through it.
		super(dialog, true);
		
		this.frame = frame;
		this.dfUnit = dfUnit;
		this.pvol_lun = pvol_lun;			//LUN of the P-VOL

		lu = dfUnit.getLuforNum(pvol_lun);
		rg = dfUnit.getRaidGroup(lu.getRGNo());

		//Set "Abnormal end"
		normalEnd = false;

		//Create Dialog
		layoutInit();
	}


	/**
	 * Initialize screen layout
	 */
	public void layoutInit()
	{
		//Set size
		if (ConmanMode.isIrix()) {
			// IRIX gets a taller window (314 rather than 250 pixels) at the same 400 width.
			setSize(400,314);
		} else {
			setSize(400,250);
		}

		//Set Title
		setTitle("Create Snapshot Image");
		
		//-----Change Create Dialog-----
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//Information
		contentPane.add("Center", createInfoPanel());

		//OK, Cancel button
		contentPane.add("South",createButtonPanel());

		//Show current values
		reset();
	}

	//Create Information Panel
	public JPanel createInfoPanel()
	{
		JPanel panel;

		panel = new JPanel(new GridBagLayout());

		// Panel A, B
		JPanel vvol_panel;
		JPanel pvol_panel;
		JPanel panel_a;
		JPanel panel_c;

		// Dummy Panel
		panel_a = new JPanel();
		panel_c = new JPanel();

		// Create Virtual Vol. Panel
		vvol_panel = createVvolInfoPanel();
		pvol_panel =createPvolInfoPanel(); 

		// Panel Area
		{
			String[] labels = {
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_SNAPSHOT_IMAGE"),		// Create SnapShot LUN
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_P_VOL") 				// P-VOL
			};
			Component[] components = {
				vvol_panel,
				pvol_panel
			};
			MakeTablePanel mtp = new MakeTablePanel();
			JPanel panel_res = mtp.makeTable(labels,components);
			panel.add(panel_res, new GridBagConstraints(
							GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
							/* gridx, gridy*/
							GridBagConstraints.REMAINDER, 1,
							/* gridwidth, gridheight*/
							1.0, 1.0,
							/* weightx, weighty*/
							GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
							new Insets(0, 0, 0, 0), 0, 0));
		}

		return panel;
	}


	/**
	 * Generate Virtual Vol. setting panel
	 *
	 * @return Panel
	 */
	public JPanel createVvolInfoPanel()
	{
		JPanel panel;
		{
			//Create LU Panel
			new JPanel().setLayout(new GridBagLayout());
		
			//LUN
			vvol_lunField = new NumberField();

			String[] labels = {
				DiskArrayUtility.getLabelStr("LU_NO"),
			};
			Component[] components = {
				vvol_lunField
			};
			MakeTablePanel mtp = new MakeTablePanel(true);
			panel = mtp.makeTable(labels, components, false);
			vvol_lunField.setBackground(Color.white);			//White
		}
		return panel;
	}


	/**
	 * Generate P-Vol Panel
	 *
	 * @return Panel
	 */
	public JPanel createPvolInfoPanel()
	{
		JPanel panel;
		{
			panel = new JPanel(new GridBagLayout());

			// LUN
			pvol_lunField = new NumberField();

			// Capacity
			pvol_capaField = new CTextField();

			// RG No.
			pvol_rgField = new NumberField();

			// RAID Level
			pvol_rglField = new CTextField();

			// Default CTL
			pvol_dctlField = new NumberField();

			// Current CTL
			pvol_cctlField = new NumberField();

			// Unit Type
			pvol_typeField = new CTextField();

			{
				String[] labels = {
					DiskArrayUtility.getLabelStr("LU_NO"),
					DiskArrayUtility.getLabelStr("ARRAY_UNIT_CAPA"),
					DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG"),
					DiskArrayUtility.getLabelStr("ARRAY_UNIT_RG_LEVEL"),
					DiskArrayUtility.getLabelStr("ARRAY_UNIT_D_CTL"),
					DiskArrayUtility.getLabelStr("ARRAY_UNIT_C_CTL"),
					DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE"),
				};
				Component[] components = {
					pvol_lunField,
					pvol_capaField,
					pvol_rgField,
					pvol_rglField,
					pvol_dctlField,
					pvol_cctlField,
					pvol_typeField,
				};
				MakeTablePanel mtp = new MakeTablePanel(true);
				panel = mtp.makeTable(labels, components, false);
				pvol_lunField.setBackground(Color.white);
				pvol_lunField.setEditable(false);
				// Set the Capacity to Read Only
				pvol_capaField.setBackground(Color.white);
				pvol_capaField.setEditable(false);
				// Set the RG No. to Read Only
				pvol_rgField.setBackground(Color.white);
				pvol_rgField.setEditable(false);
				// Set the RAID Level to Read Only
				pvol_rglField.setBackground(Color.white);
				pvol_rglField.setEditable(false);
				pvol_dctlField.setBackground(Color.white);
				pvol_dctlField.setEditable(false);
				pvol_cctlField.setBackground(Color.white);
				pvol_cctlField.setEditable(false);
				pvol_typeField.setBackground(Color.white);
				pvol_typeField.setEditable(false);
			}
		}

		return panel;

	}


	//Create button Panel
	public JPanel createButtonPanel()
	{
		JPanel panel = new JPanel(new FlowLayout());

		okButton = new CButton(DiskArrayUtility.getLabelStr("OK"));
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				//Serialize with the other button actions
				synchronized (syncObject){
					//Ignore if the window is already closed
					if (!isVisible()){
						// A click queued while an earlier OK was closing the dialog arrives after
						// cdispose() and is dropped here.
						return;
					}

					//Do not close the Window while processing
					int op = getDefaultCloseOperation();
					// The close operation is saved, and the window close button is blocked while
					// okAction runs. The saved value is put back afterwards.
					setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

					//'OK'Process
					okAction();

					//Return the WindowClose operation
					setDefaultCloseOperation(op);
				}
			}
		});

		cancelButton = new CButton(DiskArrayUtility.getLabelStr("CANCEL"));
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				//Serialize with the other button actions
				synchronized (syncObject){
					cdispose();
				}
			}
		});
		
		panel.add(okButton);
		panel.add(cancelButton);

		return panel;
	}


	//information initialization processing
	public void reset()
	{
		// The V-VOL LUN is prefilled with getNextLu() and stays editable. All P-VOL fields are
		// read-only.
		vvol_lunField.setText( Integer.toString( dfUnit.getNextLu() ) );			//LUN
		pvol_lunField.setText( Integer.toString( lu.getNo() ) );					//LUN
		pvol_capaField.setText( lu.getIntegratedCapacityString( dfUnit.getConmanMode() ) );		//Capacity
		pvol_rgField.setText( StringTools.toNumberString( lu.getRGNo(), 2 ) );		//RG No.
		pvol_rglField.setText( rg.getLevelCombiString() );							//RG Level combination
		pvol_dctlField.setText( Integer.toString( lu.getDefaultCtl() ) );			//Default Control No.
		pvol_cctlField.setText( Integer.toString( lu.getCurrentCtl() ) );			//Current Control No.
		pvol_typeField.setText( lu.getUnitTypeString() );							//Unit Type
	}


	//[OK] Processing
	public void okAction()
	{
		//V-VOL Creation
		{
			//Get setting values
			vvol_lun = vvol_lunField.getUNumber(); 	//LUN

			//Check: Index
			if( vvol_lun < 0 ||
				dfUnit.getMaxLU() <= vvol_lun
		       ){
				//Input data is incorrect.
				MessageDialog.displayError(this,"INVALID_DATA");
				// Valid LUNs run from 0 to getMaxLU() - 1. With a maximum of 512, an entry of 512
				// is rejected.
				return;
			} else if (dfUnit.isLUExisted(vvol_lun)) {			//LUN already in use?
				//That the Lun number already exists is displayed.
				MessageDialog.displayError(this, "ERR_LU_DEFINED");
				// A LUN already in use is refused before any confirmation is shown.
				return;
			}
			pool_no = 0;	//Pool No.

			// XXX and YYY in the message become the P-VOL and V-VOL LUNs, each passed through
			// toNumberString with width 4.
			if( MessageDialog.CANCEL_STATUS == MessageDialog.inquiry(this,
				StringTools.replace(StringTools.replace(DiskArrayUtility.getConfirmStr("SNAPSHOT_CREATE_VVOL_MSG") ,
				"XXX",
				StringTools.toNumberString( pvol_lun, 4 ) ),
				"YYY",
				StringTools.toNumberString( vvol_lun, 4 ) )) ) {
				// An answer of 0 cancels, and nothing has been created.
				return;	//Cancel
			}

			//Create LU
			WaitUtil	wu;

			//LU Creation
			wu = new WaitUtil(this);
			// If creation fails, the dialog stays open with normalEnd false, so another LUN can be
			// tried.
			if (!wu.callAPI(new APIRunner(){
				public void runAPI() throws DiskArrayException
				{
					dfUnit.createVVOL(pool_no,pvol_lun,vvol_lun);
				}
			})){return;}
			
			//regetLU making LU variable available
			if (!wu.callAPI(new APIRunner(){
				public void runAPI() throws DiskArrayException
				{
					dfUnit.getAllInfo().regetLU();
				}
			})){
				((UnitDetailFrameBase) frame).errorClose(this, "ERROR_CLOSE_GET");
				// The V-VOL was created but the LU re-read failed. The owning frame handles the
				// close and normalEnd stays false.
				return;
			}

			MessageDialog.display(this, DiskArrayUtility.getConfirmStr("SET_OK"));
			//Set Normal Flag
			normalEnd = true;

			// normalEnd is set before cdispose(), so the caller sees true once the dialog returns.
			cdispose();
		}
	}

	/**
	 * Obtain information as to whether creation of Virtual Volume
	 * has executed normally.
	 * @return If "true", the LU has been created successfully. Otherwise, "false".
	 */
	public boolean isNormalEnd()
	{
		return normalEnd;
	}
	/**
	 * Get the Virtual Volume number.
	 * @return LUN of Virtual Volume.
	 */
	public int getVvolLun()
	{
		// Meaningful only when isNormalEnd() is true. Otherwise it may hold a value that was typed
		// but rejected, or 0.
		return vvol_lun;
	}
}
