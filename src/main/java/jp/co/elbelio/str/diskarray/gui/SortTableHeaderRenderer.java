/*
 * Renders a table header cell as a centred label showing the header text with an optional icon
 * placed to the right of the text. The icon name for each column comes from a listener registered
 * with setSortTableHeaderRendererListener. Without a listener, the icon is never changed. When the
 * Windows XP style is active, paint first draws the wrapped base renderer as a transparent
 * background and then draws this label over it.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * テーブルのヘッダー部（タイトル）に対するランダーラーです。
 */
public class SortTableHeaderRenderer extends DefaultTableCellRenderer {
	private SortTableHeaderRendererListener headerListener;
	/**
	 * Used only in XP mode, to paint the header background beneath this label.
	 */
	private DefaultTableCellRenderer baseRenderer;
	/** WindowsXP AppearanceのON / OFFの状態を知る */
	boolean isXPLAF = false;

	/**
	 * 変換用のランダーラーを取得します。
	 *
	 * @param   renderer   変換用のDefaultTableCellRendererを継承したクラス。
	 */
	public SortTableHeaderRenderer(DefaultTableCellRenderer renderer) {
		super();
		baseRenderer = renderer;
		// The XP style is checked once here, so a later look-and-feel change does not switch the
		// border or the painting path.
		if (ConmanCommon.isWindowsXPStyleActive())
		{
			isXPLAF = true;
		}
		setIconTextGap(2);
		// Text is placed left of the icon with a 2-pixel gap, and both are centred in the cell.
		setHorizontalTextPosition(SwingConstants.LEFT);
		setHorizontalAlignment(SwingConstants.CENTER);
		if (isXPLAF)
		{
			// In XP mode the background comes from the base renderer, so only padding is added: 2
			// pixels at the top and 3 at the bottom.
			setBorder(new EmptyBorder(2,0,3,0) );
		}else
		{
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		}
	}

	/**
	 * 文字列からアイコンの名前を割り出すための
	 * Listener を設定します。
	 * ( 必ず前もってこのメソッドで設定してください )
	 *
	 * @param l Listener
	 */
	public void setSortTableHeaderRendererListener(SortTableHeaderRendererListener l){
		headerListener = l;
	}

	/**
	 * 文字列がらのアイコン名を取得するのを止めるリスナーを呼び出さないようします。
	 */
	public void deleteSortTableHeaderRendererListener() {
		headerListener = null;
	}

	/**
	 * コンポーネントを取得します。
	 */
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){

		// One component serves every column, so a non-String value keeps the text and icon from
		// the previous call.
		if( value instanceof String ) {
		   setText((String)value);
		   if( null != headerListener ) {
			   String iconname = headerListener.getHeaderIconName(column);
			   // A null name clears the icon, so a column without an icon does not inherit the
			   // previous column's icon.
			   if( null != iconname ) {
				   this.setIcon(CIcon.getCIcon(iconname));
			   } else {
				   this.setIcon(null);
			   }
		   }
		}
		return this;
	}

	/**
	 * コンポーネントを描画します。
	 */
	public void paint(Graphics g){
		// Windows XP Style の場合は価値しテーブルヘッダーで,
		// 背景を描画する
		if(isXPLAF){
			Dimension size = getSize();
			// The base renderer is sized to this cell and made non-opaque before painting, so the
			// super.paint call below draws the text and icon over its background.
			baseRenderer.setSize(size);
			baseRenderer.setOpaque(false);
			baseRenderer.paint(g);
		}
		super.paint(g);
	}//end of paint
}//end of SortTableHeaderRenderer
