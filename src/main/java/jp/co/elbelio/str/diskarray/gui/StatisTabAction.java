/*
 * Menu action that asks whether to read statistics now or from the previous boot, fetches them
 * from the unit behind a wait dialog, and shows them in a tab dialog that is built once and
 * refreshed on each later use.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.ActionEvent;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StatisticalInformation;

/**
 * 統計情報
 * 
 */
public class StatisTabAction extends CAction {
	private UnitDetailFrameBase	uframe;

	private StatisTabDialog		statisTab;

	private ConmanMode			conmanmode;

	/**
	 * NOW and OFF go to DF_GetStatisticalInformation as the read mode and match the boot dialog's
	 * selection indexes 0 and 1.
	 */
	private static final int	NOW	= 0;

	private static final int	OFF	= 1;

	public StatisTabAction(UnitDetailFrameBase uframe) {
		this.uframe = uframe;
		initialize();
	}

	public String getMenuKey() {
		return "OBS_INF";
	}

	public String getTooltipKey() {
		return "OBS_INF";
	}

	public String getIconName() {
		return "tools/b03Statistical-up.jpg";
	}

	public String getDisableIconName() {
		return "tools/b03Statistical-x.jpg";
	}

	/**
	 * Also caches the mode passed in. Unsupported under either of two modes or while the unit is
	 * in its formatting queue.
	 */
	public boolean isSupport(ConmanMode conmanmode) {
		this.conmanmode = conmanmode;
		if (conmanmode.isFujitsuMode()) {
			return false;
		}
		if (conmanmode.isBundleMode()) {
			return false;
		}
		if (uframe.getDFUnit().isFormattingQueue()) {
			return false;
		}
		return true;
	}

	public boolean isVisible(ConmanMode conmanmode) {
		if (conmanmode.isBundleMode()) {
			// バンドルモードなら表示しない。
			return false;
		}

		// 表示する。
		return true;
	}

	public void actionPerformed2(ActionEvent ev) {
		// 時系列ダイアログ
		StatisBootDialog td = new StatisBootDialog(uframe);
		td.setVisible(true);
		int selected = td.getSelected();
		// A selection of -1 ends the action before the unit is contacted.
		if (selected == -1) {
			return;
		}

		// 現在と前回の選択。
		int now;
		if (selected == 0) {
			now = NOW;
		} else if (selected == 1) {
			// 前起動からとります。(時系列)
			now = OFF;
		} else {
			// レアケース
			return;
		}

		// 接続
		StatisticalInformation si;
		DFUnit unit = uframe.getDFUnit();

		// ウェイト
		MessageDialog wd = MessageDialog.waitStart2(uframe);

		// Each exit path from here stops the wait dialog before anything else is shown.
		try {
			si = uframe.getUtility().DF_GetStatisticalInformation(unit, now);
		} catch (DiskArrayException e2) {
			wd.waitStop();
			MessageDialog.display(uframe, e2);
			return;
		}

		// ダイアログ
		try {
			// Built and laid out only on first use; later calls reuse it, and reset refreshes its
			// tabs with the new statistics.
			if (statisTab == null) {
				statisTab = new StatisTabDialog(uframe, unit);
				statisTab.layoutInit();
			}

			statisTab.reset(si, uframe.getConmanMode());
		} catch (Exception e) {
			// 捕捉されなかった思いがけないJava系例外がここに達します。
			wd.waitStop();
			DiskArrayUtility.putAppLogException(e);
			uframe.errorClose(uframe, "ERRORCLOSE_DISPLAY");
			return;

		}

		wd.waitStop();

		// ダイアログ表示
		statisTab.setVisible(true);

	}

}
