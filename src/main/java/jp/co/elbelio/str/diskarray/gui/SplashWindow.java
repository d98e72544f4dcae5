package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;

/**
 * プログラム開始時のSplashを表示します。
 */
public class SplashWindow extends JWindow {
	private boolean bundleflg;
	private boolean oemFlag;	// OEMモードの場合、ロゴ部分変更に利用します。
	/**
	 * SplashWindow を構築します。
	 *
	 * @param   imageName   スプラッシュ画像名
	 */
	public SplashWindow(String imageName, boolean noCopyRight, boolean bundleflg) {
		super();
		ImageIcon icon ;
		this.bundleflg = bundleflg;
		oemFlag = noCopyRight;

		if (!noCopyRight) {
			icon = CIcon.getCIcon(imageName);
		} else {
			icon = new ImageIcon(imageName);
		}
		JLabel myImage = new CLabel(icon);
		getContentPane().add(myImage);
		getContentPane().setBackground(Color.white);

		validate();

		// ウィンドウの位置設定
		Dimension screenSize =  this.getToolkit().getScreenSize();
		Dimension imgSize = myImage.getPreferredSize();

		// The window is centred using the image's preferred size. For example, a 1024x768 screen
		// and a 400x300 image give x=312 and y=234.
		this.setBounds( screenSize.width/2  - imgSize.width/2,
				screenSize.height/2 - imgSize.height/2,
				imgSize.width,imgSize.height);
	}

	public void paint(Graphics g){
		// 最初に描画する。
		super.paint(g);
		// super.paint runs first so the text lands on top of the image.
		String verStr;
		// フォントの設定
		int ttlFontSiz = 15;
		int margin = 10;

		// HP-UX uses a 12-point font and a 30-pixel right margin instead of 15 and 10.
		if(ConmanMode.isHPUX()){
			ttlFontSiz = 12;
			margin = 30;
		}

		g.setFont(new Font("Dialog" , Font.BOLD , ttlFontSiz));
		g.setColor(Color.white);

		// 表示文字列の設定
		verStr = "Ver. ";
		if(bundleflg){
			verStr += "B.";
		}
		// The prefix is "Ver. ", or "Ver. B." in bundle mode, and getVersionString builds the full
		// string from it.
		verStr = DiskArrayUtility.getVersionString(verStr);
		// The text is right-aligned: x is the window width minus the text width minus the margin.
		// The baseline is fixed at y=155.
		int startX =  this.getSize().width - g.getFontMetrics(g.getFont()).stringWidth(verStr) - margin;
		int startY = 155;
		g.drawString(verStr , startX, startY);
		if(!oemFlag){
			paintCopyRight(g);
		}
	}

	// 著作権表示
	private void paintCopyRight(Graphics g){
			String copyRight = "All Rights Reserved, Copyright (C) 2000, 2006, Example Corp.";
			int siz=11;
			if(ConmanMode.isIrix()){
				siz=9;
			}
			g.setFont(new Font("Dialog" , Font.BOLD , siz));
			g.setColor(Color.white);
			FontMetrics fm = g.getFontMetrics(g.getFont());
			// The text is right-aligned 4 pixels from the right edge with its baseline 4 pixels
			// above the bottom, measured from the preferred size rather than the current size.
			g.drawString(copyRight,getPreferredSize().width-fm.stringWidth(copyRight)-4,(int)getPreferredSize().getHeight()-4);

	}
}
