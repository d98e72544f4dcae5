/*
 * Static helpers for fixed-width text formatting, character-class checks, and small parsers that
 * turn comma-separated number lists into byte masks. Padding goes through the public fitLength
 * into a private worker that fills a char array from one end, and the number formatters call that
 * worker directly. The mask parsers split their input with toCommaDelimitedStringArray and check
 * each entry with isNumericScope. The two-dimensional parser also uses checkOneCharBetweenString,
 * and each parser then fills a newly allocated array. The class has no fields apart from
 * constants.
 */
package jp.co.elbelio.str.diskarray;

import java.util.Random;

public class StringTools {

	/**
	 * Fit types for fitLength: RIGHT pads with spaces on the left, RIGHT0 pads with zeros on the
	 * left, and LEFT pads with spaces on the right; any other value behaves like RIGHT.
	 */
	final public static int FIT_TYPE_RIGHT  = 1;
	final public static int FIT_TYPE_RIGHT0 = 2;
	final public static int FIT_TYPE_LEFT   = 3;

	final public static String ITEM_NA = "---";

	public static String fitLength(String s, int length, int fit_type) {

        int strlen = s.length();
        if (strlen == length) return s;
		// Longer input is cut to its first length characters whatever the fit type, so the worker
		// receives a string no longer than length.
		if (strlen > length) return s.substring(0,length);

		int fit_side = 1;
		if (fit_type == FIT_TYPE_LEFT) fit_side = 0;

		char pad = ' ';
		if (fit_type == FIT_TYPE_RIGHT0) pad = '0';

		return fitLength(s, length, fit_side, pad);
	}
	// side 0 keeps the text on the left and pads on the right; otherwise pads on the left
	private static String fitLength(String s, int length, int side, char pad) {
		int strlen=s.length();
		char[] tm=new char[length];
		for(int i=0;i < length;i++) {

			int i1,i2;
			if (side == 0) {
				i1 = i;
				i2 = i;
			}else {
				// On the padding side, i counts from the end: source index strlen-i-1 goes to
				// target index length-i-1, and once i reaches strlen the remaining left cells get
				// pad. For example "42" with length 5 and pad '0' fills tm[4]='2' and tm[3]='4',
				// then tm[2..0]='0', giving "00042".
				i1=strlen - i -1;
				i2 =length - i -1;
			}
			tm[i2] = (i < strlen) ? s.charAt(i1) : pad;
		}
		return new String(tm);
	}

	public static String toHexString(int x1, int length){ return toNumberString(x1, 16, length); }

	public static String toNumberString(int x1, int length){ return toNumberString(x1, 10, length); }

	public static String toNumberString(int x1, int radix, int length){
		String s0 = Integer.toString(x1, radix);
		// Integer.toString gives lowercase digits and a leading minus sign for negatives; a result
		// already at or beyond length is returned untouched rather than cut, so toHexString(255,
		// 1) yields "ff".
		if (s0.length() >= length) return s0;

		// Side FIT_TYPE_RIGHT is non-zero, so the worker puts the zeros on the left: 7 with length
		// 3 becomes "007".
		return fitLength(s0, length, FIT_TYPE_RIGHT, '0');
	}


	// formats the int as an unsigned 32-bit value
	public static String toLongNumberString(int x1){
		long l1 = x1;
		// Adding 2^32 moves negatives into the upper half of the unsigned range, so -1 becomes
		// 4294967295.
		if (l1 < 0) l1 += 4294967296L;
		return "" + l1;
	}

	public static boolean lengthCheck(String data, int length1, int length2) {
		// The default range 0x20..0x7e is printable ASCII, from space to tilde.
		return lengthCheck(data, length1, length2, 0x20, 0x7e);
	}

	public static boolean lengthCheck(String data, int length1, int length2, int ascii_min, int ascii_max) {

        if (data == null) return false;

        int length = data.length();
        // A bound of zero or less switches off that side of the check, so an empty string passes
        // unless length1 is positive.
        if (length1 > 0 && length < length1) return false;
        if (length2 > 0 && length > length2) return false;

        int ascii;
           for(int i=0; i < length; i++) {
             ascii = data.charAt(i);
            if (ascii < ascii_min || ascii > ascii_max ) return false;
        }
        return true;
	}


	public static boolean isStringCheck(String data) {

        // Unlike isStringCheckAscii, null and empty strings fail here.
        if (data == null) return false;

		int length = data.length();
		if (length == 0) return false;

		int ascii;
		for(int i=0; i < length; i++)
		{
			ascii = (int) data.charAt(i);
			if (ascii < 0x20 || ascii > 0x7e ) return false;
		}
		return true;
	}


