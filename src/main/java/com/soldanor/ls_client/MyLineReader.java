package com.soldanor.ls_client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Simple wrapper to a BufferedReader.
 */
class MyLineReader {

  private final BufferedReader impl;

  public MyLineReader()
  {
    impl = null;
  }
  
  public void close() throws Throwable
  {
    impl.close();
  }

  /**
   * Wrapper to the readLine in the BufferedReader
   */
  public String readLine() throws PushConnException
  {
    // Every failure, including runtime exceptions and Errors, reaches callers as a
    // PushConnException.
    try
    {
      return impl.readLine();
    }
    catch (IOException ioe)
    {
      throw new PushConnException(ioe);
    }
    catch (NumberFormatException nfe)
    {
      //on Dalvik an abruptly broken connection may surface
      //as a NumberFormatException
      String vmName = null;
      // The property lookup may be denied. A SecurityException leaves vmName null, and the generic
      // message is used.
      try {
        vmName = System.getProperty("java.vm.name");
      } catch (SecurityException se) {}
      if (vmName != null && vmName.equals("Dalvik")) {
        throw new PushConnException("Connection end (NFE, Dalvik bug?)");
      } else {
        throw new PushConnException("Unexpected error while reading", nfe);
      }
    }
    catch (Throwable th)
    {
      //better be on the safe side
      throw new PushConnException("Unexpected error while reading", th);
    }
  }

  /**
   * The constructor.
   * 
   * @param is
   *          the stream to read from
   * @param bufsize
   *          size of the read buffer
   */
  public MyLineReader(InputStream is, int bufsize)
  {
    // No charset is given, so the platform default charset decodes the stream.
    impl = new BufferedReader(new InputStreamReader(is), bufsize);
  }

  /**
   * The constructor.
   * 
   * @param rr
   *          the reader to read from
   * @param bufsize
   *          size of the read buffer
   */
  public MyLineReader(Reader rr, int bufsize)
  {
    impl = new BufferedReader(rr, bufsize);
  }

}
