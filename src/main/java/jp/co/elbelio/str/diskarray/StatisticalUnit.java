/*
 * Holds five int counters returned as is by matching getters; no constructor is declared, so
 * Java's public default one leaves them all at zero.
 */
package jp.co.elbelio.str.diskarray;

public class StatisticalUnit extends ApiData {
	private int battery;
	private int ps;
	private int fan;
	private int upst;
	private int backup_power;
	
	public int getBattery() { return battery; }
	public int getPs() { return ps; }
	public int getFan() { return fan; }
	public int getUpst() { return upst; }
	public int getBackupPower() { return backup_power; }
}
