/*
 * Connects to a vSphere server through the vim25 SDK and dumps every inventory entity, plus the
 * service instance itself, into one dom4j XML document that is written to a file and to standard
 * output. main calls connect, then testDumpAllUsingNav, then disconnect, and the static si field
 * set by connect is read by every other method, so connect must run first. The dump works by
 * reflection: iterateMethods calls each public getter declared in a com.vmware package and hands
 * the result to processObject. processObject writes scalars as text elements and managed object
 * references as backRef values, unwraps arrays and ArrayOf wrappers, and recurses into other data
 * objects through iterateMethods.
 */
package rg.mediator.test;

import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.mo.InventoryNavigator;
import com.vmware.vim25.mo.ManagedEntity;
import com.vmware.vim25.mo.ManagedObject;
import com.vmware.vim25.mo.ServiceInstance;
import com.vmware.vim25.mo.VirtualMachine;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

public class HelloVMware {
    
    /**
     * Prefix that marks a text value as the id of a referenced managed object rather than an
     * expanded copy, so a reader can match it against the id attribute of the entity elements.
     */
    private static final String BACK_REF = "backRef:";
    /**
     * Indent unit appended to depth at each recursion level; depth is passed down through the
     * calls but is never written into the XML.
     */
    private static final String TAB = "  ";
    
    /**
     * Shared connection set by connect and read by every other method; it stays null until connect
     * succeeds.
     */
    private static ServiceInstance si;
    
    /**
     * Logs out of the server session, and does nothing when connect never ran or failed.
     */
    public static void disconnect() {
        if (si == null)
            return;
        si.getServerConnection().logout();
    }

    public static void connect() throws Exception {
        // The endpoint is the configured server name wrapped in an https URL ending in /sdk, and
        // the trailing false is passed unchanged to the ServiceInstance constructor.
        si = new ServiceInstance(new URL("https://" + Common.getServerName() + "/sdk"),
                Common.getUserName(),
                Common.getPassword(), false);
    }
    
    public void testFindVMUsingSI() throws Exception {
        // Asks the search index for a virtual machine by DNS name with no datacenter restriction;
        // true limits the search to virtual machines, and the result is discarded.
        si.getServerConnection().getVimService().findByDnsName( si.getServiceContent().getSearchIndex(), null, Common.getVMFqdn(), true);
    }
    
    public void testFindVMUsingNav() throws Exception {
        InventoryNavigator nav = new InventoryNavigator(si.getRootFolder());
        ManagedEntity[] found = nav.searchManagedEntities("VirtualMachine");
        // searchManagedEntities returns ManagedEntity[], so Arrays.copyOf with
        // VirtualMachine[].class is needed to get a typed array; it throws ArrayStoreException if
        // any element is not a VirtualMachine.
        VirtualMachine[] vms = Arrays.copyOf(found, found.length, VirtualMachine[].class);
    }
    
    public static void testDumpAllUsingNav() throws Exception {
        InventoryNavigator nav = new InventoryNavigator(si.getRootFolder());
        // The true flag asks the navigator for entities below the root folder recursively, so the
        // loop below visits the whole inventory as one flat list.
        ManagedEntity[] entities = nav.searchManagedEntities(true);
        
        AboutInfo about = si.getAboutInfo();
        Document document = DocumentHelper.createDocument(); 
        // The root element carries the server's about info as attributes; dom4j addAttribute
        // returns the element, which lets the calls chain.
        Element root = document.addElement("vSphereServer")
            .addAttribute("apiType", about.getApiType())
            .addAttribute("apiVersion", about.getApiVersion())
            .addAttribute("osType", about.getOsType())
            .addAttribute("productLineId", about.getProductLineId())
            .addAttribute("fullName", about.getFullName())
            .addAttribute("version", about.getVersion());
        // The service instance is written before the entities, so its element comes first under
        // the root.
        processServiceInstanceData(si, root);
        
        for (ManagedEntity entity : entities) {
            processManagedEntity(entity, root);
        }
        
        OutputFormat format = OutputFormat.createPrettyPrint();
        // A pretty-printed copy goes to a fixed file path, and close flushes it to disk.
        XMLWriter writer = new XMLWriter(new FileWriter("C:\\output.xml"), format );
        writer.write( document );
        writer.close();
        // A second writer over System.out prints the same document to the console.
        writer = new XMLWriter(System.out, format );
        writer.write( document );
    }
        
    /**
     * Wraps the service instance's getter values in an element named after its simple class; the
     * path starts as that name with its first letter lower-cased, e.g. ServiceInstance gives
     * serviceInstance.
     */
    private static void processServiceInstanceData(ServiceInstance si, Element root) {
        if (si == null)
            return;
        String simpleName = si.getClass().getSimpleName();
        Element e = root.addElement(simpleName);
        iterateMethods(si, Common.lowerCaseFirstChar(simpleName), "", e);
    }
    
