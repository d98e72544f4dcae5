/*
 * Collects inventory exports from one or more hosts and packs them into a single zip archive.
 * run() reads the configuration XML; for each element marked process="1" it copies the element
 * into a request document and stamps lastexported, then calls scanOnevCenter. scanOnevCenter runs
 * the VIM, SRMAPI and ZertoAPI scanners in turn and returns file names and errors through
 * StringHolder arguments. The configuration is then written back with the new lastexported and
 * duration values. In devStyle the request text goes to MediatorManager instead of scanning;
 * otherwise, if no host reported an error, zipAllFiles archives the files and the upload runs when
 * an UploadConnector was given. The configuration file, working path and output path setters must
 * be called before run().
 */
package com.lanvilin.tools.vcenterexportutility;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.ConnectionErrorException;
import com.lanvilin.commons.exception.DataCollectionException;
import com.lanvilin.commons.util.Utils;
import com.lanvilin.commons.util.logging.ContLogger;
import com.lanvilin.upload.UploadConnector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import rg.mediator.interfaces.Probe;
import rg.mediator.manager.MediatorManager;
import rg.mediator.manager.ScanTimeouter;
import rg.mediator.scanner.SRMAPIScanner;
import rg.mediator.scanner.VIMScanner;
import rg.mediator.scanner.ZertoAPIScanner;
import rg.mediator.util.ScannerConnector;
import rg.mediator.util.Util;

/**
 * Implements Runnable; after run() returns, callers read the outcome through getErrors() and
 * getTotalDuration().
 */
public class RunExportProcess implements Runnable {

   private static final ContLogger     logger = ContLogger.getLogger(RunExportProcess.class, "./logs", "vCenterExportUtility");

   private File                        configurationFile;
   private String                      currentWorkingPath;
   private String                      outputFilePath;
   /**
    * Error messages keyed by host IP, with key "0" holding the message of an exception that
    * stopped run(); only an empty map after the scan loop lets the archive be built.
    */
   private Map<String, List<String>>   systemErrors;
   /**
    * Milliseconds spent in MediatorManager.handleRequest; set only in devStyle and otherwise left
    * unchanged.
    */
   private long                        totalDuration;

   /**
    * Receives progress from the VIM scanner and holds the progress error that run() adds to a
    * host's errors; it also performs the cloud upload.
    */
   private ExportProcess               exportProcess;
   private UploadConnector             uploadConnector;

   public String                       scaningHost;

   private static final String         PATTERN = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
                                                      + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\." + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";

   /**
    * When true, run() still selects and stamps sites but skips scanning, and passes the request
    * document to MediatorManager.
    */
   private boolean                     devStyle;
   /**
    * When true, only the ZertoAPI scanner runs, against a URL built from the IP, and zipAllFiles
    * archives only its files.
    */
   private boolean                     zertoOnly;

   /**
    * style becomes devStyle and zerto becomes zertoOnly; a null uploadConnector turns off the
    * upload after zipping.
    */
   public RunExportProcess(boolean style, boolean zerto, ExportProcess exportProcess, final UploadConnector uploadConnector) {
      this.uploadConnector = uploadConnector;
      devStyle = style;
      zertoOnly = zerto;
      this.exportProcess = exportProcess;
   }

