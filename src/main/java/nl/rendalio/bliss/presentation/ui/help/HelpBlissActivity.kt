/*
 * Shows the help screen: a toolbar, a link to the help website, two help topics opened in
 * HelpTopicActivity, and a dealer card. The card starts hidden, and showDealer fills it whenever
 * the profile view model's state carries a user with a dealer. Each dealer button hands an intent
 * to open, which turns a missing handling app into a toast instead of a crash.
 */
package nl.rendalio.bliss.presentation.ui.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import nl.rendalio.bliss.models.DealerInfo
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityBlissHelpBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.ui.profile.ProfileViewModel
import nl.rendalio.bliss.presentation.util.openTab

class HelpBlissActivity : BaseActivity() {
    /**
     * Set in onCreate before any listener or observer can read it.
     */
    lateinit var binding: ActivityBlissHelpBinding
    // The dealer comes with the logged-in user, which the profile's view model loads.
    private val viewModel: ProfileViewModel by lifecycleAwareLazy(this) {
        viewModels<ProfileViewModel>().value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlissHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.helpTb.apply {
            title = getString(R.string.help_title)
            setNavigationOnClickListener { finish() }
        }

        binding.helpWebBtn.setOnClickListener {
            openTab(this, getString(R.string.help_webUrl))
        }
        binding.helpTopic1Btn.setOnClickListener {
            // The topic's title is the button's own label, so the next screen shows the same text
            // the user tapped.
            startActivity(HelpTopicActivity.newIntent(this, binding.helpTopic1Btn.text.toString(), getString(R.string.help_topic1Url)))
        }
        binding.helpTopic2Btn.setOnClickListener {
            startActivity(HelpTopicActivity.newIntent(this, binding.helpTopic2Btn.text.toString(), getString(R.string.help_topic2Url)))
        }

        // The dealer card stays hidden until a user with a dealer is loaded.
        binding.helpDealerCv.visibility = View.GONE
        // With the activity as owner, states arrive only while it is started, and observation
        // stops on destroy. A state without a user or a dealer leaves the card as it is.
        viewModel.viewState.observe(this, Observer { state ->
            state?.user?.dealer?.let { showDealer(it) }
        })
    }

    private fun showDealer(dealer: DealerInfo) {
        val address = "${dealer.address.streetName}\n${dealer.address.postCode} ${dealer.address.cityName}"
        binding.helpDealerCv.visibility = View.VISIBLE
        binding.helpDealerNameTv.text = dealer.name
        binding.helpDealerAddressTv.text = address
        binding.helpDealerPhoneSettingTv.text = dealer.phone
        binding.helpDealerEmailSettingTv.text = dealer.email
        binding.helpDealerWebSettingTv.text = dealer.url

        binding.helpDealerAddressBtn.setOnClickListener {
            // Uri.encode escapes the newline and the spaces, so the whole address becomes one q
            // value for the map app to search.
            open(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))))
        }
        binding.helpDealerPhoneBtn.setOnClickListener {
            // ACTION_DIAL opens the dialer with the number filled in and places no call.
            open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dealer.phone)))
        }
        binding.helpDealerEmailBtn.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto.
            open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + dealer.email)))
        }
        binding.helpDealerWebBtn.setOnClickListener {
            openTab(this, dealer.url)
        }
    }

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "No application can handle this request.", Toast.LENGTH_LONG).show()
        }
    }
}
