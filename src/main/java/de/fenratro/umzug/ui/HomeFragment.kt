/*
 * Builds the home screen: a horizontal news list, quick-action cards for a new order, a phone call
 * and WhatsApp, and checks for maintenance mode and a minimum app version. onViewCreated first
 * sets up the list and click handlers, then loadData starts three independent coroutines that ask
 * the repository singleton for home data, contact info and app config. Loaded contact info is kept
 * in a field that the call and WhatsApp handlers read at tap time, with a string resource as the
 * fallback. The config result decides between a blocking maintenance dialog and a forced or
 * optional update dialog. The binding is valid only between onCreateView and onDestroyView.
 */
package de.fenratro.umzug.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.fenratro.umzug.R
import de.fenratro.umzug.data.AppNews
import de.fenratro.umzug.data.ContactInfo
import de.fenratro.umzug.databinding.FragmentHomeBinding
import de.fenratro.umzug.network.AppContentRepository
import de.fenratro.umzug.news.NewsAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * HomeFragment zeigt die Startansicht mit Schnellaktionen und News
 */
class HomeFragment : Fragment() {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding. The loaders run on viewLifecycleOwner's
     * scope, which is cancelled when the view is destroyed.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in setupNewsRecyclerView. The news coroutine calls submitList on it, so the setup
     * has to run before loadData.
     */
    private lateinit var newsAdapter: NewsAdapter
    private val appContentRepository = AppContentRepository.getInstance()
    
    /**
     * Stays null until getContactInfo succeeds. It is written by a coroutine on the lifecycle
     * scope and read in click handlers, both on the main thread.
     */
    private var contactInfo: ContactInfo? = null

    /**
     * The host activity implements this. The click handler checks it with `is`, so a host without
     * it simply ignores the tap.
     */
    interface HomeFragmentListener {
        fun onNavigateToOrder()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNewsRecyclerView()
        setupClickListeners()
        // Must come after setupNewsRecyclerView, because the news coroutine uses newsAdapter.
        loadData()
    }

