package XYMessenger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the classroom messaging client library: a text-message client over TCP. One line
 * is one message, its fields separated by tabs, its bytes taken as ISO-8859-1.
 * <pre>
 * from the server: TEXT      senderMsgID from title text appSpecific  -> TextMsgHandler
 *                  BROADCAST senderMsgID from title text appSpecific  -> TextMsgBroadcastHandler
 *                  LOGIN     clientIndex user password                -> LoginMsgHandler
 *                  ERROR     code text                                -> ErrorHandler
 * to the server:   LOGIN     0 user password                          (on connecting)
 *                  TEXT      msgID to title text appSpecific          (SendTextMsg)
 * </pre>
 * Received text messages are numbered from 1 and kept until RemoveMsg removes them; a lost
 * connection is reported to ErrorHandler. Subclasses override the handlers.
 */
public class XYMessenger_2 {
  private Socket m_socket;
  private Writer m_out;
  private int m_lastMsgID = 0;
  private final List<Integer> m_messages = new ArrayList<Integer>();

  /* The connection is never encrypted here, so the mode has no effect. */
  public void SetSecurityMode(boolean secure) {
  }

  /**
   * Connects to host:port (an empty host is this machine) within timeout milliseconds and logs in.
   * The fourth and last arguments, options of the messaging server, have no use here.
   */
  public boolean ConnectDirect(String user, String password, String host, int option, int port, int timeout, int flags) {
    try {
      Socket socket = new Socket();
      InetAddress address = host == null || host.length() == 0 ? InetAddress.getLoopbackAddress() : InetAddress.getByName(host);
      socket.connect(new InetSocketAddress(address, port), timeout);
      m_socket = socket;
      m_out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1);
      send("LOGIN", "0", user, password);
    } catch (IOException ex) {
      ErrorHandler(-1, ex.toString());
      return false;
    }
    Thread reader = new Thread("XYMessenger reader") {
      public void run() {
        read();
      }
    };
    reader.setDaemon(true);
    reader.start();
    return true;
  }

  private void read() {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(m_socket.getInputStream(), StandardCharsets.ISO_8859_1));
      String line;
      while ((line = in.readLine()) != null) {
        String[] f = line.split("\t", -1);
        if ((f[0].equals("TEXT") || f[0].equals("BROADCAST")) && f.length == 6) {
          int msgID;
          synchronized (m_messages) {
            msgID = ++m_lastMsgID;
            m_messages.add(msgID);
          }
          if (f[0].equals("TEXT"))
            TextMsgHandler(msgID, Integer.parseInt(f[1]), bytes(f[2]), bytes(f[3]), bytes(f[4]), Integer.parseInt(f[5]));
          else
            TextMsgBroadcastHandler(msgID, Integer.parseInt(f[1]), bytes(f[2]), bytes(f[3]), bytes(f[4]), Integer.parseInt(f[5]));
        } else if (f[0].equals("LOGIN") && f.length == 4) {
          LoginMsgHandler(Integer.parseInt(f[1]), bytes(f[2]), bytes(f[3]));
        } else if (f[0].equals("ERROR") && f.length == 3) {
          ErrorHandler(Integer.parseInt(f[1]), f[2]);
        } else {
          ErrorHandler(-2, "Unknown message: " + line);
        }
      }
      ErrorHandler(-1, "Connection closed");
    } catch (IOException | NumberFormatException ex) {
      ErrorHandler(-1, ex.toString());
    }
  }

  private static byte[] bytes(String s) {
    return s.getBytes(StandardCharsets.ISO_8859_1);
  }

  private synchronized void send(String... fields) throws IOException {
    m_out.write(String.join("\t", fields) + "\n");
    m_out.flush();
  }

  public void SendTextMsg(byte[] to, byte[] title, byte[] text, int appSpecific) {
    if (m_out == null) {
      ErrorHandler(-1, "Not connected");
      return;
    }
    try {
      int msgID;
      synchronized (m_messages) {
        msgID = ++m_lastMsgID;
      }
      send("TEXT", Integer.toString(msgID), new String(to, StandardCharsets.ISO_8859_1),
          new String(title, StandardCharsets.ISO_8859_1), new String(text, StandardCharsets.ISO_8859_1), Integer.toString(appSpecific));
    } catch (IOException ex) {
      ErrorHandler(-1, ex.toString());
    }
  }

  /* Index of a received message that is still kept, or -1. */
  public int GetMsgIndex(int msgID) {
    synchronized (m_messages) {
      return m_messages.indexOf(msgID);
    }
  }

  public void RemoveMsg(int index) {
    synchronized (m_messages) {
      if (index >= 0 && index < m_messages.size())
        m_messages.remove(index);
    }
  }

  public void ErrorHandler(int nError, String strError) {
  }

  public void LoginMsgHandler(int nClientIndex, byte[] strUserName, byte[] strPassword) {
  }

  public void TextMsgHandler(int nMsgID, int nSenderMsgID, byte[] strFrom, byte[] strTitle, byte[] strText, int nAppSpecific) {
  }

  public void TextMsgBroadcastHandler(int nMsgID, int nSenderMsgID, byte[] strFrom, byte[] strTitle, byte[] strText, int nAppSpecific) {
  }
}
