/*
 * Gives subclass fragments reified helpers that get a ViewModel scoped either to the fragment or
 * to its host activity, wrapped in lifecycleAwareLazy tied to this fragment.
 */
package nl.rendalio.bliss.presentation.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy

/**
 * Base common Fragment class
 * - Exposes viewModel() and sharedViewModel() helpers.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The viewModels delegate is read inside the lambda, so the ViewModel is created only when
     * lifecycleAwareLazy runs that lambda.
     */
    protected inline fun <reified VM : ViewModel> viewModel(): Lazy<VM> = lifecycleAwareLazy(this) { viewModels<VM>().value }

    protected inline fun <reified VM : ViewModel> sharedViewModel(): Lazy<VM> = lifecycleAwareLazy(this) { activityViewModels<VM>().value }
}
