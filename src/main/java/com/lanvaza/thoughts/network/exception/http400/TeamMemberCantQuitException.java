package com.lanvaza.thoughts.network.exception.http400;

import com.lanvaza.thoughts.network.exception.http.HttpBadRequestException;

/**
 * Error "TeamMemberCantQuit" from the thoughts server (400).
 */
public class TeamMemberCantQuitException extends HttpBadRequestException {
}
