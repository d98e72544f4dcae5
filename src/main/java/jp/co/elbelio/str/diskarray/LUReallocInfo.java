package jp.co.elbelio.str.diskarray;

/**
 * LU Reallocation Information Class.
 * <p>
 * Perform exception registration processing in order to rebuild LU with empty space, etc.
 * 空き領域などにLUを再構築するための例外登録処理を行います。
 *
 */
public class LUReallocInfo
    extends ApiData
{

    /**
     * Valid capacity is not specified. Allocate the overall empty region size.
	 * 有効容量未指定。空き領域サイズ全体分で割り当てる。
     */
    public final static int LU_REALLOC_ALL_CAPA = 0;

    private int lun;
    /**
     * Size in MB; the default 0 equals LU_REALLOC_ALL_CAPA, so an object whose size is never set
     * carries the whole-empty-region value.
     */
    private int lusize;
    private int newlun;

    /**
     * Set a re-allocation LUN. 
     * <p>
     * 再割当元のLUNを設定します。
	 * 
     * @param lun LUN to be reallocated from. 再割当て元のLUN
     */
    public void setLun(int lun)
    {
        // No range checks are made by any setter in this class.
        this.lun = lun;
    }

    /**
     * Set a LU from re-allocation capacity (MB).
	 * <p>
	 * 再割当て先のLU容量（MB）を設定します。
     * @param lusize lsusize
     */
    public void setLusize(int lusize)
    {
        this.lusize = lusize;
    }

    /**
     * Set A new LUN in re-allocation.
	 * <p>
	 * 再割当て後の新しいLUNを設定します。
     * @param newlun  newlun
     */
    public void setNewlun(int newlun)
    {
        this.newlun = newlun;
    }

    /**
     * Get  the LUN to be reallocated from
     * <p>
     * 再割当て元のLUNを返します。
	 *
     * @return  LUN to be reallocated from
     */
    public int getLun()
    {
        return lun;
    }

    /**
     * Gets the LU capacity (MB) to be reallocated to.
	 * <p>
	 * 再割当て先のLU容量（MB）を返します。
     * @return  LU capacity
     */
    public int getLusize()
    {
        return lusize;
    }

    /**
     * Gets a new LUN.
     * 再割当て後の新しいLUNを返します。
     * @return  LUN after reallocation
     */
    public int getNewlun()
    {
        return newlun;
    }
}
