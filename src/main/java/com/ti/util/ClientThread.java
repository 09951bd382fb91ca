/*
 * Serves one client connection. Each line received is trimmed, passed to the owning
 * OpenFileSocketListener as a file path on the Swing event thread, and acknowledged with
 * "Received: <path>"; the loop ends when the client closes its side.
 */
package com.ti.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import javax.swing.SwingUtilities;

class ClientThread extends Thread {

  private Socket socket = null;
  
  private static final Logger LOG = Logger.getInstance(ClientThread.class);
  private OpenFileSocketListener m_socketListener = null;

  public ClientThread(Socket socket, OpenFileSocketListener socketListener) {
    super("ClientThread");
    this.socket = socket;
    m_socketListener = socketListener;
  }

  public void run() {
    try {
      PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
      BufferedReader in = new BufferedReader(new InputStreamReader(
          socket.getInputStream()));

      String inputLine;
      boolean addToTransferList = false;
      while ((inputLine = in.readLine()) != null) {
        
        final String filename = inputLine.trim();
        
        try
        {
            // invokeAndWait blocks until the listeners finish, so the acknowledgement is sent only
            // after the path was handled.
            SwingUtilities.invokeAndWait(new Runnable()
            {

                @Override
                public void run()
                {
                    m_socketListener.fireNotification(filename);
                }
            });
        }
        catch (Exception e1)
        {
            // A failed notification is only printed; the line is still acknowledged.
            e1.printStackTrace();
        }
        
        out.write("Received: " + filename + "\n");
        out.flush();
      }

      out.close();
      in.close();
      socket.close();

    }
    catch (IOException e) {
    	e.printStackTrace();
    }
    finally {
      // Closes the socket on the IOException path as well.
      try {
        socket.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
