/*
 * Shows one selectable image for each RAID group whose width is not 0, all built with one shared
 * ButtonGroup that also holds a hidden dummy radio button. reset stores a new group array,
 * rebuilds the images, then lays out and repaints. A press anywhere on the panel selects the dummy
 * button. A middle or right press also asks the enclosing UnitDetailFrame, if there is one, for
 * its group popup actions. Selecting, reading the selection and highlighting all find images by
 * group number and skip the null slots.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import jp.co.elbelio.str.diskarray.DFUnit;
import jp.co.elbelio.str.diskarray.RaidGroup;

public class RaidGroupPanel extends FreeLocationButtonPanel
	implements MouseListener{

	private DFUnit dfu;
	private RaidGroup[] rgs;
	/**
	 * Parallel to rgs: slot i holds the image for rgs[i], or null when that group's width is 0.
	 */
	private RGImage[] rgImages;
	/**
	 * Created once in the constructor and added again to every new ButtonGroup that resetButtons
	 * builds.
	 */
	private JRadioButton dummyButton;
	private ButtonGroup buttonGroup;

	public RaidGroupPanel(DFUnit dfu, RaidGroup[] rgs) {
		this.dfu = dfu;
		dummyButton = new CRadioButton();
		reset(rgs);
		addMouseListener(this);	
	}

	public void reset(RaidGroup[] rgs) {
		this.rgs = rgs;
		resetButtons();	
		layoutInit();
		repaint();
		doLayout();	
	}

	public void resetButtons() {
		// Clears the previous images so that a second reset does not stack old components beside
		// new ones.
		removeAll();
		rgImages = new RGImage[rgs.length];
		// A fresh group for each rebuild, so images from an earlier reset are not in it.
		buttonGroup = new ButtonGroup();
		for (int i = 0; i < rgs.length; i++) {
			RaidGroup rg = rgs[i];
			if (rg.getWidth() == 0) continue;
			rgImages[i] = new RGImage(dfu, rg, buttonGroup);
			add(rgImages[i]);
		}
		buttonGroup.add(dummyButton);
	}

	public ButtonGroup getButtonGroup() {
		return buttonGroup;
	}

	public RaidGroup getSelectedRG() {
		RGImage rgImage;
		for (int i = 0; i < rgImages.length; i++) {
			rgImage = rgImages[i];
			// groups of width 0 have no image
			if (rgImage == null) continue;
			if (rgImage.isSelected()) {
				return rgImage.getRG();
			}
		}
		return null;
	}

	public void selectRG(RaidGroup rg) {
		RGImage rgImage;
		for (int i = 0; i < rgImages.length; i++) {
			rgImage = rgImages[i];
			if (rgImage == null) continue;
			// Matches on group number rather than on object identity, so any RaidGroup with the
			// same number selects the image.
			if (rgImage.getRG().getNo() == rg.getNo()) {
				rgImage.setSelected(true);
				break;
			}
		}
	}

	public void mousePressed(MouseEvent evt) {
		dummyButton.setSelected(true);

		// middle or right mouse button
		if ((evt.getModifiers() & (InputEvent.BUTTON2_MASK | InputEvent.BUTTON3_MASK)) != 0) {
			if (ConmanCommon.getParentFrame(this) instanceof UnitDetailFrame) {
				UnitDetailFrame parentFrame = 
					(UnitDetailFrame)ConmanCommon.getParentFrame(this);
				CAction[] actions = parentFrame.createPopupActionRG();
				parentFrame.getArrayLogicalPanel().createPopupMenu(actions, evt);
			}
		}

	}

	public void mouseReleased(MouseEvent evt) {
	}

	public void mouseClicked(MouseEvent evt) {
	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent evt) {
	}

	public void hilight(RaidGroup rg) {
		// With a null rg, num stays -1, so only an image whose group number is -1 would be
		// highlighted.
		int num = -1;
		if (rg != null) {
			num = rg.getNo();
		}
		for (int i = 0; i < rgImages.length; i++) {
			RGImage rgImage = rgImages[i];
			if (rgImage == null) continue;
			rgImage.setHilight(rgImage.getRG().getNo() == num);
		}
	}
}
