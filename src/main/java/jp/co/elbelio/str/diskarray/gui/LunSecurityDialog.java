/*
 * Modal dialog for editing which WWNs may access each LU of a disk array unit, and the security
 * check level. The upper table lists the WWNs allowed on the LU chosen in the combo box. The lower
 * table lists the defined WWNs. Add copies a selected defined WWN into one LU's access list or
 * into every LU's list, and Delete removes the selected allowed entry. Table rows come from the
 * arrays node1Str, node2Str or allStr, so a selected row index is looked up in the array that
 * built that table. OK writes the level and the edited LUN security back to the
 * FibreInformationSecurity and closes the dialog; Cancel only closes it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.FibreInformationSecurity;
import jp.co.elbelio.str.diskarray.FibreLunSecurity;

public class LunSecurityDialog extends CDialog implements ActionListener,ItemListener {
    private DFUnit dfu;
    private JRadioButton inquirycheck, allcheck;
    private JComboBox lunocombo;
    private JTable sectable, secsettable;
    private JButton addbutton, delbutton;
    private FibreInformationSecurity security;
    private FibreLunSecurity lunsecurity;
    /**
     * node1Str holds the rows of the upper table when a single LU is shown, and node2Str holds the
     * rows of the lower defined-WWN table.
     */
    private String[] node1Str, node2Str;
    /**
     * Rows of the upper table in "ALL" mode, built by Listset; it stays null until Listset first
     * runs.
     */
    private String[] allStr = null;
    private boolean hpmode;

    /**
     * Lock taken around every button action, so that actions do not overlap.
     */
    private Object	syncObject = new Object();

    /**
     * Constructor.
     */
    public LunSecurityDialog(Dialog parent, DFUnit dfu, FibreInformationSecurity sc){
	super(parent,true);
	this.dfu = dfu;
	this.security = sc;
	hpmode = sc.isHpMode();
	lunsecurity = sc.getLunSecurity();
	// The tables and combo box must exist before reset fills them.
	layoutInit();
	reset();
    }
    
    public void layoutInit() {
	setSize(496,412);
	Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout(5,0));

	// This one GridBagLayout serves pan, secpan2 and pan3. It keeps constraints per component, and
	// gc is changed step by step, so each setConstraints call takes the values set above it.
	GridBagLayout gl = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();

	gc.anchor = GridBagConstraints.NORTHWEST;
	gc.insets = new Insets(0,0,0,0);
	gc.weightx = 1.0;
	gc.weighty = 1.0;

	JPanel pan = new JPanel();
	JPanel secpan1 = new JPanel();
	JPanel secpan2 = new JPanel();
	JPanel pan3 = new JPanel();
	JPanel scrollpanel = new JPanel();
	JPanel pan2 = new JPanel();

	pan.setLayout(gl);
	secpan1.setLayout(new FlowLayout(FlowLayout.LEFT,5,0));
	secpan2.setLayout(gl);
	pan3.setLayout(gl);
	scrollpanel.setLayout(new GridLayout(1,1));

	pan3.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	secpan1.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	secpan2.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	scrollpanel.setBackground(Color.white);

	inquirycheck = new CRadioButton(DiskArrayUtility.getLabelStr("INQUIRY_CHK"));
	allcheck= new CRadioButton(DiskArrayUtility.getLabelStr("ALL_CMD_CHK"));
	inquirycheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	allcheck.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	ButtonGroup group = new ButtonGroup();
	group.add(inquirycheck);
	group.add(allcheck);
	secpan1.add(inquirycheck);
	secpan1.add(allcheck);

	// The combo holds one entry per LU index and then "ALL"; with getMaxLU() = 4 the entries are
	// "0", "1", "2", "3", "ALL". Handlers find the LU by matching this text against
	// Integer.toString(i).
	String[] luComboStr = new String[dfu.getMaxLU()+1];
	for(int luIdx=0; luIdx<dfu.getMaxLU(); ++luIdx) luComboStr[luIdx] = Integer.toString(luIdx);
	luComboStr[dfu.getMaxLU()] = "ALL";
	lunocombo = new CComboBox(luComboStr);
	lunocombo.addItemListener(this);

	gc.insets = new Insets(2,5,2,0);
	gc.ipadx = 20;
	gl.setConstraints(lunocombo,gc);
	secpan2.add(lunocombo);

	String[] title = new String[2];
	title[0] = DiskArrayUtility.getLabelStr("SEC_CHK_LEV");
	title[1] = DiskArrayUtility.getLabelStr("LU_NO");
	Component[] comp = new Component[2];
	comp[0] = secpan1;
	comp[1] = secpan2;
	MakeTablePanel mkt = new MakeTablePanel();
	// Builds the settings block, with the check-level radio buttons and the LU combo each under
	// its label.
	pan2 = mkt.makeTable(title,comp);
	gc.ipadx = 0;
	gc.weighty = 0.0;
	gc.insets = new Insets(0,0,0,0);
	gc.fill = GridBagConstraints.HORIZONTAL;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gl.setConstraints(pan2,gc);
	pan.add(pan2);

	CLabel hostmanage = new CLabel(DiskArrayUtility.getLabelStr("SEQURI"));
	hostmanage.setBackground(ConmanCommon.COMP_DARKBACKCOLOR);
	hostmanage.setForeground(java.awt.Color.white);
	hostmanage.setOpaque(true);
	gc.ipady = 10;
	gc.insets = new Insets(2,2,0,2);
	gl.setConstraints(hostmanage,gc);
	pan.add(hostmanage);

	gc.fill = GridBagConstraints.BOTH;
	gc.weighty = 1.0;
	gc.ipady = 0;
	gc.insets = new Insets(2,2,0,2);
	JPanel secnorth = createSecNorthPanel();
	gl.setConstraints(secnorth,gc);
	pan3.add(secnorth);
	
	JPanel secsouth = createSecSouthPanel();
	gl.setConstraints(secsouth,gc);
	pan3.add(secsouth);

	gc.fill = GridBagConstraints.BOTH;
	gc.insets = new Insets(0,2,0,2);
	gl.setConstraints(pan3,gc);
	pan.add(pan3);

	contentPane.add("Center",pan);

	// pan2 is reused here for the OK/CANCEL row.
	pan2 = createbuttonPanel();
	JPanel buttonpan1 = new JPanel();
	buttonpan1.setLayout(new FlowLayout());
	buttonpan1.add(pan2);
	contentPane.add("South",buttonpan1);
	setTitle("LUN Security");
    }

    private JPanel createSecNorthPanel() {
	JPanel pan = new JPanel();
	JPanel scrollpanel = new JPanel();
	CLabel tabletitle = new CLabel(DiskArrayUtility.getLabelStr("ACC_OK_WWW"));
	// sectable is created here and later filled through setSecTable or Listset.
	sectable = new CTable();

	GridBagLayout gl = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	gc.anchor = GridBagConstraints.NORTHWEST;
	gc.insets = new Insets(0,0,0,0);
	gc.weightx = 1.0;
	gc.weighty = 1.0;
	pan.setLayout(gl);
	scrollpanel.setLayout(new GridLayout(1,1));
	CScrollPane Sp = new CScrollPane(sectable);
	Sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

	pan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	scrollpanel.setBackground(java.awt.Color.white);

	gc.insets = new Insets(5,5,2,5);
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gc.weighty = 0.0;
	gl.setConstraints(tabletitle,gc);
	pan.add(tabletitle);
	scrollpanel.add(Sp);

	gc.fill = GridBagConstraints.BOTH;
	gc.weighty = 1.0;
	gc.insets = new Insets(0,5,0,5);
	gl.setConstraints(scrollpanel,gc);
	pan.add(scrollpanel);

	return pan;
    }

    private JPanel createSecSouthPanel() {
	JPanel pan = new JPanel();
	JPanel buttonpanel = new JPanel();
	JPanel scrollpanel = new JPanel();
	CLabel deftitle = new CLabel(DiskArrayUtility.getLabelStr("DEF_WWW"));
	// secsettable lists the defined WWNs that Add copies from; reset fills it.
	secsettable = new CTable();
	addbutton = new CButton(DiskArrayUtility.getLabelStr("ADD_SQ"));
	delbutton = new CButton(DiskArrayUtility.getLabelStr("DEL_SQ"));

	GridBagLayout gl = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	gc.weightx = 1.0;
	gc.weighty = 1.0;
	pan.setLayout(gl);
	buttonpanel.setLayout(new FlowLayout());
	scrollpanel.setLayout(new GridLayout(1,1));
	pan.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	buttonpanel.setBackground(ConmanCommon.COMP_RIGHTBACKCOLOR);
	scrollpanel.setBackground(java.awt.Color.white);

	CScrollPane Sp = new CScrollPane(secsettable);
	Sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

	buttonpanel.add(addbutton);
	buttonpanel.add(delbutton);
	addbutton.addActionListener(this);
	addbutton.setActionCommand("add");
	delbutton.addActionListener(this);
	delbutton.setActionCommand("del");

	gc.weightx = 0.0;
	gc.weighty = 0.0;
	gc.anchor = GridBagConstraints.NORTHWEST;
	gc.fill = GridBagConstraints.BOTH;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gc.insets = new Insets(0,5,2,5);
	gc.weightx = 1.0;
	gl.setConstraints(buttonpanel,gc);
	pan.add(buttonpanel);

	gc.anchor = GridBagConstraints.SOUTH;
	gc.gridwidth = GridBagConstraints.REMAINDER;
	gl.setConstraints(deftitle,gc);
	pan.add(deftitle);
	scrollpanel.add(Sp);

	gc.weighty = 1.0;

	gc.insets = new Insets(0,5,5,5);
	gc.anchor = GridBagConstraints.NORTHWEST;
	gl.setConstraints(scrollpanel,gc);
	pan.add(scrollpanel);
	return pan;
    }

    /**
     * Loads the current settings into the controls, once, at construction.
     */
    private void reset() {

	// Only when this revision check passes do the radio buttons show level 0 or 1. Any other level
	// leaves both unselected. Disabled buttons are never selected, so in that case okAction leaves
	// the level as it was.
	if(dfu.checkRevision("x5x8")){ 
	  int secChk = security.getSecurityLevelCheck();
	  if( secChk == 0 ){
	    inquirycheck.setSelected(true);
	  } else if ( secChk == 1 ){
	    allcheck.setSelected(true);
	  }
	} else {
	   
	    inquirycheck.setEnabled(false);
	    allcheck.setEnabled(false);
	
	}

	// Starts by showing LU 0's access list, which matches the combo's first entry.
	setSecTable(0);
	node2Str = lunsecurity.getWwnList();
	secsettable.setModel(secCreateModel(node2Str));
	secCreateTable(secsettable);
	// On a DF500 in HP mode, the LU choice is fixed to "ALL". The upper table then shows only the
	// WWNs allowed on every LU, and okAction applies that list to all LUs.
	if((dfu.getDFType()==DFUnit.DF500)&&(hpmode)){
	    lunocombo.setSelectedItem("ALL");
	    lunocombo.setEnabled(false);
	    DefaultTableModel model = null;
	    Listset(lunsecurity.getAccessList(0));  //wwnlist	
	}
    }

    /**
     * Shows LU lno's access list in the upper table and keeps the array in node1Str, so
     * deleteAction can map the selected row back to a WWN.
     */
    public void setSecTable(int lno){
	node1Str =lunsecurity.getAccessList(lno);
	sectable.setModel(secCreateModel(node1Str));
	secCreateTable(sectable);
    }

    private JPanel createbuttonPanel() {
	JPanel pan = new JPanel();
	JButton button;

	// Each action command keeps the untranslated key, so actionPerformed matches "OK" and "CANCEL"
	// whatever language the labels use.
	String bname[] = { "OK", "CANCEL"};

	pan.setLayout(new GridLayout(1,3,10,10));

	for(int i = 0; i < bname.length; i++){
	    String bname_original = bname[i];
	    bname[i] = DiskArrayUtility.getLabelStr(bname[i]);
	    button = new CButton(bname[i]);
	    button.setActionCommand(bname_original);
	    button.addActionListener(this);
	    pan.add(button);
	}

	return pan;
    }

    public void actionPerformed(ActionEvent e) {
	String m = e.getActionCommand();

	if(m.equals("OK")) {
	    synchronized( syncObject ){
	    	// The isVisible check skips clicks that arrive after the dialog has been hidden.
	    	if ( isVisible() ) {
		    okAction();
	        }
	    }
	} else if(m.equals("CANCEL")){
	    synchronized( syncObject ){
	    	cdispose();
	    }
	} else if(m.equals("add")){
	    synchronized( syncObject ){
	    	if ( isVisible() ) {
		    addAction();
	        }
	    }
	} else if(m.equals("del")){
	    synchronized( syncObject ){
	    	if ( isVisible() ) {
		    deleteAction();
	        }
	    }
	}
    }

    /**
     * This must be rerun after every setModel. By default JTable rebuilds its columns from the new
     * model, which drops the widths and header settings made here. It expects a model with at
     * least two columns.
     */
    public void secCreateTable(JTable t){
	t.setShowHorizontalLines(false);
	t.setShowVerticalLines(false);
	t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	t.setRowSelectionAllowed(true);
	t.getTableHeader().setResizingAllowed(false);
	t.getTableHeader().setReorderingAllowed(false);

	TableColumnModel colmodel = t.getColumnModel();
	TableColumn col1 = colmodel.getColumn(0);
	TableColumn col2 = colmodel.getColumn(1);
	col1.sizeWidthToFit();
	col2.sizeWidthToFit();
	t.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
	t.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	t.setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
    }

    /**
     * Builds a read-only two-column model. Each WWN string is split into a node name (characters 0
     * to 15) and a port name (characters 22 to 37), so every entry must be at least 38 characters
     * long.
     */
    public DefaultTableModel secCreateModel(String[] name){
	DefaultTableModel model = new DefaultTableModel (name.length,2){
		public boolean isCellEditable(int row,int column){
		    return false;
		}
	    };

	String[] title = new String[2];
	title[0] = DiskArrayUtility.getLabelStr("NODE_N");
	title[1] = DiskArrayUtility.getLabelStr("PORT_N");
	model.setColumnIdentifiers(title);

	String[][] data = new String[name.length][2];
	for(int i=0;i<name.length;i++){
	    data[i][0] = name[i].substring(0,16);
	    data[i][1] = name[i].substring(22,38);				
	}
	for(int i=0;i<name.length;i++){
	    for(int j=0;j<2;j++){
		model.setValueAt(data[i][j],i,j);
	    }
	}        
	return model;
    }

    /**
     * In DF500 HP mode, every LU's list is emptied first, and then each WWN in the upper table is
     * added to every LU. This relies on the upper table showing allStr, which reset ensures by
     * fixing the combo on "ALL".
     */
    private void okAction() {
	if((dfu.getDFType()==DFUnit.DF500)&&(hpmode)){
	    String m = null;

	    for(int i=0;i<dfu.getMaxLU();i++){
		String[] accessList = lunsecurity.getAccessList(i);
		for(int j=0;j<accessList.length;j++){
		    m = accessList[j];
		    lunsecurity.deleteAccessWwn(i,m);
		}
	    }
	    int num = sectable.getRowCount();
	    for(int k=0;k<num;k++){
		m = allStr[k];
		for(int i=0;i<dfu.getMaxLU();i++){
		    lunsecurity.addAccessWwn(i,m);
		}
	    }
	}
	
	if ( inquirycheck.isSelected() ){
	  security.setSecurityLevelCheck(0);
	} else if( allcheck.isSelected() ){
	  security.setSecurityLevelCheck(1);
	}

	// The edited LUN security object is written back only here, on OK.
	security.setLunSecurity(lunsecurity);
	cdispose();
    }

    private void addAction() {
	ListSelectionModel lm = secsettable.getSelectionModel();
	int Id = -1;
	// Any row selected in the lower table gives Id; with single selection there is at most one.
	for(int i=0;i<node2Str.length;i++){
	    if ( lm.isSelectedIndex(i) ){
		Id = i;
	    }
	}
	if(Id < 0){
	    MessageDialog.displayError(this,"NODE_SEL_ERR");
	    return;
	}
	
	// Lu stays 0 when "ALL" is selected, because no numeric entry matches; the "ALL" branch below
	// does not use it.
	int Lu = 0;
	for(int i=0;i<dfu.getMaxLU();i++){
	    if(lunocombo.getSelectedItem().equals(Integer.toString(i))){
		Lu = i;
		break;
	    }
	}
	if(lunocombo.getSelectedItem().equals("ALL")){
	    String m = node2Str[Id];
	    for(int i=0;i<dfu.getMaxLU();i++){
		lunsecurity.addAccessWwn(i,m);
	    }
	    DefaultTableModel model = null;
	    // After adding to every LU, the upper table is rebuilt from LU 0 so that it shows only the
	    // WWNs now common to all LUs.
	    Listset(lunsecurity.getAccessList(0));
	}else{
	    String m = node2Str[Id];
	    lunsecurity.addAccessWwn(Lu,m);
	    setSecTable(Lu);
	}	
    }
    
    /**
     * The selected row of the upper table indexes allStr in "ALL" mode and node1Str otherwise.
     * These are the arrays that built the table in each mode.
     */
    private void deleteAction() {
	int Id = -1;
	Id = sectable.getSelectedRow();
	if(Id<0){
	    MessageDialog.displayError(this,"NODE_SEL_ERR");
	    return;
	}
	int Lu = 0;
	for(int i=0;i<dfu.getMaxLU();i++){
	    if(lunocombo.getSelectedItem().equals(Integer.toString(i))){
		Lu = i;
		break;
	    }
	}
	if(lunocombo.getSelectedItem().equals("ALL")){
	    String m = allStr[Id];
	    for(int i=0;i<dfu.getMaxLU();i++){
		lunsecurity.deleteAccessWwn(i,m);
	    }
	    DefaultTableModel model = null;
	    Listset(lunsecurity.getAccessList(0));
	}else{
	    String m = node1Str[Id];
	    lunsecurity.deleteAccessWwn(Lu,m);
	    setSecTable(Lu);
	}
    }

    /**
     * Both the deselect and the select event reach this method. Each one reads the current
     * selection, so both redraw the same view. "ALL" matches no numeric entry, so at most one of
     * the two branches runs.
     */
    public void itemStateChanged(ItemEvent e) {
	 if(lunocombo.getSelectedItem().equals("ALL")){
	     DefaultTableModel model = null;
	     Listset(lunsecurity.getAccessList(0));
	 }
	 for(int i=0;i<dfu.getMaxLU();i++){
	     if(lunocombo.getSelectedItem().equals(Integer.toString(i))){
		 setSecTable(i);
		 break;
	     }
	 }
    }


    /**
     * Shows in the access table the WWNs from the given list that are
     * also allowed on every other LU.
     */
    public void Listset(String[] wwn){
	DefaultTableModel model = null;

	String[] wwn1;
	String[] wwnall = new String[wwn.length];
	int hit = 0,hitcount = 0;

	// For each WWN on LU 0, hit counts how many times it occurs in the lists of LUs 1 to
	// getMaxLU()-1.
	for(int i=0;i<wwn.length;i++){
	    hit = 0;
	    for(int j=1;j<dfu.getMaxLU();j++){
		wwn1 = lunsecurity.getAccessList(j);
		for(int k=0;k<wwn1.length;k++){
		    if (wwn[i].equals(wwn1[k]) ){
			hit++;
		    }
		}
	    }
	    // A WWN is kept when hit equals the number of other LUs. With getMaxLU() = 4, a WWN found
	    // once on each of LUs 1, 2 and 3 gives hit = 3 and is kept; one missing from LU 2 gives 2
	    // and is dropped. With a single LU, hit is 0, which equals 0, so every WWN is kept.
	    if(hit == dfu.getMaxLU()-1){
		wwnall[hitcount++] = wwn[i];
	    }
	}
	// Copies the kept WWNs into an array of exact length, because secCreateModel makes one row per
	// array element.
	if(hitcount > 0){
	    allStr = new String[hitcount];
	    for(int i = 0;i < hitcount;i++){
		allStr[i] = wwnall[i];
	    }
	}else{
	    allStr = new String[0];
	}
	sectable.setModel(secCreateModel(allStr));
	secCreateTable(sectable);
    }
}
