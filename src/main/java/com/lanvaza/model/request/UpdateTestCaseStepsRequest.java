/*
 * Request body holding the full list of test case steps, storing the caller's list itself.
 */
package com.lanvaza.model.request;

import com.lanvaza.model.TestCase;

import java.util.List;

public class UpdateTestCaseStepsRequest {
    private List<TestCase.Step> steps;

    public UpdateTestCaseStepsRequest(List<TestCase.Step> steps) {
        this.steps = steps;
    }
}
