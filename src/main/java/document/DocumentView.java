package document;

/**
 * What DocumentDetailViewModel reports back to the document screen that it is attached to.
 */
public interface DocumentView {
    /** Creating a child document was refused by the server (bad request). */
    void onCreateChildDocFailed();
}
