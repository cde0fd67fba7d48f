package events;

/**
 * Posted on the RxBus when the project list changed; project lists reload. The type alone is the
 * signal.
 */
public class ProjectsReloadEvent {
}
