/*
 * Draws tree rows for DFTreeNode values with the node's name, a state icon and its own selection
 * colours; any other value keeps the default rendering. getTreeIcon turns the node's icon base
 * name into a .jpg file name with a selection suffix, then layers any overlay images on top
 * through CIcon.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * ツリー Cell Renderer
 */
public class DFTreeCellRenderer extends DefaultTreeCellRenderer {

	public DFTreeCellRenderer() {
		super();
		// ツリーの背景
		setBackgroundNonSelectionColor(Color.white);
		setTextNonSelectionColor(Color.black);
	}

    /**
     * ツリー コンポーネント取得処理
     */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			 boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        // Called first so the default text, icons and state are in place before they are
        // overridden for DFTreeNode values.
        super.getTreeCellRendererComponent(tree,value,sel, expanded, leaf, row, hasFocus);

        if ((value != null)
        		&&(value instanceof DFTreeNode)) {
        	DFTreeNode node = (DFTreeNode)value;

			// テキスト設定
			setText(node.getName());

			// アイコン設定
			ImageIcon treeIcon = getTreeIcon(node, sel);
			setIcon(treeIcon);				
			// The disabled icon is set to the same image so a disabled node still shows its state
			// icon.
			setDisabledIcon(treeIcon); 					
					
			// 選択時の色設定
		    if(sel){
		        // A focused selection gets white text on the dark colour, and an unfocused
		        // selection gets black on light grey.
		        if (hasFocus) {
		            setForeground(Color.white);
		            setBackgroundSelectionColor(ConmanCommon.COMP_DARKBACKCOLOR);
		        } else {
		            setForeground(Color.black);
		            setBackgroundSelectionColor(Color.lightGray);
		        }
   			}
        }
		return this;
	}

    /**
     * ツリー アイコン取得処理
     * @param node ノード
     * @param isSelected 選択
     */
	public ImageIcon getTreeIcon(DFTreeNode node, boolean isSelected) {

        ImageIcon ii = null;					// アイコン

        // For example, base "tree/AC-WARNING" when selected gives "tree/AC-WARNING-SEL.jpg".
        String iconName = node.getIconBaseName() + ((isSelected) ? "-SEL" : "-NOTSEL");

		StringBuffer sb = new StringBuffer(iconName);
		sb.append(".jpg");

		String iconFileName = sb.toString();
		String[] overIconNames = node.getOverIconNames();

		 // アイコンファイル名が空文字の場合は、無効
        if (!iconFileName.equals("")) {
            // 重ね合わせアイコン無し
            if (null == overIconNames) {
                ii = CIcon.getCIcon(iconFileName);
            }
            else {
	            // The base image comes first and the overlays follow in the node's order.
	            String[] iconNames = new String[ overIconNames.length + 1 ];
	            iconNames[0] = iconFileName;
	            System.arraycopy( overIconNames, 0, iconNames, 1, overIconNames.length );
	            ii = CIcon.getMultiIcon( iconNames );
            }
        }

		return ii;
	}

}
