package host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.xmlpull.v1.XmlPullParser;

/**
 * The system's sync manager: a sync that the app asks for (ContentResolver.requestSync, which
 * Robolectric's shadow only records) goes to the sync adapter that the manifest declares for its
 * authority and account type (a service with the android.content.SyncAdapter action and its
 * sync-adapter meta-data), bound as the system binds it, and runs on the adapter's own thread to
 * its end; the request is then done (no longer pending or active). Robolectric's own shadow keeps
 * the requests; a requested sync that has not run yet is pending.
 */
@Implements(android.content.ContentResolver.class)
public class RequestedSyncs extends ShadowContentResolver {
    private static final String SYNC_ADAPTER = "android.content.SyncAdapter";
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        Status status = getStatus(account, authority);
        return status != null && status.syncRequests > 0;
    }

    /** Runs each requested sync; true when one ran. The binder is had as a bound service's. */
    static boolean run(Context app, Function<Intent, IBinder> binder) throws Exception {
        boolean ran = false;
        Intent adapters = new Intent(SYNC_ADAPTER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(adapters, PackageManager.GET_META_DATA)) {
            ServiceInfo service = info.serviceInfo;
            int xmlId = service.metaData == null ? 0 : service.metaData.getInt(SYNC_ADAPTER);
            if (xmlId == 0) {
                continue;
            }
            String authority = null;
            String accountType = null;
            try (XmlResourceParser xml = app.getResources().getXml(xmlId)) {
                for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                    if (event == XmlPullParser.START_TAG && "sync-adapter".equals(xml.getName())) {
                        authority = attribute(app, xml, "contentAuthority");
                        accountType = attribute(app, xml, "accountType");
                    }
                }
            }
            for (Account account : AccountManager.get(app).getAccountsByType(accountType)) {
                ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
                if (status == null || status.syncRequests == 0) {
                    continue;
                }
                Bundle extras = status.syncExtras != null ? status.syncExtras : new Bundle();
                System.out.println("sync: " + authority + " for " + account.name + " by " + service.name + " " + extras);
                IBinder adapter = binder.apply(new Intent(SYNC_ADAPTER).setClassName(service.packageName, service.name));
                status.syncRequests = 0;
                ran = true;
                if (adapter == null) {
                    System.out.println("the sync adapter's service gave no binder: no sync");
                    continue;
                }
                CountDownLatch finished = new CountDownLatch(1);
                // The adapter takes a sync only from the system.
                int caller = Binder.getCallingUid();
                ShadowBinder.setCallingUid(Process.SYSTEM_UID);
                ISyncAdapter.Stub.asInterface(adapter).startSync(new ISyncContext.Stub() {
                    @Override
                    public void sendHeartbeat() {
                    }

                    @Override
                    public void onFinished(SyncResult result) {
                        System.out.println("sync finished: " + result);
                        finished.countDown();
                    }
                }, authority, account, extras);
                ShadowBinder.setCallingUid(caller);
                finished.await(30, TimeUnit.SECONDS);
            }
        }
        return ran;
    }

    private static String attribute(Context app, XmlResourceParser xml, String name) {
        int id = xml.getAttributeResourceValue(ANDROID, name, 0);
        return id != 0 ? app.getString(id) : xml.getAttributeValue(ANDROID, name);
    }
}
