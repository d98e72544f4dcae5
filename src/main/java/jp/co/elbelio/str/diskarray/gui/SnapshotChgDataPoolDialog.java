package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import jp.co.elbelio.str.diskarray.ChgPoolInfo;
import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.PoolDetailInfo;

/**
 * Dialog that changes the threshold of a data pool.
 *
 */
public class SnapshotChgDataPoolDialog extends CDialog
{
	/**
	 * Kept so that a failed LU re-read can be passed to the owning frame, which okAction casts to
	 * UnitDetailFrameBase.
	 */
	private Frame frame;

	private DFUnit dfUnit;
	private PoolDetailInfo poolDetailInfo;
	/**
	 * Created once per dialog and filled in by okAction, so a second OK overwrites the same object
	 * before it is sent again.
	 */
	private ChgPoolInfo chgPoolInfo;

	private NumberField data_poolField;
	private JTextField usage_rateField;
	private NumberField thresholdField;

	private int ctl_no;
	private int pool_no;
	private int threshold;

	private JButton okButton;
	private JButton cancelButton;
	
	//Indicate "Normal end"
	//If the setting is completed, it is "Normal end".
	private boolean normalEnd;

	/**
	 * The OK and Cancel listeners share this lock, so one button's work never interleaves with the
	 * other's close.
	 */
	private Object syncObject = new Object();	//synchronization flag

	/**
	 * The pool lookup must come before layoutInit(), because reset() is called from there and
	 * reads poolDetailInfo.
	 */
	public SnapshotChgDataPoolDialog(Frame frame, DFUnit dfUnit, int ctl_no, int pool_no)
	{
		super(frame, true);

		this.frame = frame;
		this.dfUnit = dfUnit;

		this.ctl_no = ctl_no;
		this.pool_no = pool_no;

		//Get Pool Information
		poolDetailInfo = dfUnit.getAllInfo().getPoolInformation().getPoolCtlInfoByCtlNo(ctl_no).getPoolDetailInfoByPoolNo(pool_no);

		//Reserve Pool Information to be changed
		chgPoolInfo = new ChgPoolInfo();

		//Set "Abnormal end"
		normalEnd = false;

		//Create Dialog
		layoutInit();
	}

	private void layoutInit()
	{
		//Set size
		if (ConmanMode.isIrix()) {
			// IRIX gets a taller window (182 rather than 150 pixels) at the same 320 width.
			setSize(320,182);
		} else {
			setSize(320,150);
		}

		//Set Title
		setTitle("Property");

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
	private JPanel createInfoPanel()
	{
		JPanel panel;

		panel = new JPanel(new GridBagLayout());

		JPanel panel_data_pool;
		JPanel panel_usage_rate;
		JPanel panel_threshold;
		JPanel panel_a;
		JPanel panel_c;
		JPanel panel_empty;

		//Dummy Panel
		panel_a = new JPanel();
		panel_c = new JPanel();
		panel_empty = new JPanel();
		
		//Data pool Panel
		panel_data_pool = createDataPoolPanel();

		//Usage Rate Panel
		panel_usage_rate = createUsageRatePanel();

		//Threshold Panel
		panel_threshold = createThresholdPanel();

		//Panel Area
		JPanel panel_res;
		{
			String[] labels = {
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_DATA_POOL"),				//Data Pool
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_POOL_USAGE_RATE"),	//Usage Rate
				DiskArrayUtility.getLabelStr("ARRAY_UNIT_THRESHOLD"),				//Threshold
			};
			Component[] components = {
				panel_data_pool,
				panel_usage_rate,
				panel_threshold,
			};
			MakeTablePanel mtp = new MakeTablePanel();
			panel_res = mtp.makeTable(labels,components);
		}
		panel.add(panel_res, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));

		return panel;
	}

