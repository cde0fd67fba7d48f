/*
 * Exposes the current Work as a public field with no accessors.
 */
package com.lanvaza.lanvaza.client.response;

import com.lanvaza.model.Work;

public class UpdateWorkResponse {

    public Work current;
}
