/*
 * Draws a fixed 160x26 panel of three transparent, non-focusable icon buttons for fault watching:
 * watch on the left, warning on the right, and a status button overlapping both. setEnabledState
 * picks the icons for states 0 to 3 and records the state in watchmode, which actionPerformed then
 * reads. In state 0 a watch press calls conmanFrame.watchStart(false). In states 1 to 3 a warning
 * press calls watchStop and returns the panel to state 0.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * class ObstacleButtonPanel
 * 障害感視ボタン表示コンポーネント
 */
public class ObstacleButtonPanel extends JPanel implements ActionListener {
	private JButton watchButton;
	private JButton warningButton;
	private JButton centerButton;
	private ConmanFrame conmanFrame;		
	/**
	 * Holds the state most recently passed to setEnabledState: 0 is not watching, 1 is watching
	 * with no fault, 2 is watching with a fault, and 3 is watching with a disabled status icon.
	 */
	private int watchmode = 0;
	
	 public ObstacleButtonPanel(ConmanFrame parnt) {
		conmanFrame = parnt;
		createButtonLayout();
		// サイズの固定
		setMinimumSize(new Dimension(160, 26));
		setPreferredSize(new Dimension(160, 26));
    }
	private JPanel createButtonLayout() {
        JPanel jhp = this;
        // 画面のレイアウトマネージャーは使用しない。
        jhp.setLayout(null);
        // ボタン (Focus を持たない)
        centerButton           = new CButton("") {
        	public boolean isFocusable(){
        		return false;
        	}
        };
        watchButton          = new CButton("") {
        	public boolean isFocusable(){
        		return false;
        	}
        };
        warningButton           = new CButton("") {
        	public boolean isFocusable(){
        		return false;
        	}
        };
        watchButton.setActionCommand("watch");
        watchButton.addActionListener(this);
        warningButton.setActionCommand("warning");
        warningButton.addActionListener(this);
        // ボタンパネルに貼り付け
        centerButton.setBounds(63,  9, 34, 17);
        jhp.add(centerButton);
		// ボタンを透明にします。
		centerButton.setOpaque(false);
        watchButton.setBounds(  2,  4, 78, 26);
        jhp.add(watchButton);
		watchButton.setOpaque(false);
        warningButton.setBounds( 80,  4, 78, 26);
        jhp.add(warningButton);
		warningButton.setOpaque(false);
		
		return jhp;
	}
	/**
	 * This makes watch and warning mutually exclusive: exactly one is enabled.
	 */
	public void setObstacleMode(boolean mode){
		watchButton.setEnabled(mode);
		warningButton.setEnabled(!mode);
	}
	public void setEnabledState(int state) {
		// A state outside 0 to 3 leaves all three icons null, which clears the button icons, and
		// watchmode still takes that value.
		Icon [] aIcon = new Icon[3];
		switch(state) {
			case 0:
				// 障害感視の無効
				warningButton.setEnabled(false);
				// 障害感視待機中
				aIcon[0] = CIcon.getCIcon("alert/ErrWatch-N.jpg");
				// ワーニングボタン
				aIcon[1] = CIcon.getCIcon("alert/AlertStop-Disable.jpg");
				// 中央のボタンアイコンの設定(包括的な状態の表示)
				aIcon[2] = CIcon.getCIcon("alert/AlertLumpDisable.jpg");
				break;
			case 1:
				// 障害感視中
				aIcon[0] = CIcon.getCIcon("alert/ErrWatch-On-Click.jpg");
				// ワーニングボタン
				aIcon[1] = CIcon.getCIcon("alert/AlertStop-N.jpg");
				// 中央のボタンアイコンの設定(包括的な状態の表示)
				aIcon[2] = CIcon.getCIcon("alert/AlertLumpOk.jpg");
				break;
			case 2:
				// 障害感視中
				aIcon[0] = CIcon.getCIcon("alert/ErrWatch-On-Click.jpg");
				// ワーニングボタン
				aIcon[1] = CIcon.getCIcon("alert/AlertStop-N.jpg");
				// 中央のボタンアイコンの設定(包括的な状態の表示)
				aIcon[2] = CIcon.getCIcon("alert/AlertLumpErr.jpg");
				break;
			case 3:
				// 障害感視中
				aIcon[0] = CIcon.getCIcon("alert/ErrWatch-On-Click.jpg");
				// ワーニングボタン
				aIcon[1] = CIcon.getCIcon("alert/AlertStop-N.jpg");
				// 中央のボタンアイコンの設定(包括的な状態の表示)
				aIcon[2] = CIcon.getCIcon("alert/AlertLumpDisable.jpg");
				break;
		}
		// The centre button only shows status: it has no listener and stays disabled. Its disabled
		// icon is set to the same image, so it still shows the status.
		centerButton.setEnabled(false);
		centerButton.setIcon(aIcon[2]);
		watchButton.setIcon(aIcon[0]);
		warningButton.setIcon(aIcon[1]);
	    // disable Icon
		centerButton.setDisabledIcon(aIcon[2]);
		watchButton.setDisabledIcon(aIcon[0]);
		warningButton.setDisabledIcon(aIcon[1]);
				
		watchmode = state;
 	}
	public void setEnabled(boolean mode){
		// Overrides JComponent.setEnabled so that the watch button follows the flag and the
		// warning button takes the opposite value.
		super.setEnabled(mode);
		
		watchButton.setEnabled(mode);
		warningButton.setEnabled(!mode);
	}
	
	public void setEnabled(boolean watch, boolean war) {
		watchButton.setEnabled(watch);
		warningButton.setEnabled(war);
	}
	/**
	 * watch / warning ボタンが押されたときの処理.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if(cmd.equals("watch")){		             
  			// Watch presses act only while not watching (state 0). In states 1 and 2 and any other
  			// value, nothing happens.
  			switch(watchmode) {
  		    case 0:  // no watch mode
               conmanFrame.watchStart(false);
  	        	break;
  	      case 1:  // watch ok
  	      case 2:  // watch err
   			default:                                        
	  		}
		} else if(cmd.equals("warning")) {
  			switch(watchmode) {
  		      case 1:  // watch ok
  		      case 2:  // watch err
  		      case 3:
                    // After stopping, the panel resets itself to state 0, so the next watch press
                    // starts watching again.
                    conmanFrame.watchStop();
                    setEnabledState(0);  
                    break; 
  		      case 0:  // no watch mode       	    
  			  default:                                        
	  		}
		}		
	}
}
