/*
 * Sends XML API requests through the netapp.manage NaServer client and prints the XML exchanged.
 * Most methods build and configure their own NaServer: version, server type, style, credentials,
 * timeout, transport and port. Each then invokes one or more NaElement requests. Only ZapiConnect
 * and ZapiDisConnect share the static s and server fields. apiTestIter and apiTestProxy pass the
 * tag from a -start call into the -next and -end calls. apiTest, apiTestIter, apiTestProxy and
 * test print any exception and exit the JVM with status 1.
 */
package rg.mediator.test;

import com.lanvilin.commons.util.Pair;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import netapp.manage.NaAPIFailedException;
import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaServer;

public class HelloZapi {
	
	/**
	 * server turns true once ZapiConnect has configured s without an exception, and ZapiDisConnect
	 * closes s only while it is true.
	 */
	private static NaServer s;
	private static boolean server = false;

	/**
	 * Replaces s on each call. On any exception it prints the error and returns false, leaving
	 * server as it was.
	 */
	public static boolean ZapiConnect(String ip, String user, String pass){
		boolean isHTTPS = true;

		try{
			s = new NaServer(ip, 1, 12); 
			s.setServerType(1);
			s.setStyle(1);
			s.setAdminUser(user,pass);
			s.setTimeout(60);
			if(isHTTPS){
				s.setTransportType(2);
				s.setPort(443);
			}
			else{
				s.setTransportType(1);
				s.setPort(80);
			}
		}
		catch (Exception e){
			System.err.println(e.toString());
			return false;
		}
		server = true;
		return true;
	}

	/**
	 * Returns true when there is nothing to close; if close throws, server stays true, so a later
	 * call tries again.
	 */
	public static boolean ZapiDisConnect(){
		try{
			if(server){
				s.close();
				server = false;
			}
		}
		catch (Exception e){
			System.err.println(e.toString());
			return false;
		}
		return true;
	}
	
