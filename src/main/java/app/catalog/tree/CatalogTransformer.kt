package app.catalog.tree

/**
 * One step of a CatalogLiveData's view pipeline: takes the forest the previous step produced and
 * returns the forest to show (filtered, sorted, unwrapped...). A transformer must not change the
 * nodes it is given in place when the upstream forest must stay as it is: copy them first.
 */
interface CatalogTransformer<T> {
    fun transform(upstreamCatalogStructure: List<CatalogNode<T>>): List<CatalogNode<T>>
}
