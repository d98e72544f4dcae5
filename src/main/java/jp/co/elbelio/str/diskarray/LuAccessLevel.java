/*
 * Holds an LU number, its access level and its retention term, filled by the three-argument
 * constructor or by the setters, with no validation.
 */
package jp.co.elbelio.str.diskarray;

/**
 * LuAccessLevel.CLASS
 * 
 */
public class LuAccessLevel extends ApiData {
	private int lu;

	private int access_level;

	private int retention_term;

	public LuAccessLevel() {

	}

	public LuAccessLevel(int lu, int access_level, int retention_term) {
		this.lu = lu;
		this.access_level = access_level;
		this.retention_term = retention_term;
	}

	public int getLu() {
		return lu;
	}

	public void setLu(int lu) {
		this.lu = lu;
	}

	public int getAccessLevel() {
		return access_level;
	}

	public void setAccessLevel(int access_level) {
		this.access_level = access_level;
	}

	public int getRetentionTerm() {
		return retention_term;
	}

	public void setRetentionTerm(int retention_term) {
		this.retention_term = retention_term;
	}

}
