package work;

/**
 * The latest work creation, held by work.EventBus (its only user, which reads no member of it).
 */
public class WorkCreateEvent {
}
