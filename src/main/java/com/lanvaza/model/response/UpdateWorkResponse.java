/*
 * Wraps one Work object, exposed as the public field current.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.Work;

public class UpdateWorkResponse {

    public Work current;

}
