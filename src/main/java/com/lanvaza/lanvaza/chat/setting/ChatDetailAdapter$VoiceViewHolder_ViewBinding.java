/*
 * Looks up the avatar, name, time, AudioMessageView player and sending-animation view for a
 * VoiceViewHolder and assigns them to its fields, then clears them on unbind. The sending view is
 * fetched as a plain View, since the adapter only sets its visibility and reads its background.
 * Each required lookup throws if its id is missing, and unbind nulls the fields and target and
 * throws when repeated.
 */
package com.lanvaza.lanvaza.chat.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.AudioMessageView;

public class ChatDetailAdapter$VoiceViewHolder_ViewBinding implements Unbinder {
  private ChatDetailAdapter.VoiceViewHolder target;

  public ChatDetailAdapter$VoiceViewHolder_ViewBinding(ChatDetailAdapter.VoiceViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.audio_message, "field 'voiceView'", AudioMessageView.class);
    target.voiceSendView = Utils.findRequiredView(source, R.id.audio_sending_message, "field 'voiceSendView'");
  }

  @Override
  public void unbind() {
    ChatDetailAdapter.VoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.voiceView = null;
    target.voiceSendView = null;
  }
}
