/*
 * Builds an icon by drawing several ImageIcons one over another at the same position. The base
 * ImageIcon holds only the first layer's image, which fixes the reported size, while paintIcon
 * draws every non-null layer.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * class MultiImageIcon.
 * アイコンイメージに複数の画像を重ねてアイコンを構成する.
 * 本クラスは単体の画像を拡張するのではなく、
 * 複数の画像を基に動作する画像で、合成されたイメージを
 * 取り出すことができない。
 */
class MultiImageIcon extends ImageIcon {

	/** 画像を管理 */
	private ImageIcon [] images;

	/** 
	 * Constructor
	 */
	public MultiImageIcon(ImageIcon [] images) {
		// images must contain at least one element, and images[0] must be non-null, or this line
		// throws.
		super(images[0].getImage());
		this.images = images;
	}
	/** 
	 * Constructor
	 */
	public MultiImageIcon(String keys[]) {
		int count = 0;

		for(int i = 0; i < keys.length; i++) {
			if(keys[i] != null) count++;
		}
		// If every key is null, images is empty and no image is set.
		if(count == 0) {
			images = new ImageIcon[0];
			return;
		}
		// Null keys are dropped, so images holds only the resolved icons, kept in key order.
		images = new ImageIcon[count];
		int j = 0;
		for(int i = 0; i < keys.length; i++) {
			if(keys[i] != null) {
				images[j++] = CIcon.getCIcon(keys[i]);
			}
		}
		// A null first icon leaves the base image unset, but paintIcon still draws the other
		// layers.
		if(images[0] != null)
		setImage(images[0].getImage());
	}
	/** 
	 * Constructor
	 */
	public MultiImageIcon(ImageIcon base, String key) {
		images = new ImageIcon[2];
		images[0] = base;
		images[1] = CIcon.getCIcon(key);
		// A null base is kept in the array and skipped when painting, so only the key's icon is
		// drawn.
		if (base != null && base.getImage() != null)
		setImage(base.getImage());
	}
	/**
	 * アイコンの描画.
	 * このメソッドを実行するとき、複数の画像を描画する.
	 */
	public synchronized void paintIcon(Component cm, Graphics g, int x, int y) {
	    // Layers are drawn in array order, so later images appear on top of earlier ones.
	    for(int i=0; i<images.length; i++) {
	        if (images[i] != null) images[i].paintIcon(cm, g, x, y);
	    }
	}
}
