/*
 * Draws one logical unit as an icon label on the unit panel and passes selection, mouse presses
 * and property panels to the property framework. setHilight builds the icon from layered images: a
 * status image chosen from the LU's command-device, coupling and integrated status, a RAID-level
 * mark and frame when highlighted, and a parity badge. The overridden setIcon and setSelectedIcon
 * only record icons. setSelected is what actually shows one, so every icon change must end with a
 * call to setSelected.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import jp.co.elbelio.str.diskarray.CommandDevice;
import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.LogicalUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ユニットパネル上に配置されるLUを表すラベルです。
 */
public class LUButton
extends CLabel
implements PropertyPartsHandler {
	
	/** ＬＵオブジェクト */
	private LogicalUnit lu;
	
	/** ＤＦＵオブジェクト */
	private DFUnit dfu;
	
	/** マウスハンドラ */
	private PropertyMouseHandler propertyMouseHandler;
	
	/** ハイライトフラグ */
	private boolean hilight = false;
	
	/** 選択フラグ */
	private boolean selected = false;
	
	/** ボタンのノーマルアイコン */
	private Icon normalIcon;
	/** ボタンの選択状態時のアイコン */
	private Icon selectedIcon;
	
	/**
	 * コンストラクタ
	 * @param dfu  DFUnitオブジェクト
	 * @param lu  LogicalUnitオブジェクト
	 */
	public LUButton(DFUnit dfu, LogicalUnit lu) {
		this.dfu = dfu;
		this.lu = lu;
		// Mouse presses on this label are forwarded to this handler in mousePressed.
		this.propertyMouseHandler = new PropertyMouseHandler(this, dfu.getConmanMode());
		// Starting from true makes setHilight(false) differ from the current flag, so its early
		// return is skipped and the first icon gets built.
		hilight = true;
		setHilight(false);
	}
	
	/**
	 * ＬＵのハイライト状態をセットします。
	 */
	public void setHilight(boolean hilight) {
		// Skips the rebuild when the flag is unchanged.
		if(this.hilight == hilight) return;
		this.hilight = hilight;
		
		int no = lu.getNo();
		
		//ラベル情報の変更
		setText(" "+StringTools.toNumberString(no, 4));
		
		RaidGroup rg = dfu.getRaidGroup(lu.getRGNo());
		
		// RG種類を取得
		String rgName = "0";
		// Without a RAID group the level part is 0, giving rg/Lu_RaidMark-0.jpg.
		if(rg != null) {
			rgName = rg.getLevelString();
		}
		//ファイル格納先のファイル名を作成
		String rgfilename = "rg/Lu_RaidMark-"+rgName+".jpg";
		
		//デバイスが存在するときの処理
		String deviceName = "";
		
		//適切なデバイス名を付加した名前を取得する。
		CommandDevice cd = dfu.getAllInfo().getCommandDevice();
		
		boolean comFlg=false;
		// The LU counts as a command device only when the option is on and one of the two valid
		// slots holds its number.
		if(cd != null && cd.isOption()){
			//cd定義されている　かつ　オプションが有効な時
			//　登録されているデバイスからＬＵ番号を番号を取得する。
			for(int i=0;i<2;i++){
				if(cd.isValid(i)){
					//　一致
					if(cd.getLu(i) == no){
						comFlg=true;
						break;
					}
				}
			}
		}
		if(comFlg){
			// Command devices are named by integrated status; 2, 4 and 5 share SCD, and unlisted
			// values leave the name empty.
			switch(lu.getIntegratedStatus()){
				case 0:
					deviceName = "NCD";
					break;
				case 2:
				case 4:
				case 5:
					deviceName = "SCD";
					break;
				case 3:
					deviceName = "RCD";
					break;
				case 7:
					deviceName = "ECD";
					break;
				default:
					break;
			}
		}else{
			// Coupled LUs are named by coupling status 1 to 4; otherwise the name comes from the
			// unify role and the integrated status.
			if(lu.getCouplingStatus() != 0){
				switch(lu.getCouplingStatus()){
					case 1:
						deviceName = "CP-COPY";
						break;
					case 2:
						deviceName = "CP-PAIR";
						break;
					case 3:
						deviceName = "CP-PSUS";
						break;
					case 4:
						deviceName = "CP-PSUE";
						break;
					default:
						break;
				}
			}else{
				if(lu.isParent()){
					deviceName = "UNIFY-";
				}
				// A child gets UNIFY-CHILD outright, replacing any UNIFY- prefix; a parent gets
				// UNIFY- before the status part, as in UNIFY-NX.
				if (!lu.isChild()){
					switch (lu.getIntegratedStatus()) {
						case 0:
							// Hidden LUs get a trailing V, except status 7, which is EX either
							// way.
							if(lu.isVisible()) {
								deviceName = deviceName+"NX";
							}else{
								deviceName = deviceName+"NXV";
							}
							break;
						case 2:
						case 4:
						case 5:
							if(lu.isVisible()){
								deviceName = deviceName+"SX";
								}else{
								deviceName = deviceName+"SXV";
							}
							break;
						case 3:
							if(lu.isVisible()){
								deviceName = deviceName+"RX";
								}else{
								deviceName = deviceName+"RXV";
							}
							break;
						case 7:
							deviceName = deviceName+"EX";
							break;
						default:
							break;
					}
				}else{
					deviceName = "UNIFY-CHILD";
				}
			}
		}
		// For example, a visible, uncoupled, non-unified LU with status 0 gives NX-N and the image
		// lu/LU32-NX-N-NOTSEL.jpg.
		String statusName = deviceName+"-N";
		
		// The RAID-level mark is layered only while highlighted.
		if(!hilight)rgfilename="";
		
		ImageIcon image;
		// Highlighting adds the frame image on top of the status and RAID mark layers.
		if(hilight){
			//WAKU付きファイル
			String wakufilename = "lu/LU-Waku.jpg";
			//ＬＵアイコンの生成
			image = CIcon.getMultiIcon(
								CIcon.getMultiIcon(
											"lu/LU32-"+statusName+"-NOTSEL.jpg",
											rgfilename)
								, wakufilename);
		}else{
			image = CIcon.getMultiIcon("lu/LU32-"+statusName+"-NOTSEL.jpg", rgfilename);
		}
		
		//バッドマークのついたアイコン生成
		//パリティ不ト整合のときに付けるバッジのファイル名を作成
		String parityMarkfilename ="";
		
		//パリティ、非信頼性グループのときの設定
		//パリティ不整合
		if(lu.isParityNotNormalState()){
			//Pvol,Svolに関係なく自分の状態が不整合のとき
			parityMarkfilename = "lu/LU32-PARITY-MARK.jpg";
			image = CIcon.getMultiIcon(image,parityMarkfilename);
			
		}else{
			//Pvolのときはセカンダリ LUの状態を表示する。
			if(lu.isCouplingPvol()){
				LogicalUnit plu = dfu.getLuforNum(lu.getSecondaryLU());
				//非信頼性のときは"!"マークをつける
				if(null != plu && plu.isParityNotNormalState()){
					parityMarkfilename = "lu/LU32-PARITY-MARK.jpg";
					image =CIcon.getMultiIcon(image,parityMarkfilename);
				}
			}
		}
		
		// Through the override below, this only stores normalIcon; the final setSelected call
		// displays it.
		setIcon(image);
		
		// The selected icon is the finished image with the selection overlay on top.
		ImageIcon selectIcon = CIcon.getMultiIcon(image,"rg/Lu_RaidSelect.jpg");
		
		setSelectedIcon(selectIcon);
		
		//テキストの設定
		setHorizontalTextPosition(SwingConstants.CENTER);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		
		setVerticalAlignment(SwingConstants.TOP);
		// Reapplies the current selection so the new normal or selected icon is actually shown.
		setSelected(selected);
	}
	
	public PropertyPartsPanel getPropertyPartsPanel(Frame parent){
		PropertyPartsPanel panel = null;
		// Coupled LUs get the coupling property panel; all others get the plain LU panel.
		if(lu.isCoupling()) {
			panel = new CouplingLuPropertyPanel(parent, dfu, lu);
		} else {
			panel = new LuPropertyPanel(parent, dfu, lu);
		}

		return panel;
	}
	
	// PropertyPartsHandlerのインターフェイスの実装（ここから）
	public LogicalUnit getLU() {
		return lu;
	}
	
	public int getPartsStatus() {
		return 2;
	}
	
	public void setSelected(boolean flag) {
		selected = flag;
		if(selected) {
			// super.setIcon is called directly because this class's setIcon only records the icon.
			super.setIcon(selectedIcon);
		} else {
			super.setIcon(normalIcon);
		}
		repaint();
	}
	
	public boolean getSelected() {
		return selected;
	}
	
	public void setIcon(Icon icon) {
		normalIcon = icon;
	}
	
	public void setSelectedIcon(Icon icon) {
		selectedIcon = icon;
	}
	
	// PropertyPartsHandlerの定義（ここまで）
	public void mousePressed(MouseEvent me) {
		propertyMouseHandler.mousePressed(me);
	}
	
	/**
	 * ポップアップメニューを作成します。
	 */
	public CAction[] getPopupActions() {
		CAction[] ret = null;
		
		// Returns null unless the label sits in a UnitDetailFrame, which supplies the LU menu
		// actions.
		if (ConmanCommon.getParentFrame(this) instanceof UnitDetailFrame) {
			ret = ((UnitDetailFrame)ConmanCommon.getParentFrame(this)).createPopupActionLU();
		}
		
		return ret;
	}
	
	/**
	 * 対象LUの可視状態を返します。
	 */
	 public boolean isVisibleLU(){
		 return lu.isVisibleLU();
	 }
	
}
