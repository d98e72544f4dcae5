/*
 * Builds a read-only property panel for one disk drive. The constructor only stores the drive, its
 * information record and its reconstruction record. createCenterPanel first calls
 * setTypeStatusCapacity to derive the type label, status text and capacity. It then fills disabled
 * text fields for vendor, product, revision, type, position (unit and HDU), capacity and status,
 * wraps each in a GridBag panel and passes the seven panels and their header labels to
 * MakeTablePanel. For a rebuild with valid reconstruction data, the status text comes from
 * getReconstPercent, whose three parts are joined.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DiskDriveInformation;
import jp.co.elbelio.str.diskarray.DriveReconstructInformation;
import jp.co.elbelio.str.diskarray.StringTools;

/*****************************************************************************
 * <P>Drive Propertyに表示するパネルです。</P>
 *****************************************************************************/
public class DiskDrivePropertyPanel extends PropertyPartsPanel {

	/**
	 * The drive supplies attribute, status, row/port and spare location; driveReconst is checked
	 * for null before any rebuild progress is read; diskinfo supplies vendor, product, revision
	 * and the last LBA.
	 */
	private DiskDrive diskdrive;
	private DriveReconstructInformation driveReconst;
	private DiskDriveInformation diskinfo;
	private MakeTablePanel base;

	/**
	 * Driveのプロパティ情報を表示するパネルです。
	 */
	private JPanel allpanel;

	/**
	 * 各コンポーネントのパネルです。
	 */
	private JPanel componentspanel;

	/**
	 * VIDのテキストフィールドです。
	 */
	private JTextField diskvidtx;

	/**
	 * PIDのテキストフィールドです。
	 */
	private JTextField diskpidtx;

	/**
	 * REVのテキストフィールドです。
	 */
	private JTextField diskrevtx;

	/**
	 * TYPEのテキストフィールドです。
	 */
	private JTextField disktypetx;

	/**
	 * DISK_UNITのテキストフィールドです。
	 */
	private NumberField diskunittx;

	/**
	 * DISK_HDUのテキストフィールドです。
	 */
	private NumberField diskhdutx;

	/**
	 * DISK_CAPのテキストフィールドです。
	 */
	private JTextField diskcapatx;

	/**
	 * DISK_STATUSのテキストフィールドです。
	 */
	private JTextField diskstatustx;

	/**
	 * VIDのパネルです。
	 */
	private JPanel diskvidpanel;

	/**
	 * PIDのパネルです。
	 */
	private JPanel diskpidpanel;

	/**
	 * REVのパネルです。
	 */
	private JPanel diskrevpanel;

	/**
	 * TYPEのパネルです。
	 */
	private JPanel disktypepanel;

	/**
	 * DISK_UNITのパネルです。
	 */
	private JPanel diskunitpanel;

	/**
	 * diskhdutxのパネルです。
	 */
	private JPanel diskhdupanel;

	/**
	 * DISK_CAPAのパネルです。
	 */
	private JPanel diskcapapanel;

	/**
	 * DISK_STATUSのパネルです。
	 */
	private JPanel diskstatuspanel;

	/**
	 * DISK_POSITIONのパネルです。
	 */
	private JPanel diskpositionpanel;

	/**
	 * DISK_UNITのラベルです。
	 */
	private JLabel diskunitlabel;

	/**
	 * DISK_HDUのラベルです。
	 */
	private JLabel diskhdulabel;

	private int posUnit;
	private int posHdu;
	private String vidString;
	private String pidString;
	private String revString;
	/**
	 * typeString, driveCapa and statString are set only in setTypeStatusCapacity, so
	 * createCenterPanel must call it before it reads them.
	 */
	private String typeString;
	private int driveCapa;
	private String statString;

	/*****************************************************************************
	 *<P>DiskDrivePropertyPanelのコンストラクタです。</P>
	 *
	 * @param frame 親フレーム
	 * @param diskdrive 表示するDisk情報
	 * @param diskinfo Drive Information
	 * @param driveReconst Disk Reconst
	 ****************************************************************************/
	public DiskDrivePropertyPanel(Frame frame, DiskDrive diskdrive,
								DiskDriveInformation diskinfo,DriveReconstructInformation driveReconst){
		super(frame);

		// Only the references are kept; nothing is read from them until createCenterPanel runs.
		this.diskdrive = diskdrive;
		this.driveReconst = driveReconst;
		this.diskinfo = diskinfo;

	}

