/*
 * Connects the login and registration screens to AuthViewModel's state, so both screens share one
 * way of reacting to loading, success and failure.
 */
package de.fenratro.umzug.auth

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.fenratro.umzug.utils.UserPreferences
import kotlinx.coroutines.launch

/**
 * Shared by login and registration: shows Loading on [button] and [progress], stores the session
 * on Success before [onSuccess] runs, and shows the server's message on Error.
 */
internal fun Fragment.observeAuthState(
    viewModel: AuthViewModel,
    button: View,
    progress: View,
    onSuccess: () -> Unit
) {
    // Observed with the view's lifecycle, so updates stop when the view is destroyed and a new
    // view registers its own observer.
    viewModel.uiState.observe(viewLifecycleOwner) { state ->
        val loading = state is AuthViewModel.UiState.Loading
        button.isEnabled = !loading
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        when (state) {
            is AuthViewModel.UiState.Success -> {
                // Reset before anything else so the same Success is not handled twice if the state
                // is delivered again, for example to a recreated view.
                viewModel.resetUiState()
                val user = state.user
                val token = state.token
                // Without both a user and a token nothing is stored and onSuccess never runs; the
                // screen just returns to its idle state.
                if (user == null || token == null) return@observe
                lifecycleScope.launch {
                    // Runs in a coroutine so onSuccess waits until the session is written; a
                    // missing phone is stored as an empty string.
                    UserPreferences(requireContext()).setUserSession(
                        user.id, token, user.name, user.email, user.phone ?: "", user.profileImage
                    )
                    onSuccess()
                }
            }
            is AuthViewModel.UiState.Error -> {
                viewModel.resetUiState()
                Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG).show()
            }
            else -> Unit
        }
    }
}