	//Create Data pool
	public JPanel createDataPoolPanel()
	{
		JPanel panel;

		panel = new JPanel(new GridBagLayout());

		//Data pool
		data_poolField = new NumberField();
		data_poolField.setBackground(Color.white);			//White
		data_poolField.setEditable(false);					//Set to Read Only
		panel.add(data_poolField, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));

		return panel;
	}

	//Create Usage Rate Panel
	public JPanel createUsageRatePanel()
	{
		JPanel panel;

		panel = new JPanel(new GridBagLayout());

		//Usage rate
		usage_rateField = new CTextField();
		usage_rateField.setBackground(Color.white);			//White
		usage_rateField.setEditable(false);					//Set to Read Only
		panel.add(usage_rateField, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets( 2, 2, 2, 2 ), 0, 0 ));

		return panel;
	}

	//Create Threshold Panel
	public JPanel createThresholdPanel()
	{
		JPanel panel;

		panel = new JPanel(new GridBagLayout());

		//Threshold
		thresholdField = new NumberField();
		CLabel percentLabel = new CLabel("%");
		thresholdField.setBackground(Color.white);			//White
		panel.add(thresholdField, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));
		//%
		panel.add(percentLabel, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
						1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(2, 2, 2, 2), 0, 0));

		return panel;
	}

	//Create button Panel
	private JPanel createButtonPanel()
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
						return;
					}

					//Do not close the Window while processing
					int op = getDefaultCloseOperation();
					setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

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
		data_poolField.setText( Integer.toString( ctl_no ) );						//Data Pool
		usage_rateField.setText( poolDetailInfo.getDataPoolUsageRateString(dfUnit.getConmanMode()) );	//Usage Rate
		thresholdField.setText( Integer.toString( poolDetailInfo.getThreshold() ) );	//Threshold
	}

	//[OK] Processing
	private void okAction()
	{
		{
			// Get setting values
			// Threshold
			threshold = thresholdField.getUNumber();		
			//Check: Threshold
			if( threshold < 0 || threshold > 100 ){
				//Input data is incorrect.
				MessageDialog.displayError(this,"INVALID_DATA");
				// The accepted range is 0 through 100 inclusive. A negative value or 101 stops
				// here with nothing sent, and the dialog stays open.
				return;
			}

			//Change information
			chgPoolInfo.setCtlNo( ctl_no );	//Controler No.
			chgPoolInfo.setPoolNo( pool_no );	//Data pool No.
			//Set change Check
			chgPoolInfo.setPoolInfoChgIndex( 1 );


			chgPoolInfo.setThreshold( threshold );				//Threshold

			//Indicate dialog.
			int option = MessageDialog.inquiry(this, DiskArrayUtility.getConfirmStr("SNAPSHOT_CHG_DATA_POOL"));
			// An answer of 0 is taken as cancel. Nothing has been sent to the array at this point.
			if( option == MessageDialog.CANCEL_STATUS ) return;
	
			WaitUtil	wu;

			//Change Data Pool
			wu = new WaitUtil(this);
			// If the change fails, the dialog stays open with normalEnd still false, so the user
			// can correct the value and retry.
			if (!wu.callAPI(new APIRunner(){
				public void runAPI() throws DiskArrayException
				{
					dfUnit.changePoolInformation( chgPoolInfo );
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
				// Reached when the change was applied but the LU re-read failed. The owning frame
				// handles the close and normalEnd stays false.
				return;
			}

			MessageDialog.display(this, DiskArrayUtility.getConfirmStr("SET_OK"));
			//Set Normal Flag
			normalEnd = true;
	
			// normalEnd is set before cdispose(), so a caller reading isNormalEnd after the dialog
			// returns sees true.
			cdispose();
		}
	}

	/**
	 * Obtain information on whether the change of the Data Pool was executed
	 * normally.
	 * @return If "true",  execution was executed normally. Otherwise, "false".
	 */
	public boolean isNormalEnd()
	{
		// This is true only when both the change and the following LU re-read succeeded.
		return normalEnd;
	}
}
