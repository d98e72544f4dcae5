/*
 * Packs the added files and directories into one tar file, or extracts a single tar archive into
 * an output directory, using Apache Commons Compress. The wasSerialized flag controls which
 * operation may run: an instance built for UNTAR can call untar once, and that clears the flag;
 * tar refuses to run while the flag is set. Both operations first call isReady to check or create
 * the output path. Each file is read fully into memory before it is written.
 */
package com.lanvilin.commons.util.tar;

import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * ApacheTarrer can tarball or untarball a bunch of files.
 */
public class ApacheTarrer extends Tarrer {

    private static final ContLogger log = ContLogger.getLogger(ApacheTarrer.class);

    public static enum TarAction {
        UNTAR,
        TAR,
    }

    private ArrayList<File> sourceFiles = new ArrayList<File>();
    private File outputFile;
    /**
     * Only the UNTAR constructor sets this; untar needs it true and clears it when done, and tar
     * needs it false.
     */
    private boolean wasSerialized = false;
    private TarAction action;
    private ArchiveStreamFactory archiveStreamFactory;
    private Collection<String> executableSuffixes;

    public ApacheTarrer(File outputDestnation, TarAction action, Collection<String> executableSuffixes) {
        this.executableSuffixes = executableSuffixes;
        this.outputFile = outputDestnation;
        this.action = action;
        this.wasSerialized = (action == TarAction.UNTAR);
        this.archiveStreamFactory = new ArchiveStreamFactory();
    }


    /**
     * Assuming we are going to tar files, this is the given output.
     * @param outputFile
     */
    public ApacheTarrer(File outputFile, Collection<String> executableSuffixes) {
        this.executableSuffixes = executableSuffixes;
        this.outputFile = outputFile;
        // wasSerialized stays false, so this instance may tar, and untar throws.
        this.action = TarAction.TAR;
        this.archiveStreamFactory = new ArchiveStreamFactory();
    }

    public void addFile(File file) {
        sourceFiles.add(file);
    }
    /**
     * Goes into the same list as addFile; tar() checks whether each entry is a directory only when
     * it runs.
     */
    public void addDir(File file) {
        sourceFiles.add(file);
    }