    /**
     * Writes one getter result under top. path is the dotted chain of getter names from the
     * entity, such as virtualMachine.config.name, and only its last segment names the element; a
     * null value produces no element.
     */
    private static void processObject(Object toProcess, String path, String depth, Element top) throws Exception {
        if (toProcess == null)
            return;
        
        // Takes the text after the last dot: virtualMachine.runtime.powerState gives powerState,
        // and with no dot lastIndexOf returns -1 so the whole path is used.
        String currentLevelPath = path.substring(path.lastIndexOf(".") + 1);
    
        // Numbers, booleans, characters, strings and enums become leaf elements whose type
        // attribute holds the simple class name, e.g. an Integer 2 from getNumCpu gives <numCpu
        // type="Integer">2</numCpu>.
        if (
                toProcess instanceof Number    || 
                toProcess instanceof Boolean   ||
                toProcess instanceof Character ||
                toProcess instanceof String    ||
                toProcess instanceof Enum
                ) {
            Object valToWrite = toProcess;
            top.addElement(currentLevelPath).addAttribute("type", toProcess.getClass().getSimpleName()).addText(String.valueOf(valToWrite));
            return;
        } else if (
                toProcess instanceof ManagedObjectReference ||
                toProcess instanceof ManagedObject
                ) {
            Object valToWrite = toProcess;
            String moType ="";
            boolean isRef = false;
            if (toProcess instanceof String) {
                valToWrite = String.valueOf(toProcess);
            } else if (toProcess instanceof ManagedObjectReference) {
                ManagedObjectReference moref = (ManagedObjectReference) toProcess;
                // A reference is written as backRef: followed by its id, with refType holding the
                // managed object type; the target is never expanded here, which also keeps objects
                // that point at each other from recursing forever.
                valToWrite = BACK_REF + moref.val;
                moType = moref.type;
                isRef = true;
            } else if (toProcess instanceof ManagedObject) {
                ManagedObject mo = (ManagedObject) toProcess;
                // A ManagedObject wrapper is reduced to its underlying reference in the same way.
                valToWrite = BACK_REF + mo.getMOR().getVal();
                moType = mo.getMOR().getType();
                isRef = true;
            }
            if (path.indexOf(".") == path.lastIndexOf(".") && path.endsWith(".name")) {
                path = "name";
            }
            if (isRef) {
                Element e = top.addElement(currentLevelPath).addAttribute("refType", moType).addText(String.valueOf(valToWrite));
            } else {
                top.addElement(currentLevelPath).addAttribute("type", toProcess.getClass().getSimpleName()).addText(String.valueOf(valToWrite));
            }

            return;
        } else {
            // Arrays are flattened: each element is processed with the same path, so a getter
            // returning three items gives three sibling elements with the same name. An exception
            // from an element is caught and processing falls through to the code below.
            if (toProcess.getClass().isArray()) {
                try {
                    int len = Array.getLength(toProcess);
                    for(int x=0; x < len; x++) {
                        Object o = Array.get(toProcess, x);
                        processObject(o, path, depth + TAB, top);
                    }
                    return;
                } catch (Exception e) {
                    //swallow
                }
            }
            {
                String className = toProcess.getClass().getName();
                // vim25 classes named ArrayOf<Type> hold a plain array behind a getter, and
                // unwrapping it puts the items directly under the current element; for
                // ArrayOfString the code first tries getString and, if that method is missing,
                // get_string.
                if (className.startsWith("com.vmware.vim25.ArrayOf")) {
                    String realClass = className.replace("com.vmware.vim25.ArrayOf", "");
                    String getRealClass = null;
                    Method m = null;
                    try {
                        getRealClass = "get" + realClass;
                        m = toProcess.getClass().getMethod(getRealClass, Common.CLZ_ARGS);
                    } catch (Exception e) {
                        getRealClass = "get_" + Common.lowerCaseFirstChar(realClass);
                        m = toProcess.getClass().getMethod(getRealClass, Common.CLZ_ARGS);
                    }
                    // Invocation failures propagate to the caller, where iterateMethods drops that
                    // property.
                    Object array = m.invoke(toProcess, Common.OBJ_ARGS);
                    processObject(array, path, depth + TAB, top);
                    return;
                }
            }
            
            // Any other object becomes an element typed by its simple class name, and its own
            // getters are dumped beneath it one TAB deeper.
            Element e = top.addElement(currentLevelPath).addAttribute("type", toProcess.getClass().getSimpleName());
            iterateMethods(toProcess, path, depth + TAB, e);
            return;
        }
        
    }
    
