/*
 * ViewModel keeping the microphone and camera mute choices for joining a meeting; both start
 * unmuted (false).
 */
package com.lanvaza.meeting.entrance;

import androidx.lifecycle.ViewModel;

import com.lanvaza.logic.MeetingLogic;

import kotlin.Metadata;

@Metadata
public final class JoinMeetingViewModel extends ViewModel {
   /**
    * Created with the ViewModel and never read by the members here.
    */
   private final MeetingLogic meetingLogic = new MeetingLogic();
   private boolean audioMuted;
   private boolean videoMuted;

   public final void setAudioMuted(boolean audioMuted) {
      this.audioMuted = audioMuted;
   }

   public final boolean getAudioMuted() {
      return this.audioMuted;
   }

   public final void setVideoMuted(boolean videoMuted) {
      this.videoMuted = videoMuted;
   }

   public final boolean getVideoMuted() {
      return this.videoMuted;
   }
}
