/*
 * Callbacks for a name prompt: one gets the submitted name, one reports cancellation.
 */
package app.activity.comment;

public interface NameInputListener {
    public void onInputSubmitted(String name);

    public void onInputCancelled();
}
