/*
 * Bottom sheet with two contact rows: one opens the dialer with the service phone number and one
 * starts an email to the service address, both read from string resources. Each row shows a
 * formatted label and, on a debounced click, launches its intent and then dismisses the sheet
 * whether or not any app handled it.
 */
package com.lanvaza.lanvaza.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.view.click.setDebouncedClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.lanvaza.R

class FeedbackPhoneBottomDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.feedback_phone_bottom_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvCallServicePhone).text = getString(R.string.tb_call_service, getString(R.string.tb_service_phone_number))
        requireView().findViewById<TextView>(R.id.tvCallServicePhone).setDebouncedClick {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only fills in the dialer without placing the call, so no call permission
            // is required.
            intent.data = Uri.parse("tel:${getString(R.string.tb_service_phone_number)}")
            // With no dialer installed the exception is swallowed, nothing opens, and the sheet
            // still closes.
            try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvSendEmil).text = getString(R.string.tb_send_email_to, getString(R.string.tb_service_mail))
        requireView().findViewById<TextView>(R.id.tvSendEmil).setDebouncedClick {
           val intent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a mailto URI lets only email apps handle the intent; if none
            // exists the catch below leaves the sheet to close silently.
            intent.data = Uri.parse("mailto:${getString(R.string.tb_service_mail)}")
            try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
            dismiss()
        }
    }

}
