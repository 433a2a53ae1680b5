/*
 * Shows the login form and hands the trimmed email and password to LoginViewModel. The login
 * button is enabled only while the email matches Android's email pattern and the password has at
 * least eight characters. Each observed LoginState is rendered in turn: loading shows a progress
 * bar and locks the button, a success event opens HomeActivity and clears the task, and an error
 * event opens a dialog.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityLoginBinding
import nl.rendalio.bliss.presentation.extensions.hideKeyboard
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import timber.log.Timber

/**
 * Activity which displays a login screen to the user.
 */
class LoginActivity : BaseActivity() {

    lateinit var binding: ActivityLoginBinding

    private val viewModel: LoginViewModel by lifecycleAwareLazy(this) { viewModels<LoginViewModel>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            loginEmailTil.hint = resources.getString(R.string.onboarding_emailHint)
            loginPwdTil.hint = resources.getString(R.string.onboarding_passwordHint)

            // All three renderers run on every state; success and error are read through
            // consume(), so they act once per event rather than once per emission.
            viewModel.viewState.observe(this@LoginActivity) { state ->
                if (state != null) {
                    showLoading(state)
                    showSuccess(state)
                    showErrorMessage(state)
                }
            }

            loginTb.apply {
                title = getString(R.string.onboarding_loginTitle)
                setNavigationOnClickListener { finish() }
            }

            // No re-check here: a tap is only possible while validate or showLoading has left the
            // button enabled.
            loginBtn.setOnClickListener {
                viewModel.login(
                    loginEmailEt.text.toString().trim(),
                    loginPwdEt.text.toString().trim()
                )
            }

            loginForgotBtn.setOnClickListener {
                startActivity(Intent(this@LoginActivity, ForgotPasswordActivity::class.java))
            }

            // Both fields share one listener, so the keyboard's action key can submit from either
            // field.
            loginEmailEt.setOnEditorActionListener(validityChecker)
            loginPwdEt.setOnEditorActionListener(validityChecker)

            // Re-validating after each edit keeps the button's enabled state in step with the
            // text.
            loginEmailEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    validate()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            loginPwdEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    validate()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            loginPwdTil.helperText = getString(R.string.onboarding_passwordHelper)
            // The initial call disables the button while both fields are still empty.
            validate()
        }
    }

    private fun validate(): Boolean {
        val isValid: Boolean
        binding.apply {
            isValid = checkEmail(loginEmailEt.text.toString().trim()) and (loginPwdEt.text.toString().trim().count() >= 8)
            loginBtn.isEnabled = isValid
        }
        return isValid
    }

    private fun checkEmail(email: String): Boolean {
        // A blank string is rejected before the pattern is tried.
        return !email.isBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private val validityChecker = TextView.OnEditorActionListener { _, i, _ ->
        if (validate() && (i == EditorInfo.IME_ACTION_GO || i == EditorInfo.IME_ACTION_NEXT)) {
            hideKeyboard()
            viewModel.login(
                    binding.loginEmailEt.text.toString().trim(),
                    binding.loginPwdEt.text.toString().trim()
            )
            true
        } else {
            false
        }
    }

    private fun showLoading(state: LoginState) {
        binding.apply {
            if (state.isLoading) {
                loginPb.visibility = View.VISIBLE
                // The button stays disabled during the request so it cannot be submitted twice.
                loginBtn.isEnabled = false
            } else {
                loginPb.visibility = View.INVISIBLE
                // Once loading ends, the button state is recomputed from the field contents rather
                // than simply re-enabled.
                validate()
            }
        }
    }

    private fun showErrorMessage(lvs: LoginState) {
        // Nothing happens when there is no event or consume() yields null.
        lvs.errorMessage?.consume()?.asString(this)?.let { message ->
            Timber.e("Error: $message")
            // A blank message is replaced with the generic unknown-error text.
            val consumedMessage = message.ifBlank { getString(R.string.error_unknownError) }
            DotDialog(this)
                .setTitle(getString(R.string.error_errorTitle))
                .setMessage(consumedMessage)
                .setPositiveButton(getString(R.string.default_ok)) { dialog -> dialog.dismiss() }
                .show()
        }
    }

    private fun showSuccess(lvs: LoginState) {
        with(this@LoginActivity) {
            if (lvs.isSuccess?.consume() == true) {
                val intent = Intent(this, HomeActivity::class.java)
                startActivity(intent)
                // finishAffinity also closes the activities beneath this one in the task, so Back
                // from HomeActivity does not return to onboarding.
                finishAffinity()
            }
        }
    }
}
