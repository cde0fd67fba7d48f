/*
 * Event carrying a parsed TestCaseDelta; being a data class, it has value equality.
 */
package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.response.TestCaseDelta

data class ChangeTestCaseEvent(val testCaseDelta: TestCaseDelta)
