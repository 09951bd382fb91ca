package com.ti.eps.util.progressMonitor;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class monitors the progress of a FilterInputStream in
 * reading data.
 */
public class ProgressMonitorInputStream extends FilterInputStream 
{
	private ProgressMonitor m_monitor = null;
	private int nread = 0, size = 0;
	
	/**
	 * A null sm is replaced by a no-op monitor, so the read methods never check m_monitor for
	 * null.
	 */
	public ProgressMonitorInputStream(InputStream in,ProgressMonitor sm) 
	{
		super(in);
		if(sm != null)
		{
		  m_monitor = sm;
		} 	
		else 
		{
		  m_monitor = new ProgressMonitor();
		}
	
		try
		{	
			// size is a snapshot of available() when the stream is built. A null in throws
			// NullPointerException here, which leaves size at 0.
			size = in.available();
		}
		catch(IOException ioe)
		{
			size = 0;
		}
		catch(NullPointerException npe)
		{
			size = 0;
		}
	}
	
	/**
	 * Reports nread as a percentage of size, when size is known.
	 */
	private void reportProgress()
	{
	  if (size > 0)
	  {
	    m_monitor.setProgress((int)((double)100*((double)nread/size)),100);
	  }
	}

	/**
	 * Borrow from the FilterInputStream class.
	 */
	public int read() throws IOException 
	{
	  int c = in.read();
	  if (c >= 0)
	  { 
		++nread;
		reportProgress();
	  }
	  return c;
	}

	/**
	 * Borrow from the FilterInputStream class.
	 */
	public int read(byte b[]) throws IOException 
	{
	  int nr = in.read(b);
	  if (nr > 0)
	  {
	     nread += nr;
	     reportProgress();
	  }
	  return nr;
	}

	/**
	 * Borrow from the FilterInputStream class.
	 */
	public int read(byte b[], int off, int len) throws IOException 
	{
	  int nr = in.read(b, off, len);
	  if (nr > 0)
	  {
	    nread += nr;
	    // Reports a percentage: 250 bytes read of a size of 1000 gives 25.
	    reportProgress();
	  }
	  return nr;
	}

	/**
	 * Borrow from the FilterInputStream class.
	 */
	public long skip(long n) throws IOException 
	{
	  long nr = in.skip(n);
	  if (nr > 0)
	  {
	    nread += nr;
	    reportProgress();
	  }
	  return nr;
	}

	/**
	 * Borrow from the FilterInputStream class.
	 */
	public void close() throws IOException 
	{
		in.close();
		m_monitor.close();
	}
	
	/**
	 * Borrow from the FilterInputStream class.
     */
	public synchronized void reset() throws IOException 
	{
	  in.reset();
	  // Rebuilds the count from what is left after reset: size 1000 with 700 available gives nread
	  // 300.
	  nread = size - in.available();
	  reportProgress();
	}
}
