/*
 * Abstract base for building a tarball: inputs are added with addFile and packed by tar().
 * getTarrer gives an ApacheTarrer in TAR mode with no executable suffixes, and main packs the file
 * named by the second argument into the archive named by the first.
 */
package com.lanvilin.commons.util.tar;

import java.io.File;
import java.util.ArrayList;

/**
 * A general interface for a class that can create a tarball
 *
 */
public abstract class Tarrer {

    public abstract void addFile(File file);
    public abstract void tar() throws Exception;

    public static Tarrer getTarrer(File outputFile) {
        return new ApacheTarrer(outputFile, new ArrayList<String>());
    }

    public static void main(String[] args) throws Exception {
        File dumpFileZip = new File(args[0]);
        File dumpFile = new File(args[1]);

        Tarrer tar = Tarrer.getTarrer(dumpFileZip);
        tar.addFile(dumpFile);
        tar.tar();
    }
}
