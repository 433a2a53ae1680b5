/*
 * Shows a profile and settings screen whose account controls switch between a signed-out layout
 * and a signed-in layout, driven by the LiveData viewState of ProfileViewModel. onCreate inflates
 * the binding and starts in the signed-out layout. It then observes the state. Within each
 * emission, the account-deleted and logged-out events are checked first, and either one rebuilds
 * the task stack and returns before any view is updated. Otherwise the language and theme labels
 * are refreshed, and a non-null user reveals the account buttons. Dialogs route sign-out, delete
 * and password reset to view-model calls, and onResume reloads the compliance switch and calls
 * refresh.
 */
package nl.rendalio.bliss.presentation.ui.profile

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import nl.rendalio.bliss.presentation.BuildConfig
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.branding.Brand
import nl.rendalio.bliss.presentation.databinding.ActivityProfileBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.help.HelpBlissActivity
import nl.rendalio.bliss.presentation.ui.help.HelpTuissActivity
import nl.rendalio.bliss.presentation.ui.main.SplashActivity
import nl.rendalio.bliss.presentation.ui.onboarding.DealerActivity
import nl.rendalio.bliss.presentation.ui.onboarding.LoginActivity
import nl.rendalio.bliss.presentation.ui.onboarding.SignUpActivity
import timber.log.Timber

class ProfileActivity: BaseActivity() {
	/**
	 * Assigned in onCreate; because it is lateinit, reading it before inflate throws.
	 */
	lateinit var binding: ActivityProfileBinding
	/**
	 * Built with ViewModelLazy over this activity's store, factory and creation extras, then
	 * wrapped in lifecycleAwareLazy bound to this activity.
	 */
	val viewModel: ProfileViewModel by lifecycleAwareLazy(this) {
		ViewModelLazy(
			ProfileViewModel::class,
			{ viewModelStore },
			{ defaultViewModelProviderFactory },
			{ defaultViewModelCreationExtras }
		).value
	}
	/**
	 * Extra key set to true on the launcher intent when the account has been deleted.
	 */
	private val deletedAccountKey = "DeletedAccountKey"

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityProfileBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// AppBar Setup
		binding.profileTb.title = getString(R.string.profile_title)
		binding.profileTb.setNavigationOnClickListener {
			finish()
		}

		// Sets the theme label from any value the LiveData already holds, before the observer
		// below is registered.
		viewModel.viewState.value?.let {state ->
			this.themeName(state)
		}

		// Starts in the signed-out layout: account buttons are disabled and hidden, and create and
		// login are shown. Only a state with a non-null user reverses this.
		binding.profileEmailBtn.setEnabled(false)
		binding.profileDealerBtn.setEnabled(false)
		binding.profileResetBtn.setEnabled(false)
		binding.profileSignoutBtn.setEnabled(false)
		binding.profileDeleteBtn.setEnabled(false)
		binding.profileEmailTv.setVisibility(View.GONE)
		binding.profileEmailBtn.setVisibility(View.GONE)
		binding.profileEmailDivider.setVisibility(View.GONE)
		binding.profileDealerBtn.setVisibility(View.GONE)
		binding.profileDealerDivider.setVisibility(View.GONE)
		binding.profileResetBtn.setVisibility(View.GONE)
		binding.profileResetDivider.setVisibility(View.GONE)
		binding.profileDeleteBtn.setVisibility(View.GONE)
		binding.profileDeleteDivider.setVisibility(View.GONE)
		binding.profileSignoutBtn.setVisibility(View.GONE)
		binding.profileCreateBtn.setVisibility(View.VISIBLE)
		binding.profileLoginBtn.setVisibility(View.VISIBLE)
		binding.profileVersionTv.text = makeVersionString()

