/*
 * Runs the sign-up screen. It collects an email, a password, a password confirmation and a terms
 * switch, then sends the trimmed email and password to the view model's createUser. Every text
 * change, editor action, switch toggle and focus loss calls validate(), which recomputes whether
 * the sign-up button is enabled. Focus loss also calls detectErrors(), which puts error text on
 * the fields. The observed view state drives the progress bar, a success dialog that opens
 * HomeActivity, and an error dialog. The state handlers reuse validate() to decide whether the
 * button comes back on.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.activity.viewModels
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivitySignupBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import timber.log.Timber

class SignUpActivity : BaseActivity() {

    // The binding from the designer to the layout
    lateinit var binding: ActivitySignupBinding

    private val viewModel: SignUpViewModel by lifecycleAwareLazy(this) { viewModels<SignUpViewModel>().value }

    // region LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is a replacement for findViewById. When enabled, a binding class is generated for
        // each XML layout file present in that module.
        binding = ActivitySignupBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // region Setup toolbar
        binding.signUpTb.title = getString(R.string.onboarding_signUpTitle)
        // The toolbar's navigation icon closes only this screen and returns to whatever activity
        // is below it.
        binding.signUpTb.setNavigationOnClickListener {
            finish()
        }
        // endregion

        // region Observe the view state from the ViewModel
        viewModel.viewState.observe(this) { state ->
            state?.let {
                // showLoading runs first because its non-loading branch calls validate() and may
                // re-enable the button. The two dialog handlers then run against the same state
                // object.
                showLoading(state)
                showSuccess(state)
                showErrorMessage(state)
            }
        }
        // endregion

        // region Setup Helper Texts
        binding.signupPwdTil.helperText = getString(R.string.onboarding_passwordHelper)
        binding.signupPwdConfirmationTil.helperText =
            getString(R.string.onboarding_passwordConfirmationHelper)
        // endregion

        // region Listen to Input-Value Changes
        binding.signupEmailEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The checks rerun on every edit of any of the three fields, so the button tracks
                // the inputs live. While the user types, only the button changes; error text is
                // set only when focus leaves a field.
                validate()
            }

        })

        binding.signupPwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                validate()
            }
        })


        binding.signupPwdConfirmationEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                validate()
            }
        })
        // endregion

        // region Registering on visual interaction
        binding.signupEmailTil.hint = resources.getString(R.string.onboarding_emailHint)
        binding.signupPwdTil.hint = resources.getString(R.string.onboarding_passwordHint)
        binding.signupPwdConfirmationTil.hint =
            resources.getString(R.string.onboarding_passwordConfirmationHint)

        binding.signupEmailEt.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                // Focusing a field clears its own error so stale text is not shown while editing.
                // Leaving it reruns detectErrors, which re-evaluates all three fields, not just
                // this one.
                binding.signupEmailTil.error = null
            } else {
                validate()
                detectErrors()
            }
        }

        binding.signupPwdEt.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                binding.signupPwdTil.error = null
            } else {
                validate()
                detectErrors()
            }
        }

        binding.signupPwdConfirmationEt.setOnFocusChangeListener { _, isFocused ->
            if (isFocused) {
                binding.signupPwdConfirmationTil.error = null
            } else {
                validate()
                detectErrors()
            }
        }

        // Returning false leaves the editor action unconsumed, so the default behaviour, such as
        // moving focus or closing the keyboard, still happens after validating.
        binding.signupEmailEt.setOnEditorActionListener { _, _, _ ->
            validate()
            false
        }

        binding.signupPwdEt.setOnEditorActionListener { _, _, _ ->
            validate()
            false
        }

        binding.signupPwdConfirmationEt.setOnEditorActionListener { _, _, _ ->
            validate()
            false
        }

        binding.signupTermsSw.setOnCheckedChangeListener { _, _ ->
            validate()
        }

        binding.signupTermsBtn.setOnClickListener {
            val termsOfUseUrl = getString(R.string.profile_termsOfUseUrl)
            val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(termsOfUseUrl))

            // If no installed app can open the URL, the failure is only logged and the user sees
            // nothing.
            try {
                startActivity(openUrlIntent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "No application can handle this URL")
            }
        }

        binding.signupBtn.setOnClickListener {
            // The fields are trimmed here the same way validate() trims them. For example, a
            // password typed as "  abcdefgh " is checked and sent as "abcdefgh", which is 8
            // characters.
            logSignupFlow("Signup completed")
            viewModel.createUser(
                email = binding.signupEmailEt.text.toString().trim(),
                password = binding.signupPwdEt.text.toString().trim()
            )
        }
        // endregion

        // Validate input, disable button if necessary
        validate()
    }
    // endregion

    // region LOGGING
    private fun logSignupFlow(eventName: String) {
        viewModel.logSignupFlow(eventName)
    }
    // endregion

    // region UI/UX
    private fun validate() {
        // The button is enabled only when all four checks pass. For example, a valid email,
        // "password1" in both password fields and the switch off gives false, because the terms
        // are not accepted.
        val isEmailValid = validateEmail(binding.signupEmailEt.text.toString().trim())
        val isPasswordValid = validatePassword(binding.signupPwdEt.text.toString().trim())
        val isTermsAccepted = validateTerms()

        val isPasswordConfirmationValid = validatePasswordConfirmation(
            binding.signupPwdEt.text.toString().trim(),
            binding.signupPwdConfirmationEt.text.toString().trim()
        )

        // Toggle button state
        binding.signupBtn.isEnabled =
            isEmailValid &&
                isPasswordValid &&
                isTermsAccepted &&
                isPasswordConfirmationValid
    }

    /**
     * Both values must be at least 8 characters and equal. "short"/"short" fails because its
     * length is 5, and "password1"/"password2" fails the equality test.
     */
    private fun validatePasswordConfirmation(pwd: String, confirmation: String): Boolean {
        return validatePassword(pwd) &&
            validatePassword(confirmation) &&
            pwd == confirmation
    }

    /**
     * An error is shown only for input that is non-blank and invalid, so empty fields never carry
     * error text. Valid or blank input clears any earlier error.
     */
    private fun detectErrors() {
        val email = binding.signupEmailEt.text.toString().trim()
        if (!validateEmail(email) && email.isNotBlank()) {
            binding.signupEmailTil.error = getString(R.string.onboarding_invalidEmail)
        } else {
            binding.signupEmailTil.error = null
        }

        val pwd = binding.signupPwdEt.text.toString().trim()
        if (!validatePassword(pwd) && pwd.isNotBlank()) {
            binding.signupPwdTil.error = getString(R.string.onboarding_invalidPassword)
        } else {
            binding.signupPwdTil.error = null
        }

        val pwdConfirmation = binding.signupPwdConfirmationEt.text.toString().trim()
        // This reuses the full confirmation check. A matching confirmation still shows an error
        // when the password itself is shorter than 8 characters.
        if (!validatePasswordConfirmation(pwd, pwdConfirmation) && pwdConfirmation.isNotBlank()) {
            binding.signupPwdConfirmationTil.error =
                getString(R.string.onboarding_passwordConfirmationError)
        } else {
            binding.signupPwdConfirmationTil.error = null
        }
    }

    /**
     * isNotBlank short-circuits, so the Android EMAIL_ADDRESS pattern is only tried on non-blank
     * text.
     */
    private fun validateEmail(email: String): Boolean =
        email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Length is the only rule, and callers count it after trimming.
     */
    private fun validatePassword(pwd: String): Boolean = pwd.length >= 8

    private fun validateTerms(): Boolean = binding.signupTermsSw.isChecked

    private fun showLoading(signUpState: SignUpState) {
        // While the request is loading, the button stays disabled so repeated taps cannot start
        // more createUser calls.
        if (signUpState.isLoading) {
            binding.signupPb.visibility = View.VISIBLE

            // Prevent user from pressing multiple times
            binding.signupBtn.isEnabled = false
        } else {
            // INVISIBLE keeps the progress bar's layout space. The following validate() turns the
            // button back on only if the inputs are still valid.
            binding.signupPb.visibility = View.INVISIBLE

            // Enable button again if validation is successful
            validate()
        }
    }

    private fun showErrorMessage(signUpState: SignUpState) {
        val error = signUpState.errorMessage
        if (error != null) {
            // No dialog is shown when consume() or asString returns null. A non-null result is
            // logged before being displayed.
            val messageToDisplay = error.consume()?.asString(this@SignUpActivity)
            if (messageToDisplay != null) {
                Timber.e("Error: $messageToDisplay")

                // A blank message from the view model is replaced by the generic unknown-error
                // text, so the dialog never has an empty body.
                val finalMessage =
                    if (messageToDisplay.isNotBlank()) messageToDisplay
                    else getString(R.string.error_unknownError)

                DotDialog(this)
                    .setTitle(getString(R.string.error_errorTitle))
                    .setMessage(finalMessage)
                    .setPositiveButton(getString(R.string.default_ok)) { dialog ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    private fun showSuccess(signUpState: SignUpState) {
        // A null isSuccess, or a consume() result other than true, shows nothing.
        if (signUpState.isSuccess?.consume() == true) {
            DotDialog(this)
                .setTitle(getString(R.string.onboarding_userCreatedDialogTitle))
                .setMessage(getString(R.string.onboarding_userCreatedDialogMessage))
                .setPositiveButton(getString(R.string.default_continu)) { dialog ->
                    startActivity(Intent(this, HomeActivity::class.java))
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // pressing back in HomeActivity does not return to onboarding.
                    finishAffinity()
                    dialog.dismiss()
                }
                .show()
        }
    }
    // endregion
}
