// Stand-in backend (not the product's server): one area of the app's server (accounts, organizations, ...).
package backend;

/** An area registers the routes it answers; Areas lists every area, one line each. */
public interface Area {
    void register(Routes routes);
}
