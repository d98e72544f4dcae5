/*
 * Plain mutable pair of a directory path and a file extension, both held as strings exactly as
 * given to the constructor or setters.
 */
package com.lanvilin.configuration_management.import_export;

public class RGZipperFolderAndExtension {
	/**
	 * Package-private, so classes in this package can read these fields without the getters.
	 */
	String folderToZip;
	String fileExtensionToZip;

	public RGZipperFolderAndExtension(String directory, String extension) {
		this.folderToZip = directory;
		this.fileExtensionToZip = extension;
	}

	public String getFileExtensionToZip() {
		return fileExtensionToZip;
	}

	public void setFileExtensionToZip(String fileExtensionToZip) {
		this.fileExtensionToZip = fileExtensionToZip;
	}

	public String getFolderToZip() {
		return folderToZip;
	}

	public void setFolderToZip(String folderToZip) {
		this.folderToZip = folderToZip;
	}
}
