/*
 * Turns expansion-package output from a probe into a ResultSet of package_id/name/value rows.
 * parse reads the stream line by line, routes control messages to the caller's set, switches a
 * mode on each START marker and gathers each named section's text into a name-to-value map until
 * the END marker. Directory and file-metadata sections also turn checksum and listing lines into
 * bracketed key=value blocks through the two private helpers. createResultSet then pairs the
 * gathered values, or cached script output, with the extended collections held in
 * connectionAdditionalInfo and can pass each value through an awk parser.
 * setConnectionAdditionalInfo must be called before parse, or every call returns an empty result.
 */
package rg.mediator.parser;

import com.lanvilin.commons.expansion.collection.CollectionConfiguration;
import com.lanvilin.commons.settings.SystemSettings;
import com.lanvilin.commons.util.ResultSet;
import com.lanvilin.commons.util.StringToStreamCovertor;
import com.lanvilin.commons.util.logging.ContLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import rg.mediator.dal.MediatorExpansionPackage;
import rg.mediator.interfaces.Parser;
import rg.mediator.interfaces.Probe;
import rg.mediator.util.ControlMessage;
import rg.mediator.util.ResultSetCache;
import rg.mediator.util.Util;

/**
 * This class implements file_content file_metadata directory_structure
 * command registry wmi and script expansions
 */
public class ExpansionPackageParser implements Parser {

    private static final ContLogger logger = ContLogger.getLogger(ExpansionPackageParser.class);
    /**
     * Markers are matched against trimmed lines. A START line carries a space and a mode keyword,
     * and each item marker carries one separator character and then the item name, which parse
     * cuts out with substring(marker length + 1).
     */
    private final String EXPANSION_PACKAGE_START = "MEDIATOR_PROBE_EXPANSION_PACKAGE_START";
    private final String EXPANSION_PACKAGE_END = "MEDIATOR_PROBE_EXPANSION_PACKAGE_END";
    private final String EXPANSION_PACKAGE_DIRECTORY = "MEDIATOR_PROBE_EXPANSION_PACKAGE_DIRECTORY";
    private final String EXPANSION_PACKAGE_FILE_META = "MEDIATOR_PROBE_EXPANSION_PACKAGE_FILE_META";
    private final String EXPANSION_PACKAGE_FILE_CONTENT = "MEDIATOR_PROBE_EXPANSION_PACKAGE_FILE_CONTENT";
    private final String EXPANSION_PACKAGE_COMMAND = "MEDIATOR_PROBE_EXPANSION_PACKAGE_COMMAND";
    private final String EXPANSION_PACKAGE_REGISTRY = "MEDIATOR_PROBE_EXPANSION_PACKAGE_REGISTRY";
    private final String EXPANSION_PACKAGE_WMI = "MEDIATOR_PROBE_EXPANSION_PACKAGE_WMI";
    /**
     * Stays null until setConnectionAdditionalInfo is called; while it is null, createResultSet
     * logs an alert and returns an empty result set whatever parse gathered.
     */
    Probe.ConnectionAdditionalInfo connectionAdditionalInfo = null;

