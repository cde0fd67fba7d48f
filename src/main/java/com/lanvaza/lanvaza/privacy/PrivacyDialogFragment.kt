/*
 * Shows a non-cancelable privacy consent dialog whose message embeds a tappable privacy-policy
 * link. Both buttons act on the host activity. Agreeing first persists acceptance, then runs
 * MainApp's initialize, then sets RESULT_OK, and last enables eight push-related components before
 * finishing the host. Disagreeing opens a confirmation dialog whose positive button finishes the
 * host without setting a result, so the launcher sees the default RESULT_CANCELED.
 */
package com.lanvaza.lanvaza.privacy

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.afollestad.materialdialogs.MaterialDialog
import com.taobao.accs.ChannelService
import com.taobao.accs.EventReceiver
import com.taobao.accs.ServiceReceiver
import com.taobao.accs.data.MsgDistributeService
import com.taobao.accs.internal.AccsJobService
import com.taobao.agoo.AgooCommondReceiver
import com.taobao.agoo.TaobaoMessageIntentReceiverService
import com.lanvaza.lanvaza.MainApp
import com.lanvaza.lanvaza.R
import com.lanvaza.utils.ClickAwareStringBuilder

import app.core.UserSettings
import app.util.LocaleUtils
import app.config2.ConfigBuilder
import app.view.click.setDebouncedClick

class PrivacyDialogFragment: AppCompatDialogFragment() {

  init {
    // Back presses and outside taps cannot dismiss the dialog, so only the two buttons close it.
    isCancelable = false
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_privacy, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val message = getString(R.string.protocol_privacy_message1)
    val message2 = getString(R.string.protocol_privacy_message2)
    val message3 = getString(R.string.protocol_privacy_message3)
    view.findViewById<TextView>(com.lanvaza.todo.R.id.tvMessage).apply {
      text = ClickAwareStringBuilder()
          .append(message)
          .appendClickable(message2, object : ClickableSpan() {
            override fun onClick(widget: View) {
              // With language "en", the URL becomes the web root + "en/privacy". Any other
              // language gives the web root + "privacy".
              val language = LocaleUtils.getCurrentLocale(this@PrivacyDialogFragment.context).language
              val apiConfig = ConfigBuilder().build()
              val encodedUrl = String.format("%s%sprivacy", apiConfig.webBaseUrl, if (language == "en") "en/" else "")
              Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl)).also { startActivity(it) }
            }
          })
          .append(message3)
          .build()
      // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, and the
      // link would do nothing.
      movementMethod = LinkMovementMethod.getInstance()
    }

    view.findViewById<View>(R.id.tvDisagree).setDebouncedClick {
      // activity is null once the fragment is detached, and then the tap is ignored.
      activity?.apply { showDisagreeDialog(this) }
    }
    view.findViewById<View>(R.id.tvAgree).setDebouncedClick {
      activity?.apply { acceptPrivacy(this) }
    }
  }

  /**
   * Writes a persistent enabled or disabled state for one manifest component of this package.
   * DONT_KILL_APP keeps the running process alive after the change. Any exception is caught and
   * dropped, so enableComponentsAndFinish goes on to the next component.
   */
  fun Context.setComponentEnabled(klazz: Class<*>, enabled: Boolean) {
    try {
      packageManager.setComponentEnabledSetting(ComponentName(this, klazz.name),
          if (enabled)
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
          else
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
          , PackageManager.DONT_KILL_APP)
    } catch (e: Exception) {}
  }

  /**
   * Acceptance is stored before initialize runs. The result is set before finish so the launcher's
   * onActivityResult receives RESULT_OK.
   */
  private fun acceptPrivacy(activity: Activity) {
    UserSettings.setPrivacyPolicyAccepted(true)
    // 真正执行 MainApp 的 initialize
    (this.activity?.baseContext?.applicationContext as? MainApp)?.initialize()
    activity.setResult(Activity.RESULT_OK)
    enableComponentsAndFinish(activity)
  }

  private fun enableComponentsAndFinish(activity: Activity) {
    activity.application.setComponentEnabled(ChannelService::class.java, true)
    activity.application.setComponentEnabled(ChannelService.KernelService::class.java, true)
    activity.application.setComponentEnabled(MsgDistributeService::class.java, true)
    activity.application.setComponentEnabled(EventReceiver::class.java, true)
    activity.application.setComponentEnabled(ServiceReceiver::class.java, true)
    activity.application.setComponentEnabled(AccsJobService::class.java, true)
    activity.application.setComponentEnabled(AgooCommondReceiver::class.java, true)
    activity.application.setComponentEnabled(TaobaoMessageIntentReceiverService::class.java, true)
    // Finishing the host also removes this dialog, because the dialog lives inside it.
    activity.finish()
  }

  /**
   * The negative button only closes this confirmation, which leaves the privacy dialog on screen
   * for another choice.
   */
  private fun showDisagreeDialog(activity: Activity) {
    MaterialDialog.Builder(activity)
        .title(R.string.privacy_dialog_disagree_exit_message_title)
        .content(R.string.privacy_dialog_disagree_exit_message_content)
        .positiveText(R.string.privacy_dialog_disagree_exit_positive)
        .negativeText(R.string.privacy_dialog_disagree_exit_negative)
        .onPositive { _, _ ->
          activity.finish()
        }
        .build().show()
  }

  companion object {

    /**
     * GDPRAcceptanceInterceptorActivity also uses this tag to look up an existing instance before
     * showing a new one.
     */
    const val TAG = "PrivacyDialogFragment"
  }

}
