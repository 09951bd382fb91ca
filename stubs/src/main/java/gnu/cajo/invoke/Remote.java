package gnu.cajo.invoke;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Stand-in for the cajo library's Remote, written over java.rmi. A Remote wraps a local object
 * and exports it, so that another process can call the object's public methods by name.
 * getItem looks an object up by an RMI URL (//host:port/name), and invoke calls a method on a
 * looked-up or a local object. Objects are exported, and ItemServer's registry listens, on the
 * port that config sets (1198 until then).
 */
public final class Remote extends UnicastRemoteObject implements RemoteInvoke {
  private static int s_serverPort = 1198;

  private final Object m_item;

  public Remote(Object item) throws RemoteException {
    super(s_serverPort);
    m_item = item;
  }

  /**
   * Sets the host name under which exported objects are reached (null keeps the default) and the
   * port on which they are exported. The client host and port, for a router between client and
   * server, have no use here.
   */
  public static void config(String serverHost, int serverPort, String clientHost, int clientPort) {
    if (serverHost != null)
      System.setProperty("java.rmi.server.hostname", serverHost);
    s_serverPort = serverPort;
  }

  /* The port that config set; ItemServer's registry listens on it. */
  public static int getServerPort() {
    return s_serverPort;
  }

  public static Object getItem(String url) throws RemoteException, NotBoundException, MalformedURLException {
    return Naming.lookup(url);
  }

  /**
   * Calls the public method of that name whose parameters take the arguments: none for null, the
   * elements of an Object[], or else the one object. A failure inside the method comes back as an
   * InvocationTargetException.
   */
  public static Object invoke(Object item, String method, Object args) throws Exception {
    if (item instanceof RemoteInvoke)
      return ((RemoteInvoke) item).invoke(method, args);
    Object[] a = args == null ? new Object[0] : args instanceof Object[] ? (Object[]) args : new Object[] { args };
    for (Method m : item.getClass().getMethods()) {
      if (m.getName().equals(method) && fits(m.getParameterTypes(), a))
        return m.invoke(item, a);
    }
    throw new NoSuchMethodException(item.getClass().getName() + "." + method);
  }

  private static boolean fits(Class[] types, Object[] args) {
    if (types.length != args.length)
      return false;
    for (int i = 0; i < types.length; i++) {
      Class t = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
      if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
        return false;
    }
    return true;
  }

  public Object invoke(String method, Object args) throws Exception {
    return invoke(m_item, method, args);
  }
}
