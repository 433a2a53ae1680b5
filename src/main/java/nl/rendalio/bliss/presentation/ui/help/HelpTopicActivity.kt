/*
 * Opens one help page in a web view, with the title and URL passed as intent extras. newIntent
 * writes both extras under the keys that onCreate reads.
 */
package nl.rendalio.bliss.presentation.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import nl.rendalio.bliss.presentation.databinding.ActivityHelpTopicBinding
import nl.rendalio.bliss.presentation.ui.base.BaseActivity

/** Shows one help topic, a web page, inside the app. */
class HelpTopicActivity : BaseActivity() {
    lateinit var binding: ActivityHelpTopicBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpTopicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.helpTopicTb.apply {
            // Without the extra, the title is null.
            title = intent.getStringExtra(TITLE_KEY)
            setNavigationOnClickListener { finish() }
        }

        // Without a URL extra, nothing is loaded and the web view stays empty.
        intent.getStringExtra(URL_KEY)?.let { binding.helpTopicWV.loadUrl(it) }
    }

    companion object {
        private const val TITLE_KEY = "HelpTopicTitleKey"
        private const val URL_KEY = "HelpTopicUrlKey"

        /**
         * putExtra returns the intent, so the calls chain into one expression.
         */
        fun newIntent(context: Context, title: String, url: String) =
            Intent(context, HelpTopicActivity::class.java)
                .putExtra(TITLE_KEY, title)
                .putExtra(URL_KEY, url)
    }
}
