/*
 * Loads an image and replaces it with a version passed through RGBAsTransparentFilter, so icons
 * can be drawn with transparent pixels. Every constructor lets ImageIcon load the image, wraps its
 * producer in a FilteredImageSource, and has the shared toolkit build the displayed image. Only
 * the URL and Image constructors are public.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.net.URL;

import javax.swing.ImageIcon;

public class TransparentImageIcon extends ImageIcon {
  /**
   * Shared filter used by the constructors that take no transparent value.
   */
  public static final ImageFilter _if = new RGBAsTransparentFilter();
  public static final Toolkit _tk = Toolkit.getDefaultToolkit();

  private TransparentImageIcon(String filename) {
    super(filename);

    Image  tmpImage = getImage();
    FilteredImageSource tmpFISource = new FilteredImageSource(tmpImage.getSource(),_if);
    setImage(_tk.createImage(tmpFISource));
  }
  public TransparentImageIcon(URL location) {
    super(location);

    Image  tmpImage = getImage();
    FilteredImageSource tmpFISource = new FilteredImageSource(tmpImage.getSource(),_if);
    setImage(_tk.createImage(tmpFISource));
  }
  private TransparentImageIcon(String filename,int nTransparentValue) {
    super(filename);

    Image  tmpImage = getImage();
    FilteredImageSource tmpFISource = new FilteredImageSource(tmpImage.getSource(),new RGBAsTransparentFilter(nTransparentValue));
    setImage(_tk.createImage(tmpFISource));
  }
  private TransparentImageIcon(URL location,int DEFAULT_TRANSPARENT_VALUE) {
    super(location);

    Image  tmpImage = getImage();
    FilteredImageSource tmpFISource = new FilteredImageSource(tmpImage.getSource(),new RGBAsTransparentFilter(DEFAULT_TRANSPARENT_VALUE));
    setImage(_tk.createImage(tmpFISource));
  }
  public TransparentImageIcon(Image img) {
    // Delegates with 0x00FF00FF as the value given to the filter.
    this(img,0x00FF00FF);
  }
  public TransparentImageIcon(Image img,int DEFAULT_TRANSPARENT_VALUE) {
    // Filters img's own source rather than calling getImage, then replaces the icon's image with
    // the filtered result.
    super(img);

    FilteredImageSource tmpFISource = new FilteredImageSource(img.getSource(),new RGBAsTransparentFilter(DEFAULT_TRANSPARENT_VALUE));
    setImage(_tk.createImage(tmpFISource));
  }
}
