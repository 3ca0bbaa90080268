/*
 * Shows the login form, checks email and password locally, and only then asks the shared
 * AuthViewModel to log in. observeAuthState stores the session and reports success to the hosting
 * activity. The register and skip buttons are passed straight to the activity's LoginListener.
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

class LoginFragment : Fragment() {

    /**
     * Scoped to the activity, so this view model and the email kept in it outlive this fragment
     * and are shared with other fragments of the same activity that use activityViewModels.
     */
    private val viewModel: AuthViewModel by activityViewModels()

    interface LoginListener {
        fun onLoginSuccess()
        fun onNavigateToRegister()
        fun onSkipLogin()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the activity does not implement LoginListener; then the register, skip and
        // success callbacks do nothing.
        val listener = activity as? LoginListener
        val etEmail = view.findViewById<EditText>(R.id.et_email)
        val etPassword = view.findViewById<EditText>(R.id.et_password)
        val tilEmail = view.findViewById<TextInputLayout>(R.id.til_email)
        val tilPassword = view.findViewById<TextInputLayout>(R.id.til_password)
        val btnLogin = view.findViewById<Button>(R.id.btn_login)

        // Shows an email entered earlier in this activity, here or on the register screen, since
        // both write it to the shared view model.
        etEmail.setText(viewModel.email)
        btnLogin.setOnClickListener {
            val email = etEmail.text.toString().trim()
            // The password is not trimmed, so leading or trailing spaces count.
            val password = etPassword.text.toString()
            viewModel.email = email
            tilEmail.error = when {
                email.isEmpty() -> getString(R.string.error_email_required)
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> getString(R.string.error_email_invalid)
                else -> null
            }
            tilPassword.error = if (password.isEmpty()) getString(R.string.error_password_required) else null
            // Only when both fields have no error does a request start; until then only the inline
            // errors show.
            if (tilEmail.error == null && tilPassword.error == null) {
                viewModel.login(email, password, null)
            }
        }
        view.findViewById<View>(R.id.btn_register).setOnClickListener { listener?.onNavigateToRegister() }
        view.findViewById<View>(R.id.tv_skip).setOnClickListener { listener?.onSkipLogin() }

        observeAuthState(viewModel, btnLogin, view.findViewById(R.id.progress_bar)) {
            listener?.onLoginSuccess()
        }
    }

    companion object {
        fun newInstance() = LoginFragment()
    }
}
