/*
 * Handles push SDK broadcasts by switching on the integer "action" extra. For action 10001, the
 * byte payload is parsed as JSON for a badge count and alert text; the count is rebroadcast to the
 * app's UI, and the alert becomes a system notification that opens InboxActivity. For action
 * 10002, the client id is sent to the server as a device token. Any other action, including a
 * missing one (read as 0), is ignored.
 */
package com.lanvaza.lanvaza.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.lanvaza.httpclient.NetApi;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.activity.InboxActivity;

import org.json.JSONObject;

public class GexinSdkMsgReceiver extends BroadcastReceiver {
	
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("getui", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
        case 10001: {
            // 获取详细消息数据
            byte[] payload = bundle.getByteArray("payload");
            LogUtils.d("payload = " + payload);
            if (payload != null) {
            	// Decodes the payload with the platform default charset.
            	String data = new String(payload);
            	LogUtils.d("data = " + data);
				// Defaults apply if parsing fails. JSON with a badge but no alert keeps the parsed
				// badge and an empty alert, because badge is assigned first.
				int badge = 0; 
				String alert = "";
				try{
					JSONObject dataJSON = new JSONObject(data);
					badge = dataJSON.getInt("badge");
					alert = dataJSON.getString("alert");
				}catch(Exception ex ){
					LogUtils.i(ex.getMessage(), ex);
				}
				// Both steps run even when the payload was not valid JSON.
				displayMessage(context, badge);
				generateNotification(context, alert);
            }
            break;
        }
        case 10002:
            // 获取ClientID(CID)
            // 第三方应用需要将CID上传到第三方服务器，并且将当前用户帐号和CID进行关联，以便日后通过用户帐号查找CID进行消息推送
            String clientId = bundle.getString("clientid");
            LogUtils.d("Got clientId");
            postRegister( clientId );
            break;
        default:
            break;
        }
    }
    
    private void generateNotification(Context context, String message) {
    	int icon = R.drawable.app_icon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        String title = context.getString(R.string.app_name);

        Intent notificationIntent = new Intent( context, InboxActivity.class);
        // CLEAR_TOP brings an existing InboxActivity forward by closing the activities above it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // set intent so it does not start a new activity
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        
        // Notification channels exist only from API 26. Creating one that already exists has no
        // effect, and the builder below always names channel "push".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel("push", title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "push");
        Notification notification = mBuilder.setSmallIcon(icon).setContentIntent(pendingIntent)
                .addAction(icon, title, pendingIntent).setTicker(message).build();
        // ONGOING keeps the notification from being swiped away, and AUTO_CANCEL removes it when
        // it is tapped.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;

        // Uses a fixed id, so each new push replaces the previous notification instead of adding
        // another.
        notificationManager.notify( 201307 , notification);        
    }

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message badge count to be displayed.
     */
    public static void displayMessage(Context context, int message) {
        // Receivers registered for this action read the badge count from the int extra "message".
        Intent intent = new Intent("com.lanvaza.DISPLAY_MESSAGE");
        intent.putExtra("message", message);
        context.sendBroadcast(intent);
    }
	
    /**
     * The push client id is sent under the parameter name "token".
     */
    private static void postRegister( String clientId ){
		RequestParams params = new RequestParams( );
		params.put("token",               clientId);
		NetApi.sendDeviceToken(params);
	}
}
