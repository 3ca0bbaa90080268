/*
 * Shows the signed-in user's profile and the app's theme and notification settings, and offers
 * support contacts. It reads each stored value once, through first() on the UserPreferences flows,
 * and writes it into the view binding. Switches and dialogs write changes back through
 * UserPreferences and ThemeManager. Navigation taps are passed to the host activity only when it
 * implements ProfileListener; otherwise they do nothing. userPreferences is created in
 * onViewCreated before any setup method runs, and every binding access must happen between
 * onCreateView and onDestroyView.
 */
package de.fenratro.umzug.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.fenratro.umzug.R
import de.fenratro.umzug.databinding.FragmentProfileBinding
import de.fenratro.umzug.utils.ThemeManager
import de.fenratro.umzug.utils.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    /**
     * Holds the inflated layout only while the view exists; onDestroyView sets it back to null.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Non-null accessor for the layout; it throws if used before onCreateView or after
     * onDestroyView, including from a coroutine that resumes late.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated; any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userPreferences: UserPreferences

    /**
     * The host activity implements this to receive navigation and logout events; every call site
     * uses a safe cast, so a host without it simply ignores these taps.
     */
    interface ProfileListener {
        fun onNavigateToLogin()
        fun onNavigateToMessages()
        fun onNavigateToOrders()
        fun onNavigateToReviews()
        fun onNavigateToEditProfile()
        fun onLogout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the three setup calls below, because each one reads preferences.
        userPreferences = UserPreferences(requireContext())
        
        setupUserInfo()
        setupThemeSwitch()
        setupClickListeners()
    }

    private fun setupUserInfo() {
        // Runs in the view lifecycle scope, so the coroutine is cancelled with the view and cannot
        // write to a released binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the current stored value, so a later login or logout is not picked up
            // until the view is rebuilt.
            val isLoggedIn = userPreferences.isLoggedInFlow.first()
            
            if (isLoggedIn) {
                binding.layoutLoggedIn.visibility = View.VISIBLE
                binding.layoutLoggedOut.visibility = View.GONE
                
                val name = userPreferences.userNameFlow.first()
                val email = userPreferences.userEmailFlow.first()
                val phone = userPreferences.userPhoneFlow.first()
                
                binding.tvUserName.text = name
                binding.tvUserEmail.text = email
                // An empty stored phone number is replaced by a fixed placeholder text.
                binding.tvUserPhone.text = if (phone.isNotEmpty()) phone else "Keine Telefonnummer"
                
                // Avatar Initialen
                val initials = name.split(" ")
                    .take(2)
                    .mapNotNull { it.firstOrNull()?.uppercaseChar() }
                    .joinToString("")
                // For "Anna Maria Schmidt", splitting on single spaces and taking two parts gives
                // "AM". An empty name splits to [""], which yields no character, so "?" is shown.
                // A double space yields an empty middle part that is skipped, so "Anna  Schmidt"
                // gives only "A".
                binding.tvInitials.text = initials.ifEmpty { "?" }
            } else {
                binding.layoutLoggedIn.visibility = View.GONE
                binding.layoutLoggedOut.visibility = View.VISIBLE
            }
        }
    }

    private fun setupThemeSwitch() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Lade aktuelle Theme-Einstellungen
            val useSystemTheme = userPreferences.useSystemThemeFlow.first()
            val isDarkMode = userPreferences.darkModeFlow.first()
            
            // The stored values are applied to both switches before the labels are updated, so the
            // labels match what the switches show.
            binding.switchSystemTheme.isChecked = useSystemTheme
            binding.switchDarkMode.isChecked = isDarkMode
            
            // Dark Mode Switch nur aktivieren wenn System-Theme deaktiviert ist
            binding.switchDarkMode.isEnabled = !useSystemTheme
            
            updateThemeLabels(useSystemTheme, isDarkMode)
        }
        
        // Switching the system theme on saves the flag and disables the manual dark switch.
        // Switching it off falls back to the stored dark flag to choose between DARK and LIGHT.
        binding.switchSystemTheme.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                userPreferences.setUseSystemTheme(isChecked)
                binding.switchDarkMode.isEnabled = !isChecked
                
                if (isChecked) {
                    ThemeManager.setThemeMode(ThemeManager.ThemeMode.SYSTEM, userPreferences)
                } else {
                    val isDark = userPreferences.darkModeFlow.first()
                    if (isDark) {
                        ThemeManager.setThemeMode(ThemeManager.ThemeMode.DARK, userPreferences)
                    } else {
                        ThemeManager.setThemeMode(ThemeManager.ThemeMode.LIGHT, userPreferences)
                    }
                }
                
                // Uses the dark switch's displayed state rather than a stored value, so the label
                // follows what the user sees.
                updateThemeLabels(isChecked, binding.switchDarkMode.isChecked)
            }
        }
        
        // The dark switch is only enabled while the system theme is off, so this handler saves the
        // choice and applies DARK or LIGHT directly.
        binding.switchDarkMode.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                userPreferences.setDarkMode(isChecked)
                
                if (isChecked) {
                    ThemeManager.setThemeMode(ThemeManager.ThemeMode.DARK, userPreferences)
                } else {
                    ThemeManager.setThemeMode(ThemeManager.ThemeMode.LIGHT, userPreferences)
                }
                
                updateThemeLabels(binding.switchSystemTheme.isChecked, isChecked)
            }
        }
    }
    
    private fun updateThemeLabels(useSystem: Boolean, isDark: Boolean) {
        // System mode takes precedence: with useSystem true the label reads system setting
        // whatever isDark holds.
        binding.tvThemeStatus.text = when {
            useSystem -> "Systemeinstellung"
            isDark -> "Dunkles Design"
            else -> "Helles Design"
        }
    }

    private fun setupClickListeners() {
        // Login Button
        binding.btnLogin.setOnClickListener {
            (activity as? ProfileListener)?.onNavigateToLogin()
        }
        
        // Messages
        binding.cardMessages.setOnClickListener {
            (activity as? ProfileListener)?.onNavigateToMessages()
        }
        
        // Orders
        binding.cardOrders.setOnClickListener {
            (activity as? ProfileListener)?.onNavigateToOrders()
        }
        
        // Edit Profile
        binding.cardEditProfile.setOnClickListener {
            (activity as? ProfileListener)?.onNavigateToEditProfile()
        }
        
        // Reviews
        binding.cardReviews.setOnClickListener {
            (activity as? ProfileListener)?.onNavigateToReviews()
        }
        
        // Notifications
        binding.cardNotifications.setOnClickListener {
            showNotificationSettings()
        }
        
        // Support - Call
        binding.cardSupportCall.setOnClickListener {
            // The call card dials the number without placing the call; spaces are removed so the
            // tel: URI is compact.
            val phoneNumber = getString(R.string.contact_phone)
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:${phoneNumber.replace(" ", "")}")
            }
            // Without a dialer, e.g. on a tablet, the tap does nothing.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        
        // Support - Email
        binding.cardSupportEmail.setOnClickListener {
            val email = getString(R.string.contact_email)
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$email")
                // The subject line is preset so the mail client opens with it filled in.
                putExtra(Intent.EXTRA_SUBJECT, "Support-Anfrage - Musterfirma Transporte App")
            }
            // The email intent is started only when some app can handle mailto:, so without a mail
            // app the tap does nothing.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
        }
        
        // Support - WhatsApp
        binding.cardSupportWhatsapp.setOnClickListener {
            // The wa.me link expects digits only, so both spaces and the plus sign are removed,
            // for example "+12 345" becomes "12345".
            val phoneNumber = getString(R.string.contact_phone).replace(" ", "").replace("+", "")
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // Any exception from starting the view intent opens the fallback dialog. Its
                    // call button reuses the call card's click handler, so the dial logic lives in
                    // one place.
                    data = Uri.parse("https://wa.me/$phoneNumber")
                }
                startActivity(intent)
            } catch (e: Exception) {
                // Falls WhatsApp nicht installiert, zeige Alternative
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle("WhatsApp nicht verfügbar")
                    .setMessage("WhatsApp ist nicht installiert. Möchten Sie stattdessen anrufen?")
                    .setPositiveButton("Anrufen") { _, _ ->
                        binding.cardSupportCall.performClick()
                    }
                    .setNegativeButton("Abbrechen", null)
                    .show()
            }
        }
        
        // About
        binding.cardAbout.setOnClickListener {
            showAboutDialog()
        }
        
        // Logout
        binding.btnLogout.setOnClickListener {
            showLogoutConfirmation()
        }
        
        // Theme Dialog
        binding.cardTheme.setOnClickListener {
            showThemeDialog()
        }
    }

    /**
     * Reads the stored flag first so the dialog opens with the current choice selected. Index 0
     * means enabled and index 1 means disabled.
     */
    private fun showNotificationSettings() {
        lifecycleScope.launch {
            val notificationsEnabled = userPreferences.notificationsEnabledFlow.first()
            
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Benachrichtigungen")
                .setSingleChoiceItems(
                    arrayOf("Aktiviert", "Deaktiviert"),
                    if (notificationsEnabled) 0 else 1
                ) { dialog, which ->
                    lifecycleScope.launch {
                        // Saving runs in its own coroutine while the dialog is dismissed right
                        // away, so the dialog does not wait for the write to finish.
                        userPreferences.setNotificationsEnabled(which == 0)
                    }
                    dialog.dismiss()
                }
                .setNegativeButton("Abbrechen", null)
                .show()
        }
    }

    private fun showThemeDialog() {
        lifecycleScope.launch {
            val useSystem = userPreferences.useSystemThemeFlow.first()
            val isDark = userPreferences.darkModeFlow.first()
            
            // The index must match the order of the option array below. System wins over the dark
            // flag, so useSystem true always selects 0, and otherwise isDark picks 1 or 2.
            val currentSelection = when {
                useSystem -> 0
                !isDark -> 1
                else -> 2
            }
            
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Design wählen")
                .setSingleChoiceItems(
                    arrayOf("System", "Hell", "Dunkel"),
                    currentSelection
                ) { dialog, which ->
                    lifecycleScope.launch {
                        // Each index maps to the mode at the same position in the option array;
                        // any other index applies nothing.
                        when (which) {
                            0 -> ThemeManager.setThemeMode(ThemeManager.ThemeMode.SYSTEM, userPreferences)
                            1 -> ThemeManager.setThemeMode(ThemeManager.ThemeMode.LIGHT, userPreferences)
                            2 -> ThemeManager.setThemeMode(ThemeManager.ThemeMode.DARK, userPreferences)
                        }
                        // Rereads the preferences and reapplies them to the switches and label, so
                        // the inline controls reflect the mode chosen in the dialog.
                        setupThemeSwitch()
                    }
                    dialog.dismiss()
                }
                .setNegativeButton("Abbrechen", null)
                .show()
        }
    }
    
    /**
     * The message is built from string resources and trimmed of its common indentation so each
     * line starts at the left edge.
     */
    private fun showAboutDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Über Musterfirma Transporte")
            .setMessage("""
                Musterfirma Transporte
                Version 2.0
                
                ${getString(R.string.about_description)}
                
                ${getString(R.string.contact_address)}
                
                Öffnungszeiten:
                ${getString(R.string.contact_hours)}
            """.trimIndent())
            .setPositiveButton("OK", null)
            .setNeutralButton("Webseite") { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://musterfirma.example"))
                // Opens the web address with whatever app handles http links.
                startActivity(intent)
            }
            .show()
    }
    
    /**
     * The session is cleared before the host is told about logout, so the host sees the stored
     * session already gone.
     */
    private fun showLogoutConfirmation() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Abmelden")
            .setMessage("Möchten Sie sich wirklich abmelden?")
            .setPositiveButton("Abmelden") { _, _ ->
                lifecycleScope.launch {
                    userPreferences.clearUserSession()
                    (activity as? ProfileListener)?.onLogout()
                }
            }
            .setNegativeButton("Abbrechen", null)
            .show()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the layout so the fragment does not hold views after they are destroyed; from
        // here on, binding throws.
        _binding = null
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all data is loaded from preferences once the
         * view exists.
         */
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
