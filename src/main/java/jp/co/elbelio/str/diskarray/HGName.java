/*
 * Holds a hostgroup number paired with its name, starting as 0 and an empty name, and hands both
 * to DiskArrayUtility to build a formatted name.
 */
package jp.co.elbelio.str.diskarray;

/**
 * Provides the info for Hostgroup name informations
 *
 */
public class HGName {

	private int hg_no;
	private String hg_name;

	public HGName() {
		super();
		this.hg_no = 0;
		this.hg_name = "";
	}

	public HGName(int hgno, String hgname) {
		super();
		this.hg_no = hgno;
		this.hg_name = hgname;
	}

	public int getHGNo() {
		return hg_no;
	}

	public void setHGNo(int hg_no) {
		this.hg_no = hg_no;
	}

	public String getHGName() {
		return hg_name;
	}

	public void setHGName(String hg_name) {
		this.hg_name = hg_name;
	}

	/**
	 * Reads the current fields on each call, so setter changes show up immediately.
	 */
	public String getFormattedHGName() {
		return DiskArrayUtility.getFormattedHGName(hg_no, hg_name);
	}
}
