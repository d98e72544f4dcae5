/*
 * Holds a table index and three strings, set only through a constructor and read through getters;
 * the no-argument form gives index 0 and empty strings.
 */
package jp.co.elbelio.str.diskarray;

public class HGWWNObject {
	private int table_index;
	private String name;
	private String nodename;
	private String portname;

	public HGWWNObject(){
		this(0,"","","");
	}

	public HGWWNObject(int table_index,String name,String nodename,String portname){
		this.table_index = table_index;
		this.name = name;
		this.nodename = nodename;
		this.portname = portname;
	}


	public int getTableIndex(){
		return table_index;
	}

	public String getName(){
		return name;
	}

	public String getNodename(){
		return nodename;
	}

	public String getPortname(){
		return portname;
	}
}
