/*
 * Holds nine int counters for one LU, each read through a plain getter and each 0 on a new object.
 * rd_miss and wr_spl have getters here but no matching per-LU getter in StatisticalCommandStatus.
 */
package jp.co.elbelio.str.diskarray;

public class StatisticalCommandStatus_Info extends ApiData {

	private int r_cache;            // リードキャッシュ起動回数
	private int w_cache;            // ライトキャッシュ起動回数
	private int seq_r;              // シーケンシャルリード回数
	private int seq_w;              // シーケンシャルライト回数
	private int pre_exec;           // プリフェッチ処理回数
	private int w_through;          // ライトスルー処理回数
	private int re_asign;           // リアサイン済みブロック数
	private int rd_miss;            // CMヒット時に強制MISSにした回数
	private int wr_spl;             // ライトスプリット回数

	/**
	 * Package-private, so only classes in this package, such as
	 * StatisticalCommandStatus.makeDummy, create instances.
	 */
	StatisticalCommandStatus_Info() {}

	public int getReadCacheCount() {
		return r_cache;
	}
	public int getWriteCacheCount() {
		return w_cache;
	}
	public int getSequentialReadCount() {
		return seq_r;
	}
	public int getSequentialWriteCount() {
		return seq_w;
	}
	public int getPrefetchCount() {
		return pre_exec;
	}
	public int getWriteThroughCount() {
		return w_through;
	}
	public int getReassignedBlockCount() {
		return re_asign;
	}
	public int getRdMiss() {
		return rd_miss;
	}
	public int getWrSpl() {
		return wr_spl;
	}

}