    /**
     * This method is parsing expansion package output from the probe.
     *
     * @param rawInput Raw input from the probe.
     * @param tableName Name of the table.
     * @param parseCommand The command that is used to process the information.
     * @return result set of pieces of rawInput
     */
    @SuppressWarnings("empty-statement")
    @Override
    public ResultSet parse(Object rawInput, String tableName, String parseCommand,
            Set<ControlMessage> controlMessages) {

        // A null input gives an empty result set. Any other input must be an InputStream, because
        // the cast below throws ClassCastException otherwise.
        if (rawInput == null) {
            logger.alert("ExpansionPackage parser input is null");
            return new ResultSet(tableName);
        }

        // Map from expansion name to collected value
        Map<String, String> nameToValue = new HashMap<String, String>();
        // Name and accumulated text of the section being read; the pair is stored in nameToValue
        // only by the next item marker or by END. A null parserMode means body lines are ignored.
        String collectionExpansionName = null;
        String collectionExpansionValue = null;
        CollectionConfiguration.CollectionExpansionType parserMode = null;
        // InputStreamReader without a charset decodes with the platform default charset.
        InputStreamReader is = new InputStreamReader((InputStream) rawInput);
        BufferedReader stdoutReader = new BufferedReader(is);
        // The two flags choose how directory and file-meta body lines are read: as checksum lines
        // that only fill directoryOrFileCksum, or as listing lines turned into blocks.
        // directoryName is the prefix given to relative listing names.
        boolean isDirectoryOrFileCksum = false;
        boolean isDirectoryOrFileLs = false;
        String directoryName = null;
        // Maps a path to "first:second" checksum fields; it is cleared at each CKSUM marker and
        // read when a regular file shows up in a later listing.
        Map<String, String> directoryOrFileCksum = new HashMap<String, String>();

        String line = null;
        // The loop ends on end of stream, on the first END marker, or by returning null when a
        // read fails.
        while (true) {
            line = null;
            try {
                line = stdoutReader.readLine();
            } catch (IOException e) {
                // A read failure returns null, not an empty ResultSet, so callers must handle
                // both.
                return null;
            }

            // On end of stream without an END marker the last open section is never stored,
            // because only item markers and END move it into nameToValue.
            if (line == null) {
                break;
            }

            // Control messages are checked on the untrimmed line and never reach a section value;
            // a line recognised as a control message is dropped even when it cannot be decoded.
            if (ControlMessage.isControlMessage(line)) {
                ControlMessage controlMessage = ControlMessage.getControlMessage(line);
                if (controlMessage != null) {
                    controlMessages.add(controlMessage);
                }
                continue;
            }

            // The trimmed copy is used only to match markers; body lines are appended untrimmed
            // from line.
            String trimLine = line.trim();

            // A START line begins a new mode and drops any pending name and value without storing
            // them. An unknown keyword sets the mode to null, so lines are skipped until the next
            // START.
            if (trimLine.startsWith(EXPANSION_PACKAGE_START)) {
                // Only the DIRECTORY mode also resets the checksum and listing state left over
                // from earlier sections.
                if (trimLine.equals(EXPANSION_PACKAGE_START + " DIRECTORY")) {
                    parserMode = CollectionConfiguration.CollectionExpansionType.DirectoryStructure;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                    isDirectoryOrFileCksum = false;
                    isDirectoryOrFileLs = false;
                    directoryName = null;
                } else if (trimLine.equals(EXPANSION_PACKAGE_START + " FILE_META")) {
                    parserMode = CollectionConfiguration.CollectionExpansionType.FileMetaData;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                } else if (trimLine.equals(EXPANSION_PACKAGE_START + " FILE_CONTENT")) {
                    parserMode = CollectionConfiguration.CollectionExpansionType.FileContent;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                } else if (trimLine.equals(EXPANSION_PACKAGE_START + " COMMAND")) {
                    parserMode = CollectionConfiguration.CollectionExpansionType.CommandExecution;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                } else if (trimLine.equals(EXPANSION_PACKAGE_START + " REGISTRY")) {
                    parserMode = CollectionConfiguration.CollectionExpansionType.RegistryEntry;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                } else if (trimLine.equals(EXPANSION_PACKAGE_START + " WMI")) {
                    parserMode = CollectionConfiguration.CollectionExpansionType.WMIQuery;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                } else if (trimLine.equals(EXPANSION_PACKAGE_START + " SCRIPT")) {
                    parserMode = CollectionConfiguration.CollectionExpansionType.ShellScript;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                } else if (trimLine.equals(EXPANSION_PACKAGE_START + " VBSCRIPT")) {
                    parserMode = CollectionConfiguration.CollectionExpansionType.VBScript;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                } else {
                    parserMode = null;
                    collectionExpansionName = null;
                    collectionExpansionValue = null;
                }
                continue;
            }

            // END stores the pending pair even when the name is null (HashMap accepts a null key)
            // and then stops reading, so lines after it are never read.
            if (trimLine.startsWith(EXPANSION_PACKAGE_END)) {
                nameToValue.put(collectionExpansionName, collectionExpansionValue);
                collectionExpansionName = null;
                collectionExpansionValue = null;
                break;
            }

            // Lines before the first recognised START, or after an unknown one, are skipped.
            if (parserMode == null) {
                continue;
            }

            // In directory mode a DIRECTORY marker opens an item, CKSUM_DIRECTORY switches to
            // gathering checksums, LS_DIRECTORY switches to listing lines relative to the
            // directory named on that marker, and any other line is plain text.
            if (parserMode == CollectionConfiguration.CollectionExpansionType.DirectoryStructure) {
                if (trimLine.startsWith(EXPANSION_PACKAGE_DIRECTORY)) {
                    // The previous item is flushed only when both fields are set; on the first
                    // marker the name is still null, so nothing is stored.
                    if (collectionExpansionName != null
                            && collectionExpansionValue != null) {
                        nameToValue.put(collectionExpansionName, collectionExpansionValue);
                    }
                    // The marker must be followed by a separator and a name; a bare marker,
                    // trimmed to its own length, makes substring throw
                    // StringIndexOutOfBoundsException.
                    collectionExpansionName = trimLine.substring(EXPANSION_PACKAGE_DIRECTORY.length() + 1);
                    collectionExpansionValue = "";
                    isDirectoryOrFileCksum = false;
                    isDirectoryOrFileLs = false;
                    directoryName = null;
                } else if (trimLine.startsWith("MEDIATOR_PROBE_EXPANSION_PACKAGE_CKSUM_DIRECTORY")) {
                    isDirectoryOrFileCksum = true;
                    isDirectoryOrFileLs = false;
                    directoryName = null;
                    // Clearing here means only checksums from the latest CKSUM block can be
                    // matched to later listing lines.
                    directoryOrFileCksum.clear();
                } else if (trimLine.startsWith("MEDIATOR_PROBE_EXPANSION_PACKAGE_LS_DIRECTORY")) {
                    isDirectoryOrFileCksum = false;
                    isDirectoryOrFileLs = true;
                    directoryName = trimLine.substring("MEDIATOR_PROBE_EXPANSION_PACKAGE_LS_DIRECTORY".length() + 1);
                    continue;
                } else if (isDirectoryOrFileCksum) {
                    // Checksum lines only fill the map and add nothing to the value.
                    parseDirectoryOrFileCksum(trimLine, directoryOrFileCksum);
                } else if (isDirectoryOrFileLs) {
                    // Each listing line may add one bracketed block, with file checksums taken
                    // from the map filled just before.
                    collectionExpansionValue = parseDirectoryOrFileLs(trimLine, collectionExpansionValue, directoryName, directoryOrFileCksum);
                } else {
                    // Plain lines are joined with "\n" without a leading newline: the first line
                    // goes into the empty value, and later ones get a separator.
                    if (collectionExpansionValue == null) {
                        collectionExpansionValue = "";
                    } else if (!collectionExpansionValue.equals("")) {
                        collectionExpansionValue += "\n";
                    }

                    collectionExpansionValue += line;
                }
            } else if (parserMode == CollectionConfiguration.CollectionExpansionType.FileMetaData) {
                if (trimLine.startsWith(EXPANSION_PACKAGE_FILE_META)) {
                    if (collectionExpansionName != null
                            && collectionExpansionValue != null) {
                        nameToValue.put(collectionExpansionName, collectionExpansionValue);
                    }
                    collectionExpansionName = trimLine.substring(EXPANSION_PACKAGE_FILE_META.length() + 1);
                    collectionExpansionValue = "";
                    isDirectoryOrFileCksum = false;
                    isDirectoryOrFileLs = false;
                } else if (trimLine.startsWith("MEDIATOR_PROBE_EXPANSION_PACKAGE_CKSUM_FILE")) {
                    isDirectoryOrFileCksum = true;
                    isDirectoryOrFileLs = false;
                    directoryOrFileCksum.clear();
                } else if (trimLine.startsWith("MEDIATOR_PROBE_EXPANSION_PACKAGE_LS_FILE")) {
                    isDirectoryOrFileCksum = false;
                    isDirectoryOrFileLs = true;
                    continue;
                } else if (isDirectoryOrFileCksum) {
                    parseDirectoryOrFileCksum(trimLine, directoryOrFileCksum);
                } else if (isDirectoryOrFileLs) {
                    collectionExpansionValue = parseDirectoryOrFileLs(trimLine, collectionExpansionValue, null, directoryOrFileCksum);
                } else {
                    if (collectionExpansionValue == null) {
                        collectionExpansionValue = "";
                    } else if (!collectionExpansionValue.equals("")) {
                        collectionExpansionValue += "\n";
                    }

                    collectionExpansionValue += line;
                }
            } else if (parserMode == CollectionConfiguration.CollectionExpansionType.FileContent) {
                if (trimLine.startsWith(EXPANSION_PACKAGE_FILE_CONTENT)) {
                    if (collectionExpansionName != null
                            && collectionExpansionValue != null) {
                        nameToValue.put(collectionExpansionName, collectionExpansionValue);
                    }
                    collectionExpansionName = trimLine.substring(EXPANSION_PACKAGE_FILE_CONTENT.length() + 1);
                    collectionExpansionValue = "";
                } else {
                    if (collectionExpansionValue == null) {
                        collectionExpansionValue = "";
                    } else if (!collectionExpansionValue.equals("")) {
                        collectionExpansionValue += "\n";
                    }

                    collectionExpansionValue += line;
                }
            } else if (parserMode == CollectionConfiguration.CollectionExpansionType.CommandExecution) {
                if (trimLine.startsWith(EXPANSION_PACKAGE_COMMAND)) {
                    if (collectionExpansionName != null
                            && collectionExpansionValue != null) {
                        nameToValue.put(collectionExpansionName, collectionExpansionValue);
                    }
                    collectionExpansionName = trimLine.substring(EXPANSION_PACKAGE_COMMAND.length() + 1);
                    collectionExpansionValue = "";
                } else {
                    if (collectionExpansionValue == null) {
                        collectionExpansionValue = "";
                    } else if (!collectionExpansionValue.equals("")) {
                        collectionExpansionValue += "\n";
                    }

                    collectionExpansionValue += line;
                }
            } else if (parserMode == CollectionConfiguration.CollectionExpansionType.RegistryEntry) {
                if (trimLine.startsWith(EXPANSION_PACKAGE_REGISTRY)) {
                    if (collectionExpansionName != null
                            && collectionExpansionValue != null) {
                        nameToValue.put(collectionExpansionName, collectionExpansionValue);
                    }
                    collectionExpansionName = trimLine.substring(EXPANSION_PACKAGE_REGISTRY.length() + 1);
                    collectionExpansionValue = "";
                } else {
                    if (collectionExpansionValue == null) {
                        collectionExpansionValue = "";
                    } else if (!collectionExpansionValue.equals("")) {
                        collectionExpansionValue += "\n";
                    }

                    collectionExpansionValue += line;
                }
            } else if (parserMode == CollectionConfiguration.CollectionExpansionType.WMIQuery) {
                if (trimLine.startsWith(EXPANSION_PACKAGE_WMI)) {
                    if (collectionExpansionName != null
                            && collectionExpansionValue != null) {
                        nameToValue.put(collectionExpansionName, collectionExpansionValue);
                    }
                    collectionExpansionName = trimLine.substring(EXPANSION_PACKAGE_WMI.length() + 1);
                    collectionExpansionValue = "";
                } else {
                    if (collectionExpansionValue == null) {
                        collectionExpansionValue = "";
                    } else if (!collectionExpansionValue.equals("")) {
                        collectionExpansionValue += "\n";
                    }

                    collectionExpansionValue += line;
                }
            } else if (parserMode == CollectionConfiguration.CollectionExpansionType.ShellScript) {
            } else if (parserMode == CollectionConfiguration.CollectionExpansionType.VBScript) {
            }

        }

        try {
            stdoutReader.close();
        } catch (IOException e) {
        }

        // parserMode is the mode of the last START seen. Script modes gather nothing in the loop;
        // createResultSet reads their output from ResultSetCache.
        return createResultSet(tableName, parserMode, nameToValue, controlMessages);
    }

