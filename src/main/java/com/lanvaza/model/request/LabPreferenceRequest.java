/*
 * Wraps a string map in the public field lab, stored as passed, not copied.
 */
package com.lanvaza.model.request;

import java.util.Map;

public class LabPreferenceRequest {

    public Map<String, String> lab;

    public LabPreferenceRequest(Map<String, String> map) {
        lab = map;
    }
}
