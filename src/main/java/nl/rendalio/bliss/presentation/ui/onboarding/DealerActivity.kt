/*
 * Screen where the user types a five-character dealer code and sends it through DealerViewModel.
 * The view model's DealerState drives the progress bar, the button, inline errors and an error
 * dialog; on success it starts SplashActivity and clears the task. Network callbacks are
 * registered in onResume and removed in onPause, and they switch the form off while the default
 * network lacks internet. The button's enabled state is written by validate, showLoading and
 * showOffline, so whichever of them runs last decides it.
 */
package nl.rendalio.bliss.presentation.ui.onboarding

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityDealerBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.base.DotDialog
import nl.rendalio.bliss.presentation.ui.main.HomeActivity
import nl.rendalio.bliss.presentation.ui.main.SplashActivity
import timber.log.Timber

class DealerActivity: BaseActivity() {

    companion object {
        /**
         * Intent extra; when it is true, the toolbar exit opens HomeActivity and clears the task
         * instead of only finishing.
         */
        const val KEY_ALLOW_EMPTY = "newuser"
    }

    private val viewModel by lifecycleAwareLazy(this) { viewModels<DealerViewModel>().value }
    lateinit var binding: ActivityDealerBinding
    /**
     * Created in onCreate, so posts run on the main looper; the network callbacks use it to reach
     * the UI.
     */
    private lateinit var callBackHandler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDealerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Starts disabled; validate at the end of onCreate sets the real state from the input.
        binding.dealerBtn.isEnabled = false

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        callBackHandler = Handler()
        // Null states are ignored; otherwise loading, success and errors are all applied for each
        // update.
        viewModel.viewState.observe(this, Observer {
            if(it != null){
                showLoading(it)
                showSuccess(it)
                showErrorMessage(it)
            }
        })

        binding.dealerTb.title = getString(R.string.dealer_title)

        binding.dealerTb.setNavigationOnClickListener {
            // Called on every toolbar exit, whichever branch follows.
            viewModel.dontShowAgain()
            val extras = intent.extras
            if(extras != null && extras.getBoolean(KEY_ALLOW_EMPTY)) {
                startActivity(Intent(this@DealerActivity, HomeActivity::class.java))
                finishAffinity()
            }
            else{
                finish()
            }
        }

        // Done submits only for valid input; returning false leaves the action to the default
        // handling.
        binding.dealerEt.setOnEditorActionListener { _, actionId, _ ->
            //Manual validation even works otherwise if the btn is disabled
            if( validate() && actionId == EditorInfo.IME_ACTION_DONE){
                viewModel.requestDealer(binding.dealerEt.text.toString().trim())
                true
            }else{
                false
            }

        }

        binding.dealerEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.dealerTil.helperText = getString(R.string.dealer_helperText)

        binding.dealerBtn.setOnClickListener {
            viewModel.requestDealer(binding.dealerEt.text.toString().trim())
        }
        // Sets the button and error state from any text already in the field.
        validate()
    }

    override fun onResume() {
        super.onResume()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Registered while resumed and removed in onPause, so callbacks only touch the UI then;
        // the direct check covers the time before the first callback.
        connectivityManager.registerDefaultNetworkCallback(network)
        isNetworkAvailable()
    }

    override fun onPause() {
        super.onPause()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(network)
    }

    /**
     * After loading, validate restores the button from the current input rather than from its
     * earlier value.
     */
    private fun showLoading(state : DealerState){
        if(state.isLoading){
            binding.dealerPb.visibility = View.VISIBLE
            binding.dealerBtn.isEnabled = false
        }else{
            binding.dealerPb.visibility = View.GONE
            validate()
        }
    }

    private fun showSuccess(state: DealerState){
        // Only a true value moves on; null or false leaves the screen as it is.
        state.isSuccess?.consume()?.let {
            if(it){
                Timber.i("Success")
                startActivity(Intent(this, SplashActivity::class.java))
                finishAffinity()
            }
        }
    }

    private fun showInputError(msg: String?){
        binding.dealerTil.error = msg
    }

    private fun showErrorMessage(state: DealerState){
        // An input error wins: it is shown under the field, and the return skips errorMessage for
        // this state, so that event is not consumed here.
        state.inputError?.let { event ->
            event.consume()?.asString(this)?.let { msg -> showInputError(msg) }
            return
        }
      state.errorMessage?.consume()?.let {
          val errorStr = it
          Timber.e("Error: $errorStr")
          // A blank message falls back to the generic unknown-error text.
          val errorMsg = errorStr.ifBlank { getString(R.string.error_unknownError) }
          DotDialog(this)
              .setTitle(getString(R.string.error_errorTitle))
              .setMessage(errorMsg)
              .setPositiveButton(getString(R.string.default_ok)) { d ->
                  d.dismiss()
              }
              .show()
      }
    }

    /**
     * Returns true only for exactly 5 trimmed characters: "12345 " passes, "1234" just disables
     * the button, and "123456" also shows the length error. It clears the field error first, which
     * also removes a network or server error shown there.
     */
    private fun validate() : Boolean{
        val input = binding.dealerEt.text.toString().trim()
        showInputError(null)
        binding.dealerBtn.isEnabled = false

        if(input.length == 5){
            binding.dealerBtn.isEnabled = true
            return true
        }else if(input.length > 5){
            showInputError(getString(R.string.dealer_invalidCodeLength))
        }
        return false
    }

    /**
     * A missing active network or missing capabilities count as offline.
     */
    private fun isNetworkAvailable(){
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        showOffline(!(capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) ?: false))
    }

   /**
    * Offline disables both the field and the button and puts the warning in the field's error
    * slot.
    */
   private fun showOffline(isOffLine: Boolean){
        if(isOffLine){
            binding.dealerBtn.isEnabled = false
            showInputError(getString(R.string.dealer_noNetworkWarning))
            binding.dealerTil.isEnabled = false
        }else{
            // Going online rebuilds the button and error state from the current input.
            binding.dealerBtn.isEnabled = true
            binding.dealerTil.isEnabled = true
            validate()
        }
    }

    /**
     * Kept in a field so the same instance can be unregistered in onPause.
     */
    private val network = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)

            // Posted to the main looper; losing the internet capability counts as offline.
            callBackHandler.post {
                showOffline(!networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET
                ))
            }
        }

        // Losing the network always shows offline; going back online happens only through
        // onCapabilitiesChanged.
        override fun onLost(network: Network) {
            super.onLost(network)
            callBackHandler.post {
                showOffline(true)
            }
        }
    }
}
