/*
 * Stores one port's board type and rate code, both 0 until set; copy returns an independent
 * instance with the same two values.
 */
package jp.co.elbelio.str.diskarray;

public class SyncPort extends ApiData {
	private int board_type;
	private int rate;

	SyncPort(){
	}
	public int getBoardType(){
		return board_type;
	}

	public void setBoardType(int in){
		board_type = in;
	}

	public int getRate(){
		return rate;
	}

	public void setRate(int in){
		rate = in;
	}

	public SyncPort copy(){
		SyncPort sc = new SyncPort();
		sc.board_type = this.board_type;
		sc.rate = this.rate;
		return sc;
	}
}
