/*
 * Builds a TQL query string with chained setters. build() joins the condition text from
 * TQLSearchCondition with an optional ORDER BY clause. Until a setter changes them, the fields
 * keep their defaults: empty keyword, undefined type, default order and descending method. build()
 * can be called any number of times and reads the current state each time.
 */
package search

import com.lanvaza.domain.ObjectType
import com.lanvaza.lanvaza.search.tql.OrderMethod
import com.lanvaza.lanvaza.search.tql.OrderRule
import com.lanvaza.lanvaza.search.tql.TQLSearchCondition

class TqlQueryBuilder {

    private var keyword: String = ""
    private var objectType: ObjectType = ObjectType.UNDEFINED
    private var orderRule: OrderRule = OrderRule.DEFAULT
    private var orderMethod: OrderMethod = OrderMethod.DESC
    private var searchCondition: TQLSearchCondition = TQLSearchCondition()

    private fun buildWhereClause(): String {
        // Keyword and object type are handed to the condition object, which produces the filter
        // text.
        return searchCondition.getTQLString(keyword, objectType)
    }

    private fun buildOrderClause(): String {
        val orderRuleStr = when (orderRule) {
            OrderRule.DEFAULT -> ""
            OrderRule.CREATED_DATE -> "created"
            OrderRule.LATEST_UPDATED_DATE -> "updated"
        }

        val orderMethodStr = when (orderMethod) {
            OrderMethod.ASC -> "ASC"
            OrderMethod.DESC -> "DESC"
        }

        // This is true only for DEFAULT, and then no order clause is produced, whatever the order
        // method. CREATED_DATE with ASC gives "ORDER BY created ASC".
        val isNeedOrderBy = orderRuleStr.isEmpty()

        return if (isNeedOrderBy) "" else "ORDER BY $orderRuleStr $orderMethodStr"
    }

    fun build(): String {
        val whereClause = buildWhereClause()
        val orderByClause = buildOrderClause()

        // Trimming removes the joining space when either part is empty. An empty filter with
        // LATEST_UPDATED_DATE and DESC gives "ORDER BY updated DESC".
        return "$whereClause $orderByClause".trim()
    }

    /**
     * Each setter returns this so calls can be chained before build().
     */
    fun setObjectType(objectType: ObjectType): TqlQueryBuilder {
        this.objectType = objectType
        return this
    }

    fun setOrderMethod(orderMethod: OrderMethod): TqlQueryBuilder {
        this.orderMethod = orderMethod
        return this
    }

    fun setOrderRule(orderRule: OrderRule): TqlQueryBuilder {
        this.orderRule = orderRule
        return this
    }

    fun setSearchCondition(searchCondition: TQLSearchCondition): TqlQueryBuilder {
        this.searchCondition = searchCondition
        return this
    }

    fun setKeyword(keyword: String): TqlQueryBuilder {
        this.keyword = keyword
        return this
    }
}
