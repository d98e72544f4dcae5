package jp.co.elbelio.str.diskarray;

/**
 * Trace kind codes, and the sample trace text each kind returns from getDummy. Each sample is a
 * string of newline-terminated lines.
 */
public class TraceInfo {
    // Interruption trace acquisition
    public static final int KIND_INTERRUPT = 0;
    // host command trace acquisition
    public static final int KIND_HOST_COMMAND = 1;
    // Drive command trace acquisition
    public static final int KIND_DRIVE_COMMAND = 2;
    // Module trace acquisition
    public static final int KIND_MODULE = 3;
    // Job trace acquisition
    public static final int KIND_JOB = 4;
    // SSB trace acquisition
    public static final int KIND_SSB = 5;
    // Module Error Trace Acquisition
    public static final int KIND_ERROR = 6;
    // Module Faulty Acquisition Trace
    public static final int KIND_OBSTRUCTION = 7;
    // Obstacle interruption trace acquisition
    public static final int KIND_DOWN = 8;
    // LU Free Change Trace Acquisition
    public static final int KIND_LU_CHANGE = 9;
    // Trace acquisition of the parts exchange operation
    public static final int KIND_DRIVE_DETACHE = 11;
    // Maximum acquisition of removal driving
    public static final int KIND_LINK_SERVICE = 13;
    // The acquisition operation
    public static final int KIND_ON_OPERATION = 10;
    // Acquisition trace of hard obstacle information
    public static final int KIND_HARD_OBSTACLE = 12;
    // Acquisition of host fiber port information
    public static final int KIND_FRONT_END_FIBRE = 14;
    // Acquisition of drive obstacle information
    public static final int KIND_BACK_END_OBSTACLE = 15;
    // Acquisition of drive fiber port information
    public static final int KIND_BACK_END_LINK = 16;
    // Acquisition trace of drive MPB back end aid
    public static final int KIND_BACK_END_MODULE = 17;
    // FC driver interrupt trace acquisition
    public static final int KIND_FC_DRIVER_INTERRUPT = 18;
    // FC drive module information acquisition trace
    public static final int KIND_FC_DRIVE_MODULE = 19;
    // Boot module information trace acquisition
    public static final int KIND_BOOT_MODULE = 20;
    // Return point log trace acquisition
    public static final int KIND_REPLY = 21;
    // The operation log acquisition (EasyIO mode)
    public static final int KIND_EASY_IO = 22;
    // log acquisition of boot time exception
    public static final int KIND_BOOT_OPERATION = 23;
    // Easy mode back-end failure information acquisition trace
    public static final int KIND_EASY_BACK_END = 24;
    // SES Reindeer trace Acquisition
    public static final int KIND_SES_INFO = 25;
    // Shared memory information trace acquisition
    public static final int KIND_DATA_SHARE = 26;
    // The operation log acquisition (message log)
    public static final int KIND_MESSAGE = 27;
    // Reprint the operation log acquisition (Flash)
    public static final int KIND_FLASH_MESSAGE = 28;
    // TCP / IP trace information trace acquisition
    public static final int KIND_TCP = 29;
    // Serial line communications trace acquisition
    public static final int KIND_SERIAL_ACCESS = 30;
    // Common trace acquisition information
    public static final int KIND_COMMON = 0xff;
    // The data retrieved from the SVP flash memory
    public static final int KIND_FLASH = 0xfe;
    // RAID message log acquisition trace
    public static final int KIND_SVP_PANEL = KIND_ON_OPERATION;
    
    
    public static final int TRACE_2_VRS_TRACE = 0;
    
