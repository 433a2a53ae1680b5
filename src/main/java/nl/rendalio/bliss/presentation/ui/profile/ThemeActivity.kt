/*
 * Shows a light or dark theme picker that mirrors the theme in the profile view model's state.
 * Each state emission re-checks the matching button, and a user's choice saves the theme, rebuilds
 * the Home, Profile, Theme stack and finishes this instance.
 */
package nl.rendalio.bliss.presentation.ui.profile

import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer

import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityThemeBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.main.HomeActivity

class ThemeActivity : BaseActivity() {
    lateinit var binding: ActivityThemeBinding
    private val viewModel: ProfileViewModel by lifecycleAwareLazy(this) {
        viewModels<ProfileViewModel>().value
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThemeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)



        binding.themeTb.run {
            title = getString(R.string.profile_appearanceTitle)
            setNavigationOnClickListener { finish() }
        }

        viewModel.viewState.observe(this, Observer {
            it?.run {
                themeName(it)
            }
        })
    }

    private fun themeName(it: ProfileViewState) {
        // Detached first so the programmatic check below does not reach checker, which would save
        // the theme and relaunch the stack again in a loop.
        binding.themeRg.setOnCheckedChangeListener(null)
        when {
            it.theme == R.style.LightTheme -> {
                binding.themeRg.check(R.id.themeLightRb)
            }
            it.theme == R.style.DarkTheme -> {
                binding.themeRg.check(R.id.themeDarkRb)
            }
            else -> {
                // Any other value, such as the default theme 0, leaves neither button checked.
                binding.themeRg.clearCheck()
            }
        }
        binding.themeLightRb.text = this.resources.getString(R.string.profile_appearanceLight)
        binding.themeDarkRb.text = this.resources.getString(R.string.profile_appearanceDark)
        binding.themeRg.setOnCheckedChangeListener(checker)
    }

    /** Listener that saves the selected theme and rebuilds the activity stack to apply it **/
    private val checker = RadioGroup.OnCheckedChangeListener { group, i ->
        val themeSelect = when {
            // Maps the checked button id to a style resource; any other id gives -1, which is
            // still passed to the save call.
            i == R.id.themeLightRb -> R.style.LightTheme
            i == R.id.themeDarkRb -> R.style.DarkTheme
            else -> -1
        }

        viewModel.saveThemeselection(themeSelect)
        // Inside this lambda, this is the ThemeActivity, used as the Context for the intents.
        val context = this
        val nextIntent : Intent = Intent(context, HomeActivity::class.java)
        val homeIntent : Intent= Intent(context, ProfileActivity::class.java)
        val profileIntent : Intent = Intent(context, ThemeActivity::class.java)
        val options = ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
    // Starts Home, Profile and Theme in that order with fade animations, so pressing back from the
    // new theme screen returns to Profile and then Home.
    TaskStackBuilder.create(context)
            .addNextIntent(nextIntent)
            .addNextIntent(homeIntent).addNextIntent(profileIntent)
            .startActivities(options);
        finish()
    }

        override fun onResume() {
            super.onResume()
            // Runs each time the activity resumes; any new state then reaches the observer above,
            // which re-syncs the radio buttons.
            viewModel.refresh()
        }


}
