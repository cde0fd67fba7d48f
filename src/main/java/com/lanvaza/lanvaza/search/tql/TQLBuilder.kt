/*
 * Builds a query string from a search condition, search text, object type and an optional sort
 * order. Each setter returns the same builder, so calls can be chained in any order before
 * build(). Unset values default to empty text, UNDEFINED type, DEFAULT rule and DESC. build()
 * joins the condition's output and the order clause with a space and trims the result.
 */
package com.lanvaza.lanvaza.search.tql

import com.lanvaza.domain.ObjectType

class TQLBuilder {
    private var searchCondition = TQLSearchCondition()
    private var searchText: String = ""
    private var objectType: ObjectType = ObjectType.UNDEFINED
    private var orderRule = OrderRule.DEFAULT
    private var orderMethod = OrderMethod.DESC


    fun setSearchCondition(
        searchCondition: TQLSearchCondition
    ): TQLBuilder {
        this.searchCondition = searchCondition
        return this
    }


    fun setSearchText(text: String): TQLBuilder {
        this.searchText = text
        return this
    }

    fun setObjectType(objectType: ObjectType): TQLBuilder {
        this.objectType = objectType
        return this
    }

    fun setOrderRule(orderRule: OrderRule): TQLBuilder {
        this.orderRule = orderRule
        return this
    }

    fun setOrderMethod(orderMethod: OrderMethod): TQLBuilder {
        this.orderMethod = orderMethod
        return this
    }


    /**
     * The text and type are passed to the condition, which produces the filter part.
     */
    private fun buildTqlString(): String = searchCondition.getTQLString(searchText, objectType)

    // Empty when the default order rule is used
    private fun buildOrderClause(): String {
        val rule = when (orderRule) {
            OrderRule.DEFAULT -> ""
            OrderRule.CREATED_DATE -> "created"
            OrderRule.LATEST_UPDATED_DATE -> "updated"
        }
        val method = when (orderMethod) {
            OrderMethod.ASC-> "ASC"
            OrderMethod.DESC -> "DESC"
        }

        // For example, CREATED_DATE with ASC gives "ORDER BY created ASC". With DEFAULT the clause
        // is empty whatever the method.
        return if (rule.isEmpty().not()) {
            "ORDER BY $rule $method"
        } else {
            ""
        }
    }

    /**
     * trim drops the trailing space left when the order clause is empty, so "x " becomes "x".
     */
    fun build(): String = "${buildTqlString()} ${buildOrderClause()}".trim()
}
