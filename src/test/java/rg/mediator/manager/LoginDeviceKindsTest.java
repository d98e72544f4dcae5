package rg.mediator.manager;

import static org.junit.Assert.assertTrue;

import com.lanvilin.commons.settings.Cipher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import rg.mediator.parser.AwkScriptParser;
import rg.mediator.util.Util;

/**
 * The storage CLI and SSH device kinds, in manual mode: each kind's part reads the pre-collected command output
 * of its own folder, through its knowledge files and the AwkScript or XML parser.
 */
public class LoginDeviceKindsTest {

	static final File FOLDER = new File("target/LoginDeviceKinds").getAbsoluteFile();
	static final String UNAME = "_bin_uname";

	/** Part name, the files of its folder (name, content, ...), then the item ids and values its response holds. */
	static final String[][][] KINDS = {
		{ { "SVC" }, { "lssystem_-delim__", "id:0000020060C14FBE\nname:svc01\ncode_level:7.8.1.5 (build 135.9)\n",
				"lsvdisk_-delim__", "id:name:IO_group_id:status:mdisk_grp_name:capacity:vdisk_UID\n"
						+ "0:vol_db01:0:online:Pool0:100.00GB:600507680280\n1:vol_log01:0:offline:Pool1:20.00GB:600507680281\n" },
			{ "SVC:svc01", "7.8.1.5 (build 135.9)", "Volume:vol_log01", "Pool1" } },
		{ { "DataDomain" }, { "system_show_serialno", "Serial number: 4FA1234567\n",
				"mtree_list", "Name                 Pre-Comp (GiB)   Status\n-------------------  --------------   ------\n"
						+ "/data/col1/backup             123.4   RW\n/data/col1/archive             10.0   RW/Q\n D    : Deleted\n" },
			{ "DataDomain:4FA1234567", "MTree:/data/col1/archive", "RW/Q" } },
		{ { "Isilon" }, { "isi_cluster_identity_view", "Description: Production cluster\n       Name: isilon01\n      Logon: \n",
				"isi_smb_shares_list_--format_csv", "Share Name,Path\nifs,/ifs\nhome,/ifs/home\n" },
			{ "Isilon:isilon01", "Production cluster", "Share:home", "/ifs/home" } },
		{ { "HMC" }, { "lshmc_-n_-F_hostname,domain", "hmc01,example.com\n",
				"lssyscfg_-r_sys_-F_name,type_model,serial_num,state", "p750-01,8233-E8B,06ABCDE,Operating\n" },
			{ "HMC:hmc01", "ManagedSystem:p750-01", "06ABCDE" } },
		{ { "HPVirtualConnect" }, { "show_domain", "Domain Name           : VCDomain01\nCheckpoint Status     : Valid\n",
				"show_enclosure_-output=script2", "ID;Name;Import Status;Serial Number\nenc0;Enclosure01;Imported;USE1234ABC\n" },
			{ "HPVirtualConnect:VCDomain01", "Enclosure:enc0", "USE1234ABC" } },
		{ { "Cisco", "Cisco_discovery" }, { "show_fcs_ie", "IE-WWN                   IE     Mgmt-Id  Mgmt-Addr (Switch-name)\n"
				+ "20:00:00:0d:ec:00:00:01  S(Loc) 0xfffc01 127.0.0.1 (mds01)\n20:00:00:0d:ec:00:00:02  S(Adj) 0xfffc02 10.0.0.22 (mds02)\n",
				"show_interface_brief", "Interface  Vsan   Admin  Admin   Status          SFP    Oper  Oper   Port\n"
						+ "fc1/1      1      auto   on      up               swl    F       8    --\n"
						+ "fc1/2      1      auto   on      notConnected     swl    --     --    --\n" },
			{ "Switch:mds01", "Port:fc1/2", "notConnected" }, { "Switch:mds01", "Switch:mds02" } },
		{ { "Brocade", "Brocade_discovery" }, { "switchshow", "switchName:\tbrocade01\nswitchState:\tOnline\nswitchDomain:\t1\n"
				+ "switchWwn:\t10:00:00:05:1e:00:00:01\n\nIndex Port Address Media Speed State     Proto\n======================\n"
				+ "  0   0   010000   id    N8   Online      FC  F-Port  10:00:00:00:c9:00:00:01\n  1   1   010100   id    N8   No_Light    FC\n",
				"fabricshow", "Switch ID   Worldwide Name           Enet IP Addr    FC IP Addr      Name\n"
						+ "  1: fffc01 10:00:00:05:1e:00:00:01 127.0.0.1       0.0.0.0        >\"brocade01\"\n"
						+ "  2: fffc02 10:00:00:05:1e:00:00:02 10.0.0.12       0.0.0.0         \"brocade02\"\n" },
			{ "Switch:brocade01", "Port:1", "No_Light" }, { "Switch:brocade01", "Switch:brocade02" } },
		{ { "RecoverPoint" }, { "get_version", "Version: 4.1.SP2(h.151)\n", "get_groups", "Groups:\n  CG_Exchange\n  CG_SQL\n" },
			{ "RecoverPoint:4.1.SP2(h.151)", "ConsistencyGroup:CG_SQL" } },
		{ { "CCI" }, { UNAME, "Linux\n", "raidqry_-l", "No  Group    Hostname     HORCM_ver   Uid   Serial#   Micro_ver     Cache(MB)\n"
				+ " 1    ---    proxy01   01-39-03/03     0    410001   80-05-44/00       65536\n",
				"raidcom_get_ldev_-ldev_list_defined", "Serial#  : 410001\nLDEV : 256\nVOL_TYPE : OPEN-V-CVS\nVOL_Capacity(BLK) : 2097152\n"
						+ "Serial#  : 410001\nLDEV : 257 VIR_LDEV : 257\nVOL_TYPE : OPEN-V-CVS\nVOL_Capacity(BLK) : 4194304\n" },
			{ "Storage:410001", "80-05-44/00", "LDEV:257", "4194304" } },
		{ { "SymCLI" }, { UNAME, "Linux\n", "symcfg_list_-output_xml", "<?xml version=\"1.0\" standalone=\"yes\" ?>\n<SymCLI_ML>\n"
				+ "  <Symmetrix>\n    <Symm_Info>\n      <symid>000192601234</symid>\n      <model>VMAX-1SE</model>\n"
				+ "      <microcode_version>5876</microcode_version>\n    </Symm_Info>\n  </Symmetrix>\n</SymCLI_ML>\n",
				"symdev_list_-output_xml", "<?xml version=\"1.0\" standalone=\"yes\" ?>\n<SymCLI_ML>\n  <Symmetrix>\n"
						+ "    <Symm_Info>\n      <symid>000192601234</symid>\n    </Symm_Info>\n"
						+ "    <Device>\n      <Dev_Info>\n        <dev_name>0001A</dev_name>\n        <configuration>2-Way Mir</configuration>\n"
						+ "        <status>Ready</status>\n      </Dev_Info>\n      <Capacity>\n        <megabytes>8631</megabytes>\n      </Capacity>\n"
						+ "    </Device>\n  </Symmetrix>\n</SymCLI_ML>\n" },
			{ "Symmetrix:000192601234", "VMAX-1SE", "Device:0001A", "8631" } },
		{ { "NaviCLI" }, { UNAME, "Linux\n", "navicli_getagent.sh", "Agent Rev:           7.33.8 (2.97)\nName:                K10\n"
				+ "Desc:\nRevision:            5.33.008.5.119\nModel:               VNX5300\nSerial No:           APM00123456789\n",
				"navicli_lun_list.sh", "LOGICAL UNIT NUMBER 0\nName:  LUN_0\nUID:  60:06:01:60:AB:CD:00:00\nUser Capacity (GBs):  10.000\n\n"
						+ "LOGICAL UNIT NUMBER 1\nName:  LUN_1\nUID:  60:06:01:60:AB:CD:00:01\nUser Capacity (GBs):  20.000\n" },
			{ "CLARiiON:APM00123456789", "VNX5300", "LUN:60:06:01:60:AB:CD:00:01", "20.000" } },
		{ { "InFormCLI" }, { UNAME, "Linux\n", "informcli_showsys.sh", "----------General----------\n"
				+ "System Name            :  3par01\nSystem Model           :  HP_3PAR 7200\nSerial Number          :  1612345\n",
				"informcli_showvv.sh", "Id,Name,Prov,Type,CopyOf,BsId,Rd,-Detailed_State-,VSize_MB\n0,admin,full,base,---,0,RW,normal,10240\n"
						+ "1,vv_db01,tpvv,base,---,1,RW,normal,102400\n------\ntotal,,,,,,,,112640\n" },
			{ "3PAR:1612345", "HP_3PAR 7200", "VirtualVolume:vv_db01", "102400" } },
		{ { "DSCLI" }, { "dscli_lssi.sh", "Name,ID,Storage Unit,Model,WWNN,State,ESSNet\n=====\n"
				+ "ds8k01,IBM.2107-75ABC01,IBM.2107-75ABC00,951,5005076303FFC123,Online,Enabled\n",
				"dscli_lsfbvol.sh", "Name,ID,accstate,datastate,configstate,deviceMTM,datatype,extpool,cap (2^30B),cap (10^9B),cap (blocks)\n"
						+ "=====\nvol_db01,1000,Online,Normal,Normal,2107-900,FB 512,P0,100.0,-,209715200\n" },
			{ "StorageImage:IBM.2107-75ABC01", "Volume:1000", "100.0" } },
		{ { "SMCLI" }, { "smcli_storagearray.sh", "Performing syntax check...\n\nExecuting script...\n\n"
				+ "PROFILE FOR STORAGE ARRAY: DS5020_01 (Mon Jan 15 10:00:00 EST 2018)\n\nSUMMARY------\n   Number of controllers:   2\n"
				+ "   Current configuration\n      Firmware version:     07.77.20.00\n      NVSRAM version:       N1818D51R1077V04\n"
				+ "   Pending configuration\n      Staged firmware download supported?: Yes\n      Firmware version:     None\n      NVSRAM version:       None\n"
				+ "   Controller enclosure audible alarm: Disabled\n\nScript execution complete.\n",
				"smcli_logicaldrives.sh", "STANDARD LOGICAL DRIVES SUMMARY\n\n   NAME      STATUS   CAPACITY     RAID LEVEL  ARRAY\n"
						+ "   Data_01   Optimal  100.000 GB   5           1\n   Logs_01   Degraded 20.000 GB    1           2\n\nScript execution complete.\n" },
			{ "StorageArray:DS5020_01", "07.77.20.00", "LogicalDrive:Logs_01", "20.000 GB" } },
		{ { "XCLI" }, { "xcli_config_get.sh", "\"Name\",\"Value\"\n\"system_name\",\"XIV_01\"\n\"machine_serial_number\",\"1300123\"\n",
				"xcli_vol_list.sh", "\"Name\",\"Size (GB)\",\"Master Name\",\"Pool\",\"Used Capacity(GB)\"\n\"vol_db01\",\"103\",\"\",\"pool1\",\"20\"\n" },
			{ "XIV:1300123", "XIV_01", "Volume:vol_db01", "pool1" } },
	};

