/*
 * Page tracker that first lets BasePage handle a resume. It then clears pageStart when the resumed
 * activity's class name equals the blackPage value in the data map.
 */
package app.tracking2;

import android.app.Activity;

import java.util.Map;

public class BlackListPage extends BasePage {

    public BlackListPage(long pageId) {
        super(pageId);
    }

    @Override
    public void onActivityResumed(Activity activity, Map<String, Object> dataMap, long timestamp) {
        super.onActivityResumed(activity, dataMap, timestamp);
        Object blackPage = dataMap.get("blackPage");
        if (blackPage != null) {
            String blackPageName = blackPage.toString();
            // Compares against the fully qualified class name, so a simple class name stored as
            // blackPage never matches.
            if (activity.getClass().getName().equals(blackPageName)) {
                // give up current page.
                pageStart = null;
            }
        }
    }

    public BlackListPage(String source, long createTime) {
        super(source, createTime);
    }
}
