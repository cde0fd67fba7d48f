/*
 * Carries one TestCase, set once in the constructor and exposed only through getTestCase.
 */
package com.lanvaza.lanvaza.snapper.event;

import com.lanvaza.model.TestCase;

public class NewTestCaseEvent {
    private TestCase testCase;

    public NewTestCaseEvent(TestCase testCase) {
        this.testCase = testCase;
    }

    public TestCase getTestCase() {
        return testCase;
    }
}
