/*
 * Posts notifications through one lazily created instance built on the application context.
 * sendNotification picks its path by platform level. On API 26 and later it first registers the
 * channel given by id and name, then builds with that channel. Below that it builds with
 * NotificationCompat and no channel. Both paths open pendingIntent, cancel on tap and use a stock
 * system icon.
 */
package com.zalviren.speedandroid.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.zalviren.speedandroid.base.MainApplication;

public class NotificationHelper extends ContextWrapper {

    /**
     * Channel id needed by builds on API 26 and later; name is the channel label shown in system
     * settings.
     */
    public static final String id = "zjw_id_1";
    public static final String name = "zjw_name_1";

    private static NotificationHelper instance;
    private NotificationManager manager;

    private NotificationHelper(Context context){
        super(context);
    }

    /**
     * Created on the first call from MainApplication's context, so all later callers share one
     * instance and one cached manager.
     */
    public static NotificationHelper getInstance(){
        if(instance==null){
            instance = new NotificationHelper(MainApplication.getAppContext());
        }
        return instance;
    }

    private NotificationManager getManager(){
        if(manager==null){
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    //低于26
    private NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent pendingIntent){
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }

    /**
     * Posting again with the same sysId replaces the notification already shown under that id
     * rather than adding another.
     */
    public void sendNotification(int sysId, String title, String content, PendingIntent pendingIntent){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Runs on every send. Creating a channel whose id already exists adds no second
            // channel, and the system keeps the importance the channel already has.
            createNotificationChannel();
            Notification.Builder builder = getChannelNotification(title,content,pendingIntent);
            Notification notification = builder.build();
            getManager().notify(sysId,notification);
        }else {
            NotificationCompat.Builder builder = getNotification_25(title,content,pendingIntent);
            Notification notification = builder.build();
            getManager().notify(sysId,notification);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(){
        NotificationChannel channel = new NotificationChannel(id,name,
                NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder getChannelNotification(String title, String content, PendingIntent pendingIntent){
        return new Notification.Builder(getApplicationContext(),id)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }
}
