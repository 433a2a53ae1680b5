/*
 * Lets the user choose the app language and is driven by ProfileViewModel's viewState. For each
 * state, it either rebuilds one radio button per available language, tagged with its key, and
 * checks the selected one, or, once languageChanged is set, forces a Crowdin update and restarts
 * the Home, Profile and Language screens. The change listener is removed while the radios are
 * rebuilt and added back afterwards, so checks made by code do not call setLanguage. When the user
 * picks a button, its tag goes to the view model, and onResume refreshes the view model each time
 * the screen comes back.
 */
package nl.rendalio.bliss.presentation.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.TaskStackBuilder
import com.crowdin.platform.Crowdin
import com.google.android.material.radiobutton.MaterialRadioButton
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityLanguageBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import timber.log.Timber

class LanguageActivity : BaseActivity() {

    lateinit var binding: ActivityLanguageBinding
    /**
     * Resolved on first access through the standard viewModels delegate, wrapped in
     * lifecycleAwareLazy and bound to this activity.
     */
    private val viewModel: ProfileViewModel by lifecycleAwareLazy(this) {
        viewModels<ProfileViewModel>().value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.languageTb.apply {
            title = getString(R.string.profile_language)
            setNavigationOnClickListener { finish() }
        }

        viewModel.viewState.observe(this) {
            // Null states are ignored.
            updateLanguages(it ?: return@observe)
        }
    }

    private fun updateLanguages(state: ProfileViewState) {
        // Removed first so that removeAllViews and isChecked during a rebuild do not fire checker
        // and send the language back to the view model; on the restart path it stays removed.
        binding.languageRg.setOnCheckedChangeListener(null)

        val languageChanged = state.languageChanged
        if (languageChanged) {
            recreateAndAnimate()
        } else {
            showLanguageRadios(state)
        }
    }

    // Rebuilds the back stack so every screen picks up the new language
    private fun recreateAndAnimate() =
        Crowdin.forceUpdate(
            this
        ) {
            val homeIntent = Intent(this, HomeActivity::class.java)
            val profileIntent = Intent(this, ProfileActivity::class.java)
            val languageIntent = Intent(this, LanguageActivity::class.java)
            // Fade-in and fade-out options applied to the restarted activities.
            val bundle = ActivityOptionsCompat.makeCustomAnimation(
                this,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            ).toBundle()
            // Home is at the bottom and Language on top, so after the restart Back goes from
            // Language to Profile to Home; startActivities starts the stack as a new task that
            // replaces the current one.
            TaskStackBuilder.create(this)
                .addNextIntent(homeIntent)
                .addNextIntent(profileIntent)
                .addNextIntent(languageIntent)
                .startActivities(bundle)
        }

    private fun showLanguageRadios(state: ProfileViewState) {
        Timber.d("State: $state")
        binding.languageRg.apply {
            removeAllViews()

            // Each map key becomes a button's tag and its value the visible label; for example,
            // key "nl" with value "Dutch" gives a button labelled Dutch and tagged nl.
            state.allLanguages.keys.forEach {
                val radioButton = LayoutInflater.from(context)
                    .inflate(R.layout.item_radio, this, false) as MaterialRadioButton

                radioButton.text = state.allLanguages[it]
                radioButton.tag = it
                addView(radioButton)
            }
            requestLayout()

            // The button is looked up by language key; if no button has that tag, nothing is
            // checked.
            findViewWithTag<MaterialRadioButton>(state.selectedLanguage)?.apply {
                isChecked = true
            }

            setOnCheckedChangeListener(checker)
        }
    }

    /**
     * Reads the checked id from the group, then takes that button's tag, which is the language key
     * set in showLanguageRadios.
     */
    private val checker = RadioGroup.OnCheckedChangeListener { group, _ ->
        val radioId = group.checkedRadioButtonId
        val selectedRb = findViewById<MaterialRadioButton>(radioId)
        val language = selectedRb.tag as String

        viewModel.setLanguage(language)
    }

    override fun onResume() {
        super.onResume()

        // Reloads the view model state each time the screen becomes visible again.
        viewModel.refresh()
    }
}
