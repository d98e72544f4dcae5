/*
 * Builds the performance monitor window as a tabbed dialog over three panels (view, options and
 * CSV output), all created against the same unit. layoutInit assembles the title bar, the tabs and
 * the Close button. Behind a wait dialog, each supported panel is refreshed, laid out, added as a
 * tab and reset. During acquisition, pfmProcessStart and pfmProcessEnd are forwarded to every
 * panel; the CSV tab is disabled in between and its tree is refreshed at the end. Closing clears
 * the view panel's data source and the CSV panel's data.
 */
package jp.co.elbelio.str.diskarray.gui.performance;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.gui.CButton;
import jp.co.elbelio.str.diskarray.gui.CIcon;
import jp.co.elbelio.str.diskarray.gui.CLabel;
import jp.co.elbelio.str.diskarray.gui.CTabbedPane;
import jp.co.elbelio.str.diskarray.gui.ConmanCommon;
import jp.co.elbelio.str.diskarray.gui.FunctionDialog;
import jp.co.elbelio.str.diskarray.gui.MessageDialog;
import jp.co.elbelio.str.diskarray.gui.UnitDetailFrameBase;

/**
 *性能情報表表示ダイアログクラス
 */
public class PerformanceTabDialog extends FunctionDialog implements ActionListener{
	/**
	 * Positions in panels; the getters and dialogClosed cast by these indexes, so the order must
	 * match the panel types created in createCenterPanel.
	 */
	static final int PFMTAB_INDEX_VIEW_PANEL = 0;
	static final int PFMTAB_INDEX_OPTION_PANEL = 1;
	static final int PFMTAB_INDEX_OUTCSV_PANEL = 2;

	/**
	 * Length of panels; the start and end loops walk all three entries.
	 */
	static final int PFMTAB_MAX_COUNT = 3;

    // タブ部品
	public JButton closebutton;
	private JTabbedPane tab;
	private PerformanceBasePanel[] panels;

    /**
	 * コンストラクタ
	 * @param uw 親フレーム
	 * @param dfu 性能情報取得用UNIT
	 */
    public PerformanceTabDialog(Frame uw, DFUnit dfu) {
        super(uw, dfu);

        this.setTitle("Performance Monitor");
    }

    public void actionPerformed(ActionEvent e){
        if(e.getActionCommand().equals("close") == true){
			if(closebutton.isEnabled() == true){ // 選択不能の場合は閉じない
				cdispose();
	        }
        }
    }


    public String getMenuKey(){
        return "PFMVIEW_MENU_GRAPH";
    }


    public void layoutInit(){
        // サイズ決定
        if(ConmanMode.isIrix()){
            this.setSize(800, 632);
        }else{
            this.setSize(800, 600);
        }

        Container c = this.getContentPane();
        // removeAll lets layoutInit rebuild from scratch; each call also creates new panels
        // through createCenterPanel.
        c.removeAll();
        c.setLayout(new BorderLayout());

        c.add("North", createTitlePanel());
        c.add("Center", createCenterPanel());
        c.add("South", createButtonPanel());
    }

    /**
     * Titlebar作成
     * @return JPanel
     */
    private JPanel createTitlePanel(){
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

        gridBagConstraints1.weighty = 0.0D;
        gridBagConstraints1.insets = new Insets(3, 2, 0, 4);
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;

        JPanel topPanel = new JPanel();
        topPanel.setLayout(gridBagLayout1);
        gridBagConstraints1.weightx = 1.0;

        JLabel titleLabel = new CLabel( CIcon.getCIcon("colorbar.jpg"));
        titleLabel.setText("Performance Monitor");
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        gridBagLayout1.setConstraints(titleLabel, gridBagConstraints1);

        topPanel.add(titleLabel);

        titleLabel.setFont(ConmanCommon.titleDialog14);
        // This second setFont replaces the font set on the line before.
        titleLabel.setFont(ConmanCommon.getTitleFont14());
        return topPanel;
    }


    /**
     * タブ作成
     * @return JPanel
     */
    private JPanel createCenterPanel() {
    	JPanel centerPanel = new JPanel(new BorderLayout());
		tab = new CTabbedPane();

		panels = new PerformanceBasePanel[PFMTAB_MAX_COUNT];
		panels[PFMTAB_INDEX_VIEW_PANEL] = new PerformanceViewPanel(this, dfu);
		panels[PFMTAB_INDEX_OPTION_PANEL] = new PerformanceOptionPanel(this, dfu);
		panels[PFMTAB_INDEX_OUTCSV_PANEL] = new PerformanceOutCSVPanel(this, dfu);

		// One wait dialog covers refreshing and laying out all panels; it is stopped on each error
		// path and once more after the loop.
		MessageDialog msgDlg = MessageDialog.waitStart2(this);
		for(int i = 0; i < panels.length; i++){
			// Unsupported panels get no tab at all.
			if(panels[i].isSupport()){
				try{
					panels[i].refresh();
				} catch(DiskArrayException e1){
					// Error codes the panel marks as skippable are ignored and the panel is still
					// laid out. Any other code shows the error, logs the tab index and disposes
					// the dialog with isVisible cleared.
					if(!panels[i].isSkippedErrCode(e1.getCode())){
			            msgDlg.waitStop();
						MessageDialog.display(PerformanceTabDialog.this, e1);
			            DiskArrayUtility.putAppLog("Performance Monitor refresh Error in Tab No."+i);
						cdispose();
						isVisible = false;
					}
				}

				try{
					panels[i].layoutInit();
					tab.add(panels[i].getTitle(), panels[i]);
					panels[i].reset();
				} catch(Exception e1){
					msgDlg.waitStop();
					DiskArrayUtility.putAppLogException(e1);
					errorClose("ERRORCLOSE_DISPLAY");
					cdispose();
					isVisible = false;
				}
			}
		}
        msgDlg.waitStop();
		centerPanel.add(tab);

		return centerPanel;
    }

