/*
 * Shows the reviews screen: a list of fixed sample reviews, an average rating summary, and a
 * button that opens a form for writing a review. onViewCreated creates the preferences helper, the
 * adapter and the listeners in that order. loadReviews must run after setupRecyclerView because it
 * submits to the adapter. The binding exists only between onCreateView and onDestroyView.
 * Submitting the form checks the input and shows a thank-you message without changing the list.
 */
package de.fenratro.umzug.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import de.fenratro.umzug.R
import de.fenratro.umzug.databinding.FragmentReviewsBinding
import de.fenratro.umzug.utils.UserPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ReviewsFragment : Fragment() {
    private var _binding: FragmentReviewsBinding? = null
    /**
     * Non-null view of the binding; once the view is destroyed, the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Both are assigned in onViewCreated, so reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reviewsAdapter: ReviewsAdapter
    private lateinit var userPreferences: UserPreferences

    companion object {
        fun newInstance() = ReviewsFragment()
    }

    /**
     * The host activity implements this to handle the back button; if it does not, the back button
     * does nothing.
     */
    interface ReviewsListener {
        fun onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentReviewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userPreferences = UserPreferences(requireContext())
        setupRecyclerView()
        setupClickListeners()
        // Must come after setupRecyclerView, since loadReviews submits the list to reviewsAdapter.
        loadReviews()
    }

    private fun setupRecyclerView() {
        reviewsAdapter = ReviewsAdapter()
        binding.rvReviews.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = reviewsAdapter
            // Tells RecyclerView that adapter changes do not alter its own size, so updates skip a
            // full relayout of the list.
            setHasFixedSize(true)
        }
    }

    private fun setupClickListeners() {
        // as? yields null when the activity does not implement ReviewsListener, and the ?. call is
        // then skipped.
        binding.btnBack.setOnClickListener { (activity as? ReviewsListener)?.onBackPressed() }
        binding.fabWriteReview.setOnClickListener { showWriteReviewDialog() }
        binding.swipeRefresh.setColorSchemeResources(R.color.primary)
        // Pull-to-refresh reruns loadReviews, which submits an equal list, so DiffUtil finds no
        // changed rows.
        binding.swipeRefresh.setOnRefreshListener { loadReviews() }
    }

    private fun loadReviews() {
        // The indicator is switched on and off within one synchronous main-thread call, so it ends
        // hidden once loading returns.
        binding.swipeRefresh.isRefreshing = true
        // Fixed sample reviews shown in the list
        val reviews = listOf(
            Review(1, "Lena W.", 5, "12.01.2026", "Absolut empfehlenswert! Der Umzug lief perfekt – das gesamte Team war äußerst freundlich, fleißig und zuverlässig. Alles wurde pünktlich und sehr sorgfältig erledigt.", true),
            Review(2, "Paul H.", 5, "08.01.2026", "Die Jungs waren pünktlich, sehr höflich, absolut effizient, motiviert und schnell! Das Preis-/Leistungsverhältnis stimmt zu 100% und auch die Beratung und der Kundenservice sind einfach klasse!", true),
            Review(3, "Greta N.", 4, "03.01.2026", "Sehr netter Kontakt, unproblematische Abwicklung, pünktlich und sehr zuverlässig. Die Möbel wurden sorgsam verpackt. Jederzeit wieder.", true),
            Review(4, "Jonas P.", 5, "28.12.2025", "Top Service! Ich bin letzte Woche mit Hilfe dieser Firma umgezogen. Alles schnell, flexibel und reibungslos im Voraus per Email und über WhatsApp abgesprochen, der Preis war fair.", true),
            Review(5, "Clara D.", 5, "20.12.2025", "Vielen Dank für den schnellen Umzug und die super netten Helfer! Bester Umzug ever, sehr schneller Kontakt, null Probleme. Würde auch 10 Sterne geben!", true),
            Review(6, "Felix T.", 4, "15.12.2025", "Gute persönliche Beratung, faire Preise, schnelle Abwicklung und kompetente, sorgfältige, freundliche Mitarbeiter. Immer wieder gerne!", true),
            Review(7, "Ida G.", 5, "10.12.2025", "Die Kommunikation war super, auch der Möbelabbau und Aufbau war sehr gut. Wir hatten schwere Möbel aber alles kein Problem. Definitiv empfehlenswert!", true)
        )
        reviewsAdapter.submitList(reviews)
        updateStats(reviews)
        binding.swipeRefresh.isRefreshing = false
        binding.rvReviews.visibility = View.VISIBLE
    }

    private fun updateStats(reviews: List<Review>) {
        // average() of an empty list is NaN, which would be shown as text. With the sample ratings
        // 5, 5, 4, 5, 5, 4, 5, the sum is 33 over 7 reviews, giving about 4.714.
        val avgRating = reviews.map { it.rating }.average()
        // Uses the default locale, so 4.714 shows as "4,7" under a German locale and "4.7" under
        // an English one.
        binding.tvAverageRating.text = String.format("%.1f", avgRating)
        binding.tvTotalReviews.text = "${reviews.size} Bewertungen"
        // The bar receives the unrounded average, not the one-decimal text.
        binding.ratingBar.rating = avgRating.toFloat()
    }

    private fun showWriteReviewDialog() {
        lifecycleScope.launch {
            // first() reads the current login state once and stops collecting, so later changes do
            // not trigger this block again.
            val isLoggedIn = userPreferences.isLoggedInFlow.first()
            if (!isLoggedIn) {
                // If the user is not logged in, a notice is shown and the coroutine returns before
                // the form is built.
                MaterialAlertDialogBuilder(requireContext()).setTitle("Anmeldung erforderlich").setMessage("Bitte melden Sie sich an, um eine Bewertung zu schreiben.").setPositiveButton("OK", null).show(); return@launch
            }
            // Null root because the dialog supplies its own container; a fresh view is inflated
            // for each dialog.
            val dialogView = layoutInflater.inflate(R.layout.dialog_write_review, null)
            val ratingBar = dialogView.findViewById<RatingBar>(R.id.rating_bar)
            val etReview = dialogView.findViewById<TextInputEditText>(R.id.et_review)
            MaterialAlertDialogBuilder(requireContext()).setTitle("Bewertung schreiben").setView(dialogView).setPositiveButton("Absenden") { _, _ ->
                val rating = ratingBar.rating.toInt()
                val text = etReview.text.toString()
                // An early return does not keep the dialog open, because the builder's buttons
                // dismiss on every click; the user must reopen the form.
                if (rating == 0) { Toast.makeText(requireContext(), "Bitte wählen Sie eine Sternebewertung", Toast.LENGTH_SHORT).show(); return@setPositiveButton }
                if (text.isBlank()) { Toast.makeText(requireContext(), "Bitte schreiben Sie einen Kommentar", Toast.LENGTH_SHORT).show(); return@setPositiveButton }
                Toast.makeText(requireContext(), "Vielen Dank für Ihre Bewertung!", Toast.LENGTH_SHORT).show()
            }.setNegativeButton("Abbrechen", null).show()
        }
    }

    /**
     * Dropping the binding lets the view hierarchy be freed while the fragment object lives on,
     * for example on the back stack.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
