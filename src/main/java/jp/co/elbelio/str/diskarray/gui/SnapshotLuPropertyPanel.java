/*
 * Read-only property panel for a logical unit used by snapshots: a P-VOL, a pool LU or a snapshot
 * image (V-VOL). createCenterPanel builds six common rows (LUN, status, controller, size, RAID
 * group, type) plus a seventh chosen by the LU kind, and hands labels and panels to
 * MakeTablePanel. The create methods store the fields they make, and reset later fills those same
 * fields from the LogicalUnit and DFUnit, so reset must follow createCenterPanel. For a P-VOL the
 * seventh row is a table of its images, ordered by doSort by mirror number.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.MirrorLUInfo;
import jp.co.elbelio.str.diskarray.PairLUInfo;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

public class SnapshotLuPropertyPanel extends PropertyPartsPanel {

	private DFUnit dfu;
	private LogicalUnit lu;
	/**
	 * These fields are created by the create methods and filled by reset; setEditMode null-checks
	 * them because it runs while only some of them exist.
	 */
	private NumberField lunField;
	private JTextField statusField;
	private DCControllerPanel ctlPanel;
	private NumberField gb_sizeField;
	private NumberField mb_sizeField;
	private NumberField sizeField;
	private NumberField rgField;
	private JTable vvolTable;
	private DefaultTableModel tableModel;	
	private NumberField poolField;
	private NumberField pvolField;
	private JTextField typeField;
	/**
	 * Read only by doSort; set to MU-number order, ascending, in the constructor and again before
	 * the P-VOL table is built.
	 */
	private int sort_type;
	private int order_type;
	
	/**
	 * ペアボリュームの表示順をMU番号順にする定数
	 */
	public static final int SORT_TYPE_MU_NO = 0;
	/**
	 * 表示順：昇順
	 */
	public static final int ORDER_TYPE_LARGER = 0;
	
	/**
	 * Only stores the unit and LU; no components exist until createCenterPanel runs.
	 */
	public SnapshotLuPropertyPanel(Frame frame, DFUnit dfu, LogicalUnit lu) {
		super(frame);
	    this.dfu = dfu;
	    this.lu = lu;
		sort_type = SORT_TYPE_MU_NO;
		order_type = ORDER_TYPE_LARGER;
	}
	
	public String getTitle() {
		// The title is the trimmed name option of option entry 10, prefixed with "Logical Unit : "
		// and followed by the LU kind in parentheses; an LU of none of the three kinds gets no
		// suffix.
		String str = dfu.getAllInfo().getOptions()[10]
				.getNameOption().trim();
		str = "Logical Unit : " + str;
		if (lu.isSnapshotPvol())
			str += " (" + "P-VOL" + ")";
		else if (lu.isSnapshotPoolLU())
			str += " (" + DiskArrayUtility.getLabelStr("SNAPSHOT_ADDED_LU") + ")";
		else if (lu.isSnapshotVvol())
			str += " (" + DiskArrayUtility.getLabelStr("ARRAY_UNIT_SNAPSHOT_IMAGE") + ")";
		return str;
	}
	public String getHelpKey() {
		return "";
	}
	
	public JPanel createCenterPanel(){

		GridBagLayout gb = new GridBagLayout();
    	GridBagConstraints gc = new GridBagConstraints();
    	
		gc.anchor = GridBagConstraints.NORTHWEST;
    	gc.weightx = 1.0;
    	gc.weighty = 1.0;
    	
    	JPanel topPanel = new JPanel();
		topPanel.setLayout(gb);
		
		JPanel rsPanel = new JPanel();
		JPanel snPanel = new JPanel();
		JPanel sgsPanel = new JPanel();
		JPanel psPanel = new JPanel();
		JPanel vsPanel = new JPanel();
		
		// Must be created before createSizePanel, because createSizePanel calls setEditMode, which
		// calls ctlPanel.setControllerEnabled without a null check.
		ctlPanel = new DCControllerPanel(lu, dfu);

		//***** LUN
		JPanel lunPanel = createLunPanel();
		
		//***** Status
		JPanel statusPanel = createStatusPanel();
		
		//***** Size
		JPanel sizePanel = createSizePanel();
		
		//***** RAID GROUP
		JPanel rgPanel = createRgPanel();
		
		//***** Type
		JPanel typePanel = createTypePanel();
		
		// Seven slots: six fixed rows plus slot 6 for the kind-specific row; for an LU that is
		// neither P-VOL, pool LU nor V-VOL, slot 6 stays null in both arrays.
		String[] eventNames = new String[7];
        eventNames[0] = DiskArrayUtility.getLabelStr("LU_NO");
        eventNames[1] = DiskArrayUtility.getLabelStr("STATUS");
        eventNames[2] = DiskArrayUtility.getLabelStr("CTL_SEL");
        eventNames[3] = DiskArrayUtility.getLabelStr("SIZE");  
        eventNames[4] = DiskArrayUtility.getLabelStr("RG");
        eventNames[5] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_UNIT_TYPE");
        Component[] paramPanels = new Component[7];
        paramPanels[0] = lunPanel; 
        paramPanels[1] = statusPanel; 
        paramPanels[2] = ctlPanel; 
        paramPanels[3] = sizePanel; 
        paramPanels[4] = rgPanel;
        paramPanels[5] = typePanel;

		// Seventh row per kind: a P-VOL gets the image table, a pool LU the data pool field and a
		// V-VOL the P-VOL field.
		if (lu.isSnapshotPvol()) {
			sort_type = SORT_TYPE_MU_NO;
		    order_type = ORDER_TYPE_LARGER;
			JPanel vvolInfoPanel = createVvolInfoPanel();
			eventNames[6] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_SNAPSHOT_IMAGE");
			paramPanels[6] = vvolInfoPanel;    		
		}
		else if (lu.isSnapshotPoolLU()) {
			JPanel poolPanel = createPoolPanel();
			eventNames[6] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_DATA_POOL");
			paramPanels[6] = poolPanel;
		}
		else if (lu.isSnapshotVvol()) {
			JPanel pvolPanel = createPvolPanel();
			eventNames[6] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_P_VOL");
			paramPanels[6] = pvolPanel;
		}
		
		MakeTablePanel fo = new MakeTablePanel();
		JPanel eJPanel = fo.makeTable(eventNames, paramPanels);
			
		// The built table spans the rest of the row and stretches horizontally, with 2 pixels of
		// space above it.
		gc.fill = GridBagConstraints.HORIZONTAL; 
		gc.insets = new Insets(2, 0, 0, 0);     
		gc.gridwidth = GridBagConstraints.REMAINDER;
  	  	gb.setConstraints(eJPanel, gc);
		topPanel.add(eJPanel);
		
		return topPanel;
	}
    /**
     * LUN入力フィールドを表す．
     */
    public JPanel createLunPanel() {
        JPanel lunPanel = new JPanel();
        lunField = new NumberField();
        lunField.setEditable(false);
        return MakeTablePanel.createGeneralPanel(lunField, JTextField.LEFT);
    }
    /**
     * ステータスフィールドを表す．
     */
    public JPanel createStatusPanel() {
        JPanel statusPanel = new JPanel();
        statusField =
        		new CTextField();
        statusField.setEditable(false);
        return MakeTablePanel.createGeneralPanel(statusField, 1);
    }
    /**
     * サイズフィールドを表す．
     */
    public JPanel createSizePanel() {

        // Three rows of a field plus its unit label: GB, MB and block count. Each field takes
        // extra width with weightx 1, and each label ends its row with gridwidth REMAINDER and
        // weightx 0, so both are set back before the next field to start a new row.
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.weightx = 1.0;
        gc.weighty = 1.0;

        JPanel sizePanel = new JPanel();
        CLabel label = null;

        gb_sizeField = new NumberField();
        label = new CLabel(DiskArrayUtility.getLabelStr("UNIT_GBS"));
        // Called after each field is made; setEditMode skips fields that are still null, so each
        // call greys only the fields created so far.
        setEditMode(false);
        sizePanel.setLayout(gb);
        gc.insets = new Insets(5, 5, 5, 5);
        gc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(gb_sizeField, gc);
        sizePanel.add(gb_sizeField);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 0.0;
        gc.insets = new Insets(5, 5, 5, 5);
        gb.setConstraints(label, gc);
        sizePanel.add(label);

        mb_sizeField = new NumberField();
        label = new CLabel(DiskArrayUtility.getLabelStr("UNIT_MBS"));
        setEditMode(false);
        gc.insets = new Insets(5, 5, 5, 5);
        gc.weightx = 1.0;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(mb_sizeField, gc);
        sizePanel.add(mb_sizeField);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 0.0;
        gc.insets = new Insets(5, 5, 5, 5);
        gb.setConstraints(label, gc);
        sizePanel.add(label);

        sizeField = new NumberField();
        label = new CLabel(DiskArrayUtility.getLabelStr("BLOCK3"));
        setEditMode(false);
        gc.insets = new Insets(5, 5, 5, 5);
        gc.weightx = 1.0;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(sizeField, gc);
        sizePanel.add(sizeField);
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx = 0.0;
        gc.insets = new Insets(5, 5, 5, 5);
        gb.setConstraints(label, gc);
        sizePanel.add(label);

        return sizePanel;
    }
    /**
     * RAID グループフィールドを表す．
     */
    public JPanel createRgPanel() {

    	JPanel rgPanel = new JPanel();
        rgField = new NumberField();
        rgField.setEditable(false);
        return MakeTablePanel.createGeneralPanel(rgField, JTextField.LEFT);
    }
    /**
     * タイプフィールドを表す．
     */
    public JPanel createTypePanel() {
        JPanel luTypePanel = new JPanel();
        typeField = new CTextField(5);
        typeField.setEditable(false);
        return MakeTablePanel.createGeneralPanel(typeField, JTextField.LEFT);
    }

    /**
     * スナップショットイメージテーブルを表す．
     */
    public JPanel createVvolInfoPanel() {

        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
    	
        JPanel fmtTablePanel = new JPanel();
        fmtTablePanel.setLayout(new GridBagLayout());

        JPanel sub3Panel = new JPanel();
        sub3Panel.setLayout(new BorderLayout());
        sub3Panel.setBackground(Color.white);
        // The image table sits in a scroll pane whose vertical bar appears only when needed, with
        // a minimum size of 500 by 110 pixels.
        vvolTable = new CTable();
        CScrollPane scrollPane = new CScrollPane(vvolTable);
        scrollPane.setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setMinimumSize(new Dimension(500, 110));
        sub3Panel.add(scrollPane);

        c.insets = new Insets(4, 4, 4, 0);
        c.weightx = 0.0;
        gbag.setConstraints(sub3Panel, c);

        // The model refuses edits to every cell; its four columns (MU number, LUN, enforcement
        // date, status) match the row arrays built in reset.
        tableModel = new DefaultTableModel() {
            public boolean isCellEditable(int nRow, int nCol) {
                return false;
            }
        };
        String[] c_name = new String[4];
        c_name[0] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_MU_NO");
        c_name[1] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_LUN");
        c_name[2] = DiskArrayUtility.getLabelStr("ARRAY_UNIT_ENFORCEMENT_DATE");
        c_name[3] = DiskArrayUtility.getLabelStr("STATUS");
        tableModel.setColumnIdentifiers(c_name);

        vvolTable.setModel(tableModel);
        // Preferred widths come from the pixel width of sample strings in the table's font; the
        // status column keeps its default width.
        FontMetrics fm = vvolTable.getFontMetrics(vvolTable.getFont());
        TableColumnModel col_model = vvolTable.getColumnModel();
    	col_model.getColumn( 0 ).setPreferredWidth( fm.stringWidth("MU No.") );
    	col_model.getColumn( 1 ).setPreferredWidth( fm.stringWidth("000") );
    	col_model.getColumn( 2 ).setPreferredWidth( fm.stringWidth("0000/00/00 00:00:00") );
        // Header columns can't be resized or moved, and neither cells nor rows can be selected, so
        // the table only displays data.
        vvolTable.getTableHeader().setResizingAllowed(false);
        vvolTable.getTableHeader().setReorderingAllowed(false);
        vvolTable.setCellSelectionEnabled(false);
        vvolTable.setRowSelectionAllowed(false);
        
		// The scroll panel fills the single grid cell of fmtTablePanel in both directions, with
		// 2-pixel insets.
		fmtTablePanel.add(sub3Panel,
		        new GridBagConstraints(0, 0, 1, 1, 1, 1,
		        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		        new Insets(2, 2, 2, 2), 0, 0));
		
		return fmtTablePanel;
    }
    /**
     * データプールフィールドを表す．
     */
    public JPanel createPoolPanel() {
        JPanel paramPanel = new JPanel();
        poolField = new NumberField();
        poolField.setEditable(false);
        return MakeTablePanel.createGeneralPanel(poolField, JTextField.LEFT);
    }
    /**
     * P-VOLフィールドを表す．
     */
    public JPanel createPvolPanel() {
        JPanel paramPanel = new JPanel();
        pvolField = new NumberField();
        pvolField.setEditable(false);
        return MakeTablePanel.createGeneralPanel(pvolField, JTextField.LEFT);
    }
	
    /**
     * パネルの各フィールドを選択された論理ユニットの情報に設定する．
     */
    public void reset(){
        // Assumes createCenterPanel has run, since every field is null before that.
        lunField.setText(lu.getLUName());
        statusField.setText(lu.statusToString());
        ctlPanel.reset();
        // A negative capacity is shown as 0.0 GB, 0.0 MB and 0 blocks; otherwise the block count
        // is converted by the DFUnit utility, and the raw count goes in the block field.
        long capacity = lu.getIntegratedCapacity();
        if (0 > capacity) {
        	gb_sizeField.setText("0.0");
        	mb_sizeField.setText("0.0");
	        sizeField.setText("0");
        } 
        else {
        	gb_sizeField.setText(dfu.getUtility().blockToFloatedGByteString(capacity));
        	mb_sizeField.setText(dfu.getUtility().blockToFloatedMByteString(capacity));
            sizeField.setText(Long.toString(capacity));
        }
        // The RAID group number is formatted by toNumberString with width 2.
        rgField.setText(StringTools.toNumberString(lu.getRGNo(), 2));
        typeField.setText(lu.getUnitTypeString());

        if (lu.isSnapshotPvol()) {
			// The P-VOL's pair entry is found by its LU number; its mirror entries pass through
			// doSort, which can leave trailing nulls, so the loop stops at the first null.
			PairLUInfo pairlu_info = dfu.getAllInfo().getPairInformation().getPairLUInfoByPvolLun(lu.getNo());
	        MirrorLUInfo[] mlu_info = doSort(pairlu_info.getMirrorLUInfo());	        
			for (int i=0; i<mlu_info.length && null != mlu_info[i]; i++) {
				String mirror_no_string = mlu_info[i].getMirrorNoString();
				String svol_lun_string = StringTools.toNumberString(mlu_info[i].getLUN(), 4);
				// The date string is looked up in the pair create time by this entry's mirror
				// number.
				String enforcementdate_time = mlu_info[i].getPairCreateTime().getDateOfEnforcementString(mlu_info[i].getMirrorNo());
				String status_string = mlu_info[i].getPairStatusString();
				Object info[] = {mirror_no_string, svol_lun_string, enforcementdate_time, status_string};
				// addRow already holds the four values; the setValueAt calls then write the same
				// values into row i.
				tableModel.addRow(info);
				tableModel.setValueAt(mirror_no_string, i, 0);		
				tableModel.setValueAt(svol_lun_string, i, 1);		
				tableModel.setValueAt(enforcementdate_time, i, 2);		
				tableModel.setValueAt(status_string, i, 3);		
			}
		}
		else if (lu.isSnapshotPoolLU()) {
			poolField.setText(Integer.toString(lu.getDefaultCtl()));
		}
		else if (lu.isSnapshotVvol()) {
			// The P-VOL field shows the LUN of the V-VOL's pair entry, formatted with width 4.
			PairLUInfo pair_info = lu.getPairLUInfo();
			pvolField.setText(StringTools.toNumberString(pair_info.getLUN(), 4));
		}
    }
    /**
     * ミラー／ボリュームをソートする．
     * @param orgInfo ソートするミラー／ボリューム情報
     * @return ソートされたミラー／ボリューム情報
     */
	public MirrorLUInfo[] doSort(MirrorLUInfo[] orgInfo) {
		// The result has the same length as the input. Entries with mirror numbers 0 to 13 come
		// first in number order, taking only the first entry for each number, then every entry
		// with -1 in input order; any other entry is left out and its slot stays null. Example:
		// mirror numbers [3, -1, 0, 3] give [0, 3, -1, null].
		MirrorLUInfo[] sortInfo =  new MirrorLUInfo[orgInfo.length];
		if (sort_type == SORT_TYPE_MU_NO) {
			int maxMuCount = 14;
			int index = 0;
			if (order_type == ORDER_TYPE_LARGER) {
				// Sort in the ascending order.
				for(int j=0; j<maxMuCount; j++) {// number of MuNo sort
					for (int i=0; i<orgInfo.length; i++) {// list sort
						if (j == orgInfo[i].getMirrorNo()) {
							sortInfo[index] = orgInfo[i];
							index++;
							break;
						}
					}
				}
				for (int k=0; k<orgInfo.length; k++) {
					if (-1==orgInfo[k].getMirrorNo()) {
						sortInfo[index] = orgInfo[k];
						index++;
					}
				}
			}
		}
		else {
			// Any other sort type returns the input array itself rather than a new one.
			sortInfo = orgInfo;
		}
		return sortInfo;
	}
	/**
	 * RAID level string "01" is shown as "1+0"; any other level string is returned unchanged.
	 */
	private String getRGLevelStr(RaidGroup rg)
	{
		String tmp = rg.getLevelString();
		if(tmp.equals("01"))
			tmp = "1+0";

		return tmp;
	}
	
	/**
	 * Whatever f is, every field that exists is made non-editable with a light gray background,
	 * and the controller panel is disabled; the pool and P-VOL fields are handled only for their
	 * own LU kind.
	 */
	public void setEditMode(boolean f){
		if(null != lunField){
			lunField.setEditable(false);
			lunField.setBackground(Color.lightGray);
		}
		if(null != statusField){
			statusField.setEditable(false);
			statusField.setBackground(Color.lightGray);
		}
		ctlPanel.setControllerEnabled(false);
		if(null != gb_sizeField){
			gb_sizeField.setEditable(false);
			gb_sizeField.setBackground(Color.lightGray);
		}
		if(null != mb_sizeField){
			mb_sizeField.setEditable(false);
			mb_sizeField.setBackground(Color.lightGray);
		}
		if(null != sizeField){
			sizeField.setEditable(false);
			sizeField.setBackground(Color.lightGray);
		}
		if(null != rgField){
			rgField.setEditable(false);
			rgField.setBackground(Color.lightGray);
		}
		if(null != typeField){
			typeField.setEditable(false);
			typeField.setBackground(Color.lightGray);
		}
		if(lu.isSnapshotPoolLU()){
			if(null != poolField){
				poolField.setEditable(false);
				poolField.setBackground(Color.lightGray);
			}
		}
		else if (lu.isSnapshotVvol()) {
			if(null != pvolField){
				pvolField.setEditable(false);
				pvolField.setBackground(Color.lightGray);
			}
		}
	}
}
