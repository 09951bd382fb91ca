package gnu.cajo.invoke;

import java.security.Permission;

/**
 * Stand-in for the cajo library's NoSecurityManager: a security manager that permits everything,
 * installed so that RMI may load classes from a remote codebase.
 */
public class NoSecurityManager extends SecurityManager {
  public void checkPermission(Permission perm) {
  }

  public void checkPermission(Permission perm, Object context) {
  }
}
