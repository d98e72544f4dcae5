/*
 * Shows a modal, borderless message box with a title, a wrapped read-only message and either one
 * OK button or a Yes/No pair. The constructor builds the layout and ends by calling showMessage,
 * which turns off the optional WallpaperLayerUI transparency, repaints the optional main layer and
 * shows the dialog. Because the dialog is modal, the constructor only returns once a button has
 * hidden it. The caller then reads closeOption and calls closeAppMessage, which disposes the
 * dialog and turns the transparency back on.
 */
package com.lanvilin.tools.vcenterexportutility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;

public class AppMessage extends JDialog
{
	private final JPanel contentPanel = new JPanel();
	private JButton btnClose;
	private JButton btnOK;
	private JButton btnNo;
	/**
	 * Optional; when null, the transparency toggling in showMessage and closeAppMessage is
	 * skipped.
	 */
	private WallpaperLayerUI transparentLayer;
	/**
	 * Optional layer repainted after each transparency change so the new state becomes visible;
	 * null skips the repaint.
	 */
	private JLayer<JComponent> mainLayer;
	
	// 0 - OK / Yes
	// 1 - No or closed
	public int closeOption;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args)
	{
		// The constructor already shows the dialog and blocks, so the lines after it run only once
		// a button has hidden it.
		try
		{
			AppMessage dialog = new AppMessage("Error Title", "Error Message", false, null, null, null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public AppMessage(String title, String msg, boolean yesno, Component relativeComp, WallpaperLayerUI transparentLayer, JLayer<JComponent> mainLayer)
	{
		this.transparentLayer = transparentLayer;
		this.mainLayer = mainLayer;
		setResizable(false);
		setModal(true);
		// Undecorated with closing ignored, so the three buttons are the only ways out, and each
		// one sets closeOption before hiding.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		setBounds(100, 100, 449, 187);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		
		btnClose = new JButton("");
		btnClose.setMargin(new Insets(0, 0, 0, 0));
		btnClose.setPreferredSize(new Dimension(14, 14));
		btnClose.setBorder(null);
		btnClose.setBackground(Color.WHITE);
		btnClose.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				// The corner close button counts as a No, the same as btnNo.
				closeOption = 1;
				closeWindow();
			}
		});
		btnClose.setOpaque(false);
		// Set the close button image
		ImageIcon closeWindowImage = new ImageIcon(this.getClass().getResource("CloseWindow.png"));
		btnClose.setIcon(closeWindowImage);
		
		JLabel lblTitle = new JLabel(title);
		lblTitle.setFont(vCenterExportUtility.fontHeadline);
		lblTitle.setBackground(vCenterExportUtility.colorBackLabel);
		lblTitle.setForeground(vCenterExportUtility.colorHeadline);
		
		final JTextArea txtMsg = new JTextArea(msg);
		txtMsg.setWrapStyleWord(true);
		txtMsg.setRows(5);
		txtMsg.setFont(vCenterExportUtility.fontLabel);
		txtMsg.setBackground(vCenterExportUtility.colorBackLabel);
		txtMsg.setForeground(vCenterExportUtility.colorLabel);
		txtMsg.setLineWrap(true);
		// Text fills the full width and wraps at word boundaries; the vertical layout below fixes
		// its height at 55 pixels.
		txtMsg.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
		txtMsg.setEditable(false);
		txtMsg.setFocusable(false);
		
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		// Title and message share one column that starts at 419 pixels and stretches with the
		// panel; the 24-pixel close button sits alone at the trailing edge above them.
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(gl_contentPanel.createSequentialGroup()
							.addGroup(gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(lblTitle, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
								.addComponent(txtMsg, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE))
							.addContainerGap())
						.addComponent(btnClose, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))));
		// From the top: close button, an 11-pixel gap, the title, a gap of at least 39 pixels that
		// absorbs any extra height, then the message.
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addComponent(btnClose, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(11)
					.addComponent(lblTitle)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 39, Short.MAX_VALUE)
					.addComponent(txtMsg, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
					.addContainerGap()));
		contentPanel.setLayout(gl_contentPanel);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBackground(Color.WHITE);
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
			{
				btnOK = new JButton("OK");
				btnOK.setBackground(vCenterExportUtility.colorBackBtn);
				btnOK.setForeground(vCenterExportUtility.colorBtn);
				btnOK.setFont(vCenterExportUtility.fontBtn);
				btnOK.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						closeOption = 0;
						closeWindow();
					}
				});
				btnOK.setActionCommand("OK");
				buttonPane.add(btnOK);
				// Making OK the default button lets Enter answer 0 without a click.
				getRootPane().setDefaultButton(btnOK);
			}
			{
				btnNo = new JButton("No");
				btnNo.setBackground(vCenterExportUtility.colorBackBtn);
				btnNo.setForeground(vCenterExportUtility.colorBtn);
				btnNo.setFont(vCenterExportUtility.fontBtn);
				btnNo.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						closeOption = 1;
						closeWindow();
					}
				});
				buttonPane.add(btnNo);
			}
			
			// With yesno true the buttons read Yes and No; otherwise only OK shows, so closeOption
			// can become 1 only through the corner button.
			if (yesno)
			{
				btnOK.setText("Yes");
				btnNo.setVisible(true);
			}
			else
			{
				btnNo.setVisible(false);
			}
		}
		
		// Must stay the last step: this call blocks until the dialog is hidden, so anything placed
		// after it would run only after the user has answered.
		this.showMessage(relativeComp);
	}
	
	private void showMessage(Component relativeComp)
	{
		if (this.transparentLayer != null)
		{
			this.transparentLayer.disableTransparent();
		}
		
		if (mainLayer != null)
		{
			mainLayer.repaint();
		}
		
		this.setLocationRelativeTo(relativeComp);
		this.setVisible(true);
	}
	
	/**
	 * Counterpart of showMessage: the buttons only hide the dialog, so the caller invokes this
	 * after reading closeOption to release the dialog and restore the layer's transparency.
	 */
	public void closeAppMessage()
	{
		this.dispose();
		
		if (this.transparentLayer != null)
		{
			this.transparentLayer.enableTransparent();
		}
		
		if (mainLayer != null)
		{
			mainLayer.repaint();
		}
	}
	
	/**
	 * Centres on the primary screen using integer division; for a 1920x1080 screen and the 449x187
	 * dialog the corner lands at (960-224, 540-93) = (736, 447).
	 */
	public void setMiddleScreen()
    {
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - this.getWidth() / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - this.getHeight() / 2);
    }
	
	/**
	 * Hiding ends the modal block in showMessage; it does not dispose the dialog or touch the
	 * layer.
	 */
	private void closeWindow()
	{
		this.setVisible(false);
	}
}
