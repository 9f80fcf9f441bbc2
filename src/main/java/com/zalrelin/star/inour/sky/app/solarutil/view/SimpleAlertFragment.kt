package com.zalrelin.star.inour.sky.app.solarutil.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * example of use:
 *
 *       val newFrag = SimpleAlertFragment()
 *
 *       val bundle = Bundle()
 *       bundle.putString("title",getString(R.string.backup_errors))
 *       val errors = "File not found"
 *
 *       bundle.putString("message",errors)
 *       newFrag.arguments = bundle
 *       newFrag.show(parentFragmentManager,"")
 *
 */

class SimpleAlertFragment : DialogFragment() {

	/**
	 * Title and message come from the "title" and "message" arguments. A missing key leaves that
	 * part blank, and OK only dismisses.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return AlertDialog.Builder(activity)
			.setTitle(arguments?.getString("title"))
			.setMessage(arguments?.getString("message"))
			.setPositiveButton("OK", null)
			.create()
	}
}
