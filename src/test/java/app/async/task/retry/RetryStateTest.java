/*
 * Checks that RetryState's delay grows by the backoff factor with each nextAttempt and returns to
 * the first delay after resetAttempts.
 */
package app.async.task.retry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RetryStateTest {

    @Test
    public void delayGrowsPerAttemptAndStartsOverOnReset() {
        // Base 1000 ms, factor 8: expected delays 1000, 8000, 64000.
        RetryState retry = new RetryState(new ExponentialBackoff(1000L, 8), new MaxRetries(5));

        assertEquals(1000L, retry.nextDelay());
        retry = retry.nextAttempt();
        assertEquals(8000L, retry.nextDelay());
        retry = retry.nextAttempt();
        assertEquals(64000L, retry.nextDelay());
        assertEquals(1000L, retry.resetAttempts().nextDelay());
    }
}
