/*
 * A form row in which the user types, or picks with a file chooser, a path to a file or a
 * directory. The flag given to each constructor decides the chooser mode and whether getInputFile
 * may be used. Choosing a path writes its canonical form into the text field. getInputDirectory
 * and getInputFile read that text back and, only when ConmanCommon.isAppletBoot() is false, check
 * it and show an error dialog before throwing. In applet mode the browse button is built and wired
 * but never added to the layout, so the enable methods still touch it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.StringTools;

/**
 * ディレクトリ指定パネルクラスです。
 *
 */
public class CInputDirectoryPanel extends JPanel implements ActionListener {
    /**
     * True lets the chooser accept files and directories and allows getInputFile; false limits the
     * chooser to directories and makes getInputFile throw at once.
     */
    private boolean  isFileSpecify = true;

    private JTextField inputField;
    private JButton browseButton;
    private String directory;
    private int columns;

    private static final String ACTION_BROWSE = "BROWSE";

    /**
     * コンストラクタ
     * @param b 指定可能なのがファイルであることを指定します。falseの場合はディレクトリであることを意味します。
     * @param backGroundColor 背景色
     */
    public CInputDirectoryPanel(boolean b, Color backGroundColor, int number) {
        isFileSpecify = b;
        // The columns value must be stored before the layout call, because the layout method reads
        // it to size the text field.
        columns = number;
        layoutInit (backGroundColor);
    }

    /**
     * コンストラクタ
     * @param b 指定可能なのがファイルであることを指定します。falseの場合はディレクトリであることを意味します。
     * @param backGroundColor 背景色
     */
    public CInputDirectoryPanel(boolean b, Color backGroundColor, int number, int spacing) {
        isFileSpecify = b;
        columns = number;
        layoutInitSpacing (backGroundColor, spacing);
    }

    /**
     * ディレクトリを取得します。
     *
     */
    public String getDirectory(){
        return this.directory;
    }

