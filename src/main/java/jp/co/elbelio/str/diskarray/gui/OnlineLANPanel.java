/*
 * Swing parameter panel that edits controller LAN settings in one of two steps chosen by radio
 * buttons. The offline step edits LANInformation, including a DHCP flag. The online step edits the
 * settable part of DFUserLANDetail. reset copies the data held by dfu.getAllInfo() into snapshots,
 * hands each controller's part to its inner panel and redraws it for the selected step.
 * checkParameter validates the panels and asks the user to confirm. okPressed then builds modified
 * copies from the field text, sends them through dfu and re-reads the affected information. There
 * are one or two inner panels, for controller 0 and, unless dfu.isSingle(), controller 1.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DFUserLANDetail;
import jp.co.elbelio.str.diskarray.DFUserLANInformation;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.LANInformation;

/**
 * LAN設定(オフライン/オンライン)を行うためのパネル。
 */
@SuppressWarnings("serial")
public class OnlineLANPanel extends ParamPanel {

	private static final int IPADDRESS_MAX_LEN = 15;

	/**
	 * Both radios share a ButtonGroup, so exactly one is selected once resetSetStepRadio has run;
	 * whether the offline radio is selected decides the route taken by okPressed and
	 * checkParameter.
	 */
	private JRadioButton setStepOfflineRadio;
	private JRadioButton setStepOnlineRadio;

	/**
	 * One bordered block per controller, with a read-only "current" column and an editable
	 * "setting" column, holding that controller's data for both steps.
	 */
	static class OnlineLANInnerPanel extends JPanel {
		private JLabel dhcpLabel;
		private JCheckBox dhcpCheck;
		/**
		 * The cur* fields are disabled and only display values; the set* fields are what
		 * getSetInfoOnline and getSetInfoOffline read back.
		 */
		private JTextField curIPAddrField;
		private JTextField setIPAddrField;
		private JTextField curSubnetField;
		private JTextField setSubnetField;
		private JTextField curGatewayField;
		private JTextField setGatewayField;
		private JLabel etherAddrLabel;
		private JTextField etherAddrField;
		private JLabel resultLabel;
		private JTextField resultField;

		/**
		 * Controller number, used by the outer panel as the index into lanInfosOffline and into
		 * getDFUserLANDetail.
		 */
		private int ctlNo;
		/**
		 * Both are assigned only through setInfo and either may be null when no data was obtained;
		 * a null entry disables or skips that part of the panel.
		 */
		private DFUserLANDetail lanInfoCTLOnline;
		private LANInformation lanInfoCTLOffline;
		/**
		 * True after resetOnline and false after resetOffline; checkParameter uses it to decide
		 * whether missing offline data means nothing needs checking.
		 */
		private boolean onlineState;

		private final OnlineLANPanel outer;

		public OnlineLANInnerPanel(OnlineLANPanel outer, int ctlNo) {
			this.outer = outer;
			this.ctlNo = ctlNo;
			// All field references are created here, so resetOnline, resetOffline and dhcpChanged
			// can rely on them being non-null.
			layoutInit();
		}

		public int getCTLNo() {
			return ctlNo;
		}

		/**
		 * 画面の初期化。
		 */
		private void layoutInit() {
			JPanel lanPanel = MakeTablePanel.makeVerticalPanel(DiskArrayUtility.getLabelStr("ONLINELANSET_TITLE"),
					createLANPanel());
			lanPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			// The border title is the label text followed by the controller number, e.g. the label
			// then "1" for controller 1.
			setBorder(new CTitledBorder(DiskArrayUtility.getLabelStr("ONLINELANSET_CONTROLLER")
					+ ctlNo));
			setLayout(new GridBagLayout());
			add(lanPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		/**
		 * LAN設定パネル。
		 */
		private JPanel createLANPanel() {
			JPanel panel = new JPanel(new GridBagLayout());
			panel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			panel.add(createDHCPPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
			panel.add(createSeparatorPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
					0));
			panel.add(createNetworkPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0,
					0));

			return panel;
		}

		/**
		 * DHCPの設定パネル。
		 */
		private JPanel createDHCPPanel() {
			dhcpLabel = new CLabel(DiskArrayUtility.getLabelStr("ONLINELANSET_DHCP"));
			dhcpCheck = new CCheckBox(DiskArrayUtility.getLabelStr("ONLINELANSET_DHCP_ON"));
			dhcpCheck.setMargin(new Insets(0, 0, 0, 0));
			dhcpCheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			// Runs on both selection and deselection, including programmatic setSelected calls
			// from resetOnline and resetOffline whenever the state actually changes.
			dhcpCheck.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
	                dhcpChanged();
                }
			});

