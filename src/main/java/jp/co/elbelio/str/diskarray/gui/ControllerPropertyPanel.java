/*
 * Builds a read-only property panel for one disk array controller: a disabled status field, and a
 * scrollable element area with a battery-backup lamp and, for each cache, an icon label and a
 * capacity line. createCenterPanel creates the status field first, then calls
 * ControllerPropertyPalletDialogSet, which fills that field and builds the cache panel from the
 * unit condition of the controller number passed as key. MakeTablePanel wraps both areas under
 * titles of one shared width. When getCacheStatus returns null for an unregistered controller, the
 * cache panel stays empty.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import jp.co.elbelio.str.diskarray.CacheStatus;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.UnitCondition;

/**
 * Property panel showing the status and cache memory of a controller.
 */
public class ControllerPropertyPanel extends PropertyPartsPanel {

	/** Status field */
	private JTextField statusField;

	/**
	 * Rebuilt by setCacheStatusValue with one label per cache, indexed by cache number, so the
	 * grid loop can place them in any order.
	 */
	private JLabel[] cacheLabel; // Cache Memory JLabel
	private JPanel basePanel;

	/**
	 * The same value as the key passed to the superclass; used for the title and to look up the
	 * unit condition.
	 */
	private int connectCtl;
	private CacheStatus[] caches;
	private DFUnit dfu;


	public ControllerPropertyPanel(Frame frm, DFUnit article, int key, int mode){
		super(frm, key, mode);
		dfu = article;
		this.connectCtl = key;
	}

