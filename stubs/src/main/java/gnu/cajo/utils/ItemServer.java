package gnu.cajo.utils;

import gnu.cajo.invoke.Remote;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Stand-in for the cajo library's ItemServer, written over java.rmi: bind exports an object and
 * names it in an RMI registry on Remote's port, which it starts on first use, so that
 * Remote.getItem("//host:port/name") finds it from another process.
 */
public class ItemServer {
  private static Registry s_registry;

  public static synchronized Remote bind(Object item, String name) throws RemoteException {
    if (s_registry == null)
      s_registry = LocateRegistry.createRegistry(Remote.getServerPort());
    Remote remote = item instanceof Remote ? (Remote) item : new Remote(item);
    s_registry.rebind(name, remote);
    return remote;
  }
}
