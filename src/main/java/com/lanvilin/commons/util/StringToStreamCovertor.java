/*
 * Converts between input streams, byte arrays, strings and files, and also decodes hex text and
 * masks non-printable bytes. The stream readers share one pattern: read in 4096-byte chunks until
 * a read returns zero or less, close the caller's stream, and on an IOException print the trace
 * and keep whatever was already read. The string-to-stream methods trim their input and encode it
 * as UTF-8. run and test chain file reading through convertToByteArray and convertToInputStream
 * while printing free heap memory.
 */
package com.lanvilin.commons.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class StringToStreamCovertor {
  
  /**
   * Collects the stream into a growing array and returns a copy cut to the byte count. The buffer
   * doubles when the next chunk does not fit, and one doubling is always enough: a chunk is at
   * most 4096 bytes, and the doubled buffer has at least its old length free. Example: a 4096-byte
   * buffer with write_pos 4000 receives a 500-byte chunk; only 96 bytes are free, so it grows to
   * 8192 and the chunk lands at offset 4000.
   */
  public static byte[] myConvertToString(InputStream is) {
    byte[] buffer = new byte[4096];
    byte[] b = new byte[4096];
    int write_pos=0;
    int curr_len=0;

    try {
      while ((curr_len = is.read(b)) > 0){
        if (buffer.length-write_pos<curr_len)
        {
          byte[] new_buffer = new byte [buffer.length*2];
          System.arraycopy(buffer, 0, new_buffer, 0, buffer.length);
          buffer = new_buffer;
        }
        System.arraycopy(b, 0, buffer, write_pos, curr_len);
        write_pos+=curr_len;
      }
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Only the filled prefix is copied, so an empty stream yields a zero-length array.
    byte[] result = new byte[write_pos];
    
    System.arraycopy(buffer,0,result,0,write_pos);
    b=null;
    buffer=null;
    return result;
  }
  
  public static String convertToString(InputStream is)
  {
    return convertToString(is, "UTF-8");
  }

  /**
   * Buffers the whole stream, then decodes it with the named charset; an unknown charset name
   * makes the method return null instead of throwing.
   */
  public static String convertToString(InputStream is, String encoding)
  {
    ByteArrayOutputStream contentStream = new ByteArrayOutputStream();

    byte[] b = new byte[4096];
    int len = 0;
    
    try {
      while ((len = is.read(b)) > 0){
        contentStream.write(b, 0, len);
      }
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    String result=null;
    try {
      result = contentStream.toString(encoding);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return result;
  }
  
  /**
   * Same chunked read as convertToString, but it returns the raw bytes; after a read error it
   * returns the bytes read before the error.
   */
  public static byte[] convertToByteArray(InputStream is)
  {
    ByteArrayOutputStream contentStream = new ByteArrayOutputStream();

    byte[] b = new byte[4096];
    int len = 0;
    
    try {
      while ((len = is.read(b)) > 0){
        contentStream.write(b, 0, len);
      }
      is.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    byte[] result=null;
    result = contentStream.toByteArray();
    contentStream.reset();
    contentStream=null;
    return result;
  }
  
  /**
   * Returns null for null input; otherwise leading and trailing whitespace is dropped before
   * encoding, so " ab " becomes a two-byte stream.
   */
  public static InputStream convertToInputStream(String s)
  {
    if (s==null)
    {
      return null;
    }
    s = s.trim();
    //Creating an InputStream Object
    InputStream is=null;
    try {
      byte[] bytes = s.getBytes("UTF-8");
      is = new ByteArrayInputStream(bytes);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return is;
  }

  /**
   * The trim runs first, so a whitespace-only string such as "   " also takes the single-byte
   * branch instead of producing an empty stream.
   */
  public static InputStream convertToInputStreamWithNullIndicator(String s)
  {
    if (s==null)
    {
      return null;
    }
    s = s.trim();
    //Creating an InputStream Object
    InputStream is=null;
    try {
      byte[] bytes = s.getBytes("UTF-8");
      if (bytes.length == 0)
      {
        // an empty string is sent as a single byte of value 1
        byte[] bytesWithLength = new byte[bytes.length + 1];
        bytesWithLength[0] = (byte) 1;
        is = new ByteArrayInputStream(bytesWithLength);
        return is;
      }
      is = new ByteArrayInputStream(bytes);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return is;
  }

  public static InputStream convertToInputStream(byte[] s)
  {
    if (s==null)
    {
      return null;
    }
    //Creating an InputStream Object
    return new ByteArrayInputStream(s);
  }
    
  public static boolean inputStreamToFile(InputStream is, String fileName)
  {
    return inputStreamToFile(is, fileName, false);
  }

  /**
   * Copies the stream as text. Lines are decoded with the platform default charset and each is
   * written with println, so line endings become the platform separator and a final line break is
   * added even when the source had none. Returns false when the file cannot be opened or a read
   * fails; isAppend chooses between appending and overwriting.
   */
  public static boolean inputStreamToFile(InputStream is, String fileName, boolean isAppend)
  {
     PrintWriter         tmpFileOutput    = null;
     InputStreamReader   isr              = null;
     BufferedReader      stdoutReader     = null;
     FileWriter          tmpFileWriter    = null;

     try {
      isr = new InputStreamReader(is);
      stdoutReader = new BufferedReader(isr);

      File file = new File(fileName);
      try 
      {
        tmpFileWriter = new FileWriter(file, isAppend);
      }
      catch (IOException ioe) 
      {                        
        return false;                         
      }
      tmpFileOutput  = new PrintWriter(tmpFileWriter);           
      String line = null;
      try {
        while ((line = stdoutReader.readLine()) != null) 
        {
          tmpFileOutput.println(line);     
        }                    
      } catch (IOException ioe) {
        tmpFileOutput.close();
        return false;               
      }
      return true;
     }
     finally
     {
       // Closes every reader and writer, including the caller's stream, on every exit path; each
       // close is wrapped on its own so that one failure does not skip the rest.
       try {if (stdoutReader != null) stdoutReader.close();}catch(Throwable t){}
       try {if (isr != null) isr.close();}catch(Throwable t){}
       try {if (is != null) is.close();}catch(Throwable t){}
       try {if (tmpFileWriter != null) tmpFileWriter.close();}catch(Throwable t){}
       try {if (tmpFileOutput != null) tmpFileOutput.close();}catch(Throwable t){}
     }
  }
  
  /**
   * Byte-for-byte copy in 1024-byte chunks that always overwrites the target. Returns false if the
   * file cannot be created or a read or write fails.
   */
  public static boolean inputStreamToFileBinary(InputStream is, String fileName)
  {
     FileOutputStream    tmpFileOutput    = null;
     File                tmpFile;

     tmpFile = new File(fileName);

      try 
      {
        tmpFileOutput = new FileOutputStream(tmpFile);
      }
      catch (FileNotFoundException e) 
      {                        
        return false;                         
      }
      try {
        byte[] buf = new byte[1024];
        int rc;
        while ((rc=is.read(buf)) > 0 ) {
            tmpFileOutput.write(buf, 0, rc);
        }
        is.close();
        tmpFileOutput.close();
        return true;
      } catch (IOException ioe) {
        return false;               
      }

  }

  /**
   * Turns each pair of hex digits into one byte and builds the string with the platform default
   * charset; for example, "4142" gives bytes 0x41 0x42, which is "AB". Null, empty or odd-length
   * input returns an empty string, and a non-hex pair makes Integer.parseInt throw
   * NumberFormatException.
   */
  public static String decodeAsciiHexString(String asciiHex)
  {
      if (asciiHex == null || asciiHex.length() == 0 || asciiHex.length() % 2 != 0)
      return("");

    int decodedStringLength = asciiHex.length()/2;
    byte[] decodedByte = new byte[decodedStringLength];
    int offset = 0;
    String chunk;
    for(int i = 0; i < decodedStringLength; ++i)
    {
      chunk = asciiHex.substring(offset, offset + 2);
      offset += 2;
      decodedByte[i] = (byte)(Integer.parseInt(chunk,16) & 0xFF);
    }
    return new String(decodedByte);
  }

  public static String stringToPrint(String str) {
      return stringToPrint(str, true);
  }

  /**
   * Works on the bytes in the platform default charset: any byte outside 32..126, except tab, line
   * feed and carriage return, becomes '?'. Java bytes are signed, so every byte of 0x80 or above
   * is negative and is replaced, and a multi-byte character turns into several '?'. With nonull
   * false, null comes back when nothing was replaced.
   */
  public static String stringToPrint(String str, boolean nonull) {
  	boolean hasUnprintableChar = false;
  	byte[] stringBytes = str.getBytes();
      for(int i = 0; i < stringBytes.length; ++i)
      {
      	if ((stringBytes[i] < 32 || stringBytes[i] > 126) &&
             stringBytes[i] != 9 && stringBytes[i] != 10 && stringBytes[i] != 13)
      	{
          	stringBytes[i] = '?';
          	hasUnprintableChar = true;
      	}
      }
      if (!nonull && !hasUnprintableChar) {
      	return null;
      }
      return new String(stringBytes);
  }

  /**
   * Reads the whole file into memory through convertToByteArray, which also closes the stream; a
   * missing file prints a trace and returns null.
   */
  public static byte[] run(String filename) {
     InputStream s = null;

     try {
        s = new FileInputStream(new File(filename));
     } 
     catch (FileNotFoundException e) {
        e.printStackTrace();
        return null;
     
     }
     
     return StringToStreamCovertor.convertToByteArray(s);
  
  }
  
  /**
   * Loads two fixed files and wraps each in a stream. It prints free heap memory after each load,
   * after ten-second pauses and after dropping the references.
   */
  public static void test() {
      System.out.println("Starting test ("+Runtime.getRuntime().freeMemory()+")");
     
     byte[] b = run("C:/temp/b.xml");
     InputStream s =  StringToStreamCovertor.convertToInputStream(b);
     b = null;
     
     System.out.println("Memory = " + Runtime.getRuntime().freeMemory());
     System.out.println("Sleeping...");
     try {
      Thread.sleep(10000);
    } catch (InterruptedException e) {
    }
     System.out.println("Another load");
     byte[] b2 = run("C:/temp/c.xml");
     InputStream s2 =  StringToStreamCovertor.convertToInputStream(b2);
     b2 = null;
     System.out.println("Memory = " + Runtime.getRuntime().freeMemory());
     System.out.println("Sleeping...");
     try {
      Thread.sleep(10000);
    } catch (InterruptedException e) {
    }
     s=null;
     s2=null;
     System.out.println("Memory = " + Runtime.getRuntime().freeMemory());
  }
  
  public static void main(String[] args) {
     test();
  
  }
}
