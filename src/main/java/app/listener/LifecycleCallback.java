/*
 * Callback contract a caller implements to receive lifecycle stage notifications.
 */
package app.listener;

public interface LifecycleCallback {

	void onStart();

	void onStop();

	void onPause();

	void onResume();

	void onCreate();

	void onDestroy2();

}
