/*
 * A broadcast receiver posts a local notification for any non-null intent it gets, but only while
 * the app isn't in the foreground and the push switch read through PreferenceManager's static
 * preferences is on. It picks one of three messages at random and posts it with the app name as
 * title. showNotification builds the notification through the inner NotificationHelper on Android
 * O and later, which first creates the notification channel. Older versions use the platform
 * builder. On both paths a tap opens Splash through createContentIntent.
 */
package hd.wallpaper.hdwallpaper.helper;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import hd.wallpaper.hdwallpaper.R;
import hd.wallpaper.hdwallpaper.Splash;

import java.util.List;
import java.util.Random;

/**
 * Receiver that posts a local notification, but only when this app is not in front and push
 * notifications are enabled in preferences.
 */
public class LocalNotification extends BroadcastReceiver {
    /**
     * Set in onReceive and passed to showNotification, which uses it only below Android O.
     */
    NotificationManager notificationManager;

    /**
     * Returns true if this package's process runs with foreground importance, comparing process
     * and package names case-insensitively. The running tasks would not tell: they still list this
     * app's own task while it is in the background. Returns false when the activity manager or the
     * process list is null.
     */
    private boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        if (activityManager != null) {
            appProcesses = activityManager.getRunningAppProcesses();
        }

        if (appProcesses != null) {
            for (int i = 0; i < appProcesses.size(); i++) {

                // Both tests must hold: a process of another app in front, or this package's
                // process at a lower importance, does not count.
                if (appProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcesses.get(i).processName.equalsIgnoreCase(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public PendingIntent createContentIntent(Context context) {
        Intent intent = new Intent(context, Splash.class);
        // With request code 0 and the same intent, repeated calls match the same PendingIntent
        // instead of adding new ones.
        return PendingIntent.getActivity(context, 0, intent, 0);
    }

    public void showNotification(Context context, NotificationManager notificationManager, String title, String message) {

        PendingIntent contentIntent = createContentIntent(context);

        Notification.Builder builder = new Notification.Builder(context);
        // The id stays 0 below O and is 102 on O and later; with a fixed id each new post replaces
        // the previous notification instead of stacking.
        int notificationId = 0;

        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper notificationHelper = new NotificationHelper(context);
            NotificationCompat.Builder nb = notificationHelper.buildNotification(title, message);
            // The passed manager is replaced by the helper's own, which is the one that just
            // created the channel.
            notificationManager = notificationHelper.getNotificationManager();
            notificationId = 102;
            notification = nb.build();
        } else {
            // Lollipop up to O gets the notification small icon plus the circle launcher bitmap as
            // large icon; earlier versions use the circle launcher as small icon and have no large
            // icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_circle);
                builder.setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher_notification)
                        .setStyle(new Notification.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setLargeIcon(bm);
            } else {
                builder
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher_circle)
                        .setAutoCancel(true);

            }
            builder.setContentIntent(contentIntent);

            // Wrapping the builder in BigTextStyle lets the full message expand beyond the
            // one-line content text.
            notification = new Notification.BigTextStyle(builder).bigText(message).build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Non-static inner class, so buildNotification can call the enclosing receiver's
     * createContentIntent; the constructor creates the channel before any builder is handed out.
     */
    public class NotificationHelper extends ContextWrapper {

        /**
         * The builder posts to this id, so it must match the channel created below; a changed id
         * produces a new channel with its own user settings.
         */
        public static final String ANDROID_CHANNEL_ID = "hd.wallpaper.hdwallpaper.ANDROID";
        public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

        private NotificationManager notificationManager;

        public NotificationHelper(Context base) {
            super(base);
            createNotificationChannel();
        }

        private NotificationManager getNotificationManager() {
            if (notificationManager == null) {
                // Fetched lazily and kept per helper; the first call comes from
                // createNotificationChannel during construction.
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            return notificationManager;
        }

        public NotificationCompat.Builder buildNotification(String notiTitle, String notiContent) {

            Uri soundUri;
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_circle);
            PendingIntent contentIntent = createContentIntent(this);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ANDROID_CHANNEL_ID);

            // The vibration pattern alternates wait and vibrate times in milliseconds: wait 1 s,
            // vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
            builder
                    .setSmallIcon(R.mipmap.ic_launcher_notification)
                    .setContentTitle(notiTitle)
                    .setLargeIcon(bm)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setContentText(notiContent);


            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(notiContent);

            builder.setStyle(bigTextStyle);

            builder.setSound(soundUri);
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            // Zero asks for no default sound, vibration or lights, so the explicit sound and
            // pattern above stand; on O and later the channel's own settings govern what the
            // device does.
            builder.setDefaults(0);

            return builder;
        }

        public void createNotificationChannel() {

            // NotificationChannel exists only from API 26; creating a channel whose id already
            // exists keeps the user's current settings for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel notificationChannel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, importance);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLightColor(Color.GREEN);
                // On a secure lock screen the notification shows without its content.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                getNotificationManager().createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent posts nothing.
        if (intent != null){
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // isPushNotification reads the static preferences field, which
            // PreferenceManager.onCreate must already have filled; when the key was never written
            // it defaults to true.
            if (!isAppInForeground(context) && PreferenceManager.isPushNotification()) {
                String title = context.getResources().getString(R.string.app_name);

                String messages[] = { "Hey there! New Wallpapers have been arrived. Check It out.", "Check out New Fresh Stock of Wallpapers. Grab'em now !", "Brand New 99 Wallpapers have been arrived. Did you Check that?"};

                Random rand = new Random();
                // nextInt(messages.length) returns 0 to 2, so the index always fits the array.
                String message = messages[rand.nextInt(messages.length)];

                showNotification(context, notificationManager, title, message);
            }
        }
    }
}