	public static boolean isStringCheckAscii(String data) {

        // Null and empty count as valid here, the opposite of isStringCheck.
        if (data == null) return true;

		int length = data.length();
		if (length == 0) return true;

		int ascii;
		for(int i=0; i < length; i++)
		{
			ascii = (int) data.charAt(i);
			if (ascii < 0x20 || ascii > 0x7e ) return false;
		}
		return true;
	}


	public static String getRandamString()
	{
		Random rnd = new Random( System.currentTimeMillis() );
    	String code = "";
    	// (nextInt & 0xff) lies in 0..255, so % 6 + 4 gives a length of 4 to 9 characters.
    	int length = (rnd.nextInt() & 0xff) % 6 + 4;

    	for(int i = 0; i < length; i++)
    	{
			char th;
			// count is 0, 1 or 2 and chooses a digit, an uppercase letter or a lowercase letter;
			// for example case 1 with a draw of 2 gives 65+2, which is 'C'.
			int count=(rnd.nextInt() & 0xff) % 3;

    		switch (count)
    		{
    			case 0:
    				// 48, 65 and 97 are the ASCII codes of '0', 'A' and 'a'; the modulo keeps each
    				// pick within its ten or twenty-six characters.
    				byte b = (byte)(48 + ((rnd.nextInt() & 0xff) % 10));
    				th = (char)b;
    				break;

    			case 1:
    				byte c = (byte)(65 + ((rnd.nextInt() & 0xff) % 26));
    				th = (char)c;
    				break;

    			case 2:
    				byte d = (byte)(97 + ((rnd.nextInt() & 0xff) % 26));
    				th = (char)d;
    				break;
    			default:
    				th = 'F';
    		}
    		code = (code + (new Character(th)).toString());
    	}
		return(code);
	}


	public static String changeString(byte data)
	{
		String result = "";
		Byte tbyte = new Byte(data);
		int int0 = tbyte.intValue();
		// Masking with 0xFF reads the byte as unsigned, so (byte)-1 yields "255" rather than "-1".
		int0 = int0 & 0xFF;
		result = String.valueOf(int0);
		return (result);
	}


	public static boolean equalsIgnoreSpace( String string1, String string2 )
	{
		// trim removes only leading and trailing characters up to U+0020, so inner spaces still
		// count; a null argument throws NullPointerException.
		String cmp1 = string1.trim();
		String cmp2 = string2.trim();
		return (cmp1).equals(cmp2);
	}

	public static String fitLengthExceptNULL(String string, int length, int fit_type ) {
		String result = string;
		int int0 = (string.length());
		// An empty string is returned as is instead of being padded to length.
		if ( int0 > 0 ) {
			result = fitLength( string , length, fit_type);
		}
		return (result);
	}