	/**
	 * DFM targets use server type 4 and port 8488 or 8088. Other targets use type 1, port 443 or
	 * 80 and vfiler tunneling. Each option becomes a child element named by its first value, with
	 * the second as its content.
	 */
	public static void apiTest(boolean isDFM, String ip, String user, String pass, String command, Set<Pair<String,String>> options){
		// Fixed at true, so the port is 8488 for DFM and 443 otherwise.
		boolean isHTTPS = true;

		try {
			NaServer s;
			if(isDFM){
				s = new NaServer(ip, 1, 0);
				s.setServerType(4);

			}
			else{
				s = new NaServer(ip, 1, 7);
				s.setServerType(1);
				s.setVfilerTunneling("vtest");
			}
			s.setStyle(1);
			s.setAdminUser(user, pass);
			s.setTimeout(120);
			if(isHTTPS){
				s.setTransportType(2);
				if(isDFM)
					s.setPort(8488);
				else
					s.setPort(443);
			}
			else{
				s.setTransportType(1);
				if(isDFM)
					s.setPort(8088);
				else
					s.setPort(80);
			}


			// Construct the API request
			NaElement xi = new NaElement(command);
			
			try{
				if(options!=null)
					for(Pair<String,String> option:options){
						xi.addNewChild(option.getFirst(), option.getSecond());
					}
			}
			catch(ArrayIndexOutOfBoundsException e){
				// The outer Exception handler catches this, prints it and exits with status 1.
				throw new NaAPIFailedException(-1, "Mismatch in arguments passed (in (key,value) Pair) to Ontapi API");
			}
			
			System.out.println(xi);
			// Execute the API request
			NaElement xo = s.invokeElem(xi);

			// Print the xml contents of XML Document
			System.out.println(xo.toPrettyString(""));
			// Reached only on success, since both catch blocks exit the process.
			s.close();
			
		} catch (NaAuthenticationException e) {
			System.err.println(e.toString());
			System.exit(1);
		} catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);

		}
	}

	/**
	 * Wraps a system-cli request in an api-proxy aimed at filer, nested as request/args/args/arg.
	 * command is split on single spaces, so vol status yields two arg elements and two adjacent
	 * spaces yield an empty one.
	 */
	public static void apiDFMCli(String ip, String user, String passwd,String filer, String command)
	{
		try
		{
			NaServer server = new NaServer(ip, 1,0);

			server.setServerType(4);
			server.setTransportType(2);
			server.setPort(8488);
			server.setStyle(1);
			server.setAdminUser(user, passwd);
			server.setTimeout(120);

			NaElement request = new NaElement("api-proxy");
			request.addNewChild("target", filer);
			NaElement inputXML = new NaElement("request");
			// Specify the input for the system-cli API
			request.addChildElem(inputXML);
			inputXML.addNewChild("name", "system-cli");

		

			String[] optionStrings = command.split(" ");
			// Specify the arguments to the system-cli API
			NaElement argsXML = new NaElement("args");

			NaElement argsXML1 = new NaElement("args");
			argsXML.addChildElem(argsXML1);
			inputXML.addChildElem(argsXML);
			for(int i = 0;i<optionStrings.length;++i)
				argsXML1.addNewChild("arg",optionStrings[i]);

			NaElement output = server.invokeElem(request);

			// Print the output
			System.out.println(output.toPrettyString(""));
			System.out.println(request.toPrettyString(""));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The -start call returns a tag. One -next call with that tag asks for at most 10000 records,
	 * and -end is sent with the same tag; only one -next is made.
	 */
	public static void apiTestIter(boolean isDFM, String ip, String user, String pass, String command){
		boolean isHTTPS = true;

		try {
			NaServer s;
			if(isDFM){
				s = new NaServer(ip, 1, 0);
				s.setServerType(4);

			}
			else{
				s = new NaServer(ip, 1, 7);
				s.setServerType(1);
			}
			s.setStyle(1);
			s.setAdminUser(user, pass);
			s.setTimeout(120);
			if(isHTTPS){
				s.setTransportType(2);
				if(isDFM)
					s.setPort(8488);
				else
					s.setPort(443);
			}
			else{
				s.setTransportType(1);
				if(isDFM)
					s.setPort(8088);
				else
					s.setPort(80);
			}

			NaElement xi = new NaElement(command + "-start");

			// Execute the iteration start request
			NaElement xo = s.invokeElem(xi);
			System.out.println(xo.toPrettyString(""));
			String tag = xo.childGetString("tag");
			xi = new NaElement(command + "-next");
			xi.addNewChild("tag", tag);
			xi.addNewChild("maximum", "10000");
			xo = s.invokeElem(xi);

			System.out.println(xi.toPrettyString(""));
			System.out.println(xo.toPrettyString(""));

			xi = new NaElement(command + "-end");
			xi.addNewChild("tag", tag);
			xo = s.invokeElem(xi);
			System.out.println(xo.toPrettyString(""));

			s.close();

		} catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);

		}
	}
	
	/**
	 * Lists filer hosts by passing the records count from -start as the -next maximum, then sends
	 * -end before using the result. Each host of type filer gets an api-proxy request named by
	 * command, with args only when options is non-empty. A missing hosts element returns after the
	 * end call.
	 */
	public static void apiTestProxy(String ip, String user, String pass, String command, Set<Pair<String,String>> options){
		try{
			NaServer s = new NaServer(ip, 1, 0);
			s.setStyle(1);
			s.setTransportType(2);
			s.setServerType(4);
			s.setPort(8488);
			s.setAdminUser(user, pass);

			NaElement requestElem = new NaElement("host-list-info-iter-start");
			requestElem.addNewChild("host-types", "filer");

			NaElement responseElem = s.invokeElem(requestElem);
			String records = responseElem.getChildContent("records");
			String tag = responseElem.getChildContent("tag");

			requestElem = new NaElement("host-list-info-iter-next");
			requestElem.addNewChild("maximum", records);
			requestElem.addNewChild("tag", tag);

			NaElement record = s.invokeElem(requestElem);
			NaElement stat = record.getChildByName("hosts");

			requestElem = new NaElement("host-list-info-iter-end");
			requestElem.addNewChild("tag", tag);

			NaElement end = s.invokeElem(requestElem);
			System.out.println(end.toPrettyString(""));

			List infoList = null;
			if (stat == null)
				return;
			infoList = stat.getChildren();
			Iterator infoIter = infoList.iterator();
			while (infoIter.hasNext()) {
				NaElement info = (NaElement) infoIter.next();
				String name = info.getChildContent("host-name");
				String type = info.getChildContent("host-type");
				if (type.equals("filer")) {
					NaElement proxyElem = new NaElement("api-proxy");
					proxyElem.addNewChild("target", name);
					NaElement apiRequest = new NaElement("request");
					apiRequest.addNewChild("name", command);

					try{
						if (options!=null && options.size()!=0) {
							NaElement args = new NaElement("args");
							for (Pair<String,String> option:options) {
								args.addNewChild(option.getFirst(), option.getSecond());
							}
							apiRequest.addChildElem(args);
						}
					}
					catch(ArrayIndexOutOfBoundsException e){
						throw new NaAPIFailedException(-1, "Mismatch in arguments passed (in (key,value) Pair) to Ontapi API");
					}
					proxyElem.addChildElem(apiRequest);

                    System.out.println(proxyElem);
					NaElement out = s.invokeElem(proxyElem);
                    System.out.println(out.toPrettyString(""));
				}
			}
		}
		catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);
		}
	}
	
	public static void test(String ip, String user, String pass){
		try{
			NaServer s = new NaServer(ip, 1, 12);
			s.setServerType(1);
			s.setStyle(1);
			s.setAdminUser(user,pass);
			s.setTimeout(60);
			s.setTransportType(2);
			s.setPort(443);

			 // The CLI words vfiler run * exportfs go in as four separate arg children, in order.
			 NaElement api = new NaElement("system-cli");

			 NaElement argsElement = new NaElement("args");
			 api.addChildElem(argsElement);
			 argsElement.addNewChild("arg","vfiler");
			 argsElement.addNewChild("arg","run");
			 argsElement.addNewChild("arg","*");
			 argsElement.addNewChild("arg","exportfs");
			 
			// Execute the system-cli API
			 NaElement xo = s.invokeElem(api);

			 // Print the xml contents of XML Document
			 System.out.println(xo.toPrettyString(""));
			s.close();
			
		} catch (NaAuthenticationException e) {
			System.err.println(e.toString());
			System.exit(1);
		} catch (Exception e) {
			System.err.println(e.toString());
			System.exit(1);

		}
	}
	
	public static void main(String arg[]){
		// The set is empty, so apiTest adds no child elements to the request.
		Set<Pair<String,String>> options = new HashSet<Pair<String,String>>();

		apiTest(false, "192.168.68.182", "root", "<password>", "volume-get-root-name", options);
	}
}
