/*
 * Modal dialog that shows web trace text in three read-only, word-wrapping, monospaced text areas:
 * one for controller 0, one for controller 1 and one common area, with a Close button that calls
 * cdispose. layoutInit must run before reset, because layoutInit allocates ctlArea and each
 * createCTLPanel call fills the slot for its index. reset then fetches a WebTrace through the
 * DFUnit's utility and copies its three strings into those slots. isSupport gates the dialog on a
 * revision check of the unit.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.WebTrace;

/**
 * Web Trace情報をコントローラ毎に表示するダイアログ。
 */
public class WebTraceDialog extends CDialog {
	
	private DFUnit dfu;
	private JTextArea[] ctlArea;
	private JButton closebutton;
	private Frame frame;
	
	public WebTraceDialog(Frame f, DFUnit dfu) {
		super(f, true);
		this.dfu = dfu;
		frame = f;
		setSize(650, 500);
	}
	
	/**
	 *  レイアウト
	 */
	public void layoutInit() {
		Container container = getContentPane();
		container.setLayout(new BorderLayout(0, 5));
		
		// Sized 3 so that index 2 can hold the common area; reset writes all three slots, so all
		// three createCTLPanel calls below must have run first.
		ctlArea = new CTextArea[3];

		// The common panel takes the top half of a two-row grid, and the bottom half is split
		// again into controller 0 above controller 1.
		JPanel pl_ctl0_top = createCTLPanel(2);
		JPanel pl_ctl0_leftbottom = createCTLPanel(0);
		JPanel pl_ctl1_rightbottom = createCTLPanel(1);
		
		JPanel pl_button = createButtonPanel();

		JPanel pl_top = new JPanel();
		JPanel pl_bottom = new JPanel();
		pl_top.setLayout(new GridLayout(2, 1, 5, 5));
		pl_bottom.setLayout(new GridLayout(2, 1, 5, 5));
		pl_bottom.add(pl_ctl0_leftbottom);
		pl_bottom.add(pl_ctl1_rightbottom);
		pl_top.add(pl_ctl0_top);
		pl_top.add(pl_bottom);
		

		container.add("Center", pl_top);
		container.add("South", pl_button);

		setTitle("Information Message");
		
	}
	
	/**
	 * 各コントローラに対応するパネルを作成
	 * @param ctlNumber Controller番号（2は共通）
	 */
	private JPanel createCTLPanel(int ctlNumber){
		
		JPanel panel = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints gridcon = new GridBagConstraints();
		JPanel labelpanel;


		gridcon.weighty = 0.0;
		gridcon.insets = new Insets(3, 2, 0, 4);
		gridcon.fill = GridBagConstraints.HORIZONTAL;
		gridcon.anchor = GridBagConstraints.WEST;
		labelpanel = new JPanel();
		labelpanel.setLayout(gridbag);
		panel.setLayout(gridbag);

		gridcon.weightx = 1.0;
		// ctlNumber selects both the label key and the ctlArea slot: 0 gives CTL0, 1 gives CTL1
		// and 2 gives CTL_COM. Any other value throws ArrayIndexOutOfBoundsException.
		String [] labels = {"CTL0", "CTL1", "CTL_COM"};
		JLabel tmpLabel = new CLabel( CIcon.getCIcon("colorbar.jpg") );
		tmpLabel.setText(DiskArrayUtility.getLabelStr(labels[ctlNumber]));
		tmpLabel.setHorizontalAlignment(SwingConstants.LEFT);
		tmpLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		ctlArea[ctlNumber] = new CTextArea();
		ctlArea[ctlNumber].setLineWrap(true);
		ctlArea[ctlNumber].setWrapStyleWord(true);
		ctlArea[ctlNumber].setEditable(false);
		ctlArea[ctlNumber].setOpaque(true);
		ctlArea[ctlNumber].setBackground(Color.white);
		ctlArea[ctlNumber].setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
		CScrollPane tmpScroll = new CScrollPane(ctlArea[ctlNumber]);
		tmpScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// GridBagLayout.setConstraints stores a copy of gridcon, so the changes made to gridcon
		// below do not affect the label already placed.
		gridbag.setConstraints(tmpLabel, gridcon);
		labelpanel.add(tmpLabel);

		gridcon.insets = new Insets(5, 15, 0, 15);
		gridcon.gridwidth = GridBagConstraints.REMAINDER;

		gridcon.weighty = 0.0;
		gridbag.setConstraints(labelpanel, gridcon);
		panel.add(labelpanel);
		// With BOTH and weighty 1.0 the scroll pane absorbs all extra height, while the label row
		// above keeps weighty 0.0 and stays at its natural height.
		gridcon.fill = GridBagConstraints.BOTH;
		gridcon.weighty = 1.0;
		gridbag.setConstraints(tmpScroll, gridcon);
		panel.add(tmpScroll);
		
		return panel;
	}
	
	/**
	 * ボタンを含むパネルの作成
	 * Closeボタン
	 */
	public JPanel createButtonPanel(){

		JPanel pl_Button = new JPanel();
		pl_Button.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		closebutton = new CButton(DiskArrayUtility.getLabelStr("CLOSE"));
		pl_Button.add(closebutton);
		closebutton.setActionCommand("CLOSE");
		
		closebutton.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						cdispose();
					}
				}	
		);
		
		
		return pl_Button;

	}
	
	public boolean isSupport(){
		if(!dfu.checkRevision("x5x4")) return false;
		return true;
	}
	
	

	/**
	 *  Web Trace情報を再取得し、コントローラ毎の表示テキストエリアに
	 *  設定する。
	 */
	public void reset() throws DiskArrayException {
		
		Object iout = null;
		// If the fetch throws DiskArrayException, the exception reaches the caller before any
		// setText runs, so the areas keep their previous text.
		WebTrace wTrace = dfu.getUtility().DF_GetWebTrace(dfu);
		ctlArea[0].setText(wTrace.getCtl0());
		ctlArea[1].setText(wTrace.getCtl1());
		ctlArea[2].setText(wTrace.getCommon());

	}

}
