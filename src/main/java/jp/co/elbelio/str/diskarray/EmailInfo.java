/*
 * Keeps the e-mail notification settings: an on/off switch, domain, SMTP server, sender and a list
 * of recipients, plus static sample hooks that print a message to standard output. The recipients
 * live in the to array while tonum holds a count. setToList and setSendToList update both of them.
 * addTo and deleteTo build a new array and pass it through setToList, and fixToList trims the
 * array to tonum. The static dummy object is shared by makeDummy, setDummy and sendDummy, so a
 * setDummy call changes what later sends print.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Vector;

/**
 *****************************************************************************
 * <p>E-mail通知情報</p>
 * <p>E-mail通知に関する情報を保持するクラスです。</p>
 *****************************************************************************
 */
public class EmailInfo extends ApiData {
    static final int TO_MAX = 20;

    /**
     * E-mail通知の状態(ON/OFF) 
     */
    private int on_off;
    /**
     * E-mailドメイン名.
     */
    private String domain;
    /**
     * SMTPサーバ名
     */
    private String smtp;
    /**
     * E-mail送信元(From)アドレス.
     */
    private String from;
    /**
     * E-mail送信先(To)アドレス数
     */
    private int tonum;
    /**
     * E-mail送信先(To)のアドレス
     */
    private String to[];
    /**
     * Shared sample settings: created lazily by makeDummy, replaced by setDummy and read by
     * sendDummy.
     */
    static EmailInfo dummy;

    /**
     * デフォルトコンストラクタ。E-mail通知の状態は'OFF'となります。
     */
    public EmailInfo() {
    }

    /**
     * E-mail通知の情報をコピーします。引数に<code>null</code>が渡されると
     * デフォルトのE-mail通知の情報になります。
     * @param e E-mail通知の情報を複製する元となるE-mail通知情報 
     */
    public EmailInfo(EmailInfo e) {
        // With null, every field gets an empty value (empty strings, zero count, zero-length
        // array) instead of the nulls a default-constructed object keeps.
        if (e == null) {
            on_off = 0;
            domain = "";
            smtp   = "";
            from   = "";
            tonum   = 0;
            to     = new String[0];
        } else {
            on_off = e.on_off;
            domain = e.domain;
            smtp = e.smtp;
            from = e.from;
            tonum = e.tonum;
            // The recipient array is shared with e, not duplicated, so writes into its elements
            // show in both objects. setToList replaces the reference and does not affect e.
            to = e.to;
        }
    }

    /**
     * E-mail通知を行うか否かを取得します。<br>
     * E-mail通知を行う場合は<code>true</code>が返されます。<br>
     * E-mail通知をしない場合は<code>false</code>が返されます。
     * @return E-mail通知を行う場合は<code>true</code>
     */
    public boolean getSwitch() {
        // Any non-zero value counts as on; setSwitch only ever writes 1 or 0.
        if (on_off != 0) return true;
        else             return false;
    }

    /**
     * E-mail通知の有無を設定します。<br>
     * <code>f</code>が<code>true</code>の場合はE-mail通知を行います。<code>false</code>の
     * 場合は、E-mailを通知しません。
     * @param f E-email通知の有無
     */
    public void setSwitch(boolean f) {
        if (f) on_off = 1;
        else   on_off = 0;
    }

    /**
     * 送信元ドメイン名を取得します。
     *
     * @return ドメイン名
     */
    public String getDomainName() {
        return domain;
    }

    /**
     * 送信元ドメイン名をセットします。
     *
     * @param domain_name 送信元ドメイン名
     */
    public void setDomainName(String domain_name) {
        domain = domain_name;
    }

    /**
     * メール通知で使用するSMTPサーバ名を取得します。
     *
     * @return SMTPサーバ名
     */
    public String getSmtpName() {
        return smtp;
    }

    /**
     * メール通知で使用するSMTPサーバ名をセットします。
     *
     * @param smtp_name SMTPサーバ名
     */
    public void setSmtpName(String smtp_name) {
        smtp = smtp_name;
    }

    /**
     * E-mailの通知元アドレス(From)を取得します。
     * @return E-mailの通知元アドレス(From)
     */
    public String getFromAddr() {
        return from;
    }

    /**
     * E-mailの通知元アドレス(From)を設定します。<br>
     * E-mailの送信元アドレス(From)を設定します。
     * @param from_addr E-mailの通知元アドレス
     */
    public void setFromAddr(String from_addr) {
        from = from_addr;
    }

    /**
     * E-mail通知の送信先アドレス(To)を取得します。
     * @return  E-mail通知の送信先アドレスリスト(To)
     */
    public String[] getToList() {
        // Builds a fresh array with the same elements, so changing the result does not alter this
        // object's list.
        if (to == null) return null;
        int len = to.length;

        String s[] = new String[len];
        for (int i = 0; i < len; i++)
            s[i] = to[i];

        return s;
    }

    /**
     * E-mail通知の送信先アドレス(To)を設定します。<br>
     * <code>to</code>には送信先のアドレスを配列の形で渡します。
     * <code>null</code>を渡すと新規の通知アドレスは作成されません。すでに通知アドレスが
     * 設定されている場合、既存の通知アドレスはクリアされます。
     * @param to_list E-mail通知の送信先アドレス(To)
     */
    public void setToList(String to_list[]) {
        // The given array is kept by reference and tonum follows its length. For example, {a, b}
        // gives tonum 2 and null gives tonum 0.
        to = to_list;
        if (to == null) tonum = 0;
        else            tonum = to.length;
    }

