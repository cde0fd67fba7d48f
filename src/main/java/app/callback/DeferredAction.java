/*
 * Base for actions that report to a single Callback. Subclasses call notifyProgress for each
 * change and notifyReady when done, or call runOnMainThread to post the ready notice through the
 * app handler. The invoked flag makes every notifyReady call after the first do nothing.
 * setListener can be called at any time, and each notice goes to whichever listener is set when it
 * fires.
 */
package app.callback;

import render.RenderTask;

import runtime.AppHolder;
import runtime.ServiceLocator;

public abstract class DeferredAction implements ActionListener {

    private ServiceLocator requestFactory = ServiceLocator.getInstance();

    private Callback listener;

    private volatile boolean invoked;

    protected DeferredAction() {
        this(true);
    }

    protected DeferredAction(boolean observable) {
        this.invoked = false;
    }

    protected RenderTask resolve(String name) {
        return ServiceLocator.resolve(name);
    }

    protected void runOnMainThread() {
        AppHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                DeferredAction.this.notifyReady();
            }
        });
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    protected void notifyProgress(long progress) {
        // Reading the field once into a local means a setListener call running at the same moment
        // cannot swap or clear the listener between the null check and the call.
        Callback current = this.listener;
        if (current != null) {
            current.onChanged(this);
        }
    }

    protected void notifyReady() {
        if (!invoked) {
            invoked = true;
            Callback current = this.listener;
            if (current != null) {
                current.onReady(this);
            }
        }

    }
}
