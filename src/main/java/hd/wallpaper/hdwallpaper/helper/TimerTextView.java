/*
 * Shows a countdown to a wall-clock target time as HH:MM:SS and passes the same text to an
 * optional TimerCallback. A java.util.Timer fires at a fixed rate on its own thread, and each tick
 * posts to the view's handler so setText and the callback run on the UI thread. setCountdown,
 * setInterval and becoming visible stop and then restart the timer, while detaching or hiding only
 * stops it. A cancelled Timer can't be reused, so stopTimer marks it cancelled and startTimer
 * builds a fresh one before scheduling.
 */
package hd.wallpaper.hdwallpaper.helper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import hd.wallpaper.hdwallpaper.listener.TimerCallback;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

@SuppressLint("AppCompatCustomView")
public class TimerTextView extends TextView {

    private Timer timer = new Timer();

    /**
     * Zero means no countdown has been set; startTimer then schedules nothing.
     */
    private long targetTime = 0;
    /**
     * Tick period in milliseconds, one second unless setInterval changes it.
     */
    private long interval = 1000L;
    private boolean timerCancelled = false;

    private TimerCallback tickListener;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimerTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private String formatDuration(long duration) {
        // A target already passed shows zeros on every tick; the timer keeps running.
        if (duration < 0) {
            return "00:00:00";
        }

        // Whole units are peeled off largest first and the remainder truncated, e.g. 3,725,000 ms
        // is 1 h, leaving 125,000 ms, which is 2 min, leaving 5 s: "01:02:05". Hours above 99
        // print more than two digits.
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        duration -= TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        duration -= TimeUnit.MINUTES.toMillis(minutes);

        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    private void startTimer() {
        if (targetTime == 0) {
            return;
        }

        // Scheduling on a cancelled Timer throws IllegalStateException, hence the replacement.
        if (timerCancelled) {
            timerCancelled = false;
            timer = new Timer();
        }

        // Delay 0 shows the first value at once rather than after one interval.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The handler is null while the view isn't attached to a window; that tick is
                // skipped.
                if (getHandler() == null) {
                    return;
                }

                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        setText(formatDuration(targetTime - System.currentTimeMillis()));

                        if (tickListener != null) {
                            tickListener.onTick(
                                    formatDuration(targetTime - System.currentTimeMillis()));
                        }
                    }
                });
            }
        }, 0, interval);
    }

    private void stopTimer() {
        // Cancelling drops future ticks, but a Runnable already posted to the handler may still
        // run once.
        timer.cancel();
        timerCancelled = true;
    }

    /**
     * endTime is the target moment, not a duration. A negative value schedules nothing and
     * reports zeros once to the ticker, leaving any running countdown as it is.
     */
    public void setCountdown(long endTime, TimerCallback ticker) {
        tickListener = ticker;
        if (endTime >= 0) {
            this.targetTime = endTime;
            stopTimer();
            startTimer();
        } else {
            if (ticker != null) {
                ticker.onTick("00:00:00");
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread once the view leaves the window, so no ticks are posted for a
        // detached view.
        stopTimer();
    }

    /**
     * {@inheritDoc}
     *
     * @param visibility the new visibility
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hidden views stop ticking; becoming visible resumes against the same targetTime. Stopping
        // first, as setCountdown does, keeps a countdown that already ticks from being scheduled twice.
        if (visibility == View.VISIBLE) {
            stopTimer();
            startTimer();
        } else {
            stopTimer();
        }
    }

    /**
     * Zero and negative values are ignored. Otherwise the timer restarts so the new period applies
     * at once.
     */
    public void setInterval(long intervalMilli) {
        if (intervalMilli > 0) {
            interval = intervalMilli;
            stopTimer();
            startTimer();
        }
    }
}
