package com.lanvaza.lanvaza.search.tql

/**
 * Field that search results are sorted by; DEFAULT leaves the order to the server (no ORDER BY).
 */
enum class OrderRule {
    DEFAULT,
    CREATED_DATE,
    LATEST_UPDATED_DATE
}
