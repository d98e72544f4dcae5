/*
 * Queries a Windows host over DCOM with j-Interop WMI calls and prints what it finds. main runs
 * getPropertiesNames, which builds the WMI chain by hand: a session, the locator COM server,
 * ConnectServer for a services object, ExecQuery for an object set, and an enumerator that yields
 * objects whose text form is printed. The other methods do similar queries and method calls
 * through the static windowsHelper field. The DCOM session is destroyed in a finally block, so it
 * is released even when a call fails.
 */
package rg.mediator.test;

import com.lanvilin.commons.exception.CommandErrorException;
import com.lanvilin.commons.exception.TimeoutErrorException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.jinterop.dcom.common.JIException;
import org.jinterop.dcom.common.JISystem;
import org.jinterop.dcom.core.IJIComObject;
import org.jinterop.dcom.core.JIArray;
import org.jinterop.dcom.core.JICallBuilder;
import org.jinterop.dcom.core.JIClsid;
import org.jinterop.dcom.core.JIComServer;
import org.jinterop.dcom.core.JISession;
import org.jinterop.dcom.core.JIString;
import org.jinterop.dcom.core.JIVariant;
import org.jinterop.dcom.impls.JIObjectFactory;
import org.jinterop.dcom.impls.automation.IJIDispatch;
import org.jinterop.dcom.impls.automation.IJIEnumVariant;

import rg.mediator.util.WindowsHelper;

public class HelloWMIJINTROPWMI {

    private static String nameSpace = "cimv2";
    private static String host = "192.168.68.90";
    private static String user = "exampledomain\\exampleuser";
    private static String pass = "PASSWORD_PLACEHOLDER";
    private static String itemName = "Host ";

    /**
     * Helper that wraps the WMI queries, property reads and method calls used by every method
     * after getPropertiesNames.
     */
    private static WindowsHelper windowsHelper = null;

    /**
     * A TimeoutErrorException is reported with a short message, and End Main still prints
     * afterwards.
     */
    public static void main(String[] args) throws JIException {
        System.out.println("Starting HelloWMI");
        try {
            getPropertiesNames();
        } catch (TimeoutErrorException e) {
            System.out.println("Execution failed on timeout");
        }
        System.out.println("End Main");
    }

