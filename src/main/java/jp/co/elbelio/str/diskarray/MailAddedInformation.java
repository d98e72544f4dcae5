/*
 * Keeps a static table of mail text per unit, kept in step with the unit list returned by
 * DFUnitParam.getDummy(). getDummy() builds or rebuilds the table, and the static get, set and
 * delete methods call it first when the table is null, so callers need no set-up. A rebuild keeps
 * the text of each unit whose name is still present and matches by name, not by position. Text is
 * held as bytes in the platform default charset and turned back into a String on each read.
 */
package jp.co.elbelio.str.diskarray;

public class MailAddedInformation extends ApiData {
  private String   unitname;     /* ユニット名 */
  private byte[]   info;         /* メール付加情報 */

  static MailAddedInformation[] dummy;
  static MailAddedInformation[] workdummy;

  /**
   * Package-private, so new entries are made only by the static methods in this package.
   */
  MailAddedInformation() {
  }

  public String  getMailAddInformation() {
    return new String( info );
  }
  public void setMailAddInformation(String str) {
    info = str.getBytes();
  }

  public String getName()              { return unitname; }
  public void   setName(String str)    { unitname = str; }

  /**
   * Returns "" when no unit has that name; unitname must not be null, because equals is called on
   * it.
   */
  public static String getMailInformation( String unitname) {
    if( dummy == null ) getDummy();
    for( int i=0; i<dummy.length; i++ ) {
      if ( unitname.equals( dummy[i].getName() ) ) {
        return dummy[i].getMailAddInformation();
      }
    }
    return "";
  }

  /**
   * If the unit list cannot be read, it is treated as empty, so the table is rebuilt with no
   * entries.
   */
  public static MailAddedInformation[] getDummy() {
    int i,j,k;
    DFUnitParam[] uparam;
    boolean nocomp = false;

    try {
      uparam = DFUnitParam.getDummy();
    }
    catch(Exception e) {
      uparam = new DFUnitParam[0];
    }

    // The table is reused only when it has the same length and the same names in the same order;
    // any other difference forces a rebuild.
    if (dummy != null &&
        dummy.length == uparam.length) {
      for (k=0; k<uparam.length; k++) {
        if (!dummy[k].getName().equals(uparam[k].getName())) {
          nocomp = true;
          break;
        }
      }

      if (!nocomp) {
        return dummy;
      }
    }

    workdummy = dummy;
    dummy = new MailAddedInformation[uparam.length];

    for( i=0; i < dummy.length; i++) {
      MailAddedInformation wk;
      // A rebuild scans the whole old table for a matching name. For example, old [A, B] and units
      // [B, C] give B its old text and C "".
      if( workdummy != null ) {
        wk=null;
        // The loop runs max(old length, unit count) times, and the length check below skips
        // indexes past the end of the old table.
        int workdummylen = uparam.length;
        if (uparam.length<workdummy.length) {
          workdummylen = workdummy.length;
        }
        for ( j=0; j<workdummylen; j++) {
          if (workdummy.length>j &&
              workdummy[j].getName().equals(uparam[i].getName())) {
            wk = new MailAddedInformation();
            wk.setName(uparam[i].getName());
            wk.setMailAddInformation(workdummy[j].getMailAddInformation());
            break;
          }
        }

        if (wk==null) {
          wk = new MailAddedInformation();
          wk.setName(uparam[i].getName());
          wk.setMailAddInformation("");
        }
      }
      else {
        // On the first build there is no old table, so unit i gets the placeholder "***
        // MailAddInformation i+1 ***"; the first unit is numbered 1.
        wk = new MailAddedInformation();
        wk.setName(uparam[i].getName());
        wk.setMailAddInformation("*** MailAddInformation " + (i+1) + " ***");
      }
      dummy[i] = wk;
    }

    return dummy;
  }

  public static void 
       setMailInformation( String unitname, String mailinfo ) {

    if( dummy == null ) getDummy();
    boolean infoexists = false;
    for( int i=0; i<dummy.length; i++ ) {
     if( unitname.equals( dummy[i].getName() ) ) {
       infoexists = true;
       break;
     }
    }

    // A name not in the table triggers a rebuild so newly added units can be set; if the name is
    // still missing, nothing is stored.
    if(infoexists==false) getDummy();
    for( int i=0; i<dummy.length; i++ ) {
      if( unitname.equals( dummy[i].getName() ) ) {
        dummy[i].setMailAddInformation( mailinfo );
      }
    }
  }

  /**
   * The entry is kept and its text cleared to "", so later reads return the same value as for an
   * unknown unit.
   */
  public static void deleteMailInformation( String unitname ) {
    if( dummy == null ) getDummy();
    for( int i=0; i<dummy.length; i++ ) {
      if ( unitname.equals( dummy[i].getName() ) ) {
          dummy[i].setMailAddInformation("");
     }
    }
  }
}
