/*
 * Word-wraps message text to a fixed width by inserting newlines. getConfirm looks up a message by
 * key and passes it to getCRString. getCRString breaks each line after the last separator
 * character within the width. isSeparateChar picks the separator set by reading the LANG_MODE
 * label on every call.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Locale;

public class MessageParser {
  private static boolean isSeparateChar(char c) {
    // In English mode the separators are space, '!' and '.'; in any other mode they are the
    // ideographic full stop, ideographic comma and full-width question mark.
    if (DiskArrayUtility.getLabelStr("LANG_MODE").equals("English")) {
      if(c == ' ' || c == '!' || c == '.') {
        return true;
      }
      else {
        return false;
      }
    } else {
      if( c == '。' ||
	  c == '、' ||
	  c == '？' ) {
	return true;
      } else {
	return false;
      }
    }
  }

  /**
   * Uses a width of 20 characters.
   */
  public static String getConfirm(String key) {
    final int width = 20;

    return getConfirm( key, width);
  }

  public static String getConfirm(String key, int width) {
    return getCRString( DiskArrayUtility.getConfirmStr(key), width);
  }

  public static String getCRString(String msg, int width) {
    int spos;
    int mlen;
    int i, c;
    int ecstrlen;
    String result;

    result = "";
    spos = 0;
    nextline:
    while( spos < msg.length() ) {
      ecstrlen = width;
      mlen = msg.length() - spos;
      // A newline within the first width+1 characters ends the line there, keeping the newline,
      // and no extra break is added.
      for( i=0; i<=width && i < mlen; i++ ) {
        if( msg.charAt(spos+i) == '\n' ) {
          result += msg.substring( spos, spos+i+1);
          spos += i+1;
          continue nextline;
        }
      }

      if( mlen > width ) {
        // Scans back from the last character that fits; the line ends just after the rightmost
        // separator, so the separator stays on this line.
        for( c=0; c<width; c++ ) {
          if( isSeparateChar(msg.charAt(spos+width-c-1)) == true ) {
            ecstrlen = width - c;
            break;
          }
        }
        // With no separator in range, a separator just past the width is pulled onto the line,
        // giving width+1 characters. Otherwise the line is cut at exactly width characters.
        if(c==width && isSeparateChar(msg.charAt(spos+width))==true )
            ecstrlen++;
        // Example: width 5 and "ab cdefg" find the space at index 2, so "ab \n" is emitted, then
        // "cdefg" fits and is appended as is.
        result += msg.substring( spos, spos+ecstrlen) + "\n";
      }
      else {
        ecstrlen = mlen;
        result += msg.substring( spos );
      }

      spos += ecstrlen;
    }
    return result;
  }

  /**
   * Needs at least two arguments; the exception from parsing args[1] is ignored, but a missing
   * args[1] still fails when the message is joined.
   */
  public static void main(String args[]) {
    String str;
    String msg;

    try {
      Integer.parseInt(args[1]);
    }catch(Exception e) {
    }


    Locale.setDefault(Locale.ENGLISH);

    msg = args[0] + "\n" + args[1];
    str = getCRString( msg, 5 );

    System.out.println(str);
  }
}
