/*
 * Checks that Dns.SYSTEM resolves localhost to a non-empty list and throws UnknownHostException
 * for a null name.
 */
package net.zalrorix;

import static org.junit.Assert.assertFalse;

import java.net.UnknownHostException;
import org.junit.Test;

public class DnsTest {

    @Test
    public void resolvesHostName() {
        assertFalse(Dns.SYSTEM.lookup("localhost").isEmpty());
    }

    @Test(expected = UnknownHostException.class)
    public void nullNameIsUnknownHost() {
        Dns.SYSTEM.lookup(null);
    }
}