    /**
     * Test if this tarrer is ready to perform action
     * @return true if ready, false otherwise.
     */
    private boolean isReady() {

        // An existing output must be a regular file for TAR and a directory for UNTAR, and it must
        // be writable in both cases.
        if (outputFile.exists()) {
            if (outputFile.isDirectory() && TarAction.TAR.equals(action)) {
                return false;
            } else if (!outputFile.isDirectory() && TarAction.UNTAR.equals(action)) {
                return false;
            }
            if (!outputFile.canWrite()) {
                return false;
            }
        } else {
            boolean flag;
            try {
                // A missing output is created as an empty file; if createNewFile returns false
                // because the file appeared meanwhile, that also counts as not ready.
                flag = outputFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
            if (!flag) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sample run that extracts one archive into a directory and prints any IOException.
     */
    public static void main(String[] args) {

        String filename = "C:\\tmp\\ziptest";

        ApacheTarrer tarrer = new ApacheTarrer(new File(filename), TarAction.UNTAR, new ArrayList<String>());
        tarrer.addFile(new File("C:\\Tracking.tar"));

        try {
            tarrer.untar();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts the single source archive, writing each entry to disk.
     * @throws IOException
     */
    public void untar() throws IOException {

        if (!wasSerialized) {
            throw new IOException("Cannot untar extracted file");
        }

        if (!isReady()) {
            throw new IOException("Output destination is not valid - " + outputFile.getAbsolutePath());
        }

        if (sourceFiles.size() != 1) {
            throw new IOException("Please provide only one file");
        }

        TarArchiveInputStream tarFile = new TarArchiveInputStream(new FileInputStream(sourceFiles.iterator().next()));
        TarArchiveEntry entry = null;
        String individualFiles;
        int offset;

        while ((entry = tarFile.getNextTarEntry()) != null) {
            File target = resolveEntryTarget(entry.getName());
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            individualFiles = target.getPath();

            // Get size of the file
            byte[] content = new byte[(int) entry.getSize()];
            offset = 0;
            // Read file from the archive
            tarFile.read(content, offset, content.length - offset);
            // Write file to the disk
            StringToStreamCovertor.inputStreamToFile(StringToStreamCovertor.convertToInputStream(content), individualFiles);
        }
        tarFile.close();
        wasSerialized = false;
    }

    /**
     * Canonical paths resolve ".." segments, and the check needs the target to lie strictly inside
     * the base. With base "out", entry "a/b.txt" becomes out/a/b.txt and passes, "../x" resolves
     * next to "out" and throws, and the added separator keeps a sibling such as "out2" from
     * matching. An entry that names the base itself is also rejected.
     */
    private File resolveEntryTarget(String entryName) throws IOException {
        File base = outputFile.getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Archive entry is outside of the output destination - " + entryName);
        }
        return target;
    }

    /**
     * A directory gets DEFAULT_DIR; a file whose name ends with any configured suffix gets
     * EXECUTABLE_FILE, and any other file gets DEFAULT_FILE. With no suffixes configured, no file
     * is marked executable.
     */
    private int getFileMode(File file) {
        if (file.isDirectory()) {
            return DEFAULT_DIR;
        }

        for (String executableSuffix : executableSuffixes) {
            if (file.getName().endsWith(executableSuffix)) {
                return EXECUTABLE_FILE;
            }
        }
        return DEFAULT_FILE;
    }

    /**
     * These mode values go to TarArchiveEntry.setMode; they are static but not final, so other
     * code in the package can change them.
     */
    static int EXECUTABLE_FILE = 33261;
    static int DEFAULT_FILE = 33188;
    static int DEFAULT_DIR = 16877;

    /**
     * Recurses into subdirectories and adds an entry only for each regular file, so an empty
     * directory leaves nothing in the archive; entry names come from the TarArchiveEntry(File)
     * constructor.
     */
    private void addDir(File dirObj, ArchiveOutputStream aos,
            String baseAbsolutePath, String baseName) throws IOException {
        File[] files = dirObj.listFiles();
        FileInputStream fis = null;

        for (int i = 0; i < files.length; i++) {

            if (files[i].isDirectory()) {
                addDir(files[i], aos, baseAbsolutePath, baseName);
            } else {
                try {
                    TarArchiveEntry tar_file = new TarArchiveEntry(files[i]);

                    fis = new FileInputStream(files[i]);
                    
                    byte[] data = StringToStreamCovertor.convertToByteArray(fis);
                    tar_file.setMode(getFileMode(files[i]));
                    // The size must be set before putArchiveEntry, because the tar header that
                    // holds it is written when the entry is put.
                    tar_file.setSize(data.length);
                    aos.putArchiveEntry(tar_file);
                    aos.write(data);
                } finally {
                    aos.closeArchiveEntry();
                    if (fis != null)
                        fis.close();
                }
            }
        }
    }

    /**
     * Packs the added files and directories into the output file.
     * @throws Exception 
     */
    public void tar() throws Exception {

        if (wasSerialized) {
            throw new IOException("Cannot tar to the same file more than once");
        }                         

        if (!isReady()) {
            throw new IOException("Output file is not valid - " + outputFile.getAbsolutePath());
        }
        // FileOutputStream truncates outputFile, so any earlier content is replaced.
        ArchiveOutputStream aos = archiveStreamFactory.createArchiveOutputStream("tar", new FileOutputStream(outputFile));

        for (File file : sourceFiles) {
            if (file == null) {
                log.alert("null file at tarrer");
                continue;
            }
            if (!file.exists()) {
                log.alert("file " + file.getAbsolutePath() + " does not exist");
                continue;
            }
            FileInputStream fis = null;
            // Records whether an entry was put for this source, so finally closes an entry only
            // when one is open; addDir closes its own entries.
            boolean closeArchiveEntry = false;

            try {
                if (file.isDirectory()) {
                    closeArchiveEntry = false;
                    addDir(file, aos, file.getAbsolutePath(), file.getName());
                } else {
                    TarArchiveEntry tar_file = new TarArchiveEntry(file);
    
                    fis = new FileInputStream(file);
                    
                    byte[] data = StringToStreamCovertor.convertToByteArray(fis);
    
                    tar_file.setSize(data.length);
                    tar_file.setMode(getFileMode(file));
                    aos.putArchiveEntry(tar_file);
                    closeArchiveEntry = true;
                    aos.write(data);
                }
            } catch (IOException e) {
                // An IOException whose message contains "locked" leads to a second attempt from a
                // temporary copy; any other IOException is logged and the loop moves on to the
                // next source.
                if (e.getMessage().contains("locked")) { // process locked file in this special way
                    log.info("attempting to pack locked file");
                    String fileName = file.getName();
                    // The name is split at the last dot, so "app.log" gives prefix "app" and
                    // suffix ".log", and getFileMode still sees the original extension on the
                    // copy.
                    String fileExt = fileName.substring(fileName.lastIndexOf("."));
                    String fileBase = fileName.substring(0, fileName.lastIndexOf("."));
                    File copy = File.createTempFile(fileBase, fileExt);
    
                    try {
                        Utils.execCopy(file.getAbsolutePath(), copy.getAbsolutePath());
                    } catch (Exception e1) {
                        // A failed copy ends the whole tar run with an IOException that carries
                        // the copy error's message.
                        throw new IOException(e1.getMessage());
                    }
                    try {
                        // The copy is stored under the original file's path, not under the temp
                        // file's name.
                        TarArchiveEntry tar_file = new TarArchiveEntry(copy, file.getPath());
        
                        fis = new FileInputStream(copy);
                        
                        byte[] data = StringToStreamCovertor.convertToByteArray(fis);
        
                        tar_file.setSize(data.length);
                        tar_file.setMode(getFileMode(copy));
                        aos.putArchiveEntry(tar_file);
                        closeArchiveEntry = true;
                        aos.write(data);
                    } catch (IOException e1) {
                        log.alert("Failed to pack locked file.");
                    }
                } else {
                    log.critical("Failed to zip file " + file.getName(), e);
                }
            } finally {
                if (closeArchiveEntry) {
                    aos.closeArchiveEntry();
                }
                if (fis != null) {
                    fis.close();
                }
            }
        }
        // Closing writes the archive's end records; this runs only if the loop finishes without an
        // exception.
        aos.close();
    }
}
