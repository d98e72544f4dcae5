package jp.co.elbelio.str.diskarray.gui;

import java.awt.image.RGBImageFilter;

/** ImageFilterクラスの派生クラス。クラス設定の色を透明化する。<br>
  * 周辺色の範囲も設定できる。
  */
public class RGBAsTransparentFilter extends RGBImageFilter{
    //white:	白色
    public static final int white=0xffffff;	
    //blue:	青色
    public static final int blue=0x0000ff;	
    //green:	緑色
    public static final int green=0x00ff00;	
    //red:	赤色
    public static final int red=0xff0000;	
    //magenda:	マンゼンダ色
    public static final int magenda=0xff00ff;	
    //yellow:	黄色
    public static final int yellow=0xffff00;	
    //cyan:	シアン色
    public static final int cyan=0x00ffff;	

    /**
     * Clears the alpha byte. A pixel returned masked has alpha 0, so it is fully transparent but
     * keeps its RGB.
     */
    private static int rgbMask=0xffffff;
    /**
     * 0xf8f8f8 ignores the low three bits of each channel, so colours near the key still match.
     * Alpha is never compared.
     */
    private int _range=0xf8f8f8;
    private int _rgb;

    /** コンストラクタ
      * key色をrgbで設定する。
      * @param rgbはクラス定数で宣言されている色を用いるといい。
      */
    public RGBAsTransparentFilter(int rgb){setRGB(rgb);}
    /** コンストラクタ
      * key色をmanzendaにする。
      */
    public RGBAsTransparentFilter(){this(magenda);}
    /** 周辺色の設定を行う。 bitMaskを指定した色の周辺色がkey色
      * 周辺と判断される。  f8f8f8
      * @param 周辺色の設定。デフォルトは0xf8f8f8
      */
    protected void setRange(int bitMask){_range=bitMask;}
    /** 周辺色の設定を返す。
      */
    protected int getRange(){return _range;}
    /** Key色の設定を行う。
      */
    protected void setRGB(int rgb){_rgb=rgbMask&rgb;}
    /** key色の設定を返す。
      */
    protected int getRGB(){return _rgb;}
    /** ピクセルをフィルタする。
      * @param x:ピクセルのｘ位置,y:ピクセルのｙ位置,pixel:ピクセルのカラーコード、色の部分は無視される。
      * @return rgbMaskに基づいてマスクした後のpixel。
      */
    public int filterRGB(int x, int y, int pixel) {
        // Example: key 0xff00ff gives trans 0xf800f8. Pixel 0xfffd04fa has all trans bits set, and
        // its green channel 0x04 lies below the 0xf8 range, so it becomes 0x00fd04fa. A green
        // channel of 0x08 would leave it unchanged.
        int trans=_rgb&_range;
        // お隣り同士の色がしきい値を超えていて、周りの色が近いときは透明化。
        if((pixel&trans)==trans&&(pixel&~_rgb&_range)==0)
            return pixel&rgbMask;		// The pixel is set to a transparent color
        else
            return pixel;		// The pixel is left unchanged
    }
}
