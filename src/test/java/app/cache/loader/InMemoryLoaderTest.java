/*
 * Tests InMemoryLoader caching: a loader chained over a fallback calls the supplier once and
 * serves later loads from memory, and a null supplied value fails with NullPointerException.
 */
package app.cache.loader;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;

public class InMemoryLoaderTest {

    private int calls;

    /**
     * Each call returns a new value, value1 then value2, so a repeated value shows the cache
     * answered.
     */
    private final Supplier<String> supplier = new Supplier<String>() {
        @Override
        public String get(Context context) {
            calls++;
            return "value" + calls;
        }
    };

    @Test
    public void loadsOnceThroughFallbackChainThenReturnsCachedValue() {
        InMemoryLoader<String> inner = new InMemoryLoader<>();
        InMemoryLoader<String> outer = new InMemoryLoader<>(inner);

        // A null Context is enough because this supplier never reads it.
        assertEquals("value1", outer.load(null, supplier));
        assertEquals("value1", outer.load(null, supplier));
        // The fallback kept what it supplied, so a fresh outer layer does not reach the supplier.
        assertEquals("value1", new InMemoryLoader<>(inner).load(null, supplier));
        assertEquals(1, calls);
    }

    @Test(expected = NullPointerException.class)
    public void nullFromSupplierIsRefused() {
        new InMemoryLoader<String>().load(null, new Supplier<String>() {
            @Override
            public String get(Context context) {
                return null;
            }
        });
    }
}