    /**
     * Must be called before parse for any rows to come out, since createResultSet reads the
     * configured expansion packages from this object.
     */
    @Override
    public void setConnectionAdditionalInfo(Probe.ConnectionAdditionalInfo connectionAdditionalInfo) {
        this.connectionAdditionalInfo = connectionAdditionalInfo;
    }

    /**
     * Splits on runs of spaces or tabs and takes only lines with exactly three fields: "123 456
     * /a/b" stores /a/b -> "123:456". Lines with any other count, such as paths containing spaces,
     * are ignored.
     */
    private void parseDirectoryOrFileCksum(String line, Map<String, String> directoryOrFileCksum) {
        String[] tokens = line.split("[ \t]+");
        if (tokens.length == 3) {
            directoryOrFileCksum.put(tokens[2], tokens[0] + ":" + tokens[1]);
        }
    }

    /**
     * Reads one listing line with at least eight whitespace-separated fields: the third is the
     * permission string, the fifth owner, the sixth group, the seventh size and the last the name.
     * It returns the value with one block appended, or unchanged when the line is too short or
     * gives no name or type.
     */
    private String parseDirectoryOrFileLs(String line, String collectionExpansionValue, String directoryName, Map<String, String> directoryOrFileCksum) {
        String[] tokens = line.split("[ \t]+");
        if (tokens.length >= 8) {
            String perm = tokens[2];
            String owner = tokens[4];
            String group = tokens[5];
            String size = tokens[6];
            String name = tokens[tokens.length - 1];
            String type = null;
            String mod = null;
            String symlink = null;
            String cksum = null;

            if ((name == null)
                    || (perm == null)) {
            } else {
                // "." becomes the listed directory itself, ".." is dropped, and relative names are
                // prefixed: with directoryName /etc, hosts becomes /etc/hosts. The result is the
                // key used for the checksum lookup, so checksum lines must carry paths in the same
                // form.
                if (name.equals(".")) {
                    name = directoryName;
                } else if (name.equals("..")) {
                    name = null;
                } else if (!name.startsWith("/")) {
                    if (directoryName != null) {
                        name = directoryName + "/" + name;
                    }
                }

                // The first permission character sets the type; only '-', 'd' and 'l' give one, so
                // other entry kinds keep a null type and add no block.
                if (perm.charAt(0) == '-') {
                    type = "FILE";
                    cksum = directoryOrFileCksum.get(name);
                } else if (perm.charAt(0) == 'd') {
                    // Directories get no size in their block.
                    type = "DIR";
                    size = null;
                } else if (perm.charAt(0) == 'l') {
                    if ((tokens[tokens.length - 2] != null) && (tokens[tokens.length - 2].equals("->"))) {
                    } else {
                    }
                    // For links, name and target are taken from the third-last and last fields, as
                    // in "x -> y". This overrides the name resolved above, so link names are never
                    // prefixed with directoryName.
                    name = tokens[tokens.length - 3];
                    symlink = tokens[tokens.length - 1];
                    type = "SYMLINK";
                }

                // The octal mode is built from characters 1 to 9; an eleventh character is
                // accepted and ignored, and other lengths give no permission line.
                if ((perm.length() == 10) || (perm.length() == 11)) {
                    Integer extmod = 0;
                    Integer usermod = 0;
                    Integer groupmod = 0;
                    Integer othermod = 0;
                    if (perm.charAt(1) != '-') {
                        usermod += 4;
                    }
                    if (perm.charAt(2) != '-') {
                        usermod += 2;
                    }
                    if (perm.charAt(3) != '-') {
                        // 's' counts both execute and setuid, 'S' counts setuid alone, and any
                        // other non-dash character counts execute only; the group 's'/'S' and
                        // other 't'/'T' cases below work the same way for setgid and sticky.
                        if (perm.charAt(3) == 's') {
                            usermod += 1;
                            extmod += 4;
                        } else if (perm.charAt(3) == 'S') {
                            extmod += 4;

                        } else {
                            usermod += 1;
                        }
                    }
                    if (perm.charAt(4) != '-') {
                        groupmod += 4;
                    }
                    if (perm.charAt(5) != '-') {
                        groupmod += 2;
                    }
                    if (perm.charAt(6) != '-') {
                        if (perm.charAt(6) == 's') {
                            groupmod += 1;
                            extmod += 2;
                        } else if (perm.charAt(6) == 'S') {
                            extmod += 2;
                        } else {
                            groupmod += 1;
                        }
                    }
                    if (perm.charAt(7) != '-') {
                        othermod += 4;
                    }
                    if (perm.charAt(8) != '-') {
                        othermod += 2;
                    }
                    if (perm.charAt(9) != '-') {
                        if (perm.charAt(9) == 't') {
                            othermod += 1;
                            extmod += 1;
                        } else if (perm.charAt(9) == 'T') {
                            extmod += 1;
                        } else {
                            othermod += 1;
                        }
                    }
                    // The special-bits digit is added only when nonzero: -rw-r--r-- gives "644"
                    // (4+2, 4, 4), and -rwsr-xr-x gives "4755".
                    mod = "";
                    if (extmod != 0) {
                        mod += extmod.toString();
                    }
                    mod += usermod.toString() + groupmod.toString() + othermod.toString();
                }
            }

            // Entries with no name or type, such as "..", unknown kinds or "." with no directory,
            // add nothing.
            if ((name == null) || (type == null)) {
            } else {

                if (collectionExpansionValue == null) {
                    collectionExpansionValue = "";
                } else if (!collectionExpansionValue.equals("")) {
                    collectionExpansionValue += "\n";
                }

                // Builds a block such as [/etc/hosts] followed by "type"=FILE, "permission"=644,
                // owner, group, size and, for files found in the checksum map, "cksum"=123:456,
                // one per line.
                collectionExpansionValue += "[" + name + "]";
                collectionExpansionValue += "\n\"type\"=" + type;
                if (mod != null) {
                    collectionExpansionValue += "\n\"permission\"=" + mod;
                }
                if (owner != null) {
                    collectionExpansionValue += "\n\"owner\"=" + owner;
                }
                if (group != null) {
                    collectionExpansionValue += "\n\"group\"=" + group;
                }
                if (size != null) {
                    collectionExpansionValue += "\n\"size\"=" + size;
                }
                if (symlink != null) {
                    collectionExpansionValue += "\n\"symlink\"=" + symlink;
                }
                if (cksum != null) {
                    collectionExpansionValue += "\n\"cksum\"=" + cksum;
                }

            }

        }

        return collectionExpansionValue;
    }

