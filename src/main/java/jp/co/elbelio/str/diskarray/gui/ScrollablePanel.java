package jp.co.elbelio.str.diskarray.gui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * Panel usable as a scrollable view
 */
public class ScrollablePanel extends JPanel implements Scrollable {
 
    //Return the preferred size of the viewport for a view component.
    public Dimension getPreferredScrollableViewportSize() {
        // The viewport asks for the panel's current size, so the result depends on the size it
        // already has.
        return getSize();
    }
 
    //getScrollableUnitIncrement
    public int getScrollableUnitIncrement(Rectangle visibleRect,
                                          int orientation,
                                          int direction) {
        int result;
        // A fixed 20-pixel step is used in every orientation and direction.
        int FLEX = 20;
        //Fixed unit increment.
        result = FLEX;
        return result;
    }
 
    //getScrollableBlockIncrement
    public int getScrollableBlockIncrement(Rectangle visibleRect,
                                           int orientation,
                                           int direction) {
        int result;
        //Return a block increment that’s appropriate 
        //for the new location.
        if (direction == -1) {    //UP or LEFT
            // Only visibleRect.y is tested, for both orientations. Moving back from the origin
            // gives 0; any other move is one visible height.
            result = (visibleRect.y <= 0 ) ? 0 : visibleRect.height;           
        } else {
            result = visibleRect.height;
        }
        return result;
    }
 
    //Return true if a viewport should always force the width of this Scrollable to match the width of the viewport. 
    public boolean getScrollableTracksViewportWidth() {
        // Neither dimension tracks the viewport, so the panel keeps its own size and the scroll
        // pane adds bars when needed.
        return false;
    }
 
    // Return true if a viewport should always force the height of this
    // Scrollable to match the height of the viewport.
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