	/*****************************************************************************
	 *<P>ディスクの詳細情報を設定し、その内容を表示するパネルを作成し、返します。</P>
	 *
	 * @return ディスクの詳細情報を表示するパネル
	 ****************************************************************************/
	public JPanel createCenterPanel(){
		// Must come first: without it typeString, statString and driveCapa keep their defaults, so
		// type and status show nothing and a capacity of 0 hides the capacity text.
		setTypeStatusCapacity();

		diskvidtx = new CTextField();
		diskpidtx = new CTextField();
		diskrevtx = new CTextField();
		disktypetx = new CTextField();
		diskunittx = new NumberField();
		diskhdutx = new NumberField();
		diskcapatx = new CTextField();
		diskstatustx = new CTextField();

		// Each field is only for display, so it is both non-editable and disabled.
		diskvidtx.setEditable(false);
		diskpidtx.setEditable(false);
		diskrevtx.setEditable(false);
		disktypetx.setEditable(false);
		diskunittx.setEditable(false);
		diskhdutx.setEditable(false);
		diskcapatx.setEditable(false);
		diskstatustx.setEditable(false);

		diskvidtx.setEnabled(false);
		diskpidtx.setEnabled(false);
		diskrevtx.setEnabled(false);
		disktypetx.setEnabled(false);
		diskunittx.setEnabled(false);
		diskhdutx.setEnabled(false);
		diskcapatx.setEnabled(false);
		diskstatustx.setEnabled(false);

		// The seven headers are in the same order as the seven panels in comp below; keep the two
		// arrays in step so each label sits beside its value.
		String[] header = new String[7];
		header[0] = DiskArrayUtility.getLabelStr("PROPERTY_DR_VID");
		header[1] = DiskArrayUtility.getLabelStr("PROPERTY_DR_PID");
		header[2] = DiskArrayUtility.getLabelStr("PROPERTY_DR_REV");
		header[3] = DiskArrayUtility.getLabelStr("PROPERTY_DR_TYPE");
		header[4] = DiskArrayUtility.getLabelStr("PROPERTY_DR_POS");
		header[5] = DiskArrayUtility.getLabelStr("PROPERTY_DR_CAPA");
		header[6] = DiskArrayUtility.getLabelStr("PROPERTY_DR_STAT");

		diskvidpanel = new JPanel();
		diskpidpanel = new JPanel();
		diskrevpanel = new JPanel();
		disktypepanel = new JPanel();
		diskunitpanel = new JPanel();
		diskhdupanel = new JPanel();
		diskcapapanel = new JPanel();
		diskstatuspanel = new JPanel();
		diskpositionpanel = new JPanel();

		vidString = diskinfo.getVendor();
		pidString = diskinfo.getProduct();
		revString = diskinfo.getRevision();

		// This Insets object becomes the constraints' insets, so the later changes to
		// gridbagconstraints.insets.* change these values.
		Insets insets = new Insets(2,4,2,4);

		// One layout and one constraints object serve every panel here.
		// GridBagLayout.setConstraints stores a copy for each component, so changing
		// gridbagconstraints later affects only components registered after the change.
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints gridbagconstraints = new GridBagConstraints();

		// BOTH fill with weight 1.0 makes each text field stretch over its whole panel.
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		gridbagconstraints.weightx = 1.0;
		gridbagconstraints.weighty = 1.0;
		gridbagconstraints.insets = insets;

		diskvidpanel.setLayout(layout);
		layout.setConstraints(diskvidtx,gridbagconstraints);
		diskvidtx.setText(vidString);
		diskvidpanel.add(diskvidtx);

		diskpidpanel.setLayout(layout);
		layout.setConstraints(diskpidtx,gridbagconstraints);
		diskpidtx.setText(pidString);
		diskpidpanel.add(diskpidtx);

		diskrevpanel.setLayout(layout);
		layout.setConstraints(diskrevtx,gridbagconstraints);
		diskrevtx.setText(revString);
		diskrevpanel.add(diskrevtx);

		disktypepanel.setLayout(layout);
		layout.setConstraints(disktypetx,gridbagconstraints);
		disktypetx.setText(typeString);
		disktypepanel.add(disktypetx);


		diskunitlabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_DR_UNIT"));
		diskunitpanel.setLayout(layout);
		// The label gets no fill and weight 0 so it keeps its natural width while the number field
		// beside it takes the spare width. With right, top and bottom insets zeroed, the insets
		// are now (0,4,0,0).
		gridbagconstraints.fill = GridBagConstraints.NONE;
		gridbagconstraints.weightx = 0.0;
		gridbagconstraints.insets.right = 0;
		gridbagconstraints.insets.top = 0;
		gridbagconstraints.insets.bottom = 0;
		layout.setConstraints(diskunitlabel,gridbagconstraints);
		diskunitpanel.add(diskunitlabel);

		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 1.0 ;
		layout.setConstraints(diskunittx,gridbagconstraints);
		// The unit field shows the drive's row and the HDU field below shows its port.
		diskunittx.setText(StringTools.toNumberString(diskdrive.getRow(),2));
		diskunitpanel.add(diskunittx);

		diskhdulabel = new CLabel(DiskArrayUtility.getLabelStr("PROPERTY_DR_HDU"));
		// The insets are still (0,4,0,0), so the HDU label uses the same tight spacing as the unit
		// label.
		gridbagconstraints.fill = GridBagConstraints.NONE;
		gridbagconstraints.weightx = 0.0;
		diskhdupanel.setLayout(layout);
		layout.setConstraints(diskhdulabel,gridbagconstraints);
		diskhdupanel.add(diskhdulabel);

		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.weightx = 1.0;
		layout.setConstraints(diskhdutx,gridbagconstraints);
		diskhdutx.setText(StringTools.toNumberString(diskdrive.getPort(),2));
		diskhdupanel.add(diskhdutx);


		// Top and bottom go back to 2 while right stays 0, so the unit panel sits in the position
		// row with insets (2,4,2,0). Fill is still BOTH with weight 1.0 from the HDU field.
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		gridbagconstraints.insets.top = 2;
		gridbagconstraints.insets.bottom = 2;

		diskpositionpanel.setLayout(layout);
		layout.setConstraints(diskunitpanel,gridbagconstraints);
		diskpositionpanel.add(diskunitpanel);
		diskunitpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		// Only the last panel in the position row gets a right margin of 4.
		gridbagconstraints.insets.right = 4;
		layout.setConstraints(diskhdupanel,gridbagconstraints);
		diskpositionpanel.add(diskhdupanel);
		diskhdupanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

		/**
		 * diskcapatxを稼動Driveのみに絞る。
		 */
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		// The insets are back to (2,4,2,4) here, matching the first four fields.
		gridbagconstraints.anchor = GridBagConstraints.WEST;
		diskcapapanel.setLayout(layout);
		layout.setConstraints(diskcapatx,gridbagconstraints);

		// Capacity is shown only when driveCapa is positive and the drive status is neither
		// DETACHED_UNDEF_STAT nor IN_RG_UNDEF_STAT, whatever the attribute. For example, 300 gives
		// "300" followed by the PROPERTY_DR_GB label; 0 or either of those statuses gives an empty
		// field.
		if (driveCapa > 0 &&
				diskdrive.getStatus() != DiskDrive.DETACHED_UNDEF_STAT && diskdrive.getStatus() != DiskDrive.IN_RG_UNDEF_STAT) {
			diskcapatx.setText(new StringBuffer().append(Integer.toString(driveCapa)).append(DiskArrayUtility.getLabelStr("PROPERTY_DR_GB")).toString());
		}else {
			diskcapatx.setText("");
		}
		diskcapapanel.add(diskcapatx);

		diskstatuspanel.setLayout(layout);
		layout.setConstraints(diskstatustx,gridbagconstraints);
		diskstatustx.setText(statString);
		diskstatuspanel.add(diskstatustx);

		// HORIZONTAL lets the table stretch across allpanel without growing taller.
		gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;

		Component[] comp = new Component[7];
		comp[0] = diskvidpanel;
		comp[1] = diskpidpanel;
		comp[2] = diskrevpanel;
		comp[3] = disktypepanel;
		comp[4] = diskpositionpanel;
		comp[5] = diskcapapanel;
		comp[6] = diskstatuspanel;

		componentspanel = new MakeTablePanel().makeTable(header,comp);

		// The table is anchored to the top-left with no left or right inset, so it starts flush
		// with allpanel's edge.
		gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
		gridbagconstraints.insets.left = 0;
		gridbagconstraints.insets.right = 0;

		allpanel = new JPanel();
		allpanel.setLayout(layout);
		layout.setConstraints(componentspanel,gridbagconstraints);
		allpanel.add(componentspanel);

		// Each call creates new components and overwrites the fields, so only the panel from the
		// last call is referenced here.
		return allpanel;

	}