    /**
	 * ボタンペインル作成
	 * @return JPanel
	 */
    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        closebutton = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));
        closebutton.setFont(ConmanCommon.getDefaultFont2(Font.BOLD));
        closebutton.setActionCommand("close");
        closebutton.addActionListener(this);
        buttonPanel.add(closebutton);

        return buttonPanel;
    }


    public String getIconName() {
    	return "";
    }


    public String getDisableIconName() {
    	return "";
    }


    public boolean isSupport(ConmanMode mode){
		if(ConmanCommon.isAppletBoot()){ // Applet起動時は非対応
	        return false;
		}

		// Irix is excluded as well; every other case is supported.
		if(ConmanMode.isIrix()) {
			return false;
		}

		return true;
    }


    public String getFunctionName() {
    	return "Performance";
    }


    public String getTooltipString() {
    	return "";
    }


    public void dialogClosed(boolean isClicker){ // ダイアログが終了したとき呼ばれる
		super.dialogClosed(isClicker);

		// The casts rely on the fixed index order; after close, neither the view panel's chart
		// data nor the CSV panel's data is kept.
		PerformanceViewPanel viewPanel = (PerformanceViewPanel)panels[PFMTAB_INDEX_VIEW_PANEL];
		viewPanel.clearDataSource();

		// CSV関連パネルのData初期化
		PerformanceOutCSVPanel csvPanel = (PerformanceOutCSVPanel)panels[PFMTAB_INDEX_OUTCSV_PANEL];
		csvPanel.initializeData();
    }

	// PerformanceOptionPanel を返す
	public PerformanceOptionPanel getOptionPanel(){
		return (PerformanceOptionPanel)panels[PFMTAB_INDEX_OPTION_PANEL];
	}

	// PerformanceOutCSVPanel を返す
	public PerformanceOutCSVPanel getCSVPanel(){
		return (PerformanceOutCSVPanel)panels[PFMTAB_INDEX_OUTCSV_PANEL];
	}

	/**
	 * 性能情報取得開始時に呼ばれる
	 */
	public void pfmProcessStart(){
		// Every panel is notified first; then the CSV tab is disabled until pfmProcessEnd enables
		// it again.
		for(int i = 0; i < PFMTAB_MAX_COUNT; i++){
			panels[i].pfmProcessStart();
		}
		//CSV出力パネルのタブ無効化
		tab.setEnabledAt(PFMTAB_INDEX_OUTCSV_PANEL,false);
	}

	/**
	 * 性能情報取得が終了時に呼ばれるメソッド
	 */
	public void pfmProcessEnd(){
	//CSV出力パネルのタブ有効化
		tab.setEnabledAt(PFMTAB_INDEX_OUTCSV_PANEL,true);
		PerformanceOutCSVPanel ocsvPanel = (PerformanceOutCSVPanel)panels[PFMTAB_INDEX_OUTCSV_PANEL];
		PerformanceOptionPanel optionPanel = (PerformanceOptionPanel)panels[PFMTAB_INDEX_OPTION_PANEL];
		// The CSV panel is refreshed only when the option panel's save box is checked; its tree is
		// updated and reset either way. A refresh error that cannot be skipped, or any update
		// failure, disposes the dialog and returns before the panels get pfmProcessEnd.
		if(optionPanel.isSaveMonDataChecked()){//保存のチェック有り
			//CSV出力パネルのTreeリフレッシュ
			try{
				ocsvPanel.refresh();
			} catch(DiskArrayException e1){
				if(!ocsvPanel.isSkippedErrCode(e1.getCode())){
					MessageDialog.display(PerformanceTabDialog.this, e1);
					cdispose();
					return;
				}
			}
		}
		try{
			//パネルのTree更新
			ocsvPanel.updateTreePanel();
			ocsvPanel.reset();
		} catch(Exception e1){
			DiskArrayUtility.putAppLogException(e1);
			errorClose("ERRORCLOSE_DISPLAY");
			cdispose();
			return;
		}

		for(int i = 0; i < PFMTAB_MAX_COUNT; i++){
			panels[i].pfmProcessEnd();
		}
	}

	/** エラー停止処理 */
	public void errorClose(String label){
		// Only a UnitDetailFrameBase parent is asked to close; with any other parent this does
		// nothing.
		if(this.getParent() instanceof UnitDetailFrameBase){
			((UnitDetailFrameBase)this.getParent()).errorClose(this,label);
		}
	}

    /**
	 * 「閉じる」ボタン押下時の動作判定を行う。<br>
	 */
	public boolean preActionPerformed(ActionEvent e){
		// Always allows the close action and sets isVisible to true.
		isVisible = true;
		return true;
	}

}
