package com.lanvilin.tools.vcenterexportutility;

import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.upload.UploadConnector;
import com.lanvilin.upload.VersionCheckResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The main window of the export utility: the vCenter sites of the sites file in a table, with add,
 * edit and remove, and the export of the sites marked for it through ExportProcess. At start it
 * checks the version with the cloud server and offers the cloud login.
 * <p>
 * Arguments: [-dev] [sites file] starts the window (the sites file defaults to
 * vCenterSites.xml in the working directory); [-dev] [-zerto] ip user password exports that one
 * host without a window. The archive is written to vCenterExport.zip in the working directory.
 */
public class vCenterExportUtility extends JFrame implements ButtonEditorListener
{
	private static final long serialVersionUID = 2931655815377542106L;

	private static final ContLogger logger = ContLogger.getLogger(vCenterExportUtility.class, "./logs", "vCenterExportUtility"); //$NON-NLS-1$ //$NON-NLS-2$

	public static final String processName = "vCenterExportUtility";
	static final String SITES_FILE = "vCenterSites.xml";
	static final String OUTPUT_FILE = "vCenterExport.zip";

	public static final Color colorHeadline = new Color(255, 140, 0);
	public static final Color colorLabel = new Color(64, 64, 64);
	public static final Color colorBackLabel = Color.WHITE;
	public static final Color colorText = Color.BLACK;
	public static final Color colorBackText = Color.WHITE;
	public static final Color colorBtn = new Color(64, 64, 64);
	public static final Color colorBackBtn = new Color(235, 235, 235);
	public static final Color colorOperBtn = Color.WHITE;
	public static final Color colorBackOperBtn = new Color(255, 140, 0);
	public static final Color colorLinkBtn = new Color(0, 102, 204);
	public static final Color colorProgressbarBlue = new Color(0, 120, 215);
	public static final Color colorProgressbarGreen = new Color(0, 170, 80);
	public static final Color colorTextProcessing = new Color(64, 64, 64);

	public static final Font fontHeadline = new Font("SansSerif", Font.PLAIN, 16);
	public static final Font fontLabel = new Font("SansSerif", Font.PLAIN, 13);
	public static final Font fontText = new Font("SansSerif", Font.PLAIN, 13);
	public static final Font fontBtn = new Font("SansSerif", Font.BOLD, 13);
	public static final Font fontLinkBtn = new Font("SansSerif", Font.PLAIN, 13);
	public static final Font fontTextProcessing = new Font("SansSerif", Font.PLAIN, 13);

	public static final Border borderBtn = BorderFactory.createEmptyBorder(4, 6, 4, 6);

	private final File sitesFile;
	private final String workingPath;
	private final boolean devStyle;

	/**
	 * The sites of the table, and beside each its lastexported and duration attributes.
	 */
	final List<Site> sites = new ArrayList<Site>();
	final List<String[]> exportInfo = new ArrayList<String[]>();

	private final SitesTableModel tableModel = new SitesTableModel();
	JTable table;
	private JTextField txtCompany;
	private JLabel lblUser;
	private WallpaperLayerUI layerUI;
	private JLayer<JComponent> layer;

	private UploadConnector uploadConnector;
	private boolean isAuthenticated;

