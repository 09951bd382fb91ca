package gnu.cajo.invoke;

/**
 * Stand-in for part of the cajo library: the RMI interface through which a Remote wrapper is
 * reached from another process.
 */
public interface RemoteInvoke extends java.rmi.Remote {
  public Object invoke(String method, Object args) throws Exception;
}