	@BeforeClass
	public static void writeFolders() throws Exception {
		Cipher.setKey("LoginDeviceKindsTestKey");
		Util.setTempDir("target/MediatorTemp");
		System.setProperty("mediator.tools", "/usr/bin");
		for (String[][] kind : KINDS) {
			File folder = new File(FOLDER, kind[0][0]);
			folder.mkdirs();
			for (int i = 0; i < kind[1].length; i += 2)
				Files.write(new File(folder, kind[1][i]).toPath(), kind[1][i + 1].getBytes("UTF-8"));
		}
		new File(FOLDER, "CCI-no-uname").mkdirs();
	}

	static String part(String probe, String name, String folder) {
		return "<" + probe + " name=\"" + name + "\" probe_id=\"1\"><policy type=\"" + probe + "\" primary=\"true\">"
				+ "<connection IP=\"127.0.0.1\" host_name=\"" + name + "\"/><credentials user=\"u\" password=\"\"/>"
				+ "<connection_extension><manual_folder>" + new File(FOLDER, folder) + "</manual_folder></connection_extension>"
				+ (probe.equals("NaviCLI") ? "<targets><target ip=\"10.0.0.31\" user=\"admin\" password=\"\" scope=\"Global\"/></targets>" : "")
				+ "</policy></" + probe + ">";
	}