	public static boolean checkCharsInString( String string, String opt) {

		// Returns true as soon as any character of string also appears in opt; an empty string on
		// either side gives false.
		for(int i=0;i<string.length();i++){
			for(int j=0;j<opt.length();j++){
				if(string.charAt(i)==opt.charAt(j)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Replaces every occurrence in one left-to-right pass, so text produced by a replacement is
	 * not matched again.
	 */
	public static String replace( String s, String tg, String ch ){

		int intIndex = s.indexOf( tg );
		// When tg does not occur, the same instance is returned.
		if ( intIndex == -1 )   return s;

		// String.valueOf turns a null ch into the text "null".
		return( s.replace( tg, String.valueOf( ch ) ));
	}

	public static String byte2String ( final byte[] array ){

		int intCount = 0;

		// Stops at the first zero byte, as with a C string, and decodes the bytes before it with
		// the platform default charset: {0x41,0x42,0x00,0x43} gives "AB".
		for( intCount=0; intCount<array.length; intCount++ ){
			if ( 0x00 == array[intCount] ){
				break;
			}
		}
		return (new String( array, 0, intCount ));
	}

    public static String[] toCommaDelimitedStringArray(String in) {
		int count = 0;
		for(int i = 0; i < in.length(); i++) {
			if(in.charAt(i) == ',')
				count++;
		}

		// A single trailing comma adds no empty entry, but leading or inner empty fields are kept:
		// "a,,b" gives three entries with an empty middle one, "a,b," gives two, and "" gives one
		// empty entry.
		if(!in.endsWith(","))
			count++;

		int idx = 0;
		String[] out = new String[count];
		// Entries start as "" so that characters can be appended with +=.
		for(int i = 0; i < out.length; i++)
			out[i] = "";

		for(int i = 0; i < in.length(); i++) {
			char c = in.charAt(i);
			if(c == ',') {
				// Each comma moves to the next slot; after a trailing comma idx points past the
				// array, but nothing more is written.
				idx++;
				continue;
			}
			out[idx] += c;
		}
		return out;
	}

	public static boolean isStringAllNumeric(String string)
	{

		int char0;

		// Accepts only ASCII '0'..'9'; an empty string returns true, which is why
		// convertStringToUIntValue rejects empty input first.
		for (int i0 = 0; i0<string.length(); i0++)
		{
			char0 = string.charAt(i0);
			if( char0 < '0' || '9' < char0)
			{
				return false;
			}
		}
		return (true);
	}



	/**
	 * Parses entries such as "1,3-5" into a mask of dim1 bytes: every slot starts at init_mask,
	 * and each listed number or inclusive range is set to set_mask. A malformed entry, a
	 * non-numeric part or a value above max_num throws a plain Exception; indexes stay inside mask
	 * only while max_num is below dim1.
	 */
	public static byte[] parseOneDimensionByte(String mask_str, int dim1, int max_num, byte init_mask, byte set_mask)
		throws Exception {

		byte[] mask = new byte[dim1];

        for( int i=0; i<mask.length; i++ ){
			mask[i] = init_mask;
		}

		String mask1="";
		String mask2="";

		String[] mask_str_array = StringTools.toCommaDelimitedStringArray(mask_str);

		for( int i=0; i<mask_str_array.length; i++ ){
			mask1 = "";
			mask2 = "";

			// After the split no entry contains a comma, so this check leaves digits with at most
			// one inner '-'; a leading '-' is refused, so negative numbers cannot appear.
			if (! StringTools.isNumericScope(mask_str_array[i], '-', new char[]{','})) throw new Exception();

			int pos = mask_str_array[i].indexOf("-");

			if ( pos != -1 ){
				mask1 = mask_str_array[i].substring( 0, pos );
				mask2 = mask_str_array[i].substring( pos + 1 );
			}
			else{
				mask1 = mask_str_array[i];
				mask2 = mask_str_array[i];
			}

			try
			{
				int mask1_num = Integer.parseInt(mask1);
				int mask2_num = Integer.parseInt(mask2);

				if (mask1_num > max_num || mask2_num > max_num) throw new Exception();

				// Reversed ranges are swapped, so "5-3" marks the same slots as "3-5".
				if ( mask1_num <= mask2_num ){
					mask1_num = Integer.parseInt(mask1);
					mask2_num = Integer.parseInt(mask2);
				}
				else{
					mask1_num = Integer.parseInt(mask2);
					mask2_num = Integer.parseInt(mask1);
				}


 				// With dim1 8 and input "1,3-5", slots 1, 3, 4 and 5 get set_mask and the others
 				// keep init_mask.
 				for ( int j=mask1_num; j<=mask2_num; j++ ){
					mask[j] = set_mask;
  				}
 			}catch( NumberFormatException exception ){
				throw new Exception();
 			}
        }
   		return mask;

	}

	// entries look like "row.col" or "row.col-row.col"; the range is filled row by row
	public static byte[][] parseTwoDimensionByte(
		String mask_str,
			int dim1, int dim2, int max_num1, int max_num2, byte init_mask, byte set_mask, int exclude_1, int exclude_2)
		throws Exception {

		// Rows are indexed by the number before the dot (bounded by max_num2) and columns by the
		// number after it (bounded by max_num1), hence the [dim2][dim1] shape.
		byte[][] mask = new byte[dim2][dim1];

        for( int i=0; i<mask.length; i++ ){
			for ( int j=0; j<mask[i].length; j++ ){
				mask[i][j] = init_mask;
			}
		}

		String mask1="";
		String mask2="";

		String[] mask_str_array = StringTools.toCommaDelimitedStringArray(mask_str);

		for( int i=0; i<mask_str_array.length; i++ ){
			mask1 = "";
			mask2 = "";

			if (! StringTools.isNumericScope(mask_str_array[i], '-', new char[]{',', '.'})) throw new Exception();


			int pos = mask_str_array[i].indexOf("-");

			if ( pos != -1 ){
				mask1 = mask_str_array[i].substring( 0, pos );
				mask2 = mask_str_array[i].substring( pos + 1 );
			}
			else{
				mask1 = mask_str_array[i];
				mask2 = mask_str_array[i];
			}

			// Each endpoint needs exactly one inner dot; "3" or "3.4.5" throws.
			pos = StringTools.checkOneCharBetweenString(mask1, '.');
			if ( pos == -1 ) {
				throw new Exception();
			}
			String mask1_dim1 = mask1.substring( pos + 1 );
			String mask1_dim2 = mask1.substring( 0, pos );

			pos = StringTools.checkOneCharBetweenString(mask2, '.');
			if ( pos == -1 ) throw new Exception();
			String mask2_dim1 = mask2.substring( pos + 1 );
			String mask2_dim2 = mask2.substring( 0, pos );

			try
			{
				int mask1_num_d1 = Integer.parseInt(mask1_dim1);
				int mask1_num_d2 = Integer.parseInt(mask1_dim2);
				int mask2_num_d1 = Integer.parseInt(mask2_dim1);
				int mask2_num_d2 = Integer.parseInt(mask2_dim2);

				// exclude_1 is compared with the column and exclude_2 with the row; either
				// endpoint naming that cell throws.
				if (mask1_num_d1 == exclude_1 && mask1_num_d2 == exclude_2 ) throw new Exception();
				if (mask2_num_d1 == exclude_1 && mask2_num_d2 == exclude_2 ) throw new Exception();

				if (mask1_num_d1 > max_num1 || mask2_num_d1 > max_num1 ) throw new Exception();
				if (mask1_num_d2 > max_num2 || mask2_num_d2 > max_num2 ) throw new Exception();

				// Unlike the one-dimensional parser, a start that comes after the end in row-major
				// order throws instead of being swapped.
				if ( mask1_num_d2 == mask2_num_d2 ){
 					if ( mask1_num_d1 > mask2_num_d1 ){
						throw new Exception();
					}
				}
				else if ( mask1_num_d2 > mask2_num_d2 ){
					throw new Exception();
				}

 				if ( mask1_num_d2 == mask2_num_d2 ){
					for ( int j=mask1_num_d1; j<=mask2_num_d1; j++ ){
						mask[mask1_num_d2][j] = set_mask;
					}

 				}else{
					// A range spanning rows fills the start row from its column to max_num1, then
					// every row in between, then the end row from 0 to its column. With max_num1
					// 7, "0.6-2.1" sets row 0 columns 6-7, all of row 1, and row 2 columns 0-1.
					for ( int j=mask1_num_d1; j<=max_num1; j++ ){
						mask[mask1_num_d2][j] = set_mask;
					}

					for ( int j=mask1_num_d2+1; j<mask2_num_d2; j++ ){
						for ( int k=0; k<=max_num1; k++ ){
							mask[j][k] = set_mask;
						}
					}

					for ( int j=0; j<=mask2_num_d1; j++ ){
						mask[mask2_num_d2][j] = set_mask;
					}
 				}
 			}catch( NumberFormatException exception ){
				throw new Exception();
 			}
        }

   		return mask;
	}

	// returns the position of val if it occurs exactly once and not at either end, else -1
	public static int checkOneCharBetweenString(String src, char val) {

		String check_str = String.valueOf(val);
		int pos = src.indexOf(check_str);

		// pos < 1 covers both a missing character (-1) and one at index 0: "3.4" returns 1, while
		// ".4" and "3." return -1.
		if ( pos < 1 ) return -1;
		if ( ( src.length() - 1 ) == pos ) return -1;

		// A second occurrence makes lastIndexOf differ from indexOf, so "1.2.3" gives -1.
		int pos2 = src.lastIndexOf(check_str);
		if (pos != pos2) return -1;

		return pos;
	}




    /**
     * Passes when src holds only digits, characters from val2 and at most one val1, with val1 at
     * neither end. "3-5" and "" pass, while "-3", "3-" and "1-2-3" fail. Character.isDigit also
     * accepts non-ASCII Unicode digits.
     */
    public static boolean isNumericScope(String src, char val1, char[] val2) {

		String str = String.valueOf(val1);
		if (src.startsWith(str)) return false;
		if (src.endsWith(str)) return false;

		// val1 is added to the allowed list so that it passes the per-character test; it is then
		// counted separately.
		char[] add_val = new char[val2.length + 1];
		System.arraycopy(val2, 0, add_val, 0, val2.length);
		add_val[add_val.length - 1] = val1;

		boolean flag = false;

		int delimit_count = 0;
		for(int i=0;i<src.length();i++){
			char ret = src.charAt(i);

			if (! Character.isDigit(ret)) {
				flag = false;
				for(int j=0;j<add_val.length;j++){
                    if (ret == add_val[j]) flag = true;
				}
				if (! flag) return false;
			}

			if ( ret == val1 ) {
				delimit_count++;
				continue;
			}

		}

		if (delimit_count > 1) return false;
		return true;
	}


	public static boolean isValidLength(
		String	src,
		int		length_min,
		int		length_max
		)

	{
		// Both bounds are inclusive; null is invalid.
		if( null==src )return(false);

		if( src.length()<length_min )return(false);

		if( src.length()>length_max )return(false);

		return(true);

	}

	public static boolean isAlphanumerics(
		String	src
		)
	{
		// With no extra characters, only ASCII letters and digits pass.
		return( StringTools.isAlphanumerics(src,null) );
	}




	public static boolean isAlphanumerics(

		String	src,
		char[]	kabun
		)
	{
		char	chr;
		boolean	kabun_flag;

		// An empty src passes and a null src throws NullPointerException at length(); kabun may be
		// null, meaning no extra characters are allowed.
		for( int i=0; i<src.length(); i++ ){

			chr = src.charAt(i);

			kabun_flag = false;
			if( null!=kabun ){
				for(int j=0; j<kabun.length; j++){
					if( chr==kabun[j] ){
						kabun_flag=true;
						break;
					}
				}
			}

			if( false==(kabun_flag || isAlphanumericChar(chr) ) ){
				return(false);
			}

		}

		return(true);

	}


	public static boolean isAlphanumericChar(
		char	c
	)
	{
		// 0x30..0x7a runs from '0' to 'z'; the two gaps remove ':' through '@' and '[' through
		// '`', leaving 0-9, A-Z and a-z.
		if(        0x30<=c && c<=0x7a ){

			if( 0x39<  c &&
			            c< 0x41        ) return(false);

			if( 0x5a<  c &&
			            c<=0x60        ) return(false);

			return(true);

		}

		return(false);

	}


	// decodes a string of two-digit hex codes into characters
	public static String decodeCodedString(String str) {

		if (null == str) return null;

		// An odd length, or any pair that Integer.parseInt cannot read in base 16, returns null:
		// "4142" gives "AB", while "414" and "41zz" give null.
		if (str.length() % 2 != 0) return null;
		int value = str.length() / 2;

		String out = "";

		int code = 0;
		for(int i=0;i<value;i++) {
			try {
				code = Integer.parseInt(str.substring(i*2,i*2 + 2),16);
				out = out + String.valueOf((char)code);
			} catch(Exception exception) {
				out = null;
				break;
			}
		}
		return out;
	}


	public static String longToStringHex(long lon) {
		// Pads with zeros on the left to 16 lowercase hex digits; negatives already have 16, and
		// 255 becomes "00000000000000ff".
		return( fitLength(Long.toHexString(lon),16,FIT_TYPE_RIGHT,'0') );
	}

	public static byte[ ] convertInvertBytesFromString(String x1) {
		// getBytes uses the platform default charset, so which bytes get inverted depends on it.
		byte[] byte1 = x1.getBytes();
		return StringTools.convertInvertBytesFromBytes(byte1);
	}

	// inverts every byte except space, CR and LF
	public static byte[] convertInvertBytesFromBytes( byte[] byte1 ) {
		byte[] byte2 = new byte[byte1.length];

		for( int i=0; i < byte1.length; i++ ) {
			if ( byte1[i] == 0x20 || byte1[i] == 0x0d || byte1[i] == 0x0a ) {
				byte2[i] = byte1[i];
				continue;
			}
			// Every other byte gets its bitwise complement, so 0x41 becomes 0xBE.
			byte2[i] = (byte)~byte1[i];
		}
        return byte2;
	}

    public static String trimDoubleQuotes( String arg ){

        String result = arg;

        // At most one quote is removed from each end, each end handled on its own: "abc" wrapped
        // in quotes gives abc, a quote only at the start also gives abc, and a lone quote gives an
        // empty string.
        if ( true == result.startsWith("\"") ){
            result = result.substring(1);
        }

        if ( true == result.endsWith("\"") ){
            result = result.substring(0, result.length() -1);
        }

        return result;
    }

	public static int convertStringToUIntValue( String value ) {

		// -1 signals any failure: null, empty, a non-digit character, or a value over
		// Integer.MAX_VALUE that parseInt rejects. The digit check also rules out signs, so
		// successful results are 0 or greater; for example "0123" gives 123.
		if( null == value )
			return -1;

		if ( value.length() < 1 )
			return -1;

		if( ! StringTools.isStringAllNumeric( value ) )
			return -1;

		int dec = -1;
		try {
			dec = java.lang.Integer.parseInt( value );
		} catch ( java.lang.NumberFormatException exception ) {
			return -1;
		}

		return dec;
	}
}
