/*
 * Carries one test case id, fixed at construction and exposed through getTestCaseId.
 */
package com.lanvaza.lanvaza.snapper.event;

public class RemoveTestCaseEvent {
    private String testCaseId;

    public RemoveTestCaseEvent(String testCaseId) {
        this.testCaseId = testCaseId;
    }

    public String getTestCaseId() {
        return testCaseId;
    }
}
