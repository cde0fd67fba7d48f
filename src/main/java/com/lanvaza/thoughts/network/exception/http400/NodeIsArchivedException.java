package com.lanvaza.thoughts.network.exception.http400;

import com.lanvaza.thoughts.network.exception.http.HttpBadRequestException;

/**
 * Error "NodeIsArchived" from the thoughts server (400).
 */
public class NodeIsArchivedException extends HttpBadRequestException {
}