	public JPanel createCenterPanel() {
//-------------------------------------------------------------------------- combine Panel
		JPanel combinePnl = new JPanel();
		JPanel blankPnl = new JPanel();
		JPanel tblPnl = new JPanel();
		JPanel statusPnl = new JPanel();
		JPanel elementPnl = new JPanel();
		JPanel labelPnl = new JPanel();

		basePanel = new JPanel();
		// Must be created before the next line, because ControllerPropertyPalletDialogSet calls
		// setText on it and would otherwise throw a NullPointerException.
		statusField = new CTextField();

		CScrollPane scrollPane = new CScrollPane(ControllerPropertyPalletDialogSet());
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		GridBagLayout baseBag = new GridBagLayout();
		statusPnl.setLayout(baseBag);

		GridBagConstraints baseCon = new GridBagConstraints();
		baseCon.fill = GridBagConstraints.BOTH;
		baseCon.anchor = GridBagConstraints.NORTHWEST;
		baseCon.weightx = 1.0;
		baseCon.weighty = 0;
		baseCon.insets = new Insets(2,4,2,4);

		baseBag.setConstraints(statusField, baseCon);
		statusPnl.add(statusField);
		// Both calls together show the status as greyed, read-only text.
		statusField.setEditable(false);
		statusField.setEnabled(false);

//---------------------------------------------------------------------- GridBagLayout tblBag
		GridBagLayout tblBag = new GridBagLayout();
		GridBagConstraints connection = new GridBagConstraints();

		// blank Panel
		blankPnl.setLayout(tblBag);
		connection.anchor = GridBagConstraints.NORTHWEST;
		connection.weightx = 1.0;
		connection.weighty = 0;

		String[] titleStr = new String[1];
		Component[] guiObj = new Component[1];

		titleStr[0] = DiskArrayUtility.getLabelStr("PROPERTY_STAT");
		guiObj[0] = statusPnl;

		// The width of the longer of the two titles, as measured by ConmanCommon; both tables get
		// this width so their title columns line up.
		int rst = getTitleLengthtoDraw();
		MakeTablePanel mkTbl = new MakeTablePanel();
		mkTbl.setTitleLabelSize(rst);
		tblPnl = mkTbl.makeTable(titleStr,guiObj);

		elementPnl.setLayout(baseBag);
		scrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));// Line
		// GridBagLayout stores a copy of the constraints, so changing baseCon here, including
		// weighty 1.0, does not alter the statusField cell.
		baseCon.fill = GridBagConstraints.BOTH;
		baseCon.anchor = GridBagConstraints.NORTHWEST;
		baseCon.weightx = 1.0;
		baseCon.weighty = 1.0;
		baseCon.insets = new Insets(2,4,2,4);

		baseBag.setConstraints(scrollPane, baseCon);
		elementPnl.add(scrollPane);

		titleStr[0] = DiskArrayUtility.getLabelStr("ELEMENT");
		guiObj[0] = elementPnl;
		mkTbl.setTitleLabelSize(rst);
		labelPnl = mkTbl.makeTable(titleStr,guiObj);

		// The status table stretches only sideways (weighty 0), while the element table below
		// takes weighty 1.0 and so receives all extra height.
		connection.fill = GridBagConstraints.HORIZONTAL;
		connection.gridwidth = GridBagConstraints.REMAINDER;
		connection.weighty = 0;
		connection.insets = new Insets(2,0,0,0);
		tblBag.setConstraints(tblPnl, connection);
		blankPnl.add(tblPnl);

		connection.fill = GridBagConstraints.BOTH;
		connection.weighty = 1.0;
		connection.insets = new Insets(0,0,2,0);
		tblBag.setConstraints(labelPnl, connection);
		blankPnl.add(labelPnl);
		return blankPnl;
	}

	private int getTitleLengthtoDraw() {
    	String[] strLList = new String[2];
		strLList[0] = DiskArrayUtility.getLabelStr("PROPERTY_STAT");
		strLList[1] = DiskArrayUtility.getLabelStr("ELEMENT");

		return (ConmanCommon.getStringMaxLengthofFont(strLList));
	}

	public String getHelpKey() {
		return "";
	}

	public String getTitle() {
		return "Controller " + connectCtl;
	}

	public void reset() {

	}

    /**
     * Returns null when the controller is not registered; otherwise copies the first
     * getCacheCount() entries, so the result length follows the count, not the source array
     * length.
     */
    public CacheStatus[] getCacheStatus(int ctlNum) {
    	if (!dfu.isRegistController(ctlNum))
    		return null;

    	UnitCondition unitCond = dfu.getUnitCondition(ctlNum);
    	int cacheCnt = unitCond.getCacheCount();
    	CacheStatus[] caches = new CacheStatus[cacheCnt];
    	CacheStatus[] status = unitCond.getCacheStatus();
		for (int i = 0; i < cacheCnt; i++) {
				caches[i] = status[i];
		}
    	return caches;
    }

	private JPanel ControllerPropertyPalletDialogSet() {

		JPanel rightPnl = new JPanel();

//----------------------------------------------------------------------JTextField Status
		statusField.setText(this.getStatusString());
//---------------------------------------------------------------------- JPanel(Right Panel)
		final UnitCondition ucond = dfu.getUnitCondition(connectCtl);
		JPanel cachePnl;
		// With no unit condition, an empty panel takes the cache area's place so the layout code
		// below still has a component.
		if (ucond != null) {
			cachePnl = setCacheStatusValue(ucond, getCacheStatus(connectCtl));
		}
		else	{
			cachePnl = new JPanel();
		}

		GridBagLayout baseBag2 = new GridBagLayout();
		GridBagConstraints baseCon2 = new GridBagConstraints();

		baseCon2.anchor = GridBagConstraints.NORTHWEST;
		baseCon2.weightx = 1.0;
		baseCon2.weighty = 0;

		rightPnl.setLayout(baseBag2);

		// Cache Memory
		baseCon2.weighty = 1.0;
		baseCon2.fill = GridBagConstraints.HORIZONTAL;
		// Weighty 1.0 with a NORTH anchor keeps the cache panel at the top of the scroll area,
		// with the spare space below it.
		baseCon2.anchor = GridBagConstraints.NORTH;
		baseBag2.setConstraints(cachePnl, baseCon2);
		rightPnl.add(cachePnl);

		cachePnl.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		rightPnl.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
		return rightPnl;
	}


	/*
	 *		Cache Memory
	 */
	private JPanel setCacheStatusValue(final UnitCondition uc, final CacheStatus[] csc) {

		JPanel mem = new JPanel();
		// A null condition or cache array yields an empty panel, and cacheLabel is then left as it
		// was.
		if (uc == null) return mem;

		if(csc == null) {
			return mem;
        }

		cacheLabel = new JLabel[csc.length];
		String memDiff = "property/";

		GridBagLayout memBag = new GridBagLayout();
		GridBagConstraints memCon = new GridBagConstraints();

		memCon.anchor = GridBagConstraints.WEST;
		memCon.weightx = 1.0;
		memCon.weighty = 1.0;
		memCon.insets = new Insets(2, 2, 2, 2);
		mem.setLayout(memBag);

		// bbu
		int[] bbuC = uc.getBatteryBackupStatus();
		String fileName = null;
		// The lamp image follows the first battery-backup value: 0, 2 and 3 each choose a file,
		// and any other value leaves fileName null for getCIcon.
		if(bbuC[0] == 0) {
			fileName = "parts/Lump-D.jpg";
		} else if(bbuC[0] == 2) {
			fileName = "parts/Lump-OK.jpg";
		} else if(bbuC[0] == 3) {
			fileName = "parts/Lump-War.jpg";
		}
		ImageIcon bbu_icon = CIcon.getCIcon(fileName);
		JLabel bbuLabel = new CLabel(
				"BatteryBackup", bbu_icon, SwingConstants.LEFT
		);
		bbuLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		// REMAINDER puts the lamp alone on the first row, above the cache grid.
		memCon.gridwidth = GridBagConstraints.REMAINDER;
		memBag.setConstraints(bbuLabel, memCon);
		mem.add(bbuLabel);

		// cache
		String fromZero = "0";
		for (int i = 0; i < csc.length; i++) {
			ImageIcon memory_icon = null;
			String cacheNum;
			// Pads to two digits: index 7 gives "Cache07:" and index 12 gives "Cache12:".
			if (i < 10) {
				cacheNum = fromZero + i;
			} else {
				cacheNum = String.valueOf(i);
			}
			int cacheStat = csc[i].getCondition();
			String memIcon;
			// Condition 0 and condition 1 each get their own icon; every other value shares the
			// third.
			if (cacheStat == 0)
				memIcon = "Mem-N-NOTSEL.jpg";
			else if (cacheStat == 1)
				memIcon = "Mem-E-NOTSEL.jpg";
			else
				memIcon = "Mem-EMP-NOTSEL.jpg";
			memIcon = memDiff + "Memory/" + memIcon;
			memory_icon = CIcon.getCIcon(memIcon);
			cacheLabel[i] = new CLabel(
					"Cache" + cacheNum + ":", memory_icon, SwingConstants.LEFT
			);
			cacheLabel[i].setHorizontalTextPosition(SwingConstants.LEFT);
		}
		int cachemax = csc.length;
		// under bbuLabel Cache & Capacity.
		for (int i = 0; i < ((cachemax + 1) / 2) * 4; i++) {
			// Maps a step to its cache; for example, step 6 gives (1*2)+0 = 2.
			int curCac = ((i / 4) * 2) + (i % 2);
			if (curCac >= cachemax) {
				continue;
			}
			// Even steps open a grid row and odd steps close it with REMAINDER, so each row holds
			// two cells; a trailing odd cache closes its row alone.
			if (i % 2 == 0 && curCac + 1 < cachemax) {
				// Cache Memory JLabel fixed size
				memCon.gridwidth = 1;
			} else {
				memCon.gridwidth = GridBagConstraints.REMAINDER;
			}
			if ((i % 4) < 2) {
				memCon.anchor = GridBagConstraints.WEST;
				memCon.insets = new Insets(2,2,2,4);
				memBag.setConstraints(cacheLabel[curCac], memCon);
				mem.add(cacheLabel[curCac]);
			} else {
				JPanel capa = new JPanel();
				capa.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
				capa.setLayout(new GridLayout(1, 2, 5, 5));
				JLabel curCacLb = new CLabel(DiskArrayUtility.getLabelStr("ARRAY_CAPA"));
				JLabel curCacLb2 = new CLabel(
						csc[curCac].typeToString().trim());
				capa.add(curCacLb);
				capa.add(curCacLb2);
				memCon.weightx = 1.0;
				// memCon is shared, so the label branch resets the anchor and insets each time
				// instead of inheriting these CENTER values.
				memCon.anchor = GridBagConstraints.CENTER;
				memCon.insets = new Insets(2,4,2,4);
				memBag.setConstraints(capa, memCon);
				mem.add(capa);
			}
		}
		return mem;
	}


	// public method----------------------------------------------------
	public void setEditMode(boolean mode) {}


}
