/*
 * Lets the user change name and phone. The fields are filled from the stored preferences. Save
 * checks that both are non-empty after trimming and sends them to the profile endpoint through
 * ApiRepository.fetch. On success the values are written back to the preferences and the screen is
 * popped. On failure the progress bar is hidden, the error message appears as a toast, and the
 * form stays open.
 */
package de.fenratro.umzug.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import de.fenratro.umzug.FenraTroApp
import de.fenratro.umzug.R
import de.fenratro.umzug.data.UpdateProfileRequest
import de.fenratro.umzug.network.ApiRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Edits the stored user's name and phone on the server and in the preferences.
 */
class EditProfileFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userPreferences = (requireActivity().application as FenraTroApp).userPreferences
        val etName = view.findViewById<EditText>(R.id.et_name)
        val etPhone = view.findViewById<EditText>(R.id.et_phone)
        val tilName = view.findViewById<TextInputLayout>(R.id.til_name)
        val tilPhone = view.findViewById<TextInputLayout>(R.id.til_phone)
        val progressBar = view.findViewById<View>(R.id.progress_bar)

        // Each flow's first value fills the fields once; later changes to the preferences do not
        // reach the form.
        viewLifecycleOwner.lifecycleScope.launch {
            etName.setText(userPreferences.userNameFlow.first())
            etPhone.setText(userPreferences.userPhoneFlow.first())
        }
        view.findViewById<View>(R.id.btn_back).setOnClickListener { parentFragmentManager.popBackStack() }
        view.findViewById<View>(R.id.btn_save).setOnClickListener {
            val name = etName.text.toString().trim()
            val phone = etPhone.text.toString().trim()
            // Both errors are set or cleared before returning, so every empty field is marked at
            // once, not only the first.
            tilName.error = if (name.isEmpty()) getString(R.string.error_name_required) else null
            tilPhone.error = if (phone.isEmpty()) getString(R.string.error_phone_required) else null
            if (name.isEmpty() || phone.isEmpty()) return@setOnClickListener
            // The progress bar stays visible until a failure; on success the fragment is popped
            // instead.
            progressBar.visibility = View.VISIBLE
            viewLifecycleOwner.lifecycleScope.launch {
                val token = userPreferences.userTokenFlow.first() ?: ""
                val repository = ApiRepository.instance
                // fetch treats a 2xx reply whose success flag is false as a failure, so only an
                // update the server confirmed reaches onSuccess.
                repository.fetch("Profil konnte nicht gespeichert werden", {
                    repository.api.updateProfile("Bearer $token", UpdateProfileRequest(name, phone))
                }) { it.takeIf { body -> body.success } }
                    .onSuccess {
                        // The preferences change only after the server accepted the update, so the
                        // stored values match what was sent.
                        userPreferences.updateUserProfile(name, phone, null)
                        parentFragmentManager.popBackStack()
                    }
                    .onFailure {
                        progressBar.visibility = View.GONE
                        Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
                    }
            }
        }
    }

    companion object {
        fun newInstance() = EditProfileFragment()
    }
}
