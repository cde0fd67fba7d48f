/*
 * Supplies the Intent that opens a settings screen for a given Context.
 */
package permission2;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public interface IntentProvider {

    Intent getIntent(@NonNull Context context);
}
