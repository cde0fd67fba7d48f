/*
 * Builds name and value pairs from resources. A top-level typed array lists sub-arrays, and the
 * first two strings of each sub-array become one item, kept in array order.
 */
package app.post;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.lanvaza.lanvaza.R;
import java.util.ArrayList;

public class ResourceItem {
    private String name;
    private String value;

    public ResourceItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static ArrayList<ResourceItem> loadItems(Context context) {
        ArrayList<ResourceItem> items = new ArrayList<>();
        Resources resources = context.getResources();
        TypedArray categories = resources.obtainTypedArray(R.array.resource_categories);

        for (int i = 0; i < categories.length(); i++) {
            // An entry that is not a resource falls back to the default category array.
            int resId = categories.getResourceId(i, R.array.resource_category_default);
            TypedArray strs = resources.obtainTypedArray(resId);
            items.add(new ResourceItem(strs.getString(0), strs.getString(1)));
            // Typed arrays are recycled after reading, as the Resources API expects.
            strs.recycle();
        }
        categories.recycle();

        return items;
    }

    public String getName() {
        return name;
    }
}
