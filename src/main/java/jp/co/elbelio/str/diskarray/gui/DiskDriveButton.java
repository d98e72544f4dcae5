/*
 * Button that shows one disk drive as a layered icon, built from the drive's attribute and status,
 * optional RAID-level and SATA overlay marks, and one of two highlight styles. Every constructor
 * ends in the five-argument one, which stores the drive and calls setHilight to draw the first
 * icon; the RGDrive forms take the RAID level from the drive, and the others pass -1. setHilight
 * and setHilightDrive switch between the _H and _DH looks through the shared hilightMode and
 * hilightModeDrive flags.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.elbelio.str.diskarray.DiskDrive;
import jp.co.elbelio.str.diskarray.DiskDriveInformation;
import jp.co.elbelio.str.diskarray.RGDrive;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class DiskDriveButton extends JButton 
  implements PropertyPartsHandler {

    private String name;
    private DiskDrive drive;
    private int level;
    /**
     * ICON_MODE_EX picks the exdrv name table in getDriveNames; any other value falls back to the
     * normal table.
     */
    private int icon_mode;

    public static final int ICON_MODE_NORMAL = 0;
    public static final int ICON_MODE_EX = 1;

    /**
     * May be null; getOverIconNames then adds no drive mark.
     */
    private DiskDriveInformation driveInfo;

    public DiskDriveButton(RGDrive drive, 
			   DiskDriveInformation driveInfo, 
			   int icon_mode) {
	this(drive.getDiskDrive(), 
	     driveInfo, 
	     drive.getRaidLevel(), 
	     false, 
	     icon_mode);
    }
    public DiskDriveButton(DiskDrive drive, 
			   DiskDriveInformation driveInfo, 
			   int icon_mode) {
	this(drive, 
	     driveInfo, 
	     -1, 
	     false, 
	     icon_mode);
    }    
    public DiskDriveButton(DiskDrive drive, 
			   DiskDriveInformation driveInfo, 
			   int level, 
			   boolean hilight,
			   int icon_mode) {
        this.drive = drive;
	this.level = level;
	this.icon_mode = icon_mode;
	this.driveInfo = driveInfo;

	setHilight(hilight);
    }
    public DiskDriveButton(RGDrive drive, DiskDriveInformation driveInfo) {
	this(drive.getDiskDrive(), 
	     driveInfo, 
	     drive.getRaidLevel(), 
	     false, 
	     ICON_MODE_NORMAL); 	
    }
    public DiskDriveButton(DiskDrive drive, DiskDriveInformation driveInfo) {
	this(drive, 
	     driveInfo, 
	     -1, 
	     false, 
	     ICON_MODE_NORMAL);
    }
    public DiskDriveButton(DiskDrive drive, DiskDriveInformation driveInfo, int level, boolean hilight) {
	this(drive, 
	     driveInfo, 
	     level, 
	     hilight, 
	     ICON_MODE_NORMAL);
   }

    /**
     * Rows follow the drive attribute (0, 1, 2) and the nine columns follow status/2; an empty
     * entry means no icon for that pair. The two tables differ only in the detach columns, which
     * gain _w.
     */
    private String[][] getDriveNames() {
	String normal[][] =
	    {
		{"outrgu",
		 "",
		 "outrgd",
		 "",
		 "",
		 "",
		 "",
		 "detach",
		 ""},
		{"outrgu",
		 "inrg",
		 "outrgd",
		 "normal",
		 "",
		 "reconst",
		 "standby",
		 "detach",
		 "detachu"},
		{"",
		 "",
		 "",
		 "",
		 "substi",
		 "reconst",
		 "standby",
		 "detach",
		 "detachu"}
	    };
	String exdrv[][] =
	    {
		{"outrgu",
		 "",
		 "outrgd",
		 "",
		 "",
		 "",
		 "",
		 "detach_w",
		 ""},
		{"outrgu",
		 "inrg",
		 "outrgd",
		 "normal",
		 "",
		 "reconst",
		 "standby",
		 "detach_w",
		 "detachu_w"},
		{"",
		 "",
		 "",
		 "",
		 "substi",
		 "reconst",
		 "standby",
		 "detach_w",
		 "detachu_w"}
	    };

	switch (this.icon_mode) {
	case ICON_MODE_EX:
	    /* eXDrive */
	    return exdrv;
	case ICON_MODE_NORMAL:
	default:
	    /* normalDrive */
	    return normal;
	}
	
    }
    
    private String getIconNameBase() {
	String str;
	int attr = drive.getAttr();
	int status = drive.getStatus();
	
	str = "hdd/";
	
	/* unknown attributes are treated as 0 */
	if (attr != 1 && attr != 2) {
	    attr = 0;
	}
	
	if (attr == 1 || attr == 0) {
	    str += "data_";
	} else if (attr == 2) {
	    str += "spare_";
	}
	
	// status must lie in 0..17 for status/2 to hit a column. Example: attr 2 and status 8 give
	// column 4, "substi", so "hdd/spare_substi"; attr 7 becomes 0, and with status 2 the empty
	// entry gives "hdd/data_outrgu".
	String name = getDriveNames()[attr][status/2];
	if(name.equals("")) {
	    str = "hdd/data_outrgu";
	} else {
	    str += name;
	}
	
	return str;
    }
    
    public DiskDrive getDiskDrive() { return drive; }
    
    public PropertyPartsPanel getPropertyPartsPanel(Frame parent) {
	return null;
    }
    
    /**
     * True only for the unhighlighted fallback icon, because setHilight stores the name with any
     * _H suffix.
     */
    public boolean isOutRGUndef() {
	return name.equals("hdd/data_outrgu.jpg");
    }
    public int getPartsStatus() {
	if (isEnabled()) {
	    if (isOutRGUndef()) return 0;
	    return 2;
	} else {
	    return 0;
	}
    }
    
    private boolean hilightMode = true;
    private boolean hilightModeDrive = true;
    
    public void setHilight(boolean hilight) {
	// 表示HDD種別かつ表示lightDriveと、現状表示に矛盾がある場合のみアイコン更新。
	if (hilight == hilightMode && !hilightModeDrive) {
	    return;
	}
	// Redraws unless the same plain highlight is already shown; both flags start true, so the
	// constructor's call always draws. Example: calling setHilight(false) twice draws once, but a
	// setHilightDrive(true) in between sets hilightModeDrive, so the next setHilight(false) draws
	// again.
	hilightModeDrive = false;
	hilightMode = hilight;

	String str = getIconNameBase();
	
	String res = "";
	String face = "";
	String drvinfo = "";
	if (hilight) {
	    face = "_H";
	    drvinfo = ("hdd/DriveMark-"+RaidGroup.getLevelString(level)+".jpg");
	}
	res = str+face+".jpg";
	String[] over = getOverIconNames();
	// The layers are the state icon, then the RAID-level mark or an empty name, then the overlay
	// marks, all passed to CIcon.getMultiIcon.
	String[] resResult = new String[2+ over.length];
	resResult[0] = res;
	resResult[1] = drvinfo;
	System.arraycopy(over, 0, resResult, 2, over.length);
	
	str = resResult[0];
	name = str;
	ImageIcon outicon = CIcon.getMultiIcon(resResult);
	setIcon(outicon);
	setSelectedIcon(CIcon.getMultiIcon(outicon, "hdd/DriveSelect.jpg"));
    }

    public void setHilightDrive(boolean hilightDrive) {
	// 表示HDD種別かつ表示lightDriveと、現状表示に矛盾がある場合のみアイコン更新。
	if (hilightDrive == hilightModeDrive && !hilightMode) {
	    return;
	}
	hilightMode = false;
	hilightModeDrive = hilightDrive;


	String str = getIconNameBase();
	String res = "";
	String face = "";
	if (hilightDrive) {
	    face = "_DH";
	}
	res = str+face+".jpg";
	String[] over = getOverIconNames();
	// There is no RAID-level layer here, so the array is one shorter than in setHilight, and the
	// selected icon stays as it was last set.
	String[] resResult = new String[1+ over.length];
	resResult[0] = res;
	System.arraycopy(over, 0, resResult, 1, over.length);
	
	ImageIcon outicon = CIcon.getMultiIcon(resResult);
	setIcon(outicon);
    }
    

    protected String[] getOverIconNames() {
	String names[] = new String[1];
	for (int i = 0; i < names.length; i++) {
	    names[i] = "";
	}

	/* ディスク種別マークの判定もする */
	if ((null != driveInfo) && 
	    !(getIconNameBase().equals("hdd/data_outrgu")) 
	    && driveInfo.isSATADrive()) {/* SATAドライブ */
	    if(driveInfo.isBDDrive()) { /* BD */
		names[0] = "hdd/DriveMark-BD.jpg";
	    } else {
		names[0] = "hdd/DriveMark-AT.jpg";
	    }
	}
	return names;
    }
    

    public CAction[] getPopupActions() {
	return new CAction[0];
    }



}