    public void setSendToList(Vector toList) {
        // With null, only tonum is reset to 0 and the old array stays in place; a later fixToList
        // then shrinks it to zero length.
        if (toList == null) {
            tonum = 0;
        } else {
            tonum = toList.size();
            to = new String[tonum];
            for (int i = 0; i < tonum; i++)
                to[i] = (String)toList.elementAt(i);
        }
    }

    public Vector getSendToList() {
        Vector v = new Vector();

        // Null means no list was ever set, while an empty array yields an empty Vector.
        if (to == null) return null;
        int len = to.length;
        for (int i = 0; i < len; i++)
            v.addElement(to[i]);

        return v;
    }

    public int addTo(String addr) {
        int num;
        if (to != null) num = to.length;
        else            num = 0;
        // Copies into an array one slot longer. Each existing entry must be non-null, since equals
        // is called on it. Adding "c" to {a, b} gives {a, b, c} and returns 0, while adding "a"
        // returns -1 and leaves the list as it was.
        String s[] = new String[num + 1];
        for (int i = 0; i < num; i++) {
            s[i] = to[i];
            if (to[i].equals(addr))
                return -1;
        }
        s[num] = addr;
        setToList(s);
        return 0;
    }

    public int deleteTo(String addr) {
        int num, index = -1;
        if (to != null) {
            num = to.length;
            for (int i = 0; i < num; i++)  {
                if (to[i].equals(addr)) {
                    index = i;
                    break;
                }
            }
            if (index == -1)
                return -1;
            if (num == 1) {
                setToList(null);
                return -1;
            }
            // Copies every entry except the first match. Deleting "b" from {a, b, c} gives {a, c},
            // tonum 2 and a return value of 0; of duplicate entries, only the first is removed.
            String s[] = new String[num - 1];
            int cnt = 0;
            for (int i = 0; i < num; i++)
                if (i != index) s[cnt++] = to[i];
            setToList(s);
            return 0;
        } else
            return -1;
    }

    public void fixToList() {
        // tonum must not exceed the array's length, or the copy throws
        // ArrayIndexOutOfBoundsException. With a smaller tonum, only the first tonum entries are
        // kept.
        String tmp[] = new String[tonum];
        for (int i = 0; i < tonum; i++)
            tmp[i] = to[i];
        to = tmp;
    }

    private String switchToString() {
        String s;
        if (getSwitch())
            s = "ON";
        else
            s = "OFF";

        return s;
    }
    /**
     * E-mail通知情報の内容を<code>String</code>型で取得します。
     *
     * @return E-mail通知情報の文字列表現
     */
    public String toString() {
        String s = "[E-Mail Information Object]";
        s += "\n    Mode   : " + switchToString();
        s += "\n    Domain : " + domain;
        s += "\n    SMTP   : " + smtp;
        s += "\n    From   : " + from;
        // The count line shows tonum while the To lines follow the array's length, so the two are
        // printed independently.
        s += "\n    count  : " + tonum;
        if (to == null) return s;
        if (to.length == 0) return s;
        s += "\n    To     : " + to[0];
        for (int i = 1; i < to.length; i++)
            s += "\n           : " + to[i];
        return s;
    }

    static EmailInfo makeDummy() {

        // Built once and reused; later calls return the same object until setDummy replaces it.
        if (dummy == null) {
            dummy = new EmailInfo();
            dummy.domain = "dummy.example";
            dummy.smtp   = "smtp.dummy.example";
            dummy.from   = "dummy-user@dummy.example";
            dummy.to     = new String[2];
            dummy.to[0]  = "dummy-user@dummy.example";
            dummy.to[1]  = "dummy-user@dummy.example";
        }
        return dummy;
    }


    static void setDummy(EmailInfo e) {
        dummy = e;
    }

    static void sendDummy(String subj, String msg) throws DiskArrayException {
        // Throws if no sample settings are held, for example after setDummy(null). Otherwise it
        // prints the subject, the sender, each recipient and the message.
        if (dummy == null) {
            throw new DiskArrayException();
        }
        System.out.println("!!!! Mail Send !!!!");
        System.out.println("Subject: " + subj);
        System.out.println("From: " + dummy.from);
        for (int i = 0; i < dummy.to.length; i++) {
            System.out.println("To: " + dummy.to[i]);
        }
        System.out.println("Message:  ");
        System.out.println("  " + msg);
    }

    static void sendTestDummy(String hname, EmailInfo ei,
                              String subj, String msg)
        throws DiskArrayException {
        // The settings come from the ei argument instead of the shared sample, and the host name
        // is printed as an extra line.
        if (ei == null)
            throw new DiskArrayException();

        System.out.println("!!!! Mail Send !!!!");
        System.out.println("ArrayUnit: " + hname);
        System.out.println("Subject: " + subj);
        System.out.println("From: " + ei.from);
        for (int i = 0; i < ei.to.length; i++) {
            System.out.println("To: " + ei.to[i]);
        }
        System.out.println("Message:  ");
        System.out.println("  " + msg);
    }
}
