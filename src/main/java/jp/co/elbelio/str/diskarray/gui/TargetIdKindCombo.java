/*
 * A combo box of target ID setting methods that converts between the selected index and a mode
 * value. In fibre mode the S_LUN item is left out, so the indexes shift; setMode and getMode use
 * the same fibre flag to stay in step. setFibreMode changes only the flag and does not rebuild the
 * items.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * FIBER拡張仕様の「設定方法」選択コンポーネントのクラス
 *
 */

public class TargetIdKindCombo extends CComboBox{
    private boolean fibreMode = false;

    public void initialize(boolean fibreMode){

	this.fibreMode = fibreMode;

	String[] strings = {
	    DiskArrayUtility.getLabelStr("S_TID"),
	    DiskArrayUtility.getLabelStr("S_LUN"),
	    DiskArrayUtility.getLabelStr("M_LUN")
	};

	int count = 0;

	removeAllItems();

	for(int i = 0; i < strings.length; i++){
	    // In fibre mode the list is S_TID and M_LUN only, so M_LUN sits at index 1.
	    if( i == 1 && this.fibreMode ){ continue; }
	    insertItemAt( strings[i], count );
	    count++;
	}

	setEnabled( true );
    }

    /**
     * 選択位置によってアプリケーションターゲットモードを返す
     *
     * @return 選択位置によってアプリケーションターゲットモードを返す
     */
    
    public int getMode(){
	int returnMode = 0;

	// Non-fibre maps 0→0x0000, 1→0x0080 and 2→0x0040; fibre maps 0→0x0000 and 1→0x0040. No
	// selection (-1) gives 0.
	switch( getSelectedIndex() ){
	case 0:
	    returnMode = 0x0000;
	    break;
	case 1:
	    if(fibreMode){
		returnMode = 0x0040;
	    }else{
		returnMode = 0x0080;
	    }
	    break;
	case 2:
	    returnMode = 0x0040;
	}
	return returnMode;
    }

    /**
     * モードを設定する
     *
     * @param mode アプリケーションターゲットモード
     */
   
    public void setMode(int mode){
	// An emptied combo, used for an absent controller, ignores the call.
	if( getItemCount() == 0 ){ return; }
	
	int i = 0;
	// An unlisted mode selects index 0.
	switch(mode){
	case 0x0000:
	    i = 0;
	    break;
	case 0x0040:
	    if( fibreMode ){
		i = 1;
	    }else{
		i = 2;
	    }
	    break;
	case 0x0080:
	    i = 1;
	}
	// Selecting only on a change avoids firing a redundant selection event.
	if( getSelectedIndex() != i ){
	    setSelectedIndex( i );
	}
    }

    public void setFibreMode(boolean fibreMode){
	this.fibreMode = fibreMode;
    }
}
