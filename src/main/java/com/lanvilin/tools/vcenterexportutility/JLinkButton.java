package com.lanvilin.tools.vcenterexportutility;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * A button drawn as a hyperlink: no border or background, the link colour and a hand cursor. The
 * link behaviour says when the text is underlined.
 */
public class JLinkButton extends JButton
{
	public static final int ALWAYS_UNDERLINE = 0;
	public static final int HOVER_UNDERLINE = 1;
	public static final int NEVER_UNDERLINE = 2;

	private int linkBehavior = ALWAYS_UNDERLINE;
	private boolean hover;

	public JLinkButton(String text)
	{
		super(text);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setOpaque(false);
		setForeground(vCenterExportUtility.colorLinkBtn);
		setFont(vCenterExportUtility.fontLinkBtn);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				hover = true;
				repaint();
			}

			public void mouseExited(MouseEvent e)
			{
				hover = false;
				repaint();
			}
		});
	}

	public void setLinkBehavior(int behavior)
	{
		linkBehavior = behavior;
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		if (linkBehavior == ALWAYS_UNDERLINE || (linkBehavior == HOVER_UNDERLINE && hover))
		{
			int textWidth = g.getFontMetrics().stringWidth(getText());
			int x = (getWidth() - textWidth) / 2;
			int y = (getHeight() + g.getFontMetrics().getAscent()) / 2 + 1;
			g.setColor(getForeground());
			g.drawLine(x, y, x + textWidth, y);
		}
	}
}
