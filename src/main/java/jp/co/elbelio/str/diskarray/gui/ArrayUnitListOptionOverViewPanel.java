package jp.co.elbelio.str.diskarray.gui;

import javax.swing.table.DefaultTableModel;

import jp.co.elbelio.str.diskarray.AlternatePathID;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.FailOverID;
import jp.co.elbelio.str.diskarray.HGOptionInfo;
import jp.co.elbelio.str.diskarray.HGParameterID;
import jp.co.elbelio.str.diskarray.PlatFormID;

/**
 * Panel that displays the host group option overview.
 */
public class ArrayUnitListOptionOverViewPanel extends ArrayUnitListPanel {
	
	/**
	 * Controller.
	 */
	private int ctl_no;
	
	/**
	 * Port number.
	 */
	private int port_no;
	
	/**
	 * Host group number.
	 */
	private int hg_no;

	/**
	 * Field declaration.
	 * @param dfu DFUnit object
	 */
	public ArrayUnitListOptionOverViewPanel( DFUnit dfu ) {
		super( dfu );
	}

	/**
	 * Area layout initialization.
	 * Platform / Alternate path / Failover
	 */
	protected void layoutInit(){
		Object[] columnNames = {
				DiskArrayUtility.getLabelStr("HGOPT_COLUMN_PLATFORM"),
				DiskArrayUtility.getLabelStr("HGOPT_COLUMN_ALT_PATH"),
				DiskArrayUtility.getLabelStr("HGOPT_COLUMN_FAILOVER"),
				""
			};
		
		// Replace the model.
		DefaultTableModel newModel =
			new DefaultTableModel( columnNames, 0 );
		listTable.setModel( newModel );
		
		TableColumnSizeRenderer renderer = new TableColumnSizeRenderer(){
			public int getSize( int index ){
				int[] cols = {
						180,
						180,
						200,
						-1
					};
				return cols[ index ];
			}
			public boolean isResizable( int index ){
				return true;
			}
		};
		resetListColumnSize( renderer );
	}
	
	/**
	 * Update the display target.
	 * @param ctl_no Controller number
	 * @param port_no Port number
	 * @param hg_no Host group number
	 */
	public void reset( int ctl_no, int port_no, int hg_no ){
		
		// Initialize the scroll position.
		//
		initializeScrollBarPosition();
		
		// Replace the model.
		this.ctl_no = ctl_no;
		this.port_no = port_no;
		this.hg_no = hg_no;
		setDataObjects( getOptOviewItems() );
	}
	
	/**
	 * Create a display target.
	 * @return One row holding the platform, alternate path and failover names
	 */
	public Object[][] getOptOviewItems(){
		DiskArrayUtility.putAppLog( "List Host Group OverView: ctl=" + ctl_no + ", port=" + port_no + ", hg=" + hg_no );
		
		HGOptionInfo info = dfu.getHGOptionInfo( ctl_no, port_no, hg_no );
		int platformId = info.getPlatformId();
		int pathId = info.getPathId();
		int failoverId = info.getFailoverId();
		// One row of three cells; the blank fourth column gets no data.
		String[][] rtn = new String[1][3];
		// Fetched once and shared by the three name lookups below.
		HGParameterID hpi = dfu.getHGParameterID();
		
		rtn[0][0] = getPlatformString( platformId, hpi );
		rtn[0][1] = getAltPathString( pathId, hpi );
		rtn[0][2] = getFailOverString( failoverId, hpi );
		return rtn;
	}
	
	/**
	 * Get the character string for the platform.
	 * @param platformNo int Platform number
	 * @param hpi HPI information
	 * @return Platform name String Correspond to platformNo byte
	 */
	public String getPlatformString(int platformNo, HGParameterID hpi){
		// Returned unchanged when the revision check fails or no entry matches, so the cell shows
		// the HGOPT_HYPHEN label.
		String rtn = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		// Model name determination
		if(dfu.checkRevision("x6x5")){
			PlatFormID obj = new PlatFormID();
			// Scans entries 0 to 19 and returns the first whose ID equals platformNo; hpi must
			// answer for all 20 indexes.
			for( int index=0; index<20; index++ ){
				obj = hpi.getPlatformID( index );
				if( obj.getPlatformID()==platformNo ){
					// Applet boot takes the Unicode name; any other start takes the plain name.
					if( ConmanCommon.isAppletBoot() ) {
						return obj.getPlatformNameUnicode();
					} else {
						return obj.getPlatformName();
					}
				}
			}
		}
		return rtn;
	}
	
	/**
	 * Get the character string of the alternate path to be connected.
	 * @param pathNo int Alternate path number
	 * @param hpi HPI information
	 * @return Alternate path name Correspond to pathNo byte
	 */
	public String getAltPathString(int pathNo, HGParameterID hpi){
		// Same rules as getPlatformString: hyphen label unless the revision check passes and one
		// of entries 0 to 19 matches pathNo.
		String rtn = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		if(dfu.checkRevision("x6x5")){
			AlternatePathID obj = new AlternatePathID();
			for( int index=0; index<20; index++ ){
				obj = hpi.getAlternatePathID( index );
				if( obj.getAlternatePathID()==pathNo ){
					if( ConmanCommon.isAppletBoot() ) {
						return obj.getAlternatePathNameUnicode();
					} else {
						return obj.getAlternatePathName();
					}
				}
			}
		}
		return rtn;
	}
	
	/**
	 * Get the string for the FAILOVER to be connected.
	 * @param failoverNo int failover number
	 * @param hpi HPI information
	 * @return failover name corresponding to failoverNo byte
	 */
	public String getFailOverString(int failoverNo, HGParameterID hpi){
		// Same rules again, matching failoverNo against entries 0 to 19.
		String rtn = DiskArrayUtility.getLabelStr("HGOPT_HYPHEN");
		if(dfu.checkRevision("x6x5")){
			FailOverID obj = new FailOverID();
			for( int index=0; index<20; index++ ){
				obj = hpi.getFailOverID( index );
				if( obj.getFailOverID()==failoverNo ){
					if( ConmanCommon.isAppletBoot() ) {
						return obj.getFailOverNameUnicode();
					} else {
						return obj.getFailOverName();
					}
				}
			}
		}
		return rtn;
	}
}
