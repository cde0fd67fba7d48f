package jscallback;

/**
 * The page's reply channel for one bridge call: a handler passes its JSON response to onResult.
 */
public interface JsCallback {
    void onResult(String response);
}
