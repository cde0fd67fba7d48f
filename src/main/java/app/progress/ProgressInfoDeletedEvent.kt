package app.progress

/**
 * Posted on the RxBus once a progress report has been deleted, so the screens that show it (the
 * list, an open detail) drop it. [id] is the deleted report's id.
 */
class ProgressInfoDeletedEvent(val id: String)