	/**
	 * Driveのタイプ、ステータス、容量をセットします。
	 */
	private void setTypeStatusCapacity(){

		// The attribute picks the type label; any other attribute leaves typeString unchanged,
		// which is null on the first call.
		if(diskdrive.getAttr() == DiskDrive.UNDEF_DISK_ATTR) {
			typeString = DiskArrayUtility.getLabelStr("UNDEFINE");
		} else if(diskdrive.getAttr() == DiskDrive.DATA_DISK_ATTR) {
			typeString = DiskArrayUtility.getLabelStr("DATA");
		} else if(diskdrive.getAttr() == DiskDrive.SPARE_DISK_ATTR) {
			typeString = DiskArrayUtility.getLabelStr("SPARE_STATE");
		}

		// Cleared first so the rebuild branches append to an empty string and statuses with no
		// match show nothing.
		statString = "";
		if(diskdrive.getAttr() == DiskDrive.DATA_DISK_ATTR) {
			// A data drive outside a RAID group with undefined state deliberately shows an empty
			// status.
			if(diskdrive.getStatus() == DiskDrive.OUT_RG_UNDEF_STAT) {
				statString = "";
			}
			else if(diskdrive.getStatus() == DiskDrive.IN_RG_UNDEF_STAT) {
				statString = DiskArrayUtility.getLabelStr("UN_RG");
			}
			else if(diskdrive.getStatus() == DiskDrive.OUT_RG_DEF_STAT) {
				statString = DiskArrayUtility.getLabelStr("UNDEFINE2");
			}
			else if(diskdrive.getStatus() == DiskDrive.NORMAL_DATA_STAT) {
				statString = DiskArrayUtility.getLabelStr("NORMAL");
			}
			else if(diskdrive.getStatus() == DiskDrive.DATA_RECONSTRUCTION) {
				// With valid reconstruction data (getValid() == 1), the three parts from
				// getReconstPercent are joined; otherwise only the generic RECONS label is shown.
				if (driveReconst != null && driveReconst.getValid() == 1)  {
					String[] tmpStatus = getReconstPercent(false);
					for (int i=0; i<tmpStatus.length; i++) {
						statString = statString + tmpStatus[i];
					}
				} else {
					statString = DiskArrayUtility.getLabelStr("RECONS");
				}
			}
			else if(diskdrive.getStatus() == DiskDrive.STAND_BY_STAT) {
				statString = DiskArrayUtility.getLabelStr("STANDBY");
			}
			else if(diskdrive.getStatus() == DiskDrive.DETACHED_DEF_STAT) {
				statString = DiskArrayUtility.getLabelStr("DETACHED");
			}
			else if(diskdrive.getStatus() == DiskDrive.DETACHED_UNDEF_STAT) {
				statString = DiskArrayUtility.getLabelStr("UN_DETACHED");
			}
		}
		else if(diskdrive.getAttr() == DiskDrive.SPARE_DISK_ATTR) {
			if(diskdrive.getStatus() == DiskDrive.SUBSTITUTE_SPARE_STAT) {
				// For example, a spare standing in at spare row 1, port 3 reads as the SPARE label
				// followed by " Unit#1 HDU#3".
				statString = DiskArrayUtility.getLabelStr("SPARE")+" Unit#"+Integer.toString(diskdrive.getSpareRow())+" HDU#"+Integer.toString(diskdrive.getSparePort());
			}
			else if(diskdrive.getStatus() == DiskDrive.DATA_RECONSTRUCTION) {
				if (driveReconst != null && driveReconst.getValid() == 1)  {
					// Passing true adds the unit and HDU taken from the reconstruction record.
					String[] tmpStatus = getReconstPercent(true);
					for (int i=0; i<tmpStatus.length; i++) {
						statString = statString + tmpStatus[i];
					}
				} else {
					statString = DiskArrayUtility.getLabelStr("RECONS");
				}
			}
			else if(diskdrive.getStatus() == DiskDrive.STAND_BY_STAT) {
				statString = DiskArrayUtility.getLabelStr("SP_STANDBY");
			}
			else if(diskdrive.getStatus() == DiskDrive.DETACHED_DEF_STAT) {
				statString = DiskArrayUtility.getLabelStr("DETACHED");
			}
			else if(diskdrive.getStatus() == DiskDrive.DETACHED_UNDEF_STAT) {
				statString = DiskArrayUtility.getLabelStr("UN_DETACHED");
			}
		}
		else {
			// For any other attribute, including undefined, only OUT_RG_DEF_STAT and
			// DETACHED_DEF_STAT produce text.
			if(diskdrive.getStatus() == DiskDrive.OUT_RG_DEF_STAT) {
				statString = DiskArrayUtility.getLabelStr("UNDEFINE2");
			}
			else if(diskdrive.getStatus() == DiskDrive.DETACHED_DEF_STAT) {
				statString = DiskArrayUtility.getLabelStr("DETACHED");
			}
			else {
				statString = "";
			}
		}

		// The last LBA is used as it is; createCenterPanel adds the GB label and shows it only
		// when it is above 0.
		driveCapa = diskinfo.getLastLBA();
	}

