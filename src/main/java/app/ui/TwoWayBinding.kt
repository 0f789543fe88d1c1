/*
 * Keeps an EditText and a MutableLiveData<String> in step in both directions. The LiveData
 * callback pushes values into the field, and a TextWatcher writes edits back to the LiveData.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ui.base.BindingHandler
import binding.LiveDataBinder

fun EditText.bindTwoWay(
	lifecycleOwner: LifecycleOwner,
	ld: MutableLiveData<String>,
	bindingHandler: BindingHandler? = null
) {
	LiveDataBinder.observe(ld, lifecycleOwner) {
		setTextIfChanged(it)
	}

	addTextChangedListener(
		object : TextWatcher {
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
			override fun afterTextChanged(text: Editable?) {
				// This check and the one in setTextIfChanged stop the loop in which setText fires
				// the watcher and setting value fires the callback again.
				if (ld.value != text.toString()) {
					ld.value = text.toString()
				}
			}
		}
	)
}

private fun EditText.setTextIfChanged(
	text: String
) {
	if (this.text.toString() == text)
		return
	setText(text)
}
