/*
 * Holds the multi-stream mode plus prefetch count, next-prefetch mode and prefetch size, with flag
 * getters and setters for each setting.
 */
package jp.co.elbelio.str.diskarray;

public class MultiStreamInfo extends ApiData {
    public static final int MULTI_STREAM_ENABLE  = 1;
    public static final int MULTI_STREAM_DISABLE = 0;

    public static final int NEXT_PRE_MODE_ON     = 1;
    public static final int NEXT_PRE_MODE_OFF    = 0;

    private int multistream_mode;
    private int pre_count;
    private int next_pre_mode;
    private int pre_size;

    /**
     * Returns a new object with the same four values; copy() instead overwrites this object's
     * values from another one.
     */
    public MultiStreamInfo duplicate() {
        MultiStreamInfo newobject = new MultiStreamInfo();
        newobject.multistream_mode = multistream_mode;
        newobject.pre_count = pre_count;
        newobject.next_pre_mode = next_pre_mode;
        newobject.pre_size = pre_size;

        return newobject;
    }

    public void copy(MultiStreamInfo setting) {
        multistream_mode = setting.multistream_mode;
        pre_count = setting.pre_count;
        next_pre_mode = setting.next_pre_mode;
        pre_size = setting.pre_size;
    }

    /**
     * True only when the mode is exactly 1; no setter changes this mode, so it comes only from
     * copy() or from how the object was filled.
     */
    public boolean isMultiStreamModeEnable() {
        return MULTI_STREAM_ENABLE == multistream_mode;
    }

    public int getPreCount() {
        return pre_count;
    }

    public void setPreCount(int setting) {
        pre_count = setting;
    }

    /**
     * Only 1 reads as on; setNextPreModeON stores 1 or 0.
     */
    public boolean isNextPreModeON() {
        return NEXT_PRE_MODE_ON == next_pre_mode;
    }

    public void setNextPreModeON(boolean setting) {
        next_pre_mode = setting ? NEXT_PRE_MODE_ON :
                                  NEXT_PRE_MODE_OFF;
    }

    public int getPreSize() {
        return pre_size;
    }

    public void setPreSize(int setting) {
        pre_size = setting;
    }
}
