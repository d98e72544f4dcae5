/*
 * Maintenance panel that runs an FDD test on up to two controllers chosen by checkboxes and turns
 * the results into one closing message. reset() ticks and enables each checkbox only for a
 * registered controller; controller 1 also needs a unit for which isSingle() is false.
 * checkParameter() requires at least one tick, and apply() then calls DF_FDDTest for each ticked
 * controller. isSupport() accepts only micro revisions that begin with "85" and pass
 * checkRevision("0504"), and it rejects one ConmanMode outright.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayException;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

public class FDDDiagnosisPanel extends MaintePanel {
	/**
	 * The array index is the controller number passed to isRegistController and DF_FDDTest.
	 */
	private JCheckBox   conChecks[];
	/**
	 * When set, endApply() shows this exception instead of the normal end message.
	 */
	private DiskArrayException applyException;
	private String      endMessage;

	public String getTitle(){
		return "FDD Diagnosis";
	}

	public JPanel createCenterPanel(){
		String labels[] = {"CTL_SEL",};
		String[] strlabels = new String[ labels.length ];
		Component[] components = new Component[ 1 ];

		strlabels[0]	= DiskArrayUtility.getLabelStr( labels[0] );
		components[0] = createControllerCheckPanel();
		return new MakeTablePanel().makeTable( strlabels, components );
	}

	private JPanel createControllerCheckPanel(){

		GridBagLayout constGridBag = new GridBagLayout();
		GridBagConstraints constGridBagCons = new GridBagConstraints();

		constGridBagCons.weightx = 1.00d;
		constGridBagCons.weighty = 1.00d;

		constGridBagCons.anchor = GridBagConstraints.WEST;
		constGridBagCons.fill = GridBagConstraints.NONE;
		constGridBagCons.gridwidth = GridBagConstraints.REMAINDER;
		constGridBagCons.insets = new Insets(4, 8, 2, 2);
		JPanel panel = new JPanel();
		panel.setLayout( constGridBag );

		conChecks = new JCheckBox[2];

		for( int i=0; i<conChecks.length; ++i ){
			String text = DiskArrayUtility.getLabelStr( "CTL_SEL" ) + "  " + i;
			JCheckBox check = new CCheckBox( text );
			check.setOpaque(false);
			constGridBag.setConstraints( check, constGridBagCons );
			panel.add( check );
			conChecks[i] = check;
		}
		return panel;
	}

	public boolean isSupport(ConmanMode cm){

		if(cm.isFujitsuMode()) {
			return false;
		}else {
			String microRevision = this.dfu.getMicroRevision();
			// Only the first two characters of the micro revision are checked here, and the
			// revision threshold is left to checkRevision().
			if((microRevision.charAt(0)=='8') && (microRevision.charAt(1)=='5')){
				if(dfu.checkRevision("0504")){
				   return true;
				}
			}
			return false;
		}
	}
	public void refresh(){
	}

	public void reset(){
		if( !dfu.isRegistController(0) ){
			conChecks[0].setEnabled( false );
			conChecks[0].setSelected( false );
		}
		else{
	        conChecks[0].setEnabled( true );
			conChecks[0].setSelected( true );
		}

		if( dfu.isRegistController(1) && !dfu.isSingle() ){
			conChecks[1].setEnabled( true );
			conChecks[1].setSelected( true );
		}
		else{
			conChecks[1].setEnabled( false );
			conChecks[1].setSelected( false );
		}
	}

	/**
	 * Returns null when at least one controller is ticked; otherwise it returns the message key
	 * CTL_NOTSELECT.
	 */
	public String checkParameter(){

		for( int i=0; i<2; ++i ){
			if( conChecks[i].isSelected() ) return null;
		}

		return "CTL_NOTSELECT";
	}

	public boolean apply() throws DiskArrayException{

		// Cleared first so that an exception from a previous run does not replace this run's
		// message.
		applyException=null;
		// -1:未選択, 0:正常, 1:エラー, 2:例外発生
		int results[] = new int[2];
		for( int i=0; i<2; ++i ){
			results[i] = -1;
			if( conChecks[i].isSelected() ){
				int fddstat = -1;
				try{
					if( dfu.getUtility().DF_FDDTest( dfu, i ) == 0 )
						results[i] = 0;
					else
						results[i] = 1;
				}
				catch( DiskArrayException ex ){
					// If both controllers throw, only the second controller's exception is kept.
					applyException = ex;
					results[i] = 2;
				}
			}
			else{
				results[i] = -1;
			}
		}

		String msgid = "";

		// Only code 1 counts as a failure here, so {0, 2} still yields FDD_NORMAL; in that case
		// endApply() shows the exception instead.
		if( results[0] == 1 && results[1] == 1 )
			msgid = "FDD_ERROR_ALL";
		else if( results[0] == 1 )
			msgid = "FDD_ERROR_CTL0";
		else if( results[1] == 1 )
			msgid = "FDD_ERROR_CTL1";
		else
			msgid = "FDD_NORMAL";

		endMessage = DiskArrayUtility.getConfirmStr( msgid );

		// The test outcome is carried by the message, not by the return value.
		return true;
	}

	public void endApply(){
		if( applyException == null ) super.endApply();
		else MessageDialog.display( this, applyException );
	}

	public String getEndMessage(){
		return endMessage;
	}
    //FDD診断を見せるかのフラグ
    public boolean needFddDig(){
		return true;
    }
}