		// Each event block runs only when consume() returns a non-null value, so an event is acted
		// on once.
		viewModel.viewState.observe(this, Observer { viewState ->
			viewState?.let {state ->

				state.accountDeleted?.consume()?.let { showSplash ->
					val taskStackBuilder = TaskStackBuilder.create(this)

					// Home Activity
					val resultIntent =
						baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
					// When the package has no launch intent, this is skipped and only the splash
					// intent, if requested, goes on the stack.
					resultIntent?.let { homeIntent ->
						homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						taskStackBuilder.addNextIntent(homeIntent)
						homeIntent.putExtra(deletedAccountKey, true)
					}

					// Splash Activity
					if (showSplash) {
						// Added after the home intent, so splash appears on top and Back leads to
						// home.
						taskStackBuilder.addNextIntent(Intent(this, SplashActivity::class.java))
					}
					taskStackBuilder.startActivities()
					// Skips the label and layout updates below for this emission, since new
					// activities are starting.
					return@Observer
				}

				// Mirrors the deletion branch, placing LoginActivity above home when
				// showOnboarding is true.
				state.loggedOut?.consume()?.let { showOnboarding ->
					val taskStackBuilder = TaskStackBuilder.create(this)

					// Home Activity
					val resultIntent =
						baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
					resultIntent?.let { homeIntent ->
						homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						taskStackBuilder.addNextIntent(homeIntent)
					}

					// Login Activity
					if (showOnboarding) {
						taskStackBuilder.addNextIntent(Intent(this, LoginActivity::class.java))
					}
					taskStackBuilder.startActivities()
					return@Observer
				}

				state.isPasswordSuccess?.consume()?.let { success ->
					if (success) {
						// The notification dialog's Done button logs out, which comes back as a
						// loggedOut event.
						showEmailNotification()
					}
				}

				if (!state.isLoading) {
					// The progress bar is made visible only by the reset dialog, so it is hidden
					// whenever loading ends.
					binding.profileResetPb.visibility = View.GONE
				}

				this.languageName(state)
				this.themeName(state)

				state.user?.let { user ->
					if (user.email.length > 20) {
						// Caps the shown email at 20 characters plus an ellipsis; a 25-character
						// address appears as its first 20 characters followed by the ellipsis.
						binding.profileEmailTv.text = "${user.email.substring(0, 20)}\u2026"
					} else {
						binding.profileEmailTv.text = user.email
					}
					binding.profileEmailBtn.isEnabled = true
					binding.profileDealerBtn.isEnabled = true
					binding.profileResetBtn.isEnabled = true
					binding.profileSignoutBtn.isEnabled = true
					binding.profileDeleteBtn.isEnabled = true
					binding.profileEmailTv.visibility = View.VISIBLE
					binding.profileEmailBtn.visibility = View.VISIBLE
					binding.profileEmailDivider.visibility = View.VISIBLE
					binding.profileDealerDivider.visibility = View.VISIBLE
					binding.profileResetBtn.visibility = View.VISIBLE
					binding.profileResetDivider.visibility = View.VISIBLE
					binding.profileDeleteBtn.visibility = View.VISIBLE
					binding.profileDeleteDivider.visibility = View.VISIBLE
					binding.profileSignoutBtn.visibility = View.VISIBLE
					binding.profileLoginBtn.visibility = View.GONE
					binding.profileCreateBtn.visibility = View.GONE

					// The dealer button is revealed only for BLISS. Other brands keep it hidden
					// and hide the compliance divider instead, while the dealer divider is shown
					// for all brands.
					if (Brand.currentBrand == Brand.BLISS) {
						binding.profileDealerBtn.visibility = View.VISIBLE
					} else {
						binding.profileComplianceDivider.visibility = View.GONE
					}
				}
			}
		})

		// Event Click Listeners
		binding.profileLanguageBtn?.setOnClickListener {
			// This activity finishes after opening the language screen.
			startActivity(Intent(this, LanguageActivity::class.java))
			finish()
		}

		binding.profileThemeBtn?.setOnClickListener {
			startActivity(Intent(this, ThemeActivity::class.java))
		}

		binding.profileHelpBtn.setOnClickListener {
			// The help screen is chosen by brand, with HelpBlissActivity for every brand other
			// than TUISS.
			if (Brand.currentBrand == Brand.TUISS) {
				startActivity(Intent(this, HelpTuissActivity::class.java))
			} else {
				startActivity(Intent(this, HelpBlissActivity::class.java))
			}
		}

		binding.profileDealerBtn.setOnClickListener {
			startActivity(Intent(this, DealerActivity::class.java))
		}

