/*
 * A Runnable whose run method does nothing.
 */
package app.color;

class IdleTask implements Runnable {

    @Override
    public void run() {
    }

}
