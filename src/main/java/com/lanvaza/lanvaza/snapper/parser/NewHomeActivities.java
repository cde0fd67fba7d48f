/*
 * Deserializes a home activity payload as a ProjectActivity through its registered deserializer
 * and emits one NewHomeActivityEvent keyed by the activity's bound object id; a null result gives
 * an empty list.
 */
package com.lanvaza.lanvaza.snapper.parser;

import com.lanvaza.messaging.core.Message;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.lanvaza.snapper.event.NewHomeActivityEvent;

import java.util.Collections;
import java.util.List;

public class NewHomeActivities extends MessageParser {
    @Override
    public List<Object> parse(Message msg) {
        final ProjectActivity delta = gson.fromJson(msg.getData(), ProjectActivity.class);
        if (delta == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new NewHomeActivityEvent(delta.get_boundToObjectId(), delta));
    }
}