	/**
	 * リビルドの状態と進捗率を表示用の文字列に分けて返します。
	 */
	private String[] getReconstPercent(boolean isSpare) {
		// All three slots are filled in every branch, with "" for unused ones, so callers can join
		// them without null checks. Callers invoke this only after checking that driveReconst is
		// non-null and valid.
		String[] spareStatus = new String[3];

		int getProgressRatio = 0;
		boolean sumAborted = false;

		// Status code 2 is treated as an aborted rebuild.
		if  ((driveReconst != null) &&
		(2 == driveReconst.getStatusCode()) ) {
			sumAborted = true;
		}

		// The code maps to a percentage: 0 gives 0, 1 and 8 give 100, 2 and 4 use the reported
		// ratio, and any other code leaves 0.
		if (0 == driveReconst.getStatusCode()) {
			getProgressRatio = 0;
		}
		else if (1 == driveReconst.getStatusCode()) {
			getProgressRatio = 100;
		}
		else if (2 == driveReconst.getStatusCode() ) {
			getProgressRatio = driveReconst.getProgressRatio();
		}
		else  if (4 == driveReconst.getStatusCode()) {
			getProgressRatio = driveReconst.getProgressRatio();
		}
		else if (8 == driveReconst.getStatusCode()) {
			getProgressRatio = 100;
		}


		int tempunit = 0;
		int temphdu = 0;


		// An aborted rebuild always prints the reported ratio with " Aborted". For example, a data
		// drive at 40 gives [RECONS, " (40"+PERSENT+" Aborted)", ""].
		if (sumAborted) {
			spareStatus[0] = DiskArrayUtility.getLabelStr("RECONS");
			if (isSpare) {
				int hduNumber = driveReconst.getHDUNumber();
				int unitNumber = driveReconst.getUnitNumber();

				spareStatus[1] = " Unit#"+unitNumber+" HDU#"+hduNumber;
				spareStatus[2] = " ("+driveReconst.getProgressRatio()+DiskArrayUtility.getLabelStr("PERSENT")+" Aborted"+")";
			}
			else {
				spareStatus[1] = " ("+driveReconst.getProgressRatio()+DiskArrayUtility.getLabelStr("PERSENT")+" Aborted"+")";
				spareStatus[2] = "";
			}

		}
		else if (isSpare) {
			// For example, a spare rebuild at unit 2, HDU 5 with code 1 gives RECONS, " Unit#2
			// HDU#5", " (100"+PERSENT+")".
			int hduNumber = driveReconst.getHDUNumber();
			int unitNumber = driveReconst.getUnitNumber();

			spareStatus[0] = DiskArrayUtility.getLabelStr("RECONS");
			spareStatus[1] = " Unit#"+unitNumber+" HDU#"+hduNumber;
			spareStatus[2] = " ("+getProgressRatio+DiskArrayUtility.getLabelStr("PERSENT")+")";
		}
		else {
			// A data drive's rebuild text goes wholly in the first slot, so it reads e.g. RECONS+"
			// (0"+PERSENT+")" for code 0.
			spareStatus[0] = DiskArrayUtility.getLabelStr("RECONS")+" ("+getProgressRatio+DiskArrayUtility.getLabelStr("PERSENT")+")";
			spareStatus[1] = "";
			spareStatus[2] = "";
		}

		return spareStatus;
	}

	/**
	 * getHelpKey : このコンポーネントに対応するヘルプファイルを取得します。
	 * @return ヘルプファイル <code>String</code> object
	 */
	public String getHelpKey() {
		return "";
	}

	/**
	 * このパネルに対応するタイトルを取得します。
	 *
	 * @return Propertyウインドウのタイトル
	 */
	public String getTitle(){
		return "Drive";
	}

	/**
	 *OKボタンがクリックされたときの処理です。
	 */
	public void okButtonPressed(){
	}

	/**
	 *ResetButtonがクリックされたときの処理です。
	 */
	public void resetButtonPressed(){
	}

	/**
	 * 編集モードのOn,Offを設定します。
	 */
	public void setEditMode(boolean isEdit){
	}

	/**
	 * リセット
	 */
	public void reset() {
	}

}
