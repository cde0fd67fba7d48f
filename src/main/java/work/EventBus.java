/*
 * Lazily created single instance that holds one WorkCreateEvent, which callers store and later
 * read. Each set replaces the previous value, and null is accepted.
 */
package work;

public class EventBus {
    private static EventBus instance;
    WorkCreateEvent state;
    public static EventBus getInstance(){
        if(instance==null){
            instance = new EventBus();
        }
        return  instance;
    }

    private EventBus() {
    }

    public WorkCreateEvent getState() {
        return state;
    }

    public void setState(WorkCreateEvent state) {
        this.state = state;
    }
}
