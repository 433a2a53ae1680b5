/*
 * Shows a help screen with a toolbar whose back button closes it and a single button that opens
 * the help website.
 */
package nl.rendalio.bliss.presentation.ui.help

import android.os.Bundle
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityTuissHelpBinding
import nl.rendalio.bliss.presentation.ui.base.BaseActivity
import nl.rendalio.bliss.presentation.util.openTab

class HelpTuissActivity : BaseActivity() {
    lateinit var binding: ActivityTuissHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTuissHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.helpTb.apply {
            title = getString(R.string.help_title)
            // Back in the toolbar finishes the activity, returning to the screen that started it.
            setNavigationOnClickListener { finish() }
        }

        // The help pages live on the website; they open in a browser tab.
        binding.helpWebBtn.setOnClickListener {
            openTab(this, getString(R.string.help_webUrl))
        }
    }
}
