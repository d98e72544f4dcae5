package com.lanvilin.commons.util;

import static org.junit.Assert.assertEquals;

import com.lanvilin.commons.util.tar.Tarrer;
import com.lanvilin.commons.util.zip.JavaZipper;
import com.lanvilin.commons.util.zip.ZipEncryptionType;
import com.lanvilin.commons.util.zip.Zipper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.junit.Test;

/**
 * A folder is packed with its sub-folders, each file under its path from the folder.
 */
public class ArchiveTest {

	private File makeFolder() throws Exception {
		File dir = Files.createTempDirectory("logs").toFile();
		new File(dir, "sub").mkdir();
		Files.write(new File(dir, "a.log").toPath(), "first".getBytes());
		Files.write(new File(dir, "sub/b.log").toPath(), "second".getBytes());
		return dir;
	}

	@Test
	public void zipOfAFolder() throws Exception {
		File dir = makeFolder();
		File zip = new File(dir.getParentFile(), dir.getName() + ".zip");
		Zipper zipper = Zipper.getZipper(zip, 9, ZipEncryptionType.None);
		zipper.addFile(dir);
		zipper.zip();

		Map<String, String> entries = new TreeMap<String, String>();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				entries.put(e.getName(), new String(in.readAllBytes()));
			}
		}
		assertEquals("{" + dir.getName() + "/a.log=first, " + dir.getName() + "/sub/b.log=second}", entries.toString());
	}

	/**
	 * A zip that holds a folder entry before its files unpacks into a folder that is not there yet.
	 */
	@Test
	public void unzipOfAFolder() throws Exception {
		File dir = Files.createTempDirectory("unzip").toFile();
		File zip = new File(dir, "Logs.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("logs/"));
			out.putNextEntry(new ZipEntry("logs/a.log"));
			out.write("first".getBytes());
		}
		JavaZipper unzipper = new JavaZipper(new File(dir, "out"), JavaZipper.ZipAction.UNZIP);
		unzipper.addFile(zip);
		unzipper.unzip();
		assertEquals("first", new String(Files.readAllBytes(new File(dir, "out/logs/a.log").toPath())));
	}

	@Test
	public void tarOfAFolder() throws Exception {
		File dir = makeFolder();
		File tar = new File(dir.getParentFile(), dir.getName() + ".tar");
		Tarrer tarrer = Tarrer.getTarrer(tar);
		tarrer.addFile(dir);
		tarrer.tar();

		Map<String, String> entries = new TreeMap<String, String>();
		try (InputStream file = new FileInputStream(tar); TarArchiveInputStream in = new TarArchiveInputStream(file)) {
			for (TarArchiveEntry e; (e = in.getNextEntry()) != null;) {
				if (e.isFile()) {
					entries.put(e.getName(), new String(in.readAllBytes()));
				}
			}
		}
		// Entries are named by the files' absolute paths, without the leading "/".
		String base = dir.getAbsolutePath().substring(1);
		assertEquals("{" + base + "/a.log=first, " + base + "/sub/b.log=second}", entries.toString());
	}
}