   /**
    * Scans one host and zips its files without touching the configuration file or checking errors,
    * so an archive is built even when a scanner failed; an IOException from zipping is only
    * printed. Empty VIM and SRM names are skipped, so a failed scan adds no file.
    */
   public void startCLIExportProcess(String ip, String username, String userpassword) {
      ArrayList<String> vimFilesNames = new ArrayList<>();
      ArrayList<String> srmFilesNames = new ArrayList<>();
      ArrayList<String> zertoFilesNames = new ArrayList<>();
      StringHolder<String> vimError = new StringHolder<>("");
      StringHolder<String> srmError = new StringHolder<>("");
      StringHolder<String> zertoError = new StringHolder<>("");

      StringHolder<String> vimFileName = new StringHolder<>("");
      StringHolder<String> srmFileName = new StringHolder<>("");
      ArrayList<String> zertoFilesName = new ArrayList<>();

      scanOnevCenter(ip, username, userpassword, vimFileName, srmFileName, zertoFilesName, vimError, srmError, zertoError);

      if (!vimFileName.value.equalsIgnoreCase("")) {
         vimFilesNames.add(vimFileName.value);
      }
      if (!srmFileName.value.equalsIgnoreCase("")) {
         srmFilesNames.add(srmFileName.value);
      }
      zertoFilesNames.addAll(zertoFilesName);
      try {
         zipAllFiles(vimFilesNames, srmFilesNames, zertoFilesNames);
      }
      catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * Any exception stops the remaining steps and stores its message under key "0" in systemErrors.
    */
   public void run() {
      try {
         // Recreated on each run so that getErrors() reflects only this run.
         systemErrors = new HashMap<String, List<String>>();
         
         // Template for the request document; each selected configuration element is appended
         // under the template's first child.
         InputStream requestsTemplateFile = getClass().getResourceAsStream("AGCollectVMwareDataRequestsTemplate.xml");

         DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

         // The instance is read once per run and never advanced, so every site stamped in this run
         // gets the same lastexported value.
         Calendar cal = Calendar.getInstance();

         DocumentBuilderFactory docReqBuilderFactory = DocumentBuilderFactory.newInstance();
         DocumentBuilder docReqBuilder = docReqBuilderFactory.newDocumentBuilder();

         Document reqDoc = docReqBuilder.parse(requestsTemplateFile);
         Node request = reqDoc.getFirstChild();

         DocumentBuilderFactory docConfBuilderFactory = DocumentBuilderFactory.newInstance();
         // the configuration file comes from outside, so no DOCTYPE (and no external entities) is accepted
         docConfBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         DocumentBuilder docConfBuilder = docConfBuilderFactory.newDocumentBuilder();

         Document confDoc = docConfBuilder.parse(configurationFile);
         // Root of the configuration; each element child describes one site.
         Node configuration = confDoc.getFirstChild();

         ArrayList<String> vimFilesNames = new ArrayList<>();
         ArrayList<String> srmFilesNames = new ArrayList<>();
         ArrayList<String> zertoFilesNames = new ArrayList<>();
         ArrayList<String> zertoFilesName = null;

         // Iterates over every child, including whitespace text nodes, which the ELEMENT_NODE
         // check below skips.
         for (int x = 0; x < configuration.getChildNodes().getLength(); x++) {

            StringHolder<String> vimFileName = new StringHolder<>("");
            StringHolder<String> srmFileName = new StringHolder<>("");
            // Recreated for each site so that the list merged into zertoFilesNames holds only that
            // site's files.
            zertoFilesName = new ArrayList<>();

            Node requestTypeNode = configuration.getChildNodes().item(x);
            // These stay null unless they are found; a site missing any of them is not scanned,
            // though it can still be copied into the request and stamped.
            String ip = null, username = null, userpassword = null;
            boolean toProcess = false;

            if (configuration.getChildNodes().item(x).getNodeType() == Node.ELEMENT_NODE) {

               // item(1) is the second child node, which is taken as the policy element; with
               // indentation, item(0) is usually the whitespace text before it.
               Node policy = configuration.getChildNodes().item(x).getChildNodes().item(1);

               for (int y = 0; y < policy.getChildNodes().getLength(); y++) {
                  Node policyNode = policy.getChildNodes().item(y);
                  if (policyNode.getNodeName().equalsIgnoreCase("connection")) {
                     // A connection element without an IP attribute throws NullPointerException
                     // here, which ends the whole run under key "0".
                     ip = policyNode.getAttributes().getNamedItem("IP").getNodeValue();
                  }
                  else if (policyNode.getNodeName().equalsIgnoreCase("credentials")) {
                     username = policyNode.getAttributes().getNamedItem("user").getNodeValue();
                     userpassword = policyNode.getAttributes().getNamedItem("password").getNodeValue();
                  }
               }

               // Only process="1" (in any case) selects a site; the element is imported into the
               // request and its lastexported is stamped, even in devStyle.
               if (configuration.getChildNodes().item(x).getAttributes().getNamedItem("process").getNodeValue().equalsIgnoreCase("1")) {
                  toProcess = true;
                  request.appendChild(reqDoc.importNode(requestTypeNode, true));

                  String currentDateTime = dateFormat.format(cal.getTime());
                  configuration.getChildNodes().item(x).getAttributes().getNamedItem("lastexported").setNodeValue(currentDateTime);
               }
            }

            // Real scans happen only outside devStyle, and only for selected sites that have all
            // three connection values.
            if (ip != null && username != null && userpassword != null && toProcess && !devStyle) {

               ArrayList<String> errors = new ArrayList<>();

               StringHolder<String> vimError = new StringHolder<>("");
               StringHolder<String> srmError = new StringHolder<>("");
               StringHolder<String> zertoError = new StringHolder<>("");

               long startTime = System.currentTimeMillis();

               scanOnevCenter(ip, username, userpassword, vimFileName, srmFileName, zertoFilesName, vimError, srmError, zertoError);
               logger.info("After scanOnevCenter");
               long timeElapsed = System.currentTimeMillis() - startTime;
               // Stores this site's scan time in milliseconds; the duration attribute must already
               // exist in the configuration.
               configuration.getChildNodes().item(x).getAttributes().getNamedItem("duration").setNodeValue(String.valueOf(timeElapsed));

               if (!vimFileName.value.equalsIgnoreCase("")) {
                  vimFilesNames.add(vimFileName.value);
               }
               if (!srmFileName.value.equalsIgnoreCase("")) {
                  srmFilesNames.add(srmFileName.value);
               }
               zertoFilesNames.addAll(zertoFilesName);
               // Errors from the progress listener and the three scanners are gathered; a site
               // with any of them is recorded under its IP, which later blocks the archive.
               if (Utils.isNonEmptyString(exportProcess.getProgressError())) {
                  errors.add(exportProcess.getProgressError());
               }
               if (Utils.isNonEmptyString(vimError.value)) {
                  errors.add(vimError.value);
               }
               if (Utils.isNonEmptyString(srmError.value)) {
                  errors.add(srmError.value);
               }
               if (Utils.isNonEmptyString(zertoError.value)) {
                  errors.add(zertoError.value);
               }
               if (errors.size() > 0) {
                  systemErrors.put(ip, errors);
               } 
            }
         }

         // Writes the updated configuration, with its lastexported and duration values, back over
         // the same file.
         TransformerFactory transformerFactory = TransformerFactory.newInstance();
         Transformer transformer = transformerFactory.newTransformer();
         DOMSource source = new DOMSource(confDoc);
         StreamResult result = new StreamResult(configurationFile);
         transformer.transform(source, result);

         // The request document is written to the working directory, read back as text below, and
         // deleted at the end.
         File requests = new File(new StringBuilder().append(currentWorkingPath).append("/").append("AGCollectVMwareDataRequests.xml").toString());
         transformerFactory = TransformerFactory.newInstance();
         transformer = transformerFactory.newTransformer();
         source = new DOMSource(reqDoc);
         result = new StreamResult(requests);
         transformer.transform(source, result);

         FileReader reader = new FileReader(requests);
         // The buffer is sized by the file length in bytes; the loop stops at that count or at end
         // of stream, and count trims the string when multi-byte characters yield fewer chars.
         char[] chars = new char[(int) requests.length()];
         int count = 0, read;
         while (count < chars.length && (read = reader.read(chars, count, chars.length - count)) > 0) {
            count += read;
         }
         String sourcecontent = new String(chars, 0, count);
         reader.close();

         if (devStyle) {
            long startTime = System.currentTimeMillis();
            // In devStyle the whole request text is handled here, and its run time goes into
            // totalDuration.
            MediatorManager.handleRequest(sourcecontent, 1);
            totalDuration = System.currentTimeMillis() - startTime;
         }
         else {
            // Any site error skips both the archive and the upload, so the scan files are not
            // deleted.
            if (systemErrors.size() == 0) {
               zipAllFiles(vimFilesNames, srmFilesNames, zertoFilesNames);
               if (uploadConnector != null) {
                  UploadFilesToCloud();
               }
            }
         }

         // Reached only when nothing above threw; after an exception the request file remains on
         // disk.
         requests.delete();
         logger.info("Exit Run() in class RunExportProcess");
      }
      catch (ParserConfigurationException | SAXException | IOException | TransformerException e) {
         // these are printed and recorded under "0" with their message.
         e.printStackTrace();
         ArrayList<String> errors = new ArrayList<>();
         errors.add(e.getMessage());
         systemErrors.put("0", errors);
      }
      catch (Exception e) {
         ArrayList<String> errors = new ArrayList<>();
         errors.add(e.getMessage());

         systemErrors.put("0", errors);
      }
   }

   /**
    * Delegates to exportProcess; run() checks uploadConnector only for null.
    */
   private void UploadFilesToCloud() throws Exception {
      this.exportProcess.startUploadingToCloud();

   }

   /**
    * builds the archive at outputFilePath: scan files first, then the rg-vCenterExportUtility*log
    * files from the logs folder and company_vce from the working directory. Each source file is deleted once copied, so
    * the archive holds the only copy.
    */
   private void zipAllFiles(ArrayList<String> vimFilesNames, ArrayList<String> srmFilesNames, ArrayList<String> zertoFilesName) throws IOException {
      byte[] buffer = new byte[1024];

      // Log files are looked up in the logs folder under the working path.
      File workingPath = new File(currentWorkingPath, "logs");

      File[] matchingLogFiles = workingPath.listFiles(new FilenameFilter() {
         public boolean accept(File dir, String name) {
            return name.startsWith("rg-vCenterExportUtility") && name.endsWith("log");
         }
      });

      // Opening the stream truncates any archive that already exists at outputFilePath.
      FileOutputStream fos = new FileOutputStream(outputFilePath);

      ZipOutputStream zos = new ZipOutputStream(fos);

      File dirFile = null;

      // every Zerto file is archived in this mode.
      if (zertoOnly) {
         for (String zertoFileName : zertoFilesName) {
         File zertoFile = new File(zertoFileName);

         ZipEntry zeZerto = new ZipEntry(zertoFile.getName());
         zos.putNextEntry(zeZerto);
         try {
            // A missing source is skipped silently, but its entry was already opened, so the
            // archive gets an empty entry of that name.
            FileInputStream in = new FileInputStream(currentWorkingPath + "/" + zertoFile);
            buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
               zos.write(buffer, 0, len);
            }
            in.close();
            zertoFile.delete();
         }
         catch (FileNotFoundException e) {
         }
         }
      }
      else {
         for (int x = 0; x < vimFilesNames.size(); x++) {

            // the SRM file at the same index, if there is one, is paired with each VIM file.
            File vimFile = new File(vimFilesNames.get(x));
            File srmFile = null;
            // With two VIM files and one SRM file, x=0 adds both and x=1 adds only the VIM file.
            if (srmFilesNames.size() > x) {
               srmFile = new File(srmFilesNames.get(x));
            }

            ZipEntry zeVIM = new ZipEntry(vimFile.getName());
            zos.putNextEntry(zeVIM);

            // Unlike the SRM and ZertoAPI copies, a missing VIM file is not caught here and ends
            // zipAllFiles with FileNotFoundException.
            FileInputStream in = new FileInputStream(currentWorkingPath + "/" + vimFile);

            buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
               zos.write(buffer, 0, len);
            }
            in.close();
            vimFile.delete();

            // The parent folder of the first VIM file is removed after zipping; File.delete
            // succeeds only if that folder is empty by then.
            if (dirFile == null) {
               dirFile = vimFile.getParentFile();
            }

            if (srmFile != null) {
               ZipEntry zeSRM = new ZipEntry(srmFile.getName());
               zos.putNextEntry(zeSRM);

               try {
                  in = new FileInputStream(currentWorkingPath + "/" + srmFile);
                  buffer = new byte[1024];
                  while ((len = in.read(buffer)) > 0) {
                     zos.write(buffer, 0, len);
                  }
                  in.close();
                  srmFile.delete();
               }
               catch (FileNotFoundException e) {
               }

            }

            // the Zerto files of all sites go in once, with the first VIM file.
            if (zertoFilesName != null && x == 0) {
               for (String zertoFileName : zertoFilesName) {
                  File zertoFile = new File(zertoFileName);
                  ZipEntry zeZerto = new ZipEntry(zertoFile.getName());
                  zos.putNextEntry(zeZerto);
                  try {
                     in = new FileInputStream(currentWorkingPath + "/" + zertoFile);
                     buffer = new byte[1024];
                     while ((len = in.read(buffer)) > 0) {
                        zos.write(buffer, 0, len);
                     }
                     in.close();
                     zertoFile.delete();
                  }
                  catch (FileNotFoundException e) {
                  }
               }
            }
         }
      }

