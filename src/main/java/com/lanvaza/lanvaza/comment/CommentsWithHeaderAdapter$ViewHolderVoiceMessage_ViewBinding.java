/*
 * Binds the four views of ViewHolderVoiceMessage: avatar, name, the AudioMessageView player and
 * the sending indicator. Each lookup throws, naming the field, if the id is missing or the view
 * has the wrong class. unbind clears the fields once and throws IllegalStateException on a second
 * call.
 */
package com.lanvaza.lanvaza.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.AudioMessageView;

public class CommentsWithHeaderAdapter$ViewHolderVoiceMessage_ViewBinding implements Unbinder {
    private CommentsWithHeaderAdapter.ViewHolderVoiceMessage target;

    public CommentsWithHeaderAdapter$ViewHolderVoiceMessage_ViewBinding(CommentsWithHeaderAdapter.ViewHolderVoiceMessage target, View source) {
        this.target = target;
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.voiceView = Utils.findRequiredViewAsType(source, R.id.audio_message, "field 'voiceView'", AudioMessageView.class);
        // voiceSendView is bound as a plain View; the adapter casts its background to
        // AnimationDrawable, so the layout has to give it an animation background for that cast to
        // work.
        target.voiceSendView = Utils.findRequiredView(source, R.id.audio_sending_message, "field 'voiceSendView'");
    }

    @Override
    public void unbind() {
        CommentsWithHeaderAdapter.ViewHolderVoiceMessage target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.avatar = null;
        target.name = null;
        target.voiceView = null;
        target.voiceSendView = null;
    }
}
