/*
 * Action type whose nested Callback receives ready and change notices.
 */
package app.callback;

public interface ActionListener {

    interface Callback {

        void onReady(ActionListener action);

        void onChanged(ActionListener listener);
    }
}
