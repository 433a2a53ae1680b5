/*
 * Lets the user request a password-reset email for the address typed in the field. The field is
 * checked on every edit, and that check turns the send button on or off. A request is sent to
 * ForgotViewModel from the button or from the keyboard's Go action. The view model's state drives
 * the screen: while loading, the spinner shows and the button is off. A success event opens a
 * dialog that closes the screen, and an error event opens an error dialog. The last logged-in
 * email is fetched again on each resume and shown as a hint.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityForgotPwdBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import timber.log.Timber

class ForgotPasswordActivity : BaseActivity() {

    lateinit var binding: ActivityForgotPwdBinding
    private val viewModel : ForgotViewModel by lifecycleAwareLazy(this) { viewModels<ForgotViewModel>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Resizes the window content when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        //init observer
        viewModel.viewState.observe(this, Observer { state ->
            state?.run {
                if(lastEmail != null) binding.lastUserEmail.text = "${resources.getString(R.string.forgotPassword_lastLoggedEmail)} $lastEmail"
                // Order matters here: when not loading, showLoading calls validate, so the
                // button's state is worked out again from the field's text.
                showLoading(state)
                showSuccess(state)
                showErrorMessage(state)
            }
        })

        //toolbar
        binding.forgotTb.title = getString(R.string.onboarding_forgotTitle)
        binding.forgotTb.setNavigationOnClickListener {
            finish()
        }

        //edit text listener
        binding.forgotEmailEt.setOnEditorActionListener { v, actionId, event ->
            var handled = false
            // validate runs first, so every IME action also refreshes the button. Returning false
            // for other actions leaves them to the system.
            if(validate() && actionId == EditorInfo.IME_ACTION_GO) {
                viewModel.requestEmail(binding.forgotEmailEt.text.toString().trim())
                handled = true
            }
            handled
        }
        binding.forgotEmailEt.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //request email click
        binding.forgotBtn.setOnClickListener {
            // The button is enabled only after validate passes and is switched off while loading,
            // so no second check is done here.
            viewModel.requestEmail(binding.forgotEmailEt.text.toString().trim())
        }

        // Sets the button's first state; an empty field disables it.
        validate()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, so the hint is refreshed each time the screen returns to the
        // front.
        viewModel.getLastLoggedEmail()
    }

    private fun validate(): Boolean {
        val isValid = checkEmail(binding.forgotEmailEt.text.toString().trim())
        binding.forgotBtn.isEnabled = isValid
        return isValid
    }

    private fun checkEmail(userEmail: String): Boolean {
        return userEmail.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()
    }

    private fun showLoading(state: ForgotState) {
        if(state.isLoading) {
            binding.forgotPb.visibility = View.VISIBLE
            // Keeps the button off while a request is in progress.
            binding.forgotBtn.isEnabled = false
        }
        else {
            // INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift.
            binding.forgotPb.visibility = View.INVISIBLE
            validate()
        }
    }

    private fun showErrorMessage(state: ForgotState) {
        // If any step in this chain returns null, no dialog is shown.
        state.errorMessage?.consume()?.asString(this)?.let { errorMessage ->
            Timber.e("Error: $errorMessage")
            // A blank text falls back to the generic unknown-error string.
            val message = if(errorMessage.isBlank()) { getString(R.string.error_unknownError) } else { errorMessage }
            DotDialog(this)
                .setTitle(getString(R.string.error_errorTitle))
                .setMessage(message)
                .setPositiveButton(getString(R.string.default_ok)) {
                    it.dismiss()
                }
                .show()
        }
    }

    private fun showSuccess(state: ForgotState) {
        val success: Boolean? = state.isSuccess?.consume()
        // Both null and false show nothing; only true opens the dialog.
        if(success == true) {
            DotDialog(this)
                .setTitle(getString(R.string.onboarding_forgotInfoTitle))
                .setMessage(getString(R.string.onboarding_forgotInfoMessage))
                .setPositiveButton(getString(R.string.default_done)) {
                    it.dismiss()
                    finish()
                }
                .show()
        }
    }
}