    /**
     * Each entity gets an element named after its class, with the class name repeated in the name
     * attribute and its managed object id in id; backRef values elsewhere point at these ids.
     */
    private static void processManagedEntity(ManagedEntity entity, Element root) throws Exception {
        String cname = entity.getClass().getSimpleName();
        String id = entity.getMOR().getVal();
        Element e = root.addElement(cname)
            .addAttribute("name", cname)
            .addAttribute("id", id);
        iterateMethods(entity, Common.lowerCaseFirstChar(cname), "", e);
    }
    
    /**
     * Only methods declared in com.vmware packages are used, which leaves out getClass and other
     * JDK getters. For a getter such as getSummary the prefix is stripped and the first letter
     * lower-cased, so summary is appended to path.
     */
    private static void iterateMethods(Object objToIterate, String path, String depth, Element top) {
        Method[] methods = objToIterate.getClass().getMethods();
        for (Method m : methods) {
            Package pkg = m.getDeclaringClass().getPackage();
            if (!pkg.getName().startsWith("com.vmware"))
                continue;
            String methodName = m.getName();
            if (methodName.startsWith("get")) {
                methodName = methodName.substring(3);
                String lmethodName = Common.lowerCaseFirstChar(methodName);
                
                Class<?> methodReturnType =  m.getReturnType();
                
                // child entities are dumped on their own, skip them here
                if (
                        ManagedEntity.class.isAssignableFrom(methodReturnType) || 
                        (methodReturnType.isArray() && ManagedEntity.class.isAssignableFrom(methodReturnType.getComponentType()))
                    ) {
                    continue;

                }
                    
                // Every getter is invoked with no arguments; one that needs arguments, or fails on
                // the server, throws and is skipped, so a single bad property does not stop the
                // dump.
                try {
                    Object obj = m.invoke(objToIterate, Common.OBJ_ARGS);
                    processObject(obj, path + "." + lmethodName, depth + TAB, top);
                } catch (Exception e) {
                    //swallow
                }
            }
        }
    }
    
    /**
     * connect sets si, the dump reads it and disconnect logs out afterwards; if the dump throws,
     * the exception leaves main before disconnect runs.
     */
    public static void main(String[] args) throws Exception {
        connect();
        testDumpAllUsingNav();
        disconnect();
    }

    /**
     * Holds the connection settings and helpers shared by the outer class; the empty OBJ_ARGS and
     * CLZ_ARGS arrays are reused for every no-argument reflective lookup and call.
     */
    private static class Common {
        private static String server = "192.168.68.155";
        private static String user = "vmware";
        private static String pass = "PASSWORD_PLACEHOLDER";
        private static String vmname = "192.168.68.149";
        private static String vmfqdn = "192.168.68.149";

        private static boolean print = true;
        private static boolean writeToFile = false;
        
        static FileWriter writer = null;
        public static Object[] OBJ_ARGS = new Object[0]; 
        public static Class<?>[] CLZ_ARGS = new Class<?>[0]; 
        
        
        public static String getServerName() {
            return server;
        }
        public static String getUserName() {
            return user;
        }
        public static String getPassword() {
            return pass;
        }
        public static String getVMName() {
            return vmname;
        }
        public static String getVMFqdn() {
            return vmfqdn;
        }
        
        /**
         * Prints to standard output whenever print is set. When writeToFile is also set, it first
         * appends the line to a file writer created on first use, and an IOException there is
         * printed without stopping the console output.
         */
        public static void out(String toWrite) {
            if (print) {
                if (!writeToFile) {
                } else {
                    try {
                        if (writer == null)
                            writer = new FileWriter(new File("c:\\vsphere_output.xml"));
                        writer.append(toWrite + "\n");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                System.out.println(toWrite);
            }
        }
        /**
         * Lower-cases only the first character, e.g. VirtualMachine becomes virtualMachine; an
         * empty string makes substring throw StringIndexOutOfBoundsException.
         */
        public static String lowerCaseFirstChar(String s) {
            String lfs = null;
            String fs = s.substring(0, 1);
            lfs = fs.toLowerCase();
            String ros = s.substring(1);
            String ns = lfs + ros;
            return ns;
        }
        
        
        /**
         * Parses the XML text and writes it back out with dom4j's pretty-print format; any parse
         * or write failure is rethrown unchecked, with the input XML in the message.
         */
        public static String prettyPrint(String xml)
        {
            String result; 
            try
            {
                OutputFormat format   = OutputFormat.createPrettyPrint();
                Document     document = DocumentHelper.parseText(xml);
                StringWriter sw       = new StringWriter();
                XMLWriter    writer   = new XMLWriter(sw, format);
                writer.write(document);
                result = sw.toString();
            }
            catch (Exception e)
            {
                throw new RuntimeException("Error pretty printing xml:\n" + xml, e);
            }
            return result;
        }
    }
}
