/*
 * Carries two ids; with no annotations, the property names themselves become the JSON keys.
 */
package com.lanvaza.model.request

class AddScrumTaskRequest(val _id: String, val _taskflowstatusId: String)
