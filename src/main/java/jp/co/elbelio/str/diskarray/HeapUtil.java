package jp.co.elbelio.str.diskarray;

/**
 * A utility for heap memory control.
 * ヒープメモリ管理にかかわるユーティリティです。
 */
public class HeapUtil
{
    /**
     * Default share of the total heap that must be free for cleanUp to report success; setUpper
     * accepts values in (0, 1] only.
     */
    private static final float UPPER = 0.85F;

    private static float upper = UPPER;

    private static final int RETRY_COUNT = 2;

    /**
     * Number of check-and-collect attempts in cleanUp; zero makes cleanUp return false without
     * checking the heap.
     */
    private static int retryCount = RETRY_COUNT;

    /**
     * Specifies retry count.
     * リトライ回数を指定します。
     * @param n retry count リトライ回数
     */
    public static void setRetryCount(int n)
    {
        // Negative counts are rejected; zero is allowed.
        if (n < 0)
        {
            throw new IllegalArgumentException("n = " + n);

        }
        retryCount = n;
    }

    /**
     * Returns retry count.
     * リトライ回数を返します。
     * @return retry count
     */
    public static int getRetryCount()
    {
        return retryCount;
    }

    /**
     * Returns limit of rate of heap memory.
     * ヒープメモリの割合の限界値を返します。
     * @return limit of rate of heap memory
     */
    public static float getUpper()
    {
        return upper;
    }

    /**
     * Specifies limit of rate of heap memory.
     * ヒープメモリの割合の限界値を指定します。
     * @param u limit of rate of heap memory ヒープメモリの割合の限界値
     */
    public static void setUpper(float u)
    {
        // Zero, negatives and values above 1 are rejected, so 1.0 is the largest usable share.
        if (u <= 0 || 1 < u)
        {
            throw new IllegalArgumentException("u = " + u);
        }
        upper = u;
    }

    private HeapUtil()
    {
    }

    /**
     * Releases heap.
     * If remains of heap memory are upper limit or less, the GC will not operate
     * and the heap memory will be expanded. This method forces to release the heap memory
     * and collect the remains of it. Usually it is not necessary to use this method.
     * This is a low level method relating to runtime.
     *
     * <p>
     * ヒープを解放します。
     * <br>
     * ヒープメモリ残量が上限以下の場合 GC は動作せずヒープメモリは拡張されます。 このメソッドは強制的にヒープメモリを解放して
     * その残量を回収します。 通常このメソッドを使用する必要はありません。RUNTIME にかかわる低レベルのメソッドです。
     *
     *
     * @return 無事ヒープ解放に成功して true を返します。それ以外の場合は false を返します。
     */
    public static boolean cleanUp()
    {
        try
        {
            // Each attempt checks the heap first, so a heap already above the free share returns
            // true before any allocation or collection.
            for (int i = 0; i < retryCount; i++)
            {
                try
                {
                    /* allocatable */
                    if (exceededP())
                    {
                        return true;

                    }

                    // This allocation can throw OutOfMemoryError, which is caught below; that
                    // attempt then ends without running finalization or gc.
                    cleanUpAux();

                    System.runFinalization();
                    System.gc();
                }
                catch (OutOfMemoryError e)
                {
                }
            }

        }
        catch (Throwable e)
        {
        }

        // Reached when every attempt finished without enough free memory, or when any other
        // Throwable escaped the loop.
        return false;

    }

    private static Object cleanUpAux()
    {
        Runtime rt = Runtime.getRuntime();
        // Used heap narrowed to int; 3 GiB used wraps to -1073741824, and zero used stays 0, so
        // both fall back to Integer.MAX_VALUE.
        int n_byte = (int) (rt.totalMemory() - rt.freeMemory());
        if (n_byte <= 0)
        {
            n_byte = Integer.MAX_VALUE;

        }
        return new byte[n_byte];

    }

    private static boolean exceededP()
    {
        Runtime rt = Runtime.getRuntime();
        // True when free memory is above upper times total, e.g. total 100 MB, free 90 MB, upper
        // 0.85: 90 > 85 gives true.
        return rt.freeMemory() > rt.totalMemory() * upper;

    }
}