		binding.profileTermsBtn.setOnClickListener {
			// Opens the URL stored in the string resource in whatever app handles ACTION_VIEW.
			startActivity(
				Intent(
					Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.profile_termsOfUseUrl))
				)
			)
		}

		binding.profilePrivacyBtn.setOnClickListener {
			startActivity(
				Intent(
					Intent.ACTION_VIEW,
					Uri.parse(getString(R.string.profile_privacyPolicyUrl))
				)
			)
		}

		binding.profileResetBtn.setOnClickListener {
			showResetWarning()
		}

		binding.profileSignoutBtn.setOnClickListener {
			// Sign-out runs only after confirmation; logout() is called without arguments here.
			DotDialog(this)
				.setTitle(getString(R.string.profile_signOutAlertTitle))
				.setPositiveButton(getString(R.string.profile_signOutButton)) {
					it.dismiss()
					viewModel.logout()
				}
				.setNegativeButton(getString(R.string.default_cancel)) {
					it.dismiss()
				}
				.show()
		}

		// Runs after the initial layout, so with the feature off, create and login stay hidden for
		// signed-out users too.
		if (!BuildConfig.FEATURE_ACCOUNT) {
			binding.profileCreateBtn.visibility = View.GONE
			binding.profileLoginBtn.visibility = View.GONE
		}

		binding.profileCreateBtn.setOnClickListener {
			startActivity(Intent(this, SignUpActivity::class.java))
		}

		binding.profileLoginBtn.setOnClickListener {
			// Clears the "offline" preference, then logs out with true so the loggedOut event
			// stacks LoginActivity.
			prefMan.setBoolean("offline", false)
			viewModel.logout(true)
		}

		binding.profileDeleteBtn.setOnClickListener {
			DotDialog(this)
				.setTitle(getString(R.string.profile_resetPasswordAlertTitle))
				.setMessage(getString(R.string.profile_deleteAccountAlertMessage))
				.setPositiveButton(getString(R.string.profile_deleteAccountAlertTitle)) {
					// The outcome arrives through the accountDeleted event in the observer.
					viewModel.delete()
				}
				.setNegativeButton(getString(R.string.default_cancel)) {
					it.dismiss()
				}
				.show()
		}

		// Also fires when onResume sets isChecked and the value changes, so the restored value is
		// stored again.
		binding.profileComplianceSw.setOnCheckedChangeListener { _, isChecked ->
			Timber.i("Compliance is: $isChecked")
			this.setComplianceChoice(isChecked)
		}
		binding.profileVersionTv.text = makeVersionString()
	}

	private fun languageName(state: ProfileViewState) {
		// The resulting label comes from translationManager's formatting of the selected language.
		val langName: String = translationManager.formatLanguageString(state.selectedLanguage)
		binding.profileLanguageSettingTv.text = langName
	}

	private fun themeName(state: ProfileViewState) {
		// Themes other than Light and Dark fall through to the literal "Auto".
		val themeName = when (state.theme) {
			R.style.LightTheme -> {
				getString(R.string.profile_appearanceLight)
			}
			R.style.DarkTheme -> {
				getString(R.string.profile_appearanceDark)
			}
			else -> { "Auto" }
		}
		binding.profileThemeSettingTv.text = themeName
	}

	private fun setComplianceChoice(choice: Boolean) {
		viewModel.storeComplianceChoice(choice)
	}

	private fun showResetWarning() {
		DotDialog(this)
			.setTitle(getString(R.string.profile_resetPasswordAlertTitle))
			.setPositiveButton(getString(R.string.profile_resetPasswordAlertAction)) { d ->
				binding.profileResetPb.visibility = View.VISIBLE
				viewModel.requestPasswordEmail()
				d.dismiss()
			}
			.setNegativeButton(getString(R.string.default_cancel)) {
				it.dismiss()
			}
			.show()
	}

	private fun showEmailNotification() {
		DotDialog(this)
			.setTitle(getString(R.string.onboarding_forgotInfoTitle))
			.setMessage(getString(R.string.onboarding_forgotInfoMessage))
			.setPositiveButton(getString(R.string.default_done)) { d ->
				d.dismiss()
				viewModel.logout(true)
			}
			.setDotCancelable(false)
			.show()
	}

	override fun onResume() {
		super.onResume()

		// Restores the switch from the stored compliance choice on every resume.
		binding.profileComplianceSw.isChecked = viewModel.getComplianceState()

		// Reloads state each time the screen returns to the foreground.
		viewModel.refresh()
	}

	/**
	 * Produces "Version 1.2.3" or, for a package ending in "staging", "Version 1.2.3 (45)". A null
	 * versionName prints as "null". On NameNotFoundException, whatever was built so far, at least
	 * "Version", is returned.
	 */
	private fun makeVersionString(): String {
		val stringBuilder = StringBuilder().append("Version")
		try {
			val packageInfo = packageManager?.getPackageInfo(packageName, 0)
			val version = packageInfo?.versionName
			val releaseCode = packageInfo?.versionCode
			stringBuilder.append(" $version")

			// For staging builds, append the version code.
			if (packageInfo?.packageName?.endsWith("staging") == true) {
				stringBuilder.append(" ($releaseCode)")
			}
		} catch (exception: PackageManager.NameNotFoundException) {
			Timber.e(exception)
		}
		return stringBuilder.toString()
	}
}
