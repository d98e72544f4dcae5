/*
 * Lays out one image per disk array unit, lets the user pick at most one, and opens context menus
 * and the detail view from mouse input. initialize builds the UnitImage objects and a shared
 * ButtonGroup, and reset(group) shows only one group's images, so initialize must come first.
 * Presses open popups whose actions are built fresh each time and given the UnitViewer host.
 * Releases pass single clicks to the image and open the detail view on a double click in a
 * separate thread, with lockFlag keeping overlapping double clicks from running it twice.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class UnitViewPanel extends FreeLocationButtonPanel
	implements MouseListener {

	/**
	 * Parallel to units: images[i] shows units[i], which repaintImage relies on.
	 */
	private UnitImage[] images;

	/**
	 * Holds every image plus dummyButton, so at most one of them is selected at a time.
	 */
	private ButtonGroup bgroup;

	private JRadioButton dummyButton;

	private UnitViewer viewer;

	private Point pressedPoint;

	/* Model */
	private DFUnit[] units;

	private ConmanMode conmanMode;

	public UnitViewPanel(UnitViewer viewer, ConmanMode conmanMode) {
		this.viewer = viewer;
		this.conmanMode = conmanMode;
		addMouseListener(this);
	}

	public Dimension getMinimumSize() {
		return new Dimension(50, 10);
	}

	/*
	 * Initialize Function.
	 */
	public void initialize(DFUnit[] units) {
		// With null input only images is replaced; units, the group and the dummy button keep any
		// earlier values.
		if (units == null) {
			images = new UnitImage[0];
			return ;
		}
		// UnitImages Setup.
		images = new UnitImage[units.length];
		this.units = units;

		// Radio Button Setup.
		bgroup = new ButtonGroup();
		for (int cnt = 0; cnt < images.length; cnt++) {
			images[cnt] = new UnitImage(units[cnt], bgroup, conmanMode);
			images[cnt].addMouseListener(this);

			// カーソルオン時にツールチップを表示
			String str = units[cnt].getName();
			images[cnt].setToolTipText(str);
		}
		// ダミーボタン.
		// 選択するとどのアレイ画像も未選択の状態になる
		dummyButton = new CRadioButton();
		dummyButton.setSelected(true);
		// The dummy button is added only to the group, never to the panel, so it is not displayed.
		bgroup.add(dummyButton);
		reset(null);
	}

	/**
	 * Removes every image and adds back those whose group matches; null shows all, and the empty
	 * string matches units with no group name. The dummy button then drops any earlier selection,
	 * and layoutInit positions the images that were added.
	 */
	public void reset(String group) {
		removeAll();
		for (int i = 0; i < images.length; i++) {
			DFUnit	unit = images[i].getDFUnit();
			if ((group != null) && (!group.equals(unit.getGroupName())))
				continue;
			add(images[i]);
		}
		dummyButton.setSelected(true);

		layoutInit();
	}

	public DFUnit getSelectedDFUnit() {
		int i;
		DFUnit sel = null;
		for (i = 0; i < images.length; i++) {
			UnitImage img = images[i];
			// Returns the first image that is both visible and selected, or null while the dummy
			// button holds the selection.
			if (img.isVisible() && img.isSelected()) {
				sel = img.getDFUnit();
				break;
			}
		}
		return sel;
	}

	public DFUnit[] getDFUnits() {
		return units;
	}

	public void repaintImage(int curr, DFUnit unit) {
		// 見つからない場合は先頭の画像
		int index = 0;
		// Matches by reference, so unit must be the very object passed to initialize; an equal but
		// distinct object falls through to index 0.
		for (int count = 0; count < units.length; count++) {
			if (units[count] == unit) {
				index = count;
				break;
			}
		}
		images[index].repaintImage(curr);
	}

	public void enabledItem(boolean flag) {
		for (int cnt=0; cnt<images.length; cnt++) {
			images[cnt].setEnabled(flag);
		}
	}

	/**
	 * True while openUnitDetailFrame runs; read and written only inside synchronized(this).
	 */
	private boolean lockFlag = false;

	public void mousePressed(MouseEvent e) {
		/* 無効なアレイ画像がある場合は無視する */
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				if (!images[i].isEnabled()) {
					return;
				}
			}
		}

		/* 押下時点で選択された対象を取得する */
		Object	target = e.getSource();
		if (target instanceof UnitImage) {
			UnitImage img = (UnitImage) target;
			DiskArrayUtility.putAppLog("Unit Select: " + img.getName());
		}

		/*
		 * アレイ画像ではなく左クリックならダミーボタンを選択してリターン
		 * アレイ画像ではなく右クリックならポップアップ(アレイの管理)を表示
		 */
		if (!(target instanceof UnitImage)) {
			dummyButton.setSelected(true);
			// Any background press without button 1, such as button 2 or 3, opens the
			// array-management menu, and every background press first clears the selection.
			if ((e.getModifiers() & e.BUTTON1_MASK) != 0) {
				return;
			}
			// アレイの管理ポップアップを表示
			createPopupMenu(null, false, e.getX(), e.getY());
			return;
		}

		/*
		 * 左クリックなら何もしない
		 * 右クリックならポップアップ(アレイ画像の管理)を表示
		 */
		if ((e.getModifiers() & e.BUTTON3_MASK) == 0) {
			return;
		}

		/*
		 * アレイ画像が未選択の状態なら選択させる
		 * ポップアップを表示
		 */
		UnitImage selunit = (UnitImage) target;
		if (!selunit.isSelected()) {
			selunit.setSelected(true);
		}
		// The image is selected first so getSelectedDFUnit returns this unit while the menu is
		// open.
		createPopupMenu(selunit, true, e.getX(), e.getY());
	}

	/*
	 * ポップアップメニューを作成して表示するメソッド
	 */
	private void createPopupMenu(UnitImage selunit, boolean isunit, int x, int y) {
		Action[] actions;

		// Without an enclosing ConmanFrame no menu is shown.
		ConmanFrame conmanFrame = ConmanCommon.getConmanFrame(this);
		if (conmanFrame == null) {
			return;
		}

		DFUnit unit = null;
		if (selunit != null) {
			unit = selunit.getDFUnit();
		}
		DFPopupMenu pop = new DFPopupMenu();
		actions = getAction(conmanFrame, isunit, unit);

		for (int cnt = 0; cnt < actions.length; cnt++) {
			Action act = actions[cnt];
			if (act == null) {
				pop.addSeparator();
				continue;
			}
			// Actions hidden in the current ConmanMode are left out, and unsupported ones are
			// listed but disabled; each action must be a CAction or the casts throw
			// ClassCastException.
			if (!((CAction)act).isVisible(conmanMode)) {
				continue;
			}
			JMenuItem mi = pop.add(act);
			// The menu text comes from the action's "Menu Description" value, and icon and tooltip
			// are cleared so only the text shows.
			mi.setText((String)act.getValue("Menu Description"));
			mi.setIcon(null);
			mi.setFont(ConmanCommon.getDefaultFont());
			mi.setToolTipText(null);
			if (!((CAction)act).isSupport(conmanMode)) {
				mi.setEnabled(false);
			}
		}
		// x and y are in the pressed component's coordinates, so the menu is placed relative to
		// the image for a unit and to this panel for the background.
		if (selunit != null) {
			pop.show(selunit, x, y);
		} else {
			pop.show(this, x, y);
		}
	}

	private Action[] getAction(JFrame	conmanFrame,
								boolean isunit,
								DFUnit  unit) {
		// Six actions in fixed slots. Each ArrayPropertyPanel is a separate instance because each
		// gets its own mode (add, show, edit).
		Action[] actions = new Action[6];
		ArrayPropertyPanel app;

		actions[0] = new UnitDetailAction(
						ConmanCommon.getConmanFrame(this), conmanMode);
		app = new ArrayPropertyPanel(conmanFrame, viewer, conmanMode);
		app.setMode(ArrayPropertyPanel.ADD_MODE);
		actions[1] = app.getAction(conmanMode);
		app = new ArrayPropertyPanel(conmanFrame, viewer, conmanMode);
		app.setMode(ArrayPropertyPanel.SHOW_MODE);
		actions[2] = (CAction) app.getAction(conmanMode);
		app = new ArrayPropertyPanel(conmanFrame, viewer, conmanMode);
		app.setMode(ArrayPropertyPanel.EDIT_MODE);
		actions[3] = (CAction) app.getAction(conmanMode);
		actions[4] = new UnitDeleteAction(conmanFrame, viewer, unit, conmanMode);
		actions[5] = new ObstacleAction(ConmanCommon.getConmanFrame(this), viewer);

		/*
		 * 初期値:disabled行.
		 */
		for (int i = 0; i < actions.length; i++) {
			// All six start disabled; a unit popup then enables UnitDetailAction, show, edit and
			// UnitDeleteAction (0, 2, 3, 4), and a background popup enables add and ObstacleAction
			// (1, 5).
			actions[i].setEnabled(false);
		}

		/*
		 * enabled行.
		 */
		if (isunit) {
			actions[0].setEnabled(true);
			actions[2].setEnabled(true);
			actions[3].setEnabled(true);
			actions[4].setEnabled(true);
		} else {
			actions[1].setEnabled(true);
			actions[5].setEnabled(true);
		}
		return actions;
	}

	public void mouseReleased(MouseEvent e) {
		// Only button-1 releases are handled here; other buttons act on press.
		if ((e.getModifiers() & e.BUTTON1_MASK) == 0) {
			return;
		}

		/*
		 * リリース時点で選択された対象を取得する
		 * 取得された対象 selunit が UnitImageで無ければリターンする
		 */
		Object	target = e.getSource();
		if (!(target instanceof UnitImage)) {
			return;
		}
		final UnitImage selunit = (UnitImage) target;

		if (e.getClickCount() == 1) {		// シングルクリック
			selunit.handleMouseEvent(e);
			return;
		}

		// Click counts other than one and two do nothing, and a double click on a disabled image
		// is ignored too.
		if (e.getClickCount() != 2) {
			return;
		}

		if (!selunit.isEnabled()) {
			return;
		}
		final DFUnit dfu = selunit.getDFUnit();

		/*
		 * UnitDetailFrame を別スレッドで開く
		 */
		Thread	dth = new Thread(new Runnable() {
				public void run() {
					openUnitDetailFrame(dfu);
				}
			});
		// unitConnect runs on this named thread, not the event thread, so the GUI keeps responding
		// while it works.
		dth.setName("ArrayDoubleClick-Thread");
		dth.start();
	}

	public void openUnitDetailFrame(DFUnit dfu) {
		// Test-and-set under the monitor: a double click that arrives while one is still in
		// progress returns at once instead of calling unitConnect again.
		synchronized (this) {
			if (lockFlag) {
				return;
			}
			lockFlag = true;
		}

		try {
			ConmanFrame conmanFrame = ConmanCommon.getConmanFrame(this);
			UnitDetailAction action = conmanFrame.getUnitDetailAction();
			action.unitConnect(dfu);
		} finally {
			// Cleared in finally so an exception in unitConnect does not block later double
			// clicks.
			synchronized (this) {
				lockFlag = false;
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
}