    /**
     * For each extended collection configured for this mode, takes its value, normalises it,
     * optionally runs its awk code on it, and adds a row; any collection without a usable value is
     * skipped with a log entry.
     */
    private ResultSet createResultSet(String tableName, CollectionConfiguration.CollectionExpansionType parserMode,
            Map<String, String> nameToValue, Set<ControlMessage> controlMessages) {
        ResultSet resultSet = new ResultSet(tableName);
        String value;

        if (connectionAdditionalInfo == null) {
            logger.alert("ExpansionPackageParser without connectionAdditionalInfo");
            return resultSet;
        }

        // Only collections of the last seen mode are considered, so a stream holding several START
        // sections yields rows for the last one only.
        Set<MediatorExpansionPackage.MediatorExtendedCollection> extendedCollectionSet
                = MediatorExpansionPackage.getExpansionPack(parserMode, connectionAdditionalInfo.getExpansionPackages());

        for (MediatorExpansionPackage.MediatorExtendedCollection extendedCollection : extendedCollectionSet) {
            value = null;

            // Script output is not in the stream; it is looked up in ResultSetCache under the
            // current thread id and "package-identifier", so the same thread must have stored it
            // earlier.
            if ((parserMode == CollectionConfiguration.CollectionExpansionType.ShellScript)
                    || (parserMode == CollectionConfiguration.CollectionExpansionType.VBScript)) {
                InputStream valueIS;

                try {
                    String packageName = extendedCollection.getPackageName();
                    String identifier = extendedCollection.getIdentifier();

                    if (parserMode == CollectionConfiguration.CollectionExpansionType.VBScript) {
                        // For VBScript the spaces in both parts become underscores: "My Pack" and
                        // "Get Info" give the key My_Pack-Get_Info.
                        packageName = packageName.replaceAll(" ", "_");
                        identifier = identifier.replaceAll(" ", "_");
                    }

                    valueIS = ResultSetCache.getRawInput(Thread.currentThread().getId(), packageName + "-" + identifier);
                    if (valueIS != null) {
                        value = StringToStreamCovertor.convertToString(valueIS);
                    }
                } catch (Throwable e) {
                    logger.info("No output for script " + extendedCollection.getPackageName() + "-" + extendedCollection.getIdentifier()
                            + " : " + e.getMessage());
                }
            } else {
                // Other modes match on the parameters string, which must equal the text that
                // followed the item marker in the stream.
                value = nameToValue.get(extendedCollection.getParametersString());
            }

            if (value == null) {
                logger.info("ExpansionPackageParser: No value for " + extendedCollection.getParametersString());
                continue;
            }

            // The value is replaced only when stringToPrint returns non-null; otherwise the
            // original text is kept.
            String fixedValue = StringToStreamCovertor.stringToPrint(value, false);
            if (fixedValue != null) {
                value = fixedValue;
            }

            // A null parser type keeps the value as is, Awk runs the awk parser, and any other
            // type skips the row with an alert.
            if (((extendedCollection.getParserType() != null)
                    && (extendedCollection.getParserType() != CollectionConfiguration.ParserType.Awk))) {
                logger.alert("ExpansionPackageParser: Unsupported parser type " + extendedCollection.getParserType());
                continue;
            } else if (((extendedCollection.getParserType() != null)
                    && (extendedCollection.getParserType() == CollectionConfiguration.ParserType.Awk))) {
                String parserCommand = extendedCollection.getParserCode();
                if ((parserCommand == null) || parserCommand.equals("")) {
                    logger.alert("ExpansionPackageParser: Invalid awk parser command - " + parserCommand);
                    continue;
                }
                long tid;
                tid = Thread.currentThread().getId();
                // Temp file names contain the thread id, so threads running at once use different
                // files, while repeated calls on one thread overwrite the same pair. The path is
                // joined with a backslash.
                String parseValueFileName = Util.getTempDir() + "\\" + "" + "_packageParserOut-" + tid + ".tmp";
                String parseCommandFileName = Util.getTempDir() + "\\" + "" + "_packageParserCommand-" + tid + ".tmp";
                InputStream commandOutput = StringToStreamCovertor.convertToInputStream(value);
                InputStream commandParser = StringToStreamCovertor.convertToInputStream(parserCommand);

                // A failure to write the command file is only logged; the awk run is still
                // attempted and reports its own failure below.
                if (!StringToStreamCovertor.inputStreamToFile(commandParser, parseCommandFileName)) {
                    logger.alert("ExpansionPackageParser: Error creating awk command file for " + extendedCollection.getPackageName()
                            + "." + extendedCollection.getIdentifier());
                }

                AwkScriptParser parser = new AwkScriptParser();

                if (!parser.getAwkOutput(commandOutput, parseValueFileName, parseCommandFileName, false,
                        extendedCollection.getPackageName() + "." + extendedCollection.getIdentifier(), controlMessages, true)) {
                    logger.alert("ExpansionPackageParser: Error awk parsing " + extendedCollection.getPackageName()
                            + "." + extendedCollection.getIdentifier());
                    continue;
                }

                // The awk output read back from its file becomes the row value, and both temp
                // files are deleted whether or not the read succeeds.
                try {
                    value = StringToStreamCovertor.convertToString(new FileInputStream(parseValueFileName));
                    new File(parseValueFileName).delete();
                    new File(parseCommandFileName).delete();
                } catch (Throwable e) {
                    logger.alert("ExpansionPackageParser: Error awk parsing " + extendedCollection.getPackageName()
                            + "." + extendedCollection.getIdentifier() + " : " + e.getMessage());
                    new File(parseValueFileName).delete();
                    new File(parseCommandFileName).delete();
                    continue;
                }
            }

            // Each row holds the collection's package ID, its identifier as name, and the value
            // stored through putRaw.
            ResultSet.Row row = new ResultSet.Row();
            row.put("package_id", extendedCollection.getPackageID());
            row.put("name", extendedCollection.getIdentifier());
            row.putRaw("value", value);
            resultSet.add(row);
        }

        return resultSet;
    }

    /**
     * This method is used for testing.
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Test harness: it looks up the path as a class-path resource first, then as a file, and
        // parses it. No connection info is set, so createResultSet logs an alert and the printed
        // result set is empty.
        System.out.println("Test ExpansionPackageParser");
        String fileName = "C:\\Temp\\script.txt";
        InputStream is = null;
        try {
            is = SystemSettings.class.getClassLoader().getResourceAsStream(fileName);
        } catch (Exception e) {
            logger.critical("Problems in main", e);
            return;
        }

        if (is == null) {
            try {
                is = new FileInputStream(fileName);
            } catch (FileNotFoundException e) {
                logger.critical("No file");
                return;
            }
        }

        Set<ControlMessage> controlMessages = new LinkedHashSet<ControlMessage>();
        Parser parser = new ExpansionPackageParser();
        ResultSet resultSet = parser.parse(is, "Test", "FileContent", controlMessages);
        System.out.println("resultSet: " + resultSet);
    }
}
