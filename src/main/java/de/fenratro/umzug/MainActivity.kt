/*
 * Runs the main screen: a bottom navigation bar picks one of four tab fragments for
 * fragment_container, and the listener callbacks this activity implements open further screens on
 * top of the tab. Tab switches go through showTab, which empties the back stack and replaces the
 * container without recording the change. Detail screens go through open, which records each
 * replacement so Back returns to the screen below. Login lives in AuthActivity: first launch, auth
 * errors, invalid tokens and explicit requests all start it, and onNewIntent rebuilds the selected
 * tab. Back pops opened screens until only the tab remains, then falls to the default behaviour.
 */
package de.fenratro.umzug

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.fenratro.umzug.auth.AuthActivity
import de.fenratro.umzug.messages.ChatFragment
import de.fenratro.umzug.messages.MessagesFragment
import de.fenratro.umzug.orders.OrderDetailFragment
import de.fenratro.umzug.orders.OrderStatusFragment
import de.fenratro.umzug.orders.OrdersFragment
import de.fenratro.umzug.profile.EditProfileFragment
import de.fenratro.umzug.profile.ProfileFragment
import de.fenratro.umzug.reviews.ReviewsFragment
import de.fenratro.umzug.ui.HomeFragment
import de.fenratro.umzug.ui.OrderFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hosts the four tabs over fragment_container; screens opened from a tab go on the back stack.
 */
class MainActivity : AppCompatActivity(),
    HomeFragment.HomeFragmentListener,
    OrdersFragment.OrdersListener,
    OrdersFragment.AuthListener,
    OrderDetailFragment.OrderDetailListener,
    ProfileFragment.ProfileListener,
    MessagesFragment.MessagesListener,
    ReviewsFragment.ReviewsListener {

    private lateinit var bottomNavigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        bottomNavigation = findViewById(R.id.bottom_navigation)
        // Returning true lets the bar mark the tapped item as selected; each tap builds a new tab
        // fragment through showTab.
        bottomNavigation.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }

        // Only on a fresh start: after recreation the fragment manager restores the shown
        // fragments itself, and showing a tab again would replace them and could open login a
        // second time.
        if (savedInstanceState == null) {
            showTab(R.id.nav_home)
            openLoginOnFirstLaunch()
        }
    }

    /** Back from login or registration: the tabs show the new session. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Rebuilds the selected tab as a new fragment and drops any screens opened above it.
        showTab(bottomNavigation.selectedItemId)
    }

    private fun openLoginOnFirstLaunch() {
        val preferences = (application as FenraTroApp).userPreferences
        lifecycleScope.launch {
            // Each flow is read once with first(). Login opens only when this is the first launch
            // and no session exists; if a session exists, the first-launch flag is left unchanged.
            if (preferences.isFirstLaunchFlow.first() && !preferences.isLoggedInFlow.first()) {
                // Marked complete before login opens, so closing login without signing in does not
                // bring it back on the next start.
                preferences.setFirstLaunchComplete()
                openLogin()
            }
        }
    }

    private fun showTab(itemId: Int) {
        // Any id other than the three listed, nav_home included, shows HomeFragment.
        val fragment = when (itemId) {
            R.id.nav_order -> OrderDetailFragment.newInstance()
            R.id.nav_messages -> MessagesFragment.newInstance()
            R.id.nav_profile -> ProfileFragment.newInstance()
            else -> HomeFragment.newInstance()
        }
        // Pops every entry, so screens opened with open() from the old tab are discarded and Back
        // on a tab leaves the activity.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * Each call stacks one entry; opening two screens in a row needs two Back presses to reach the
     * tab again.
     */
    private fun open(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun openLogin() {
        startActivity(Intent(this, AuthActivity::class.java))
    }

    override fun onNavigateToOrder() = open(OrderFragment.newInstance())

    /**
     * Same destination as onNavigateToOrder: both push a new OrderFragment.
     */
    override fun onCreateNewOrder() = open(OrderFragment.newInstance())

    override fun onOrderClick(orderId: Int) = open(OrderStatusFragment.newInstance(orderId))

    override fun onOrderSubmitted(orderId: Int) = open(OrderStatusFragment.newInstance(orderId))

    override fun onNavigateToOrders() = open(OrdersFragment.newInstance())

    override fun onNavigateToReviews() = open(ReviewsFragment.newInstance())

    override fun onNavigateToEditProfile() = open(EditProfileFragment.newInstance())

    /**
     * The chat title is the generic messages_title string, not a name taken from the conversation.
     */
    override fun onConversationClick(conversationId: Int) =
        open(ChatFragment.newInstance(conversationId, getString(R.string.messages_title)))

    override fun onNavigateToMessages() {
        // Setting the selected item runs the item-selected listener, which calls showTab, so the
        // bar and the content change together.
        bottomNavigation.selectedItemId = R.id.nav_messages
    }

    /**
     * Rebuilds the profile tab only; the bar's selected item is not changed here.
     */
    override fun onLogout() = showTab(R.id.nav_profile)

    override fun onAuthError() = openLogin()

    override fun onTokenInvalid() = openLogin()

    override fun onNavigateToLogin() = openLogin()

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