    /**
     * 画面デザイン処理を行います。
     *
     */
    private void layoutInitSpacing(Color backGroundColor, int spacing) {
        // Builds the same field-and-button row as layoutInit, but uses the caller's spacing and a
        // WEST anchor; with spacing 5 the field gets insets of 5 on every side and the button gets
        // a left inset of 2.
        JPanel panel = new JPanel(new GridBagLayout());

        this.inputField = new CTextField(this.columns);
        this.browseButton = new CButton(DiskArrayUtility.getLabelStr("INPUT_DIALOG_BROWSE"));
        this.browseButton.setActionCommand(ACTION_BROWSE);
        this.browseButton.addActionListener(this);

        // 部品配置info
        panel.add(this.inputField, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(spacing, spacing, spacing, spacing), 0, 0));
        // クライアント実行の時のみBrownseボタン表示
        if (!ConmanCommon.isAppletBoot()) {
            // The button has weightx 0 and no fill, so the field, with weightx 1.0, takes all the
            // extra width.
            panel.add(this.browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
                    0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(spacing, 2, spacing, spacing), 0, 0));
        }

        // Only the inner grid panel is coloured; with null it keeps its default background.
        if(null != backGroundColor) {
            panel.setBackground(backGroundColor);
        }

        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);
    }

    /**
     * 画面デザイン処理を行います。
     *
     */
    private void layoutInit(Color backGroundColor) {
        // Uses fixed insets of 2 vertically and 4 horizontally; the button's left inset is 0 so it
        // sits against the field's 4-pixel right gap.
        JPanel panel = new JPanel(new GridBagLayout());

        this.inputField = new CTextField(this.columns);
        this.browseButton = new CButton(DiskArrayUtility.getLabelStr("INPUT_DIALOG_BROWSE"));
        this.browseButton.setActionCommand(ACTION_BROWSE);
        this.browseButton.addActionListener(this);

        // 部品配置info
        panel.add(this.inputField, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 2, 4), 0, 0));
        // クライアント実行の時のみBrownseボタン表示
        if (!ConmanCommon.isAppletBoot()) {
            panel.add(this.browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
                    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    new Insets(2, 0, 2, 4), 0, 0));
        }

        if(null != backGroundColor) {
            panel.setBackground(backGroundColor);
        }

        this.setLayout(new BorderLayout());
        this.add(panel, BorderLayout.CENTER);
    }

    /**
     * ブラウザボタン押下によるイベント処理を行います。
     *
     */
    public void actionPerformed(ActionEvent event) {

        // Only the browse command is handled; any other action command is ignored.
        if (event.getActionCommand().equals(ACTION_BROWSE)) {
            this.browseAction();
        }
    }


    /**
     * Opens a chooser rooted at the current working directory; if the user cancels, the field
     * keeps its old text.
     */
    private void browseAction() {
        File selectedFile = null;
        int result = 0;

        CFileChooser fc = new CFileChooser(".");
        int mode = JFileChooser.FILES_AND_DIRECTORIES;
        if(!this.isFileSpecify) {
            mode = JFileChooser.DIRECTORIES_ONLY;
        }
        fc.setFileSelectionMode(mode);
        result = fc.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            selectedFile = fc.getSelectedFile();
        }

        if (selectedFile == null)
            return;

        String canonicalPath;
        try {
            // If the path cannot be resolved, the field is set to an empty string instead of
            // keeping its old text.
            canonicalPath = selectedFile.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = "";
        }

        this.inputField.setText(canonicalPath);
    }

    /**
     * 画面上に表示されているテキスト情報を取得します。
     * クライアント実行の場合、入力されたディレクトリがディレクトリとして存在しているかをチェック。
     *
     */
    public String getInputDirectory() throws Exception {

        // A null text becomes "" and empty text is returned with no checks. In client mode the
        // ASCII check runs first, so a non-ASCII path reports NOT_FULL_SIZE before any file-system
        // lookup. A missing path and a path to a non-directory show the same message. The dialog
        // is shown before the bare Exception is thrown.
        String text = this.inputField.getText();

        if (text == null) {
            text = "";
        }
        if(!ConmanCommon.isAppletBoot()){
            if (text.length() > 0) {
                // 数字、英字以外は入力不可
                if(!StringTools.isStringCheckAscii(text))
                {
                    MessageDialog.displayError(this, "NOT_FULL_SIZE");
                    throw new Exception();
                }
                File dir = new File(text);
                // 存在しない場合
                if(!dir.exists()) {
                    MessageDialog.displayError(this, "DIRDIALOG_NOT_DIRECTORY");
                    throw new Exception();
                }
                if (!dir.isDirectory()) {
                    MessageDialog.displayError(this, "DIRDIALOG_NOT_DIRECTORY");
                    throw new Exception();
                }
            }
        }

        return text;
    }

    /**
     * ファイル指定が可能になっている場合、画面上にテキスト情報を取得します。
     * クライアント実行の場合、入力されたパスがファイルとして存在しているかをチェック。
     *
     */
    public String getInputFile( boolean checkExist ) throws Exception
    {

        // Directory-only panels reject this call before the text is read.
        if(!this.isFileSpecify) {
            throw new Exception();
        }
        String text = this.inputField.getText();

        if (text == null) {
            text = "";
        }
        if(!ConmanCommon.isAppletBoot()){
            if (text.length() > 0) {
                // 数字、英字以外は入力不可
                if(!StringTools.isStringCheckAscii(text))
                {
                    MessageDialog.displayError(this, "NOT_FULL_SIZE");
                    throw new Exception();
                }


                // With checkExist false, a path that does not exist yet passes once it is ASCII.
                if(checkExist) {
                    File file = new File(text);
                    // 存在しない場合
                    if(!file.exists()) {
                        MessageDialog.displayError(this, "DIRDIALOG_NOT_FILE");
                        throw new Exception();
                    }
                    if (!file.isFile()) {
                        MessageDialog.displayError(this, "DIRDIALOG_NOT_FILE");
                        throw new Exception();
                    }
                }
            }
        }
        return text;
    }

    /**
     * ディレクトリ指定パネルのEnableを設定します。
     * @param b true:指定可能,false:指定不可
     */
    public void setPanelEnabled(boolean b){
        // Disabling clears the text first, so a later re-enable starts empty.
        if(!b) {
            // ディレクトリ指定が無効の場合、入力をクリアする
            this.inputField.setText("");
        }
        this.inputField.setEnabled(b);
        this.browseButton.setEnabled(b);
    }

    public void setText(String text){
        this.inputField.setText(text);
    }

    /**
     * Returns the raw field text with none of the checks in getInputDirectory or getInputFile.
     */
    public String getText() {
        return this.inputField.getText();
    }

    public void setEnabled(boolean bool) {
    	// Unlike setPanelEnabled, this keeps the current text.
    	super.setEnabled(bool);
    	this.inputField.setEnabled(bool);
    	this.browseButton.setEnabled(bool);
    }

    public boolean isEnabled() {
    	// Reports the text field's state, not the panel's own enabled flag.
    	return this.inputField.isEnabled();
    }
}