	public static void main(String[] args)
	{
		boolean dev = false;
		boolean zerto = false;
		final List<String> rest = new ArrayList<String>();
		for (String arg : args)
		{
			if (arg.equals("-dev"))
				dev = true;
			else if (arg.equals("-zerto"))
				zerto = true;
			else
				rest.add(arg);
		}
		final String workingPath = new File("").getAbsolutePath();

		if (rest.size() == 3)
		{
			ExportProcess exportProcess = new ExportProcess(null, false);
			exportProcess.setDevStyle(dev);
			exportProcess.setZerto(zerto);
			exportProcess.setCurrentWorkingPath(workingPath);
			exportProcess.setOutputFilePath(new File(workingPath, OUTPUT_FILE).getPath());
			exportProcess.startCLIExportProcess(rest.get(0), rest.get(1), rest.get(2));
			exportProcess.dispose();
			System.exit(0);
		}

		final boolean devStyle = dev;
		EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				File sites = new File(rest.isEmpty() ? SITES_FILE : rest.get(0));
				vCenterExportUtility window = new vCenterExportUtility(sites, workingPath, devStyle);
				window.setVisible(true);
				window.uploadConnector = new UploadConnector();
				if (!window.checkVersion())
				{
					window.dispose();
					System.exit(0);
				}
				window.login();
			}
		});
	}

	public vCenterExportUtility(File sitesFile, String workingPath, boolean devStyle)
	{
		this.sitesFile = sitesFile;
		this.workingPath = workingPath;
		this.devStyle = devStyle;

		setTitle("vCenter Export Utility");
		setIconImage(new ImageIcon(getClass().getResource("ProductIcon16.png")).getImage());
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 720, 420);

		JPanel contentPanel = new JPanel(new BorderLayout(0, 8));
		contentPanel.setBackground(Color.WHITE);
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		JPanel headerPanel = new JPanel(new BorderLayout());
		headerPanel.setBackground(Color.WHITE);
		JLabel lblHeadline = new JLabel("vCenter Export Utility", new ImageIcon(getClass().getResource("ProductIcon64.png")), JLabel.LEFT);
		lblHeadline.setFont(fontHeadline);
		lblHeadline.setForeground(colorHeadline);
		headerPanel.add(lblHeadline, BorderLayout.WEST);
		JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		linkPanel.setBackground(Color.WHITE);
		lblUser = new JLabel("");
		lblUser.setFont(fontLabel);
		lblUser.setForeground(colorLabel);
		linkPanel.add(lblUser);
		JLinkButton btnAbout = new JLinkButton("About");
		btnAbout.setLinkBehavior(JLinkButton.HOVER_UNDERLINE);
		btnAbout.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showAbout();
			}
		});
		linkPanel.add(btnAbout);
		headerPanel.add(linkPanel, BorderLayout.EAST);
		contentPanel.add(headerPanel, BorderLayout.NORTH);

		table = new JTable(tableModel);
		table.setFont(fontText);
		table.setRowHeight(24);
		table.getTableHeader().setFont(fontLabel);
		table.getColumnModel().getColumn(0).setMaxWidth(60);
		table.getColumnModel().getColumn(5).setMaxWidth(30);
		table.getColumnModel().getColumn(5).setCellRenderer(new ButtonRenderer());
		ButtonEditor removeEditor = new ButtonEditor();
		removeEditor.addButtonEditorListener(this);
		table.getColumnModel().getColumn(5).setCellEditor(removeEditor);
		table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int row = table.rowAtPoint(e.getPoint());
				if (e.getClickCount() == 2 && row >= 0 && table.columnAtPoint(e.getPoint()) != 5)
				{
					editSite(row);
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(Color.WHITE);
		contentPanel.add(scrollPane, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
		buttonPanel.setBackground(Color.WHITE);
		JLabel lblCompany = new JLabel("Company");
		lblCompany.setFont(fontLabel);
		lblCompany.setForeground(colorLabel);
		buttonPanel.add(lblCompany);
		txtCompany = new JTextField(16);
		txtCompany.setFont(fontText);
		txtCompany.setForeground(colorText);
		txtCompany.setBackground(colorBackText);
		buttonPanel.add(txtCompany);
		buttonPanel.add(createButton("Add", colorBtn, colorBackBtn, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addSite();
			}
		}));
		buttonPanel.add(createButton("Edit", colorBtn, colorBackBtn, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (table.getSelectedRow() >= 0)
				{
					editSite(table.getSelectedRow());
				}
			}
		}));
		buttonPanel.add(createButton("EXPORT", colorOperBtn, colorBackOperBtn, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				export();
			}
		}));
		contentPanel.add(buttonPanel, BorderLayout.SOUTH);

		layerUI = new WallpaperLayerUI(true);
		layer = new JLayer<JComponent>(contentPanel, layerUI);
		setContentPane(layer);

		if (sitesFile.exists())
		{
			try
			{
				loadSites();
			}
			catch (Exception e)
			{
				logger.alert("Failed to load the sites file " + sitesFile, e);
				showMessage("Sites File", "Failed to load " + sitesFile + ": " + e.getMessage(), false);
			}
		}
	}

	private JButton createButton(String text, Color foreground, Color background, ActionListener action)
	{
		JButton button = new JButton(text);
		button.setFocusPainted(false);
		button.setFont(fontBtn);
		button.setForeground(foreground);
		button.setBackground(background);
		button.setBorder(borderBtn);
		button.setPreferredSize(new Dimension(text.length() > 4 ? 110 : 70, 30));
		button.addActionListener(action);
		return button;
	}

	/**
	 * Shows an AppMessage over the dimmed window.
	 * 
	 * @return true when the user answered OK or Yes
	 */
	private boolean showMessage(String title, String msg, boolean yesno)
	{
		AppMessage message = new AppMessage(title, msg, yesno, this, layerUI, layer);
		message.closeAppMessage();
		return message.closeOption == 0;
	}

	/**
	 * Asks the cloud server whether this version is current. An old version must be replaced: the
	 * download dialog fetches the new one, and the utility then ends.
	 * 
	 * @return false when the utility must end
	 */
	boolean checkVersion()
	{
		if (uploadConnector.checkVersion() != VersionCheckResult.Old)
		{
			return true;
		}
		DownloadNewVersion download = new DownloadNewVersion();
		download.setVisible(true);
		download.dispose();
		if (download.downloadStatus == DownloadNewVersion.DownloadStatus.downloadSucc)
		{
			showMessage("New Version", "The new version was saved as " + processName + "New.exe. Please install it and start it again.", false);
		}
		return false;
	}

	/**
	 * Offers the cloud login; after a login the export can upload its archive at once.
	 */
	void login()
	{
		AuthUserPassword auth = new AuthUserPassword(uploadConnector, "vCenter Export Utility");
		auth.setLocationRelativeTo(this);
		auth.setVisible(true);
		isAuthenticated = auth.isAuthenticated;
		lblUser.setText(isAuthenticated ? "Logged in as " + auth.userLoginName : "");
		auth.dispose();
	}

	private void showAbout()
	{
		try
		{
			About about = new About();
			about.setLocationRelativeTo(this);
			about.setVisible(true);
			about.dispose();
		}
		catch (Exception e)
		{
			logger.alert("Failed to open the About dialog", e);
		}
	}

	void addSite()
	{
		AddEditSite dialog = new AddEditSite(null);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		dialog.dispose();
		if (dialog.getSite() != null)
		{
			sites.add(dialog.getSite());
			exportInfo.add(new String[] { "", "" });
			sitesChanged();
		}
	}

	void editSite(int row)
	{
		AddEditSite dialog = new AddEditSite(sites.get(row));
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		dialog.dispose();
		if (dialog.getSite() != null)
		{
			sites.set(row, dialog.getSite());
			sitesChanged();
		}
	}

	/**
	 * A click on the remove button of a row: the site is removed once the user agrees.
	 */
	public void buttonClicked(ButtonEditorEvent evt)
	{
		int row = (Integer) evt.getSource();
		if (showMessage("Remove vCenter", "Remove " + sites.get(row).getIp() + " from the list?", true))
		{
			sites.remove(row);
			exportInfo.remove(row);
			sitesChanged();
		}
	}

	private void sitesChanged()
	{
		tableModel.fireTableDataChanged();
		try
		{
			saveSites();
		}
		catch (Exception e)
		{
			logger.alert("Failed to save the sites file " + sitesFile, e);
			showMessage("Sites File", "Failed to save " + sitesFile + ": " + e.getMessage(), false);
		}
	}

	/**
	 * Saves the sites, then exports the marked ones through the status dialog, and shows the
	 * errors the export recorded. The export writes lastexported and duration into the sites file,
	 * which is then read again.
	 */
	void export()
	{
		boolean anyMarked = false;
		for (Site site : sites)
		{
			anyMarked |= site.getProcess();
		}
		if (!anyMarked)
		{
			showMessage("Export", "Please mark at least one vCenter for export.", false);
			return;
		}
		try
		{
			saveSites();
			ExportProcess exportProcess = new ExportProcess(uploadConnector, isAuthenticated);
			exportProcess.setConfigFile(sitesFile);
			exportProcess.setCurrentWorkingPath(workingPath);
			exportProcess.setOutputFilePath(new File(workingPath, OUTPUT_FILE).getPath());
			exportProcess.setCompanyName(txtCompany.getText().trim().isEmpty() ? null : txtCompany.getText().trim());
			exportProcess.setDevStyle(devStyle);
			exportProcess.setLocationRelativeTo(this);
			exportProcess.startExportProcess();
			exportProcess.setVisible(true);
			exportProcess.dispose();
			loadSites();

			Map<String, List<String>> errors = exportProcess.getErrors();
			if (errors != null && !errors.isEmpty())
			{
				StringBuilder text = new StringBuilder();
				for (Map.Entry<String, List<String>> entry : errors.entrySet())
				{
					text.append(entry.getKey().equals("0") ? "" : entry.getKey() + ": ").append(entry.getValue()).append("\n");
				}
				showMessage("Export Failed", text.toString(), false);
			}
		}
		catch (Exception e)
		{
			logger.alert("Export failed", e);
			showMessage("Export Failed", String.valueOf(e.getMessage()), false);
		}
	}

	/**
	 * Reads the sites file: under its root one element per site, with the process, lastexported
	 * and duration attributes and a policy with connection@IP and credentials@user,@password.
	 */
	void loadSites() throws Exception
	{
		loadSites(sitesFile, sites, exportInfo);
		tableModel.fireTableDataChanged();
	}

	static void loadSites(File sitesFile, List<Site> sites, List<String[]> exportInfo) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document document = factory.newDocumentBuilder().parse(sitesFile);
		sites.clear();
		exportInfo.clear();
		for (Node node = document.getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element element = (Element) node;
			Element connection = (Element) element.getElementsByTagName("connection").item(0);
			Element credentials = (Element) element.getElementsByTagName("credentials").item(0);
			Site site = new Site();
			site.setProcess(element.getAttribute("process").equals("1"));
			site.setIp(connection.getAttribute("IP"));
			site.setUsername(credentials.getAttribute("user"));
			site.setUserpassword(credentials.getAttribute("password"));
			sites.add(site);
			exportInfo.add(new String[] { element.getAttribute("lastexported"), element.getAttribute("duration") });
		}
	}

	/**
	 * Writes the sites file, indented: RunExportProcess takes a site's policy as its child node 1,
	 * the first element after the leading white space.
	 */
	void saveSites() throws Exception
	{
		saveSites(sitesFile, sites, exportInfo);
	}

	static void saveSites(File sitesFile, List<Site> sites, List<String[]> exportInfo) throws Exception
	{
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("configuration");
		document.appendChild(root);
		for (int i = 0; i < sites.size(); i++)
		{
			Site site = sites.get(i);
			Element element = document.createElement("vCenter");
			element.setAttribute("name", site.getIp());
			element.setAttribute("process", site.getProcess() ? "1" : "0");
			element.setAttribute("lastexported", exportInfo.get(i)[0]);
			element.setAttribute("duration", exportInfo.get(i)[1]);
			Element policy = document.createElement("policy");
			policy.setAttribute("type", "vCenter");
			policy.setAttribute("primary", "true");
			Element connection = document.createElement("connection");
			connection.setAttribute("IP", site.getIp());
			connection.setAttribute("os_type", "vCenter");
			Element credentials = document.createElement("credentials");
			credentials.setAttribute("user", site.getUsername());
			credentials.setAttribute("password", site.getUserpassword());
			policy.appendChild(connection);
			policy.appendChild(credentials);
			element.appendChild(policy);
			root.appendChild(element);
		}
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		transformer.transform(new DOMSource(document), new StreamResult(sitesFile));
	}

	private class SitesTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		private final String[] columns = { "Export", "IP/Host", "User Name", "Last Exported", "Duration (ms)", "" };

		public int getRowCount()
		{
			return sites.size();
		}

		public int getColumnCount()
		{
			return columns.length;
		}

		public String getColumnName(int column)
		{
			return columns[column];
		}

		public Class<?> getColumnClass(int column)
		{
			return column == 0 ? Boolean.class : String.class;
		}

		public boolean isCellEditable(int row, int column)
		{
			return column == 0 || column == 5;
		}

		public Object getValueAt(int row, int column)
		{
			Site site = sites.get(row);
			switch (column)
			{
				case 0:
					return site.getProcess();
				case 1:
					return site.getIp();
				case 2:
					return site.getUsername();
				case 3:
					return exportInfo.get(row)[0];
				case 4:
					return exportInfo.get(row)[1];
				default:
					return "";
			}
		}

		public void setValueAt(Object value, int row, int column)
		{
			if (column == 0)
			{
				sites.get(row).setProcess((Boolean) value);
				sitesChanged();
			}
		}
	}
}
