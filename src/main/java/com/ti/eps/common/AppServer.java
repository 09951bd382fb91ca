/*
 * Listens on loopback port 41000 on a background thread, reads one file name from each connection,
 * and launches a new application instance for it through AppLauncher on the Swing event thread,
 * using the appClassPath and appMainClass system properties. main starts the server, parses locale
 * flags and file names from its arguments, then launches one instance per file, or one with no
 * files. close ends the accept loop by clearing the flag and closing the socket, which makes the
 * blocked accept throw SocketException.
 */
package com.ti.eps.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class AppServer {
  private static Logger m_logger = Logger.getLogger(AppServer.class.getName());

  /**
   * Checked before each accept; close sets it false from another thread.
   */
  protected boolean m_keepLooping = true;

  protected ServerSocket m_server;

  public AppServer() {
    // The constructor returns at once, so a failure to bind is only logged on this thread and
    // never reaches the caller.
    Thread t = new Thread("AppServer") {
      public void run() {
        try {
          startServer();
        } catch (IOException ex) {
          m_logger.log(Level.SEVERE, "Unable to start file open server", ex);
        }
      }
    };
    t.start();
  }

  public void close() {
    m_keepLooping = false;
    try {
      if (m_server != null) {
        m_server.close();
      }
    } catch (IOException ex) {
    }
  }

  protected void startServer() throws IOException {
    PrintWriter out = null;
    try {
      // Backlog of 50 pending connections, bound to the loopback address so only processes on this
      // machine can connect.
      m_server = new ServerSocket(41000, 50, InetAddress.getLoopbackAddress());
    } catch (IOException ex) {
      m_logger.log(Level.SEVERE, "Could not listen on port: 41000.", ex);
      return;
    }
    Socket clientSocket = null;
    boolean keepLooping = true;
    while (keepLooping && m_keepLooping) {
      try {
        clientSocket = m_server.accept();
        out = new PrintWriter(clientSocket.getOutputStream(), true);
        BufferedReader input = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
        // Only the first line is read; the name is final so the Runnable can use it after the
        // socket is closed.
        final String filename = input.readLine();
        // Launching creates windows and changes AppLauncher's static instance list and active
        // window, so it is queued to the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            try {
              // Open a new instance of the application
              String classPath = System.getProperty("appClassPath");
              String mainClass = System.getProperty("appMainClass");
              // Launch a new instance of the application with the received file name
              Class paramList[] = { String[].class };
              Object paramValues[] = { new String[] { filename } };
              AppLauncher.launch(classPath, mainClass, paramList, paramValues);
            } catch (Exception ex) {
              m_logger.log(Level.SEVERE, "Could not open file  : " + filename);
            }
          }
        });
        clientSocket.close();
      } catch (SocketException e) {
        //ignore socket exceptions because they're thrown when the serverSocket is closed
      } finally {
        // Runs after the close above or after a SocketException, so a socket left open by an
        // exception is still released.
        if (clientSocket != null) {
          try {
            clientSocket.close();
          } catch (IOException ex) {
          }
        }
      }
    }
  }

  private static void showInfo(String msg, String title) {
  }

  public static ArrayList<String> parseArgs(String[] args) {
    ArrayList<String> listFiles = new ArrayList<String>();
    String languageCode = null;
    String countryCode = "";
    String variantCode = "";
    for (int idx = 0; idx < args.length; idx++) {
      try {
        // Flags match case-insensitively and take the next argument; a flag given last reads past
        // the array, and the exception is swallowed. Example: {"-LC","de","a.txt"} gives language
        // de with empty country and variant, and returns [a.txt].
        if (args[idx].equalsIgnoreCase("-lc")) {
          idx++; // get the LC from the next arg
          languageCode = args[idx];
        } else if (args[idx].equalsIgnoreCase("-cc")) {
          idx++; // get the CC from the next arg
          countryCode = args[idx];
        } else if (args[idx].equalsIgnoreCase("-vc")) {
          idx++; // get the VC from the next arg
          variantCode = args[idx];
        } else {
          // Must be a filename.
          listFiles.add(args[idx]);
        }
      } catch (Exception exp) {
        // Ignore for now.
      }
    }
    // Country and variant take effect only together with -lc.
    if (languageCode != null) {
      Locale.setDefault(new Locale(languageCode, countryCode, variantCode));
    }
    return listFiles;
  }

  public static void main(String[] args) {
    // Create a new server.
    new AppServer();
    // Open a new instance of the application
    String classPath = System.getProperty("appClassPath");
    m_logger.log(Level.CONFIG, "classPath = " + classPath);
    String mainClass = System.getProperty("appMainClass");
    m_logger.log(Level.CONFIG, "mainClass = " + mainClass);
    Class paramList[] = { String[].class };

    // Parsed before any launch so the new default locale is already set when instances are
    // created.
    ArrayList<String> fileArgs = parseArgs(args);
    // Launch a new instance of the application
    if (fileArgs.size() > 0) {
      Iterator<String> it = fileArgs.iterator();
      while (it.hasNext()) {
        String fileArg = it.next();
        Object paramValues[] = { new String[] { fileArg } };
        AppLauncher.launch(classPath, mainClass, paramList, paramValues);
      }
    } else {
      // An empty array still matches the String[] constructor, so one instance opens with no file.
      Object paramValues[] = { new String[] {} };
      AppLauncher.launch(classPath, mainClass, paramList, paramValues);
    }
  }
}