			JPanel dhcpPanel = new JPanel(new GridBagLayout());
			dhcpPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			dhcpPanel.add(dhcpLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 20), 0,
					0));
			dhcpPanel.add(dhcpCheck, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
			return dhcpPanel;
		}

		/**
		 * セパレータのパネル。
		 */
		private JPanel createSeparatorPanel() {

			JSeparator separator = new JSeparator();
			JPanel sepaPanel = new JPanel(new GridBagLayout());
			sepaPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
			sepaPanel.add(separator, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4),
					0, 0));
			return sepaPanel;
		}

		/**
		 * ネットワーク設定パネル。
		 */
		private JPanel createNetworkPanel() {
			CLabel infoLabel = new CLabel(DiskArrayUtility.getLabelStr("ONLINELANSET_CURRENT"));
			CLabel setLabel = new CLabel(DiskArrayUtility.getLabelStr("ONLINELANSET_SETTING"));
			CLabel ipLabel = new CLabel(DiskArrayUtility.getLabelStr("ONLINELANSET_IPADDR"));
			// Fields are 15 columns wide to match IPADDRESS_MAX_LEN; the Ethernet address field is
			// wider at 20.
			curIPAddrField = new CTextField(15);
			curIPAddrField.setEnabled(false);
			setIPAddrField = new CTextField(15);
			CLabel subnetLabel = new CLabel(DiskArrayUtility.getLabelStr("ONLINELANSET_SUBNET"));
			curSubnetField = new CTextField(15);
			curSubnetField.setEnabled(false);
			setSubnetField = new CTextField(15);
			CLabel gatewayLabel = new CLabel(DiskArrayUtility.getLabelStr("ONLINELANSET_GATEWAY"));
			curGatewayField = new CTextField(15);
			curGatewayField.setEnabled(false);
			setGatewayField = new CTextField(15);
			etherAddrLabel = new CLabel(DiskArrayUtility.getLabelStr("ONLINELANSET_ETHERADDR"));
			etherAddrField = new CTextField(20);
			etherAddrField.setEnabled(false);
			resultLabel = new CLabel(DiskArrayUtility.getLabelStr("ONLINELANSET_RESULT"));
			resultField = new CTextField();
			resultField.setEnabled(false);

			JPanel networkPanel = new JPanel(new GridBagLayout());
			networkPanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);

			// Grid: row 0 holds the column headers in columns 1 and 2; rows 1 to 3 hold label,
			// current and setting; rows 4 and 5 span columns 1 and 2.
			networkPanel.add(infoLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0,
					0));
			networkPanel.add(setLabel, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0,
					0));
			networkPanel.add(ipLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(curIPAddrField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(setIPAddrField, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(subnetLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(curSubnetField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(setSubnetField, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(gatewayLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(curGatewayField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(setGatewayField, new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(etherAddrLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(etherAddrField, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(resultLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
			networkPanel.add(resultField, new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(2, 2, 2, 2), 0, 0));
			return networkPanel;
		}

		/**
		 * 表示を行うためのデータをセットする。
		 * @param lanInfoCTLOnline オンライン設定用のLAN情報
		 * @param lanInfoCTLOffline オフライン設定用のLAN情報
		 */
		public void setInfo(DFUserLANDetail lanInfoCTLOnline, LANInformation lanInfoCTLOffline) {
			// Only stores the references; nothing on screen changes until resetOnline or
			// resetOffline is called.
			this.lanInfoCTLOnline = lanInfoCTLOnline;
			this.lanInfoCTLOffline = lanInfoCTLOffline;
		}

		/**
		 * 画面の表示をリセットする。(オンライン設定)
		 */
		public void resetOnline() {
			// Online step: DHCP cannot be changed and the Ethernet address is cleared, while the
			// setting fields are enabled whether or not online data exists.
			onlineState = true;

			// 非活性にする
			dhcpLabel.setEnabled(false);
			dhcpCheck.setSelected(false);
			dhcpCheck.setEnabled(false);
			setIPAddrField.setEnabled(true);
			setSubnetField.setEnabled(true);
			setGatewayField.setEnabled(true);
			resultLabel.setEnabled(true);
			etherAddrLabel.setEnabled(false);
			etherAddrField.setText("");

			// データ取得していなかったら何もしない。
			if (null == lanInfoCTLOnline)
				return;

			// 各種表示
			curIPAddrField.setText(lanInfoCTLOnline.getCurrentIPAddress());
			// A non-null setting value is written into the editable fields, so redrawing discards
			// any text the user typed.
			setIPAddrField.setText(lanInfoCTLOnline.getSetIPAddress());
			curSubnetField.setText(lanInfoCTLOnline.getCurrentSubnet());
			setSubnetField.setText(lanInfoCTLOnline.getSetSubnet());
			curGatewayField.setText(lanInfoCTLOnline.getCurrentGateway());
			setGatewayField.setText(lanInfoCTLOnline.getSetGateway());
			resultField.setText(lanInfoCTLOnline.getResultString());
		}

		/**
		 * 画面の表示をリセットする。(オフライン)
		 */
		public void resetOffline() {
			// Offline step: the result column is cleared and the DHCP row is enabled only when
			// offline data exists.
			onlineState = false;

			// 活性にする
			dhcpLabel.setEnabled(true);
			resultLabel.setEnabled(false);
			etherAddrLabel.setEnabled(true);
			resultField.setText("");

			// データが取得できていたらセットする
			if (null != lanInfoCTLOffline) {
				// 入力可能にする
				dhcpCheck.setSelected(lanInfoCTLOffline.isDhcpMode());
				dhcpCheck.setEnabled(true);

				// Textフィールド等の設定。
				curIPAddrField.setText("---");
				setIPAddrField.setText(lanInfoCTLOffline.getIPAddress());
				// With DHCP on, the address fields keep their text but are disabled; this matches
				// what dhcpChanged would set.
				setIPAddrField.setEnabled(!dhcpCheck.isSelected());
				curSubnetField.setText("---");
				setSubnetField.setText(lanInfoCTLOffline.getSubNetMask());
				setSubnetField.setEnabled(!dhcpCheck.isSelected());
				curGatewayField.setText("---");
				setGatewayField.setText(lanInfoCTLOffline.getDefaultGateway());
				setGatewayField.setEnabled(!dhcpCheck.isSelected());
				etherAddrField.setText(lanInfoCTLOffline.getEtherAddress());
			} else {
				// 入力不可にする
				dhcpCheck.setSelected(false);
				dhcpCheck.setEnabled(false);
				// フィールドを全て空にする。
				curIPAddrField.setText("");
				setIPAddrField.setText("");
				setIPAddrField.setEnabled(false);
				curSubnetField.setText("");
				setSubnetField.setText("");
				setSubnetField.setEnabled(false);
				curGatewayField.setText("");
				setGatewayField.setText("");
				setGatewayField.setEnabled(false);
				etherAddrField.setText("");
			}
		}

		/**
		 * 設定された値を返す。(接続時)
		 * @return LAN設定値 
		 */
		public DFUserLANDetail getSetInfoOnline() {
			// Null marks a controller with no online data; executeSetOnline skips such
			// controllers.
			if (null == lanInfoCTLOnline)
				return null;
			// The edits go into the object returned by copy() rather than the stored
			// lanInfoCTLOnline, and only the three setting values are replaced.
			DFUserLANDetail lanDetail = lanInfoCTLOnline.copy();
			lanDetail.setSetIPAddress(setIPAddrField.getText());
			lanDetail.setSetSubnet(setSubnetField.getText());
			lanDetail.setSetGateway(setGatewayField.getText());
			return lanDetail;
		}

		/**
		 * 設定された値を返す。(切断時)
		 * @return LAN設定値 
		 */
		public LANInformation getSetInfoOffline() {
			// Null tells the caller that this controller had no offline data.
			if (null == lanInfoCTLOffline)
				return null;
			
			LANInformation lanInfo = lanInfoCTLOffline.copy();
			// The DHCP flag and all three texts are taken even when DHCP is on; the texts are then
			// the ones loaded by resetOffline, since the disabled fields cannot be edited.
			lanInfo.setDhcpMode(dhcpCheck.isSelected());
			lanInfo.setIPAddress(setIPAddrField.getText());
			lanInfo.setSubNetMask(setSubnetField.getText());
			lanInfo.setDefaultGateway(setGatewayField.getText());
			return lanInfo;
		}

		/**
		 * 設定して良いかをチェックする。
		 * @return 設定可能なら null,そうでなければエラーメッセージ
		 */
		public String checkParameter() {
			String ret = null;
			// データが取得できていない場合はチェックする必要無し。
			if (!onlineState && null == lanInfoCTLOffline)
				return null;

			ret = setIPAddrField.getText();
			if (ret.length() == 0)
				return "INVALID_DATA";
			if (ret.length() > IPADDRESS_MAX_LEN)
				return "INVALID_DATA";
			ret = setSubnetField.getText();
			if (ret.length() == 0)
				return "INVALID_DATA";
			if (ret.length() > IPADDRESS_MAX_LEN)
				return "INVALID_DATA";
			ret = setGatewayField.getText();
			if (ret.length() == 0)
				return "INVALID_DATA";
			if (ret.length() > IPADDRESS_MAX_LEN)
				return "INVALID_DATA";
			return null;
		}

		/**
		 * DHCPの状態が変わった時に呼ばれます。
		 */
		final void dhcpChanged() {
			// データが取得できていない場合はどうもできない。
			if (null == lanInfoCTLOffline)
				return;

			// Setting fields are editable exactly when DHCP is not selected.
			boolean enable = true;
			if (dhcpCheck.isSelected())
				enable = false;
			setIPAddrField.setEnabled(enable);
			setSubnetField.setEnabled(enable);
			setGatewayField.setEnabled(enable);

		}

	}

	/**
	 * Raw list of OnlineLANInnerPanel, filled once by createLANPanel with one or two entries;
	 * every loop casts back to the inner type.
	 */
	private ArrayList lanPanels = new ArrayList();
	/**
	 * Snapshots copied from dfu.getAllInfo() in reset; lanInfosOffline is indexed by controller
	 * number and keeps null where the source entry is null.
	 */
	private DFUserLANInformation lanInfosOnline;
	private LANInformation[] lanInfosOffline;

	//----------------------------------------------------------------------------------------
	// 	親クラスより継承したオーバーライドメソッド。
	//----------------------------------------------------------------------------------------
	public String getHelpKey() {
		return "";
	}

	/**
	 * パネルのタイトルを返す。
	 */
	public String getTitle() {
		return "LAN";
	}

	public boolean isSupport() {
		// dfu is the ParamPanel field through which all controller data is read and written.
		return dfu.isExecutableOnlineLANSetting();
	}

	/**
	 * 画面の初期化。(ラベルとかカラム情報など)
	 */
	public void layoutInit() {
		// Order matters: createMainPanel creates the radios and inner panels; resetSetStepRadio
		// selects offline, which fires stepChanged on panels that have no data yet; reset then
		// loads the data and redraws.
		setLayout(new BorderLayout());
		add(createMainPanel(), BorderLayout.NORTH);

		resetSetStepRadio();
		reset();
	}

	/**
	 * メインパネル。
	 */
	private JPanel createMainPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(createSetStepPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		panel.add(createLANPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		return panel;
	}

	/**
	 * 設定ステップ選択パネル。
	 */
	private JPanel createSetStepPanel() {
		setStepOfflineRadio = new CRadioButton(DiskArrayUtility.getLabelStr("ONLINELANSET_SET_OFFLINE"));
		setStepOfflineRadio.setMargin(new Insets(0, 0, 0, 0));
		setStepOfflineRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	// Switching also fires a DESELECTED event on the other radio; filtering to
            	// SELECTED makes stepChanged run once per switch.
            	if (e.getStateChange() != ItemEvent.SELECTED)
            		return;
                stepChanged();
            }
		});

		setStepOnlineRadio = new CRadioButton(DiskArrayUtility.getLabelStr("ONLINELANSET_SET_ONLINE"));
		setStepOnlineRadio.setMargin(new Insets(0, 0, 0, 0));
		setStepOnlineRadio.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            	if (e.getStateChange() != ItemEvent.SELECTED)
            		return;
                stepChanged();
            }
		});
		
		// The group makes the two radios mutually exclusive.
		ButtonGroup group = new ButtonGroup();
		group.add(setStepOfflineRadio);
		group.add(setStepOnlineRadio);

		JPanel panel = new JPanel(new GridBagLayout());
		panel.add(setStepOfflineRadio, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		panel.add(setStepOnlineRadio, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 2, 2), 0, 0));
		return panel;
	}

	/*
	 * LAN設定用パネル 
	 */
	private JPanel createLANPanel() {
		// GridLayout(1, 2) gives two equal columns; the filler below keeps a single controller
		// panel at half the width.
		JPanel panel = new JPanel(new GridLayout(1, 2));

		lanPanels.add(new OnlineLANInnerPanel(this, 0));
		if (!dfu.isSingle())
			lanPanels.add(new OnlineLANInnerPanel(this, 1));
			
		// パネルの追加
		for (int i = 0; i < lanPanels.size(); i++)
			panel.add((OnlineLANInnerPanel) lanPanels.get(i));

		// パネルが2つ未満の場合はフィラーの追加
		if (lanPanels.size() < 2) {
			JPanel dummy = new JPanel();
			dummy.setOpaque(false);
			panel.add(dummy);
		}

		return panel;
	}

	/**
	 * パネルをリセットする。
	 */
	public void reset() {
		// Works on copies, so edits never touch the objects held by getAllInfo until okPressed
		// sends them.
		lanInfosOnline = dfu.getAllInfo().getDFUserLANInformation().copy();
		LANInformation[] tmp = dfu.getAllInfo().getLANInformations();
		// The source array must have an entry index for every controller number in lanPanels,
		// because lanInfosOffline[ctlNo] is read below.
		lanInfosOffline = new LANInformation[tmp.length];
		for (int i =0; i < tmp.length; i++)
			if (null != tmp[i])
				lanInfosOffline[i] = tmp[i].copy();

		for (int i = 0; i < lanPanels.size(); i++) {
			OnlineLANInnerPanel lanPanel = (OnlineLANInnerPanel) lanPanels.get(i);
			int ctlNo = lanPanel.getCTLNo();
			lanPanel.setInfo(lanInfosOnline.getDFUserLANDetail(ctlNo), lanInfosOffline[ctlNo]);
			// Each panel is redrawn for the step currently selected.
			if (setStepOnlineRadio.isSelected())
				lanPanel.resetOnline();
			else
				lanPanel.resetOffline();
		}
	}

	/**
	 * ステップの選択をリセットする。
	 */
	private void resetSetStepRadio() {
		// Selecting the radio fires its listener, so stepChanged redraws the inner panels.
		setStepOfflineRadio.setSelected(true);
	}

	/**
	 * 設定値の妥当性チェック。
	 * @return 設定可能な場合 null エラーがある場合はエラーキー
	 */
	public String checkParameter() {
		// オンライン設定の場合は本AP接続が保守ポートに対してなされていること。
		if (!setStepOfflineRadio.isSelected() && !dfu.isConnectedMaintePort()) {
			MessageDialog.displayString(parent, DiskArrayUtility
					.getConfirmStr("ONLINELANSET_NOT_MAINTEPORT"));
			return "PARAMPANEL_APPLY_CANCELED";
		}

		// パネルの妥当性チェック
		for (int i = 0; i < lanPanels.size(); i++) {
			OnlineLANInnerPanel panel = (OnlineLANInnerPanel) lanPanels.get(i);

			// The first failing controller panel stops the check and its key is returned.
			String errorKey = panel.checkParameter();
			if (null != errorKey)
				return errorKey;
		}
		
		// LAN設定変更の確認メッセージ表示。
		String msg = DiskArrayUtility.getConfirmStr("LAN_INQUIRY");
		// Any answer other than OK cancels the apply.
		if (MessageDialog.OK_STATUS != MessageDialog.inquiry(parent, msg)) {
			return "PARAMPANEL_APPLY_CANCELED";
		}

		return null;
	}

	/**
	 * Ok時の処理(Apply値はここでは使っていないが)。
	 * @param offlineApply セットパラメータ。
	 * @throws DiskArrayException
	 * @return 終了フラグ。
	 */
	public boolean okPressed(boolean offlineApply) throws DiskArrayException {
		// オフライン時の設定変更
		if (setStepOfflineRadio.isSelected()) {
			// The return value distinguishes the steps: true after an offline change, false after
			// an online one.
			executeSetOffline();
			return true;
		}
		//オンライン時の設定変更
		executeSetOnline();
		return false;
	}

	/**
	 * オフライン設定時のパラメータの設定。
	 */
	private void executeSetOffline() throws DiskArrayException {
		// 設定値の設定
		for (int i = 0; i < lanPanels.size(); i++) {
			OnlineLANInnerPanel panel = (OnlineLANInnerPanel) lanPanels.get(i);
			int ctlNo = panel.getCTLNo();
			// setValue is null exactly when lanInfosOffline[ctlNo] is null, since reset passed
			// that same entry to the panel.
			LANInformation setValue = panel.getSetInfoOffline();
			// データが取得出来ていなければ変更しない。
			if (null != lanInfosOffline[ctlNo])
				dfu.getAllInfo().setLANInformation(ctlNo, setValue, false);
		}
		// 情報の再取得を行う。
		dfu.getAllInfo().regetDFUserLANInformation();
		// After an offline change, the online LAN data and unit condition are re-read from the
		// array.
		dfu.getAllInfo().regetUnitCondition();
	}

	/**
	 * オンライン設定時のパラメータアップロード。
	 */
	private void executeSetOnline() throws DiskArrayException {
		// Starting from a copy of the snapshot keeps the existing entry for any controller whose
		// panel returns null.
		DFUserLANInformation setValues = lanInfosOnline.copy();

		// パネルでセットされた値を設定。
		for (int i = 0; i < lanPanels.size(); i++) {
			OnlineLANInnerPanel panel = (OnlineLANInnerPanel) lanPanels.get(i);
			int ctlNo = panel.getCTLNo();

			DFUserLANDetail setValue = panel.getSetInfoOnline();
			// データが取得出来ていなければ変更しない。
			if (null != setValue)
				setValues.setDFUserLANDetail(setValue, ctlNo);
		}

		// ここで設定
		dfu.setDFUserLANInformation(setValues);
		// 情報の再取得を行う。
		dfu.getAllInfo().regetLANInformations();
		// After an online change, the offline LAN data and unit condition are re-read.
		dfu.getAllInfo().regetUnitCondition();
	}

	/**
	 * リブートメッセージを出力する。
	 */
	public String getRebootString() {
		return DiskArrayUtility.getConfirmStr("LAN_TITLE");
	}

	/**
	 * リフレッシュが必要な場合。
	 */
	public boolean needRefresh() {
		return true;
	}

	/**
	 * 情報の再取得を行う。
	 */
	public void refresh() {
		// The wait dialog is stopped on both paths before any message or redraw; on failure reset
		// is skipped and the panels keep their old data.
		MessageDialog dialog = MessageDialog.waitStart2(parent);
		try {
			dfu.getAllInfo().regetDFUserLANInformation();
			dfu.getAllInfo().regetLANInformations();
			dfu.getAllInfo().regetUnitCondition();
		} catch (DiskArrayException ex) {
			dialog.waitStop();
			MessageDialog.display(parent, ex);
			return;
		}

		dialog.waitStop();
		reset();
	}

	/**
	 * 設定ステップ選択が変更された。
	 */
	private void stepChanged() {
		// Redraws every panel from its stored data for the new step, so text typed before the
		// switch is replaced wherever data exists.
		for (int i = 0; i < lanPanels.size(); i++) {
			OnlineLANInnerPanel panel = (OnlineLANInnerPanel) lanPanels.get(i);
			if (setStepOnlineRadio.isSelected())
				panel.resetOnline();
			else
				panel.resetOffline();
		}
	}

}