      // Logs and company_vce go in after the scan files, and addFileToZip deletes each one.
      for (int x = 0; x < matchingLogFiles.length; x++) {
         addFileToZip(matchingLogFiles[x], zos);
      }

      File companyFile = new File(currentWorkingPath, "company_vce");
      if (companyFile.exists()) {
         addFileToZip(companyFile, zos);
      }

      zos.closeEntry();

      zos.close();

      if (dirFile != null) {
         dirFile.delete();
      }
   }

   /**
    * Copies the file's bytes into an entry named after the file alone, then deletes the file;
    * because entries carry no folder path, a repeated name makes putNextEntry throw ZipException.
    */
   private void addFileToZip(File file, ZipOutputStream zos) throws IOException {
      ZipEntry entry = new ZipEntry(file.getName());
      zos.putNextEntry(entry);

      FileInputStream in = new FileInputStream(file);

      byte[] buffer = new byte[1024];
      int len;
      while ((len = in.read(buffer)) > 0) {
         zos.write(buffer, 0, len);
      }
      in.close();
      file.delete();
   }

   /**
    * Runs up to three scanners against one host in the order VIM, SRMAPI, ZertoAPI, all sharing
    * one ScanTimeouter and one interconnect map. Results come back through the holders: file names
    * in vimFileName, srmFileName and zertoFilesName, and messages in the error holders, while
    * caught scanner errors are stored rather than rethrown.
    */
   private void scanOnevCenter(String ip, String username, String userpassword, StringHolder<String> vimFileName, StringHolder<String> srmFileName,
         ArrayList<String> zertoFilesName, StringHolder<String> vcenterError, StringHolder<String> srmError, StringHolder<String> zertoError) {
      ScanTimeouter timeouter = new ScanTimeouter();
      Map<String, ScannerConnector> scannerConnectors = new HashMap<String, ScannerConnector>();
      Map<String, String> scannersInterconnectMap = null;
      ScannerConnector VIMScannerConnector = null, SRMAPIScannerConnector = null, ZertoAPIScannerConnector = null;

      scannersInterconnectMap = new HashMap<String, String>();
      VIMScannerConnector = new ScannerConnector("vCenter", "VIM", "VIM", timeouter);
      scannerConnectors.put("VIM", VIMScannerConnector);

      SRMAPIScannerConnector = new ScannerConnector("vCenter", "SRMAPI", "SRMAPI", timeouter);
      scannerConnectors.put("SRMAPI", SRMAPIScannerConnector);

      // The same map instance goes to all three connectors, so a property set through one is
      // visible through the others.
      VIMScannerConnector.setScannersInterconnectMap(scannersInterconnectMap);
      SRMAPIScannerConnector.setScannersInterconnectMap(scannersInterconnectMap);

      ZertoAPIScannerConnector = new ScannerConnector("vCenter", "ZertoAPI", "ZertoAPI", timeouter);
      scannerConnectors.put("ZertoAPI", ZertoAPIScannerConnector);
      ZertoAPIScannerConnector.setScannersInterconnectMap(scannersInterconnectMap);

      VIMScanner scanner = new VIMScanner(VIMScannerConnector, timeouter);

      Map<String, String> hints = new HashMap<>();
      boolean failedToConnectToVCenter = false;
      boolean failedToConnectToSRM = false;
      boolean failedToConnectToZerto = false;

      // In zertoOnly mode the VIM and SRM steps are skipped entirely.
      if (!zertoOnly) {
         Probe.ConnectionDetails connectionDetails = new Probe.ConnectionDetails("", ip, "vCenter", "", username, userpassword, hints, "", "", "", "");
         connectionDetails.setPlainPassword(userpassword);

         try {
            scanner.connectImpl(connectionDetails);
         }
         catch (DataCollectionException e1) {
            vcenterError.value = e1.getMessage();
            failedToConnectToVCenter = true;
         }

         if (!failedToConnectToVCenter) {
            try {
               scaningHost = "vCenter " + ip;
               if (!zertoOnly) {
                  // cleared before the query so run() sees only this scan's progress error; the
                  // CLI export has no status dialog.
                  if (exportProcess != null) {
                     exportProcess.clearProgressError();
                     scanner.setProgressListener(exportProcess);
                  }
                  vimFileName.value = scanner.loadRawQuery("getAll", "vCenter scanning-" + ip);
               }
            }
            catch (CommandErrorException e) {
               scaningHost = "";
               vcenterError.value = e.getMessage();
            }
            catch (ConnectionErrorException e) {
               // vimFileName stays "" and the error is recorded.
               e.printStackTrace();
               vcenterError.value = e.getMessage();
            }

            // The SRM URL recorded on the VIM connector is read after the query and copied to the
            // SRM connector before the SRM scanner is built.
            String URL = VIMScannerConnector.getScannersInterconnectProperty("SRMURL");

            scanner.disconnect();

            Probe.ConnectionDetails SRMconnectionDetails = new Probe.ConnectionDetails("", ip, "vCenter", "", username, userpassword, hints, "", "", "", "");
            SRMconnectionDetails.setPlainPassword(userpassword);

            SRMAPIScannerConnector.setScannersInterconnectProperty("SRMURL", URL);

            SRMAPIScanner SRMscanner = new SRMAPIScanner(SRMAPIScannerConnector, timeouter);

            try {
               SRMscanner.connectImpl(SRMconnectionDetails);
               // SRM counts as connected only if both the connect and the check succeed; any
               // exception marks SRM as failed, but the ZertoAPI step still runs.
               SRMscanner.checkConnectionImpl();

            }
            catch (DataCollectionException e1) {
               srmError.value = e1.getMessage();
               failedToConnectToSRM = true;
            }
            catch (Exception exp) {
               srmError.value = exp.getMessage();
               failedToConnectToSRM = true;
            }

            if (!failedToConnectToSRM) {
               try {
                  scaningHost = "SRM " + ip;

                  logger.info("Before loadRawQuery");
                  srmFileName.value = SRMscanner.loadRawQuery("getAll", "vCenter SRM scanning-" + ip, 0);
               }
               catch (CommandErrorException e) {
                  scaningHost = "";
                  // A query error here leaves srmError empty, so run() does not count it as a site
                  // error.
                  srmError.value = "";
               }
               logger.info("After loadRawQuery");
               SRMscanner.disconnect();
            }
         }
      }

      // ZertoAPI is tried when the VIM connection succeeded, or always in zertoOnly mode.
      if ((!failedToConnectToVCenter) || (zertoOnly)) {

         Probe.ConnectionDetails zertoConnectionDetails = new Probe.ConnectionDetails("", ip, "vCenter", "", username, userpassword, hints, "", "", "", "");
         zertoConnectionDetails.setPlainPassword(userpassword);

         if (zertoOnly) {
            // In zertoOnly mode the given address is treated as the ZertoAPI host and the full URL
            // is built here; otherwise no ZertoURL is set in this method.
            String fullZertoIp = "https://" + ip + ":9669/ZvmService/GuiPageServer/pubsplugin.xml";
            ZertoAPIScannerConnector.setScannersInterconnectProperty("ZertoURL", fullZertoIp);
         }

         ZertoAPIScanner Zertoscanner = new ZertoAPIScanner(ZertoAPIScannerConnector, timeouter);

         try {
            Zertoscanner.connectImpl(zertoConnectionDetails);
            // A false check marks the connection as failed but leaves the message empty, so run()
            // does not report it as a site error.
            if (!Zertoscanner.checkConnectionImpl()) {
               zertoError.value = "";
               failedToConnectToZerto = true;
            }
         }
         catch (DataCollectionException e1) {
            zertoError.value = e1.getMessage();
            failedToConnectToZerto = true;
         }

         if (!failedToConnectToZerto) {
            // Each path is fetched and written to its own file; paths containing #command are
            // passed to getOutputFromServer exactly as written.
            ArrayList<String> tablename = new ArrayList<>();

            tablename.add("v1/localsite");
            tablename.add("v1/vpgs");
            tablename.add("v1/vras");
            tablename.add("v1/vms");
            tablename.add("v1/serviceprofiles");
            tablename.add("v1/tasks");
            tablename.add("v1/peersites");
            tablename.add("v1/zorgs");
            tablename.add("v1/events");
            tablename.add("v1/ResourcesReport/getSamples");
            tablename.add("v1/virtualizationsites");
            tablename.add("v1/virtualizationsites/#command/datastores");
            tablename.add("v1/virtualizationsites/#command/orgvdcs");
            tablename.add("v1/virtualizationsites/#command/resourcepools");
            tablename.add("v1/virtualizationsites/#command/vapps");
            tablename.add("v1/virtualizationsites/#command/vcdvapps");
            tablename.add("v1/virtualizationsites/#command/vms");
            tablename.add("v1/vpgs/#command/checkpoints");
            FileOutputStream zertoRawData;
            String fileNameTmp;
            String fixFileNameTmp;
            String fileName;
            for (String table : tablename) {
               // Slashes become underscores, so v1/vpgs/#command/checkpoints becomes
               // v1_vpgs_#command_checkpoints in the file name.
               String filename = table.replaceAll("/", "_");
               fileNameTmp = "vCenter Zerto scanning-" + filename + "-" + Zertoscanner.getZertoIPAddress("");
               fixFileNameTmp = Util.getFixedFileName(fileNameTmp);
               fileName = Util.getTempDir() + "/" + fixFileNameTmp;
               // The name is added before writing, so a failed fetch still lists the file for
               // zipping.
               zertoFilesName.add(fileName);
               try {
                  zertoRawData = new FileOutputStream(fileName);
                  try {
                     // zertoError keeps only the message of the last failing path, and an
                     // unexpected exception resets it to empty.
                     zertoRawData.write(Zertoscanner.getOutputFromServer(table).getBytes());
                     zertoRawData.close();
                  }
                  catch (IOException e) {
                     zertoError.value = e.getMessage();
                  }
                  catch (DataCollectionException e) {
                     zertoError.value = e.getMessage();
                  }
                  catch (Exception e) {
                     zertoError.value = "";
                  }
               }
               catch (FileNotFoundException e2) {
                  zertoError.value = e2.getMessage();
               }
            }
         }
      }
      logger.info("Exit from scanOnevCenter");
   }

   public void setConfigFile(File file) {
      configurationFile = file;
   }

   /**
    * Also the base for the request file, the logs folder, company_vce and the source paths read in
    * zipAllFiles.
    */
   public void setCurrentWorkingPath(String path) {
      currentWorkingPath = path;
   }

   public void setOutputFilePath(String file) {
      outputFilePath = file;
   }

   /**
    * Null before the first run(), and empty after a run in which nothing failed.
    */
   public Map<String, List<String>> getErrors() {
      return systemErrors;
   }

   public long getTotalDuration() {
      return totalDuration;
   }

   /**
    * Compiles the pattern on every call; a null ip makes matcher() throw NullPointerException.
    */
   public static boolean validate(final String ip) {
      Pattern pattern = Pattern.compile(PATTERN);
      Matcher matcher = pattern.matcher(ip);
      return matcher.matches();
   }

}
