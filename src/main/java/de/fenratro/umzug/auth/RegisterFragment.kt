/*
 * Shows the registration form, copies each field into the shared AuthViewModel, checks all fields
 * locally and starts registration only when none has an error. Success and failure go through
 * observeAuthState. The activity's RegisterListener is told about a successful registration or a
 * switch to login.
 */
package de.fenratro.umzug.auth

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.textfield.TextInputLayout
import de.fenratro.umzug.R

class RegisterFragment : Fragment() {

    private val viewModel: AuthViewModel by activityViewModels()

    interface RegisterListener {
        fun onNavigateToLogin()
        fun onRegisterSuccess()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_register, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listener = activity as? RegisterListener
        // Looks the view up on every call instead of holding references across clicks.
        fun field(id: Int) = view.findViewById<EditText>(id)
        fun layout(id: Int) = view.findViewById<TextInputLayout>(id)
        val btnRegister = view.findViewById<Button>(R.id.btn_register)

        btnRegister.setOnClickListener {
            // Values are written to the view model before validation, so they are kept even when a
            // check fails. Name, email and phone are trimmed; both passwords are not.
            viewModel.name = field(R.id.et_name).text.toString().trim()
            viewModel.email = field(R.id.et_email).text.toString().trim()
            viewModel.phone = field(R.id.et_phone).text.toString().trim()
            viewModel.password = field(R.id.et_password).text.toString()
            viewModel.confirmPassword = field(R.id.et_confirm_password).text.toString()
            // Maps each TextInputLayout id to an error string resource, or null when that field is
            // valid. All five fields are checked on each click, so every error shows at once
            // rather than one at a time.
            val errors = mapOf(
                R.id.til_name to if (viewModel.name.isEmpty()) R.string.error_name_required else null,
                R.id.til_email to when {
                    viewModel.email.isEmpty() -> R.string.error_email_required
                    !Patterns.EMAIL_ADDRESS.matcher(viewModel.email).matches() -> R.string.error_email_invalid
                    else -> null
                },
                R.id.til_phone to if (viewModel.phone.isEmpty()) R.string.error_phone_required else null,
                R.id.til_password to when {
                    viewModel.password.isEmpty() -> R.string.error_password_required
                    // Length counts the untrimmed text: "12345" gets the short error and "123456"
                    // passes. An empty password with an empty confirmation gets only the required
                    // error, since the two are equal.
                    viewModel.password.length < MIN_PASSWORD_LENGTH -> R.string.error_password_short
                    else -> null
                },
                R.id.til_confirm_password to
                    if (viewModel.confirmPassword != viewModel.password) R.string.error_password_mismatch else null
            )
            // A null entry clears that layout's error, so corrected fields lose their old message.
            errors.forEach { (til, error) -> layout(til).error = error?.let { getString(it) } }
            // Registration starts only when all five entries are null.
            if (errors.values.all { it == null }) {
                viewModel.register(viewModel.name, viewModel.email, viewModel.password, viewModel.phone, null)
            }
        }
        view.findViewById<View>(R.id.btn_login).setOnClickListener { listener?.onNavigateToLogin() }

        observeAuthState(viewModel, btnRegister, view.findViewById(R.id.progress_bar)) {
            listener?.onRegisterSuccess()
        }
    }

    companion object {
        /**
         * Minimum password length in characters, compared with the untrimmed password.
         */
        private const val MIN_PASSWORD_LENGTH = 6

        fun newInstance() = RegisterFragment()
    }
}
