/*
 * Checks how ThoughtsApiException.Builder picks the exception class from an HTTP status and a JSON
 * error body. A known error name yields its typed subclass carrying the body's message. An unknown
 * name, or a body that isn't valid JSON, leaves the generic class for that status.
 */
package com.lanvaza.thoughts.network.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;
import com.lanvaza.thoughts.network.exception.http404.NodeNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThoughtsApiExceptionTest {

    @Test
    public void errorNameChoosesTheTypedExceptionAndKeepsTheServerMessage() {
        ThoughtsApiException e = new ThoughtsApiException.Builder()
                .setHttpStatus(404)
                .setJson("{\"error\":\"Node Not Found\",\"message\":\"gone\"}")
                .build();
        // Status 404 with the error name "Node Not Found" selects NodeNotFoundException, and the
        // message field becomes getMessage.
        assertTrue(e instanceof NodeNotFoundException);
        assertEquals("gone", e.getMessage());
    }

    @Test
    public void unknownNameAndUnreadableBodyFallBackToTheStatus() {
        ThoughtsApiException named = new ThoughtsApiException.Builder()
                .setHttpStatus(404).setJson("{\"error\":\"Something\"}").build();
        // This compares exact classes, not instanceof, so a typed 404 subclass would fail the
        // assertion.
        assertEquals(HttpNotFoundException.class, named.getClass());
        ThoughtsApiException unreadable = new ThoughtsApiException.Builder()
                .setHttpStatus(404).setJson("{\"error\":").build();
        // The truncated body cannot be parsed, yet build still returns the status-based exception
        // instead of throwing.
        assertEquals(HttpNotFoundException.class, unreadable.getClass());
    }
}
