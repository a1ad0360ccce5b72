package hd.wallpaper.hdwallpaper.listener;

/**
 * Receives each countdown tick of a TimerTextView, formatted as "HH:mm:ss".
 */
public interface TimerCallback {

    void onTick(String time);
}
