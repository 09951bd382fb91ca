/*
 * Listens on a localhost port and relays file paths sent by clients to registered OpenFileListener
 * objects. Connections are served one at a time: each ClientThread's run is called directly on
 * this thread, and its lines come back through fireNotification.
 */
package com.ti.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OpenFileSocketListener extends Thread {

  private volatile boolean listening = true;
  private ServerSocket serverSocket = null;
  private int port = -1;
  /**
   * accept gives up every 3000 ms so the listening flag is rechecked; setKeepListening(false)
   * stops the loop only after the current client finishes and the next accept returns.
   */
  private int timeout = 3000;
  private List m_listenerList = null; 
  private static final Logger LOG = Logger.getInstance(OpenFileSocketListener.class);
  
  public OpenFileSocketListener(int portNumber) {
    port = portNumber;
  }

  public void run() {
    try {
      serverSocket = new ServerSocket(port, 0, InetAddress.getByName("localhost"));
      serverSocket.setSoTimeout(timeout);
      while (listening) {
        try {
          ClientThread ct = new ClientThread(serverSocket.accept(), this);
          ct.run();
        } catch (SocketTimeoutException e) {
          //We do not end the thread if it blocks for too long
        } 
      }
      serverSocket.close();
      
    } catch (IOException e) {
      // A failed bind or accept ends the thread with only this log line.
      LOG.error("Could not listen on port:" + port);
    }
  }
  
  public void setKeepListening(boolean flag) {
    listening = flag;
  }
  
  public void addListener(OpenFileListener ofl) {
    if (m_listenerList == null) {
      m_listenerList = new LinkedList();
    }
    m_listenerList.add(ofl);
  }
  
  public void removeListener(OpenFileListener ofl) {
    m_listenerList.remove(ofl);
  }
  
  public void fireNotification(String filePath) {
    Iterator it = m_listenerList.iterator();
    while (it.hasNext()) {
      OpenFileListener ofl = (OpenFileListener) it.next();
      ofl.openRequested(filePath);
    }
  }
}
