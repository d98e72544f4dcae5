/*
 * A combo box of controller and port labels such as "0A", chosen from three fixed lists that
 * changeItem swaps in. In info mode 1 the lists cover controllers 0 and 1; otherwise they cover
 * only this controller. getSelectedCtl and getSelectedPort parse the chosen label, and
 * setSelectedItem(port, ctl) builds the same label to select it.
 */
package jp.co.elbelio.str.diskarray.gui;

import jp.co.elbelio.str.diskarray.DFUnit;

public class RvrfComboBox extends CComboBox{

    private String[][] values;

    private DFUnit dfu;
    private int ctl_no;
    private int info_mode;

    private RvrfComboBox() {
    }
    public RvrfComboBox(int ctl_no,int info_mode,DFUnit dfu) {
        this.dfu = dfu;
        this.ctl_no = ctl_no;
        this.info_mode = info_mode;

        layoutInit(ctl_no, info_mode);
    }
    private void layoutInit(int ctl_no, int info_mode){
        //comboデータの作製
        values = new String[3][];
        if(info_mode==1){
            values[0]   = new String[]{"0A", "0B", "1A", "1B"};
            values[1]   = new String[]{"0A", "1A"};
            values[2]   = new String[]{"0A", "0B", "0C", "0D", "1A", "1B", "1C", "1D"};
        }else{
            values[0]   = new String[]{ctl_no+"A", ctl_no+"B"};
            values[1]   = new String[]{ctl_no+"A"};
            values[2]   = new String[]{ctl_no+"A", ctl_no+"B", ctl_no+"C", ctl_no+"D"};
        }

    }
 
    private void addItem(Object[] items, int index){

        for(int i=0;i<items.length;i++){
            /* info_mode 0 で index 2 の場合は実装済みポートのみ追加 */
            if(2 == index && info_mode == 0){
                if(dfu.isPortMouted(ctl_no, i))
                    addItem(items[i]);
            }else{
                addItem(items[i]);
            }
        }
    }

    public void changeItem(int ctl_no){
        // An out-of-range list index, including a negative one, leaves the current items
        // untouched.
        if(values == null || values.length <= ctl_no || ctl_no < 0) return;
        removeAllItems();
        addItem(values[ctl_no],ctl_no);
        setSelectedItem(null);
    }

    public void reset(){
        removeAllItems();
        setSelectedItem(null);
    }

    public void setSelectedIndex(int index){
        int item_num = getItemCount();
        if(index < 0 || item_num <= index) return;
        super.setSelectedIndex(index);
    }

    /**
     * Example: "1C" gives port 2, and a label ending in none of A to D gives 0. With nothing
     * selected, endsWith throws a NullPointerException.
     */
    public int getSelectedPort(){
        int selPort = 0;
        if(((String)getSelectedItem()).endsWith("A")){
            selPort = 0;
        }else if(((String)getSelectedItem()).endsWith("B")){
            selPort = 1;
        }else if(((String)getSelectedItem()).endsWith("C")){
            selPort = 2;
        }else if(((String)getSelectedItem()).endsWith("D")){
            selPort = 3;
        }
        return selPort;
    }

    public int getSelectedCtl(){        
        // Only a leading 0 means controller 0; any other label is reported as 1.
        return ((String)getSelectedItem()).startsWith("0")? 0 : 1;
    }

    /* ポートとコントローラ番号に一致する項目を選択、無ければ選択解除 */
    public void setSelectedItem(int port, int ctl){        
        String item = ctl+getPortString(port);
        boolean flag = false;
        // Example: port 3 with ctl 0 builds "0D". A port outside 0 to 3 yields a label with no
        // letter, which no item matches, so the selection is cleared.
        for(int i=0; i<getItemCount();i++){
            if(item.equals((String)getItemAt(i))){
                super.setSelectedIndex(i);
                flag = true;}
        }
        if(!flag) setSelectedItem(null);
    }

    private String getPortString(int port){
        int id = port;
        String portstring = "";
        if(id == 0){ portstring = "A"; }
        else if(id == 1){ portstring = "B"; }
        else if(id == 2){ portstring = "C"; }
        else if(id == 3){ portstring = "D"; }
        return portstring;
    }
}
