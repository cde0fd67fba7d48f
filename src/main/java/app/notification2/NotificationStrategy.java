/*
 * Lets each kind of notification decide how its system notification looks and behaves. That covers
 * the title, text, icons, color, vibration, alerting, channel priority and tags, each derived from
 * a NotificationData.
 */
package app.notification2;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanvaza.model.Message;

import java.util.Set;

public interface NotificationStrategy {

  /**
   * 设置通知的标题内容
   */
  String buildTitle(Context context, NotificationData m);

  /**
   * 设置通知的副标题内容
   */
  String buildText(Context context, NotificationData m);

  /**
   * 设置通知的图标
   */
  int getSmallIcon(NotificationData m);

  /**
   * Unlike the other methods, it maps a Message model, not a NotificationData, to an icon
   * resource.
   */
  int getMessageIcon(Message m);

  /**
   * 设置通知的大图标
   */
  Bitmap buildLargeIcon(Context context, NotificationData m);

  /**
   * 设置通知的颜色
   */
  int getColor(NotificationData m);

  /**
   * 是否需要振动
   */
  boolean isVibrate(NotificationData m);

  /**
   * 设置全局效果标记
   */
  boolean shouldAlert(NotificationData m);

  /**
   * 设置通道优先级
   */
  int getPriority(NotificationData m);

  /**
   * 设置标签tags
   */
  Set<String> getTags(NotificationData m);
}
