/*
 * Picks the text to show when asking for Android permissions. For one fixed host package, a
 * non-empty reason from the caller wins. Otherwise the messages for the requested permissions are
 * joined one per line, with repeated texts dropped. Any other package gets the caller's reason
 * back unchanged.
 */
package app.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Builds the rationale text shown when requesting permissions; only applied inside the host app.
 */
public class PermissionRationale {

  @TargetApi(16)
  public PermissionRationale() {
    // Field initializers run before this body, so the map already exists here; the storage entries
    // share one text, as do both location entries.
    messages.put("android.permission.READ_CONTACTS", "“示例商城”想访问您的通讯录，为了帮您找到亲友中谁也在示例商城一起买买买");
    messages.put("android.permission.CAMERA", "“示例商城”想访问您的相机，为了帮您扫描二维码或商品和互动等功能");
    messages.put("android.permission.READ_PHONE_STATE", "“示例商城”想访问您的电话状态，为了帮您提供个性化服务");
    messages.put("android.permission.WRITE_EXTERNAL_STORAGE", "“示例商城”想访问您的手机存储，为了把图片等资源保存到您的手机");
    messages.put("android.permission.ACCESS_COARSE_LOCATION", "“示例商城”想访问您的位置，为了提供附近的商品、店铺及优惠资讯");
    messages.put("android.permission.ACCESS_FINE_LOCATION", "“示例商城”想访问您的位置，为了提供附近的商品、店铺及优惠资讯");
    messages.put("android.permission.RECORD_AUDIO", "“示例商城”想访问您的麦克风，为了帮您用语音搜索卖家商品等功能");
    messages.put("android.permission.READ_EXTERNAL_STORAGE", "“示例商城”想访问您的手机存储，为了把图片等资源保存到您的手机");
    messages.put("android.permission.WRITE_MEDIA_STORAGE", "“示例商城”想访问您的手机存储，为了把图片等资源保存到您的手机");
    messages.put("android.permission.GET_ACCOUNTS", "“示例商城”想访问您的手机账号列表，为了将您的示例商城账号保存在您的手机");
  }

  private final HashMap<String, String> messages = new HashMap<>();

  public String getRationale(Context context, String[] permissions, String inputReason){
    if("com.taobao.taobao".equals(context.getPackageName())){
      if(!TextUtils.isEmpty(inputReason)){
        return inputReason;
      }else{
        StringBuilder sb = new StringBuilder();
        for(String p : permissions){
          if(p == null){
            continue;
          }
          String msg = messages.get(p);
          if(msg == null){
            continue;
          }
          // skip messages already added for another permission
          if(sb.indexOf(msg) < 0 ){
            // Example: WRITE_EXTERNAL_STORAGE then READ_EXTERNAL_STORAGE gives a single line,
            // since indexOf already finds the second text; newlines go only between distinct
            // texts.
            if(sb.length() != 0){
              sb.append("\n");
              sb.append(msg);
            }else{
              sb.append(msg);
            }
          }
        }
        // If no permission had a known message, the builder is empty and the input reason is
        // returned, even if it is empty or null.
        if(sb.length() != 0 ){
          return sb.toString();
        }
      }
    }
    return inputReason;
  }
}
