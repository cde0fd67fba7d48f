package com.lanvaza.thoughts.network.exception.http400;

import com.lanvaza.thoughts.network.exception.http.HttpBadRequestException;

/**
 * Error "DiscussionIsArchived" from the thoughts server (400).
 */
public class DiscussionIsArchivedException extends HttpBadRequestException {
}
