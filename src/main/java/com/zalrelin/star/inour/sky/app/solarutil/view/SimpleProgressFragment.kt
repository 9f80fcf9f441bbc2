package com.zalrelin.star.inour.sky.app.solarutil.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/*
	 Example of use:

        val newFrag = SimpleProgressFragment()
        val bundle = Bundle()

        val errors = "message to be displayed here"
        bundle.putString("message",errors)

        newFrag.arguments = bundle
        newFrag.show(parentFragmentManager,"simpleProgressFragment")
 */

class SimpleProgressFragment : DialogFragment() {

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val builder = AlertDialog.Builder(activity)
		// A null or absent "message" argument shows a dialog with only the Cancel button.
		builder.setMessage(arguments?.getString("message"))
			.setNegativeButton("Cancel") { dialog, _ -> // send broadcast to notify task calling process that user wants to interrupt it
				LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("PROGRESS_CANCELLED"))
				// The broadcast goes out before the dialog closes. The running task only stops if
				// it listens for the exact "PROGRESS_CANCELLED" action.
				dialog.cancel()
			}
		builder.setCancelable(false)
		return builder.create()
	}
}