    private fun setupNewsRecyclerView() {
        newsAdapter = NewsAdapter { news ->
            showNewsDetail(news)
        }

        binding.recyclerNews.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = newsAdapter
        }
    }

    private fun setupClickListeners() {
        // Neuer Auftrag
        binding.cardNewOrder.setOnClickListener {
            val activity = activity
            if (activity is HomeFragmentListener) {
                activity.onNavigateToOrder()
            }
        }

        // Anrufen
        binding.cardCall.setOnClickListener {
            // Until getContactInfo succeeds, or if it fails, the number comes from
            // R.string.contact_phone, as does an empty phone, like the WhatsApp number.
            val phoneNumber = contactInfo?.phone?.takeIf { it.isNotEmpty() } ?: getString(R.string.contact_phone)
            val intent = Intent(Intent.ACTION_DIAL).apply {
                // Spaces and dashes are stripped, while a leading plus stays: "+1 23-45" becomes
                // "tel:+12345".
                data = Uri.parse("tel:${phoneNumber.replace(" ", "").replace("-", "")}")
            }
            // Without a dialer, e.g. on a tablet, the tap does nothing.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }

        // WhatsApp
        binding.cardWhatsapp.setOnClickListener {
            val whatsappNumber = contactInfo?.whatsapp?.takeIf { it.isNotEmpty() } 
                ?: getString(R.string.contact_phone)
            val url = "https://wa.me/${whatsappNumber.replace("+", "").replace(" ", "").replace("-", "")}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }

        // Alle News anzeigen
        binding.txtShowAllNews.setOnClickListener {
            // Only a toast is shown here; no other screen is opened.
            Toast.makeText(context, "Alle News werden geladen...", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Lädt News, Kontaktdaten und App-Konfiguration
     */
    private fun loadData() {
        // News laden
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The spinner is shown before the suspending call, and every path below hides it
                // again.
                binding.progressNews.visibility = View.VISIBLE
                
                val result = appContentRepository.getHomeData()
                
                if (result.isSuccess) {
                    val homeData = result.getOrThrow()
                    
                    // A successful result with an empty list hides the whole news section, not
                    // just the list.
                    if (homeData.recentNews.isNotEmpty()) {
                        binding.layoutNews.visibility = View.VISIBLE
                        newsAdapter.submitList(homeData.recentNews)
                    } else {
                        binding.layoutNews.visibility = View.GONE
                    }
                }
                
                // A failed Result hides the news section. An exception thrown by the call goes to
                // the catch block instead.
                if (result.exceptionOrNull() != null) {
                    // Bei Fehler: News unsichtbar lassen
                    binding.layoutNews.visibility = View.GONE
                }
                
                binding.progressNews.visibility = View.GONE
                
            } catch (e: Exception) {
                // Leaving the screen cancels the load; the view is gone then.
                if (e is CancellationException) throw e
                binding.progressNews.visibility = View.GONE
                binding.layoutNews.visibility = View.GONE
            }
        }
        
        // Kontaktdaten laden
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // On failure contactInfo keeps its old value, so the call and WhatsApp cards fall
                // back to R.string.contact_phone.
                val result = appContentRepository.getContactInfo()
                
                if (result.isSuccess) {
                    contactInfo = result.getOrThrow()
                }
            } catch (e: Exception) {
                // Ignoriere Fehler
            }
        }
        
        // App-Konfiguration prüfen (Wartungsmodus, Updates)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val result = appContentRepository.getAppConfig()
                
                if (result.isSuccess) {
                    val config = result.getOrThrow()
                    
                    // Wartungsmodus prüfen
                    if (config.maintenanceMode) {
                        // The version check below still runs after this, so an update dialog can
                        // open on top of the maintenance dialog.
                        showMaintenanceDialog(config.maintenanceMessage)
                    }
                    
                    // Update prüfen
                    checkAppVersion(config.minVersion, config.forceUpdate, config.updateUrl)
                }
            } catch (e: Exception) {
                // Ignoriere Fehler
            }
        }
    }

    /**
     * Prüft ob ein App-Update verfügbar ist
     */
    private fun checkAppVersion(minVersion: String, forceUpdate: Boolean, updateUrl: String) {
        try {
            val packageInfo = requireContext().packageManager
                .getPackageInfo(requireContext().packageName, 0)
            // A null versionName throws here. The catch below swallows it, and no update dialog is
            // shown.
            val currentVersion = packageInfo.versionName!!
            
            if (isVersionLower(currentVersion, minVersion)) {
                if (forceUpdate) {
                    showForceUpdateDialog(updateUrl)
                } else {
                    showUpdateAvailableDialog(updateUrl)
                }
            }
        } catch (e: Exception) {
            // Ignoriere Fehler
        }
    }

    /**
     * Vergleicht zwei Versionsnummern
     */
    private fun isVersionLower(current: String, minimum: String): Boolean {
        // Parts that are not numbers count as 0, and the shorter list is padded with 0. For "1.2"
        // against "1.2.1", index 2 compares 0 with 1 and returns true. For "1.10" against "1.9",
        // 10 > 9 returns false. Equal versions return false.
        val currentParts = current.split(".").map { it.toIntOrNull() ?: 0 }
        val minimumParts = minimum.split(".").map { it.toIntOrNull() ?: 0 }
        
        for (i in 0 until maxOf(currentParts.size, minimumParts.size)) {
            val currentPart = currentParts.getOrElse(i) { 0 }
            val minimumPart = minimumParts.getOrElse(i) { 0 }
            
            if (currentPart < minimumPart) return true
            if (currentPart > minimumPart) return false
        }
        
        return false
    }

    /**
     * Zeigt Detailansicht einer News an
     */
    private fun showNewsDetail(news: AppNews) {
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle("${news.getTypeIcon()} ${news.title}")
            .setMessage(news.content)
            .setPositiveButton("Schließen", null)
        
        // The neutral action button is added only when both the URL and its label are non-empty.
        if (!news.actionUrl.isNullOrEmpty() && !news.actionText.isNullOrEmpty()) {
            dialogBuilder.setNeutralButton(news.actionText) { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(news.actionUrl))
                startActivity(intent)
            }
        }
        
        dialogBuilder.show()
    }

    /**
     * Zeigt Wartungsmodus-Dialog
     */
    private fun showMaintenanceDialog(message: String) {
        // The dialog cannot be cancelled, and OK finishes the host activity, so the user cannot
        // get past maintenance mode. An empty message is replaced by the default text.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("⚠️ Wartungsarbeiten")
            .setMessage(message.ifEmpty { "Die App wird gerade gewartet. Bitte versuchen Sie es später erneut." })
            .setCancelable(false)
            .setPositiveButton("OK") { _, _ ->
                activity?.finish()
            }
            .show()
    }

    /**
     * Zeigt Pflicht-Update-Dialog
     */
    private fun showForceUpdateDialog(updateUrl: String) {
        // Cannot be cancelled. The activity is finished after the tap whether or not an update URL
        // was given.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("🔄 Update erforderlich")
            .setMessage("Eine neue Version der App ist verfügbar. Bitte aktualisieren Sie die App, um fortzufahren.")
            .setCancelable(false)
            .setPositiveButton("Jetzt aktualisieren") { _, _ ->
                if (updateUrl.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                    startActivity(intent)
                }
                activity?.finish()
            }
            .show()
    }

    /**
     * Zeigt Optionales Update-Dialog
     */
    private fun showUpdateAvailableDialog(updateUrl: String) {
        // Cancellable. "Später" only dismisses it, so the app stays usable.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("🆕 Update verfügbar")
            .setMessage("Eine neue Version der App ist verfügbar. Möchten Sie jetzt aktualisieren?")
            .setPositiveButton("Aktualisieren") { _, _ ->
                if (updateUrl.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
                    startActivity(intent)
                }
            }
            .setNegativeButton("Später", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references. Any later access through binding throws.
        _binding = null
    }

    companion object {
        /**
         * Takes no arguments, so no Bundle is set.
         */
        fun newInstance() = HomeFragment()
    }
}
