package com.lanvilin.tools.vcenterexportutility;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class About extends JDialog {

	private static final long serialVersionUID = -4688400138243668177L;
	private final JPanel contentPanel = new JPanel();
	private JTextArea txtrCopyright;
	private JLabel lblNewLabel_1;
	private JLabel lblNewLabel_6;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Standalone entry point for viewing the dialog on its own; any failure from the
		// constructor, including an IOException while reading the HTML resource, is only printed.
		try {
			About dialog = new About();
			// DISPOSE_ON_CLOSE releases the window when the title-bar close is used, whereas the
			// OK button only hides it.
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 * @throws IOException 
	 */
	public About() throws IOException {
		
		setResizable(false);
		
		setTitle("About vCenter Export Utility");
		// getResource resolves the icon name relative to this class's package, so the images must
		// sit beside the class.
		ImageIcon image = new ImageIcon(getClass().getResource("ProductIcon16.png"));
		setIconImage(image.getImage());
		setBounds(100, 100, 555, 339);
		// Being modal, a caller's setVisible(true) blocks until the dialog is hidden, which is how
		// callers wait for OK.
		setModal(true);
		
		// Grow the buffer until the whole resource fits in it
		int byesToRead=0;	
		int numOfBytes=0;
		byte[] bytes=null;
		// Each pass reopens the resource from its start and reads into a buffer 1000 bytes larger
		// than before, and a read that fills the buffer exactly is taken to mean there may be
		// more. For a 2,500-byte file the passes use 1000, 2000 and 3000 bytes, read 1000, 2000
		// and then 2500, and the loop stops on the third.
		do{
			InputStream reader=getClass().getResourceAsStream("eMailMessage.htm");
			byesToRead+=1000;
			bytes=new byte[byesToRead];
			numOfBytes=reader.read(bytes,0,byesToRead);
			reader.close();
		}while(numOfBytes==byesToRead);
		// The bytes are decoded with the platform's default charset.
		String emailMessage=new String(bytes);
		
		
		getContentPane().setLayout(new BorderLayout());
		
		JPanel companyImagePanel = new JPanel();
		// Only the 60-pixel height matters, since BorderLayout stretches a NORTH component across
		// the full width.
		companyImagePanel.setPreferredSize(new Dimension(10, 60));
		companyImagePanel.setBackground(UIManager.getColor("Button.background"));
		getContentPane().add(companyImagePanel, BorderLayout.NORTH);
		
		JLabel lblLogo = new JLabel("");
		ImageIcon headerimage = new ImageIcon(getClass().getResource("ProductIcon64.png"));
		lblLogo.setIcon(headerimage);
		
		JLabel lblNewLabel = new JLabel("EXAMPLE");
		lblNewLabel.setFont(new Font("Arial", Font.BOLD, 20));
		
		JLabel lblNewLabel_7 = new JLabel("SYSTEMS");
		lblNewLabel_7.setFont(new Font("Arial", Font.PLAIN, 14));
		GroupLayout gl_companyImagePanel = new GroupLayout(companyImagePanel);
		// Horizontally the logo sits at the left and the two text labels follow it, the second
		// indented by 29 pixels, while the trailing container gap absorbs any extra width.
		gl_companyImagePanel.setHorizontalGroup(
				gl_companyImagePanel.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_companyImagePanel.createSequentialGroup()
										.addContainerGap()
										.addComponent(lblLogo)
										.addGroup(gl_companyImagePanel.createParallelGroup(Alignment.LEADING)
														.addGroup(gl_companyImagePanel.createSequentialGroup()
																		.addPreferredGap(ComponentPlacement.UNRELATED)
																		.addComponent(lblNewLabel))
										.addGroup(gl_companyImagePanel.createSequentialGroup().addGap(29).addComponent(lblNewLabel_7)))
										.addContainerGap(300, Short.MAX_VALUE)));
		// Vertically the logo and the stacked labels start together, so the two text lines sit
		// beside the top of the 64-pixel icon.
		gl_companyImagePanel.setVerticalGroup(gl_companyImagePanel
				.createParallelGroup(Alignment.LEADING).addGroup(gl_companyImagePanel.createSequentialGroup().addGroup(gl_companyImagePanel.createParallelGroup(Alignment.LEADING).addComponent(lblLogo).addGroup(gl_companyImagePanel.createSequentialGroup().addContainerGap().addComponent(lblNewLabel).addPreferredGap(ComponentPlacement.RELATED).addComponent(lblNewLabel_7))).addContainerGap(15, Short.MAX_VALUE)));
		companyImagePanel.setLayout(gl_companyImagePanel);
		
		JPanel panel = new JPanel();
		getContentPane().add(panel, BorderLayout.CENTER);
		panel.setLayout(new BorderLayout(0, 0));
		
		JPanel panel_1 = new JPanel();
		panel_1.setBackground(UIManager.getColor("Button.background"));
		panel_1.setPreferredSize(new Dimension(10, 80));
		panel.add(panel_1, BorderLayout.SOUTH);
		
		txtrCopyright = new JTextArea();
		txtrCopyright.setBackground(UIManager.getColor("Button.background"));
		txtrCopyright.setEditable(false);
		txtrCopyright.setWrapStyleWord(true);
		txtrCopyright.setLineWrap(true);
		txtrCopyright.setText("Copyright \u00a9 2014 Example Systems, Inc. All Rights Reserved. Example Systems, AvailabilityGuard, the AvailabilityGuard logo are all trademarks of Example Systems, Inc.");
		txtrCopyright.setRows(4);
		txtrCopyright.setMaximumSize(new Dimension(400, 90));
		GroupLayout gl_panel_1 = new GroupLayout(panel_1);
		gl_panel_1.setHorizontalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_1.createSequentialGroup()
					.addContainerGap()
					.addComponent(txtrCopyright, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
					.addContainerGap())
		);
		// The trailing alignment with a flexible leading gap pins the 62-pixel-high text to the
		// bottom of its panel.
		gl_panel_1.setVerticalGroup(
			gl_panel_1.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_1.createSequentialGroup()
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(txtrCopyright, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		panel_1.setLayout(gl_panel_1);
		contentPanel.setBackground(UIManager.getColor("Button.background"));
		// Added without a constraint, so BorderLayout places the content panel in CENTER, above
		// panel_1.
		panel.add(contentPanel);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		
		lblNewLabel_1 = new JLabel("Version 1.1.0");
		lblNewLabel_1.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblNewLabel_1.setMinimumSize(new Dimension(200, 14));
		
		lblNewLabel_6 = new JLabel("Copyright 2005-2014 Example Systems, inc. All Rights Reserved.");
		lblNewLabel_6.setPreferredSize(new Dimension(350, 14));
		lblNewLabel_6.setMaximumSize(new Dimension(350, 14));
		lblNewLabel_6.setMinimumSize(new Dimension(350, 14));

		final JTextPane txteMailMessage=new JTextPane();
		
		txteMailMessage.setBackground(UIManager.getColor("Button.background"));
		txteMailMessage.setPreferredSize(new Dimension(6, 32));
		txteMailMessage.setContentType("text/html");
		txteMailMessage.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				// Only clicks (ACTIVATED) are acted on, not hover enter or exit events, and
				// nothing happens where the Desktop API is unavailable; a malformed URI or a
				// failed mail-client launch is only printed.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && Desktop.isDesktopSupported()) {
					try {
						Desktop.getDesktop().mail(e.getURL().toURI());
					} catch (IOException | URISyntaxException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		txteMailMessage.setBorder(null);
		// An HTML pane fires link activation only while it is not editable, so the listener above
		// depends on this line.
		txteMailMessage.setEditable(false);
		txteMailMessage.setFont(new Font("Arial", Font.PLAIN, 14));
		// The content type must already be text/html, as set above, for this text to be parsed as
		// HTML rather than shown as raw markup.
		txteMailMessage.setText(emailMessage);
		
		JLabel lblNewLabel_4 = new JLabel("For technical support or other questions, please email ");
		GroupLayout gl_contentPanel = new GroupLayout(contentPanel);
		gl_contentPanel.setHorizontalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblNewLabel_4, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
					.addGap(2)
					.addComponent(txteMailMessage, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(23, Short.MAX_VALUE))
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addGap(77)
					.addComponent(lblNewLabel_6, GroupLayout.PREFERRED_SIZE, 377, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(85, Short.MAX_VALUE))
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addGap(185)
					.addComponent(lblNewLabel_1, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(210, Short.MAX_VALUE))
		);
		gl_contentPanel.setVerticalGroup(
			gl_contentPanel.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPanel.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblNewLabel_1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(31)
					.addGroup(gl_contentPanel.createParallelGroup(Alignment.TRAILING)
						.addComponent(lblNewLabel_4)
						.addComponent(txteMailMessage, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE))
					.addGap(18)
					.addComponent(lblNewLabel_6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(19))
		);
		contentPanel.setLayout(gl_contentPanel);
		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						
						// Hiding rather than disposing ends the modal wait in the caller.
						setVisible(false);
					}
				});
				buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
		}
		// Moves the caret back to the document start after setText, keeping the small pane's view
		// on its first line.
		txteMailMessage.setCaretPosition(0);
	}
}
