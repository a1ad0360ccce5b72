/*
 * Resolves a hostname to all of its addresses, and SYSTEM does this with InetAddress.getAllByName.
 * A null hostname, or a NullPointerException from the platform lookup, becomes an
 * UnknownHostException. That exception is then rethrown unchecked, because lookup declares no
 * checked exceptions.
 */
package net.zalrorix;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface Dns {

  Dns SYSTEM = new Dns() {
    @Override
    public List<InetAddress> lookup(String string) {
      try {
        if (string == null) throw new UnknownHostException("hostname == null");
        try {
          return Arrays.asList(InetAddress.getAllByName(string));
        } catch (NullPointerException e) {
          UnknownHostException unknownHostException = new UnknownHostException("Broken system " +
                  "behaviour for dns lookup of " + string);
          unknownHostException.initCause(e);
          throw unknownHostException;
        }
      } catch (Throwable thrown) {
        // rethrow never returns, and the throw keyword here only satisfies the compiler.
        throw rethrow(thrown);
      }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  };
    List<InetAddress> lookup(String string);
}
