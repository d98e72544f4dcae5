/*
 * Clock tab that always reports RTC and bundle support. On OK it sets the unit clock either to the
 * current time or to the entered time, then reads the clock back; on tab selection it reads the
 * unit time and refreshes the manual input.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DiskArrayException;

/**
 * 時刻同期設定画面のタブの一つとしての表示パネル
 */

public class RTCSettingPanel extends WZRTCSettingPanel{

  //RTC対応かどうかの判断結果
  public boolean isSupport(){
    //常にRTC対応
    return true;
  }


  //Bundle版かどうかの判断結果
  public boolean isBundleSupport(){
    //常にBundle対応
    return true;
  }


  //RTC/NTP対応がどうかによってNTP画面に表示されるタイトル文字列
  public String getTitleString(){
    return "RTC";
  }
  public String getTitle(){
    return "RTC";
  }

  /**
   * testモードはない
   */
  public boolean okPressed(boolean testmode) throws DiskArrayException {

   //Thread一時停止
    ThreadStop();

    //２番目の設定方法が選択された場合にはnullとする
    if (setMethodCheck[1].isSelected()){
      // Choosing the second method discards any entered time, so the current-time branch below is
      // taken.
      settingTime = null;
    }

    //nullの場合は現在時刻で設定する
    if(settingTime==null){
      dfu.setUnitTimeNow("");
    }
    else{
      dfu.setUnitTime(settingTime);
    }

    machineTime = dfu.getUnitTime();
    // Returns false on every path that does not throw.
    return false;
  }

  public void tabSelected(){
    setUnitTime();
  }

  /**
   * 装置の時刻を取得して表示に反映させる
   */
  public void setUnitTime() {

    //最初の状態では先頭の設定方法を選択し、そのあとに時間を設定する
    setMethodCheck[0].setSelected(true);
    try{
      // If reading the clock fails, machineTime is cleared and the error is shown on a new thread,
      // so this method still goes on to refresh the manual value.
      machineTime = dfu.getUnitTime();
    }
    catch(DiskArrayException e){
      machineTime = null;
      new Thread(){public void run(){
          MessageDialog.display(RTCSettingPanel.this,e);
        }}.start();
    }
    getManualValue();
  }

  public void reset() {
    //最初の状態では先頭の設定方法を選択し、そのあとに時間を設定する
    setMethodCheck[0].setSelected(true);
    getManualValue();
  }
}