    private static void getPropertiesNames() throws TimeoutErrorException {
        String query = "SELECT * FROM Win32_Share";
        JISession dcomSession = null;

        try {
            // Silences the library logger so that only this method's output reaches the console.
            JISystem.getLogger().setLevel(Level.OFF);

            // Register the CLSID automatically when the session is created.
            JISystem.setAutoRegisteration(true);

            dcomSession = JISession.createSession();

            JIComServer comServer = new JIComServer(JIClsid.valueOf("76a64158-cb41-11d1-8b02-00600806d9b6"), // Locator
                                                                                                             // Class
                                                                                                             // Id
                dcomSession);
            // The locator object is created on the host through the session, and queryInterface
            // narrows it to a dispatch interface so its methods can be called by name.
            IJIDispatch wbemLocator = (IJIDispatch) JIObjectFactory.narrowObject(comServer.createInstance()
                    .queryInterface("00020400-0000-0000-c000-000000000046"));
            // ConnectServer takes eight positional arguments; the unused ones are passed as
            // OPTIONAL_PARAM so the callee applies its defaults, and the flags argument is a plain
            // 0.
            Object[] params = new Object[8];
            params[0] = new JIString(host); // Server name
            params[1] = new JIString("ROOT\\CIMV2"); // Namespace
            params[2] = new JIString(user); // user name
            params[3] = new JIString(pass); // password
            params[4] = JIVariant.OPTIONAL_PARAM(); // Locale
            params[5] = JIVariant.OPTIONAL_PARAM(); // Authority
            params[6] = 0; // Flags
            params[7] = JIVariant.OPTIONAL_PARAM(); // Wbem context

            // wbemlocator variant, use v.getObjectAsComObject to work with it.
            JIVariant[] results = wbemLocator.callMethodA("ConnectServer", params);

            // The first returned variant holds the services object that the rest of the chain
            // uses.
            IJIDispatch wbemServices = (IJIDispatch) JIObjectFactory.narrowObject(results[0]
                    .getObjectAsComObject());

            // Passed as ExecQuery's third argument, the flags, after the query text and its
            // language WQL.
            int RETURN_IMMEDIATE = 16;
            params = new Object[] { new JIString(query), new JIString("WQL"),
                    new JIVariant(RETURN_IMMEDIATE) };

            // wbemobjectset variant, use v.getObjectAsComObject to work with it.
            JIVariant[] servicesSet = wbemServices.callMethodA("ExecQuery", params);

            IJIDispatch wbemObjectSet = (IJIDispatch) JIObjectFactory.narrowObject(servicesSet[0]
                    .getObjectAsComObject());

            // Count sets how many times the enumerator is advanced; each next(1) call returns an
            // array whose first element is a JIArray of variants.
            JIVariant countVariant = wbemObjectSet.get("Count");
            int numberOfInstances = countVariant.getObjectAsInt();
            JIVariant newEnumvariant = wbemObjectSet.get("_NewEnum");
            IJIComObject enumComObject = newEnumvariant.getObjectAsComObject();
            // _NewEnum gives the set's enumerator, which is narrowed to IJIEnumVariant so it can
            // be stepped through.
            IJIEnumVariant enumVariant = (IJIEnumVariant) JIObjectFactory.narrowObject(enumComObject
                    .queryInterface("00020404-0000-0000-C000-000000000046"));
            Object[] elements;
            for (int i = 0; i < numberOfInstances; i++) {
                elements = enumVariant.next(1);
                JIArray aJIArray = (JIArray) elements[0];
                // Get the JIVariants inside the array
                JIVariant[] array = (JIVariant[]) aJIArray.getArrayInstance();
                for (JIVariant variant : array) {
                    IJIDispatch wbemObjectDispatch = (IJIDispatch) JIObjectFactory.narrowObject(variant
                            .getObjectAsComObject());
                    // GetObjectText_ is called with a single flags argument of 1, and its first
                    // result is the object's text form, printed as one block.
                    JIVariant[] v = wbemObjectDispatch.callMethodA("GetObjectText_", new Object[] { 1 });
                    System.out.println(v[0].getObjectAsString().getString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or failure; an error while destroying the session is printed and
            // not rethrown.
            if (dcomSession != null)
                try {
                    JISession.destroySession(dcomSession);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Lists IP-enabled adapter configurations with a timeout argument of 5000, then prints every
     * property's Name and value for each one. A JIException ends the whole listing, and its
     * message is printed.
     */
    public static void getIP() throws TimeoutErrorException {
        String query = "SELECT * FROM Win32_NetworkAdapterConfiguration where IPEnabled = true";

        try {
            List<IJIDispatch> IPs = windowsHelper.getInstances(query, 5000);
            for (IJIDispatch IP : IPs) {
                System.out.println("IP:");
                Collection<IJIDispatch> properties = windowsHelper.getProperties_OLD(IP).values();
                for (IJIDispatch property : properties) {
                    String value = windowsHelper.getValue(property);
                    System.out.println("\t" + property.get("Name").getObjectAsString().getString() + " => "
                            + value);
                }
            }
        } catch (JIException e) {
            System.out.println("COMError: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fetches one logical disk object by its key, e.g. drive C: gives Win32_LogicalDisk="C:",
     * prints its text form, then prints its Description and Size.
     */
    private static void getDriveProps(String drive) throws TimeoutErrorException {
        try {
            IJIDispatch wbemObject = windowsHelper
                    .getClass("Win32_LogicalDisk=\"" + drive + "\"");
            Object[] params = new Object[1];
            // Here GetObjectText_ gets a flags argument of 0.
            params[0] = 0;
            System.out.println(windowsHelper.runMethod(wbemObject, "GetObjectText_", params)[0]
                    .getObjectAsString().getString());
            System.out.println(windowsHelper.getPropertyValue(wbemObject, "Description"));
            System.out.println(windowsHelper.getPropertyValue(wbemObject, "Size"));

        } catch (JIException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a map from share name to path for every Win32_Share instance, printing each property
     * and method name along the way; when names repeat, the later share overwrites the earlier
     * entry.
     */
    @SuppressWarnings("unused")
    private static Map<String, String> getShares() throws JIException, TimeoutErrorException {
        Map<String, String> sharesMap = new HashMap<String, String>();
        String query = "SELECT * FROM Win32_Share";

        List<IJIDispatch> shares = windowsHelper.getInstances(query);
        for (IJIDispatch share : shares) {
            Map<String, IJIDispatch> properties = windowsHelper.getProperties_OLD(share);
            String path = windowsHelper.getValue(properties.get("Path"));
            String name = windowsHelper.getValue(properties.get("Name"));
            String type = windowsHelper.getValue(properties.get("Type"));
            for (Map.Entry<String, IJIDispatch> entry : properties.entrySet()) {
                System.out.println("Property: " + entry.getKey() + " => "
                        + windowsHelper.getValue(properties.get(entry.getKey())));
            }
            Map<String, IJIDispatch> methods = windowsHelper.getMethods(share);
            for (Map.Entry<String, IJIDispatch> entry : methods.entrySet()) {
                System.out.println("Method: " + entry.getKey());
            }
            // Parameters for GetAccessMask; the call is made only for shares whose Type value is
            // "0", and all others report an access mask of 0.
            Object[] params = new Object[3];
            params[0] = JIVariant.OPTIONAL_PARAM();
            params[1] = 0;
            params[2] = JIVariant.OPTIONAL_PARAM();
            Integer accessMask = 0;
            if (type.equals("0")) {
                // 0 for when it is a drive share.
                JICallBuilder callBuilder = new JICallBuilder();
                // The loop runs once, for opnum 16777217, making a raw DCOM call with that
                // operation number and printing the HRESULT; an out-of-range error is printed, and
                // other JIExceptions are ignored.
                for (int opnum = 16777217; opnum < 16777218; opnum++) {
                    try {

                        System.out.println("Interface ID: " + share.getInterfaceIdentifier());
                        System.out.println("Ip ID: " + share.getIpid());
                        System.out.println("IDs of names: " + share.getIDsOfNames("GetAccessMask"));

                        // reInit clears the builder before each call, because one builder is
                        // reused across iterations.
                        callBuilder.reInit();
                        callBuilder.setOpnum(opnum);
                        IJIComObject shareObj = share;
                        shareObj.call(callBuilder);
                        System.out.println("OPnum: 0");
                        System.out.println("Result: " + callBuilder.getHRESULT());

                    } catch (JIException e) {
                        String msg = e.getMessage();
                        if (msg.startsWith("The procedure number is out of range") == true) {
                            System.out.println(opnum + ": " + msg);
                        }
                    }
                }

                // The first result variant holds GetAccessMask's return value, read as an int.
                JIVariant[] results = windowsHelper.runMethod(share, "GetAccessMask", params);
                accessMask = results[0].getObjectAsInt();
            }

            System.out.println(name + " => " + path + "|" + accessMask);
            sharesMap.put(name, path);
            System.out.println();
        }
        return sharesMap;
    }

    /**
     * Delegates to windowsHelper, and its exceptions pass straight to the caller.
     */
    @SuppressWarnings("unused")
    private static void runProcess(String execCommand) throws JIException, TimeoutErrorException,
            CommandErrorException {
        windowsHelper.runProcess(execCommand);
    }

    /**
     * Lists all processes with a timeout argument of 120000 and calls GetOwner on each one,
     * printing the result array, its first element and that element read as rc.
     */
    public static void getProcessInfo(String pid) throws TimeoutErrorException {
        int rc = 0;
        int procID = 0;
        String query2 = "Select * From Win32_Process";
        List<IJIDispatch> rightProcess = null;
        try {
            // A failure here leaves rightProcess null, so the method prints a message and returns.
            rightProcess = windowsHelper.getInstances(query2, 120000);
        } catch (Exception e) {
            System.out.println("Problems getting processes list while waiting to process");
        }
        if (rightProcess == null) {
            return;
        }
        // An empty list prints a notice, and the loop below then does nothing.
        if (rightProcess.isEmpty()) {
            System.out.println("No process found");
        }
        for (IJIDispatch process : rightProcess) {
            try {

                Object[] params = new Object[0];
                JIVariant[] results = windowsHelper.runMethod(process, "GetOwner", params);
                // rc is the first returned variant read as an int; a JIException on one process
                // prints a message and the loop moves on to the next.
                rc = results[0].getObjectAsInt();
                System.out.println("results length: " + results.length);
                System.out.println("results: " + results[0]);
                System.out.println("results: " + results);
                System.out.println("rc = " + rc);
            } catch (JIException e) {
                System.out.println("Problems while terminating process");
            }
        }
    }

}
