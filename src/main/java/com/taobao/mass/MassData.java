/*
 * Builds a UTF-8 JSON payload for one service and operation. It holds the device id, app key,
 * service name, operation, a fixed version "1.0", the app's versionName, and the service's topics
 * from MassClient. Any failure, such as a missing package entry, is logged and yields null, so
 * callers must handle a null result.
 */
package com.taobao.mass;

import android.content.Context;

import com.ta.utdid2.device.UTDevice;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.JsonUtility;
import com.taobao.accs.utl.OrangeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MassData {

    private static final String TAG = "MassData";

    public static byte[] buildMassData (Context context, String appKey, String service,String operation){
        byte [] massData = null;
        try {
            JsonUtility.JsonObjectBuilder object = new JsonUtility.JsonObjectBuilder();
            // Uses the custom device id when OrangeAdapter enables it, otherwise the UTDID.
            object.put("deviceId",OrangeAdapter.useCustomDeviceId(context)?OrangeAdapter.getCustomDeviceId(context): UTDevice.getUtdid(context));
            object.put("appKey",appKey);
            object.put("serviceName",service);
            object.put("operation",operation);
            object.put("version","1.0");
            object.put("appVersion",context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionName);
            JSONObject obj = object.build();

            JSONArray topicss = new JSONArray();
            // If getTopicsByService returned null this loop would throw, and the catch would turn
            // that into a null result.
            for(String topic : MassClient.getInstance().getTopicsByService(service) ){
                topicss.put(topic);
            }
            obj.put("topic", topicss);

            massData = obj.toString().getBytes("utf-8");
            ALog.i(TAG,"buildMassData","data",obj.toString());
        } catch (Throwable e) {
            ALog.e(TAG,"buildMassData",e);
        }
        return massData;
    }

}