	static String response(String uuid, String probe, String name) throws Exception {
		File file = new File("output", "DATA-Test-" + probe + "_" + name + "_" + uuid + ".xml");
		assertTrue(file + " written", file.isFile());
		String response = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		file.delete();
		return response;
	}

	/** One request with a part for each kind (and each discovery), as the server sends them. */
	@Test
	public void eachKindAnswersTheItemsOfItsPreCollectedFiles() throws Exception {
		StringBuilder request = new StringBuilder("<request message_id=\"kinds\" mediator_name=\"Test\">");
		for (String[][] kind : KINDS)
			for (String name : kind[0])
				request.append(part(kind[0][0], name, kind[0][0]));
		MediatorManager.handleRequest(request.append("</request>").toString(), 1);
		int part = 0;
		for (String[][] kind : KINDS) {
			for (int n = 0; n < kind[0].length; n++) {
				String response = response("kinds_" + ++part, kind[0][0], kind[0][n]);
				for (String expected : kind[2 + n])
					assertTrue(kind[0][n] + " holds " + expected + ":\n" + response,
							response.contains("id=\"" + expected + "\"") || response.contains(">" + expected + "<"));
			}
		}
	}

	/** The proxy kinds ask the proxy's OS first: without its pre-collected answer the part is a connection error. */
	@Test
	public void proxyWithoutItsOsAnswerIsAConnectionError() throws Exception {
		MediatorManager.handleRequest("<request message_id=\"no-uname\" mediator_name=\"Test\">"
				+ part("CCI", "CCI", "CCI-no-uname") + "</request>", 1);
		String response = response("no-uname_1", "CCI", "CCI");
		assertTrue(response, response.contains("<error error_type=\"Connection\">"));
	}

	/** Awk that warns on every line fills its error pipe while the parser still reads its output: the run ends all the same. */
	@Test(timeout = 30000)
	public void awkWarningOnEveryLineStillEnds() throws Exception {
		File script = new File(FOLDER, "warn.awk");
		Files.write(script.toPath(), "{ print \"warning: no capacity on line \" NR > \"/dev/stderr\"; print $1 }\n".getBytes("UTF-8"));
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < 5000; i++)
			lines.append("vol").append(i).append(" online\n");
		File out = new File(FOLDER, "warn.out");
		assertTrue(new AwkScriptParser().getAwkOutput(new ByteArrayInputStream(lines.toString().getBytes("UTF-8")), out.getPath(),
				script.getPath(), false, "warn", null, false));
		assertTrue(new String(Files.readAllBytes(out.toPath()), "UTF-8").endsWith("vol4999\n"));
	}
}
