/*
 * Hosts the login and registration screens in one fragment container and leaves for MainActivity
 * once the user logs in, registers or skips. Login is shown first. Registration is pushed on the
 * back stack, so returning to login just pops it. All three exits share navigateToMain.
 */
package de.fenratro.umzug.auth

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import de.fenratro.umzug.MainActivity
import de.fenratro.umzug.R

class AuthActivity : AppCompatActivity(),
    LoginFragment.LoginListener,
    RegisterFragment.RegisterListener {

    private val viewModel: AuthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        // Only on first creation: after a recreation the fragment manager restores whichever
        // fragment was showing, and replacing it here would throw the user back to login.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, LoginFragment.newInstance())
                .commitNow()
        }
    }

    override fun onLoginSuccess() {
        navigateToMain()
    }

    override fun onNavigateToRegister() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, RegisterFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    override fun onNavigateToLogin() {
        // Pops the registration transaction added in onNavigateToRegister, which brings back the
        // login fragment it replaced.
        supportFragmentManager.popBackStack()
    }

    override fun onSkipLogin() {
        navigateToMain()
    }

    override fun onRegisterSuccess() {
        navigateToMain()
    }

    private fun navigateToMain() {
        startActivity(
            Intent(this, MainActivity::class.java)
        )
        // Finishing removes this activity, so pressing Back in MainActivity does not return to the
        // auth screens.
        finish()
    }
}
