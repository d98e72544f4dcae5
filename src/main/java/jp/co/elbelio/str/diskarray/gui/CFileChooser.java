/*
 * File chooser whose six constructors lead into two, each of which calls initialize. initialize
 * gives every component returned by ConmanCommon.getAllComponents the MonoSpaced default font,
 * then repaints.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

@SuppressWarnings({"serial"})
public class CFileChooser extends JFileChooser {

	public CFileChooser() {
		// The casts pick the File and FileSystemView constructor, because a bare null would be
		// ambiguous between the overloads.
		this((File)null, (FileSystemView)null);
	}
	
	public CFileChooser(String currentDirectoryPath) {
		this(currentDirectoryPath, (FileSystemView)null);
	}

	public CFileChooser(FileSystemView fileSystemView) {
		this((File)null, fileSystemView);
	}

	public CFileChooser(File currentDirectory) {
		this(currentDirectory, (FileSystemView)null);
	}

	public CFileChooser(File currentDirectory, FileSystemView fileSystemView) {
		super(currentDirectory, fileSystemView);
		initialize();
	}

	public CFileChooser(String currentDirectoryPath, FileSystemView fileSystemView) {
		super(currentDirectoryPath, fileSystemView);
		initialize();
	}
	
	private void initialize() {
		Component[] components = ConmanCommon.getAllComponents(this);
		for (int i = 0; i < components.length; i++) {
			components[i].setFont(ConmanCommon.getDefaultFont("MonoSpaced"));
		}
		repaint();
	}

}
