package com.ti.eps.util.progressMonitor;

//No-op progress monitor
public class ProgressMonitor 
{
  /**
   * Ignores every call, so any value and max are accepted.
   */
  public void setProgress(int value, int max) 
  {
	// do nothing
  }

  public void close()
  {
  }  	
}
