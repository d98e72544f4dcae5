/*
 * Draws a black-to-white gradient from top to bottom over a layered component after the component
 * paints itself. The gradient is half-opaque by default or fully transparent, and the flag can be
 * switched between repaints.
 */
package com.lanvilin.tools.vcenterexportutility;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.LayerUI;

class WallpaperLayerUI extends LayerUI<JComponent> {
   private boolean transparent;

   public WallpaperLayerUI(boolean transparent) {
      super();
      this.transparent = transparent;
   }

   public void enableTransparent() {
      transparent = true;
   }

   public void disableTransparent() {
      transparent = false;
   }

   public void paint(Graphics g, JComponent c) {
      super.paint(g, c);
      // Drawing on a copy keeps the composite and paint changes out of the caller's Graphics; the
      // copy is disposed at the end.
      Graphics2D g2 = (Graphics2D) g.create();

      int w = c.getWidth();
      int h = c.getHeight();

      float opacity = 0;
      // Opacity 0 makes the gradient invisible, while 0.5 blends it evenly with what was painted
      // below.
      if (!transparent) {
         opacity = 0.5f;
      }

      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
      g2.setPaint(new GradientPaint(0, 0, Color.black, 0, h, Color.white));
      g2.fillRect(0, 0, w, h);

      g2.dispose();
   }
}