    /**
     * Returns the dummy data of specified trace information.<br>
     * Acquired trace information.<br>
     * ** When taking care of the acquired information, we need to understand the<br>
     * ** corresponding MPLUS-minitial product trace information.
     * @param kind Types of trace information
     * @return trace information
     */
    public static String getDummy(int kind) {
        // Starts as null, so KIND_JOB, KIND_DRIVE_DETACHE and every kind without a case return
        // null, and callers must handle that.
        String info = null;
        // KIND_SVP_PANEL has the same value as KIND_ON_OPERATION, so it selects the same sample.
        // Two case labels with the same value would not compile, so a new kind needs a value no
        // other label uses.
        switch (kind) {
        // Interruption trace
        case TraceInfo.KIND_INTERRUPT:
            // Every line ends with "\n", so consecutive records can be concatenated without extra
            // separators.
            info = "6D5B   1CC0   053000EB     E   0D  0601   02 C1 27070300207E010003011908\n" + 
                    "6D83   21C0   053000EB     E   0D  0601   02 C1 27070300207E010003011908\n";
            break;
        // host command
        case TraceInfo.KIND_HOST_COMMAND:
            // Each entry is one line. Records in this kind have no indented continuation lines.
            info = "882F   9DC0   0542F782     E 0D   882E  9DA0  10  0A  00 \n" + 
                    "8215   A280   00939FE3     S 0D   07 03 00 20 7E 280000024480000080000000\n" + 
                    "8216   A2A0   00939FE3     E 0D   8215  A280  00  00  01 \n" + 
                    "8217   A2C0   00939FE3     S 0D   07 03 00 20 7E 280000024500000080000000\n";
            break;
        // Drive command log
        case TraceInfo.KIND_DRIVE_COMMAND:
            info = "0E2A   0320   0002E170     S 09  00000000 00625E48 03 00 1A00C70018FF2AB20078\n" + 
                    "0E52   0820   0004F8E0     S 09  00000000 00625B28 03 00 2A000216AB78000001FF\n";
            break;
        // The module trace log acquisition(Module adjacent)
        case TraceInfo.KIND_MODULE:
            // One record of two lines: a header line and an indented continuation line that holds
            // the rest of its data.
            info = "8B4E   6930   008BE733     S   0D  DSC  0206 FF09000002010000108B00006204\n" + 
                    "                                        00784928000CD8D4007848F800784948 \n";
            // Repeat the block 22 times
            String repeated = info + info;
            // The loop starts from two copies and each of the 10 passes adds two more: 2 + 10 × 2
            // = 22 copies of the record, or 44 lines.
            for (int i = 0; i < 10; i++) {
                repeated = repeated + info + info;
            }
            // info is replaced only after the loop, so each pass appends the single record and not
            // the growing result.
            info = repeated;
            break;
        // Trace the progress log
        case TraceInfo.KIND_JOB:
            // No sample for this kind, so info stays null.
            break;
        // SSB Trace Information Log
        case TraceInfo.KIND_SSB:
            // The indented lines continue the record above them. A new record starts only at a
            // line with text in the first column.
            info = "0237   63C0   04258635     0B  700D B980  700005000000003800000000200000C0\n" + 
                    "                                          00001000000000000000000010850000 \n" + 
                    "                                          00000000000000000000000000000000 \n" + 
                    "                                          00000000000000000000000000000000 \n" + 
                    "023F   66C0   0425865D     0B  7031 BE00  700005000000003800000000200000C0\n";
            break;
        // Module Error Log  
        case TraceInfo.KIND_ERROR:
            info = "0548   0010   000CA35D      07   03870000 \n" + "0570   0290   000E0955      07   03870000 \n";
            break;
        // Failure information log  
        case TraceInfo.KIND_OBSTRUCTION:
            // Same layout as the SSB sample: one header line, three continuation lines, then the
            // next record's header.
            info = "14BE   4E60   0001DC79     0C  00625E48  70000600000000003800000000000000\n" + 
                    "                                         29020000000001000041000000000000 \n" + 
                    "                                         00062902700006000000000A00000000 \n" + 
                    "                                         29020200000000000200000000000000 \n" + 
                    "14C6   5160   0001ECF5     0C  00625E48  70000600000000003800000000000000\n";
            break;
        // Down of the information log
        case TraceInfo.KIND_DOWN:
            info = "02AE   08C0   000C5F23     07   03870000   0710000000784A905554095A00000001\n" + 
                    "                                           5554005A5554005A0000004800784AB0 \n" + 
                    "                                           0039C598400701100000000000000000 \n" + 
                    "                                           5554005A5554005A0000040000784AB8 \n";
            break;
        // LU Exchange history log information
        case TraceInfo.KIND_LU_CHANGE:
            // The first record spans five lines. Four continuation lines follow its header before
            // the next record starts.
            info = "0001   0000   0009DA2B      00  4C5543004D4354000001004700010000\n" + 
                    "                                FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF\n" + 
                    "                                FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF\n" + 
                    "                                FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF\n" + 
                    "                                FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF\n" + 
                    "0009   0300   0003BB80      04  4C5543004D4354DE0001012600010501\n";
            break;
        // Panel operation on the log
        case TraceInfo.KIND_ON_OPERATION:
            info = "0001   0000   000ABB6C     S 01  0200 0000 00000000 4C5520524546464552202020\n" + 
                    "0029   0500   003ECD9B     E 06  0404990043484B28342D393930302920  0028 04E0 \n";
            break;
        // Removal driving modules log  
        case TraceInfo.KIND_DRIVE_DETACHE:
            // The explicit null gives the same result as the default branch.
            info = null;
            break;
        // HDU link service acquisition
        case TraceInfo.KIND_LINK_SERVICE:
            info = "8B4E   6930   008BE733     S   0D  44    53   4300     0206FF0900000201\n" + 
                    "                                                       0000108B00006204\n" + 
                    "                                                       00784928000CD8D4\n" + 
                    "                                                       007848F800784948\n" + 
                    "8B58   6B10   008BE80E     E   0D  44    53   4300     0206FF0900000000\n";
            break;

        // Covers KIND_COMMON, KIND_FLASH, KIND_HARD_OBSTACLE and kinds 14 to 30, which have no
        // sample.
        default:
            info = null;
            break;
        }
        // May be null; see the initial value above.
        return info;
    }
}
