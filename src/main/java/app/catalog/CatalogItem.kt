package app.catalog

/**
 * A row of the scrum catalog (category roots, categories, custom views and the edit entry): the
 * value type of the catalog's CatalogNode tree. The adapters tell rows apart by their class.
 */
interface CatalogItem
