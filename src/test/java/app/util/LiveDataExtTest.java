/*
 * Maps a MutableLiveData of strings to their lengths and records each value the mapped LiveData
 * emits, through an observer that stays active without a lifecycle.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A mapped LiveData passes a value on only when the mapped value changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveDataExtTest {

    @Test
    public void equalMappedValuesAreNotRepeated() {
        MutableLiveData<String> title = new MutableLiveData<>();
        LiveData<Integer> length = LiveDataExtKt.mapIfChanged(title, String::length);
        List<Integer> seen = new ArrayList<>();
        length.observeForever(seen::add);

        // abc and xyz both map to 3, so only the first reaches the observer; abcd maps to 4 and
        // passes.
        title.setValue("abc");
        title.setValue("xyz");
        title.setValue("abcd");

        assertEquals(Arrays.asList(3, 4), seen);
    }
}
