package com.lanvaza.lanvaza.search.tql

/**
 * Direction of a TQL ORDER BY clause (TQLBuilder, search.TqlQueryBuilder).
 */
enum class OrderMethod {
    ASC,
    DESC
}
