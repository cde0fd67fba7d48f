/*
 * Callback contract a caller implements to hear how an action ends.
 */
package app.listener;

public interface ActionCallback {

	void onCancel();
	
	void onConfirm();

	void onDismiss();
	
}
