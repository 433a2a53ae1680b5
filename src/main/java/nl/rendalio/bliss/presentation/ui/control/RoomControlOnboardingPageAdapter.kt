/*
 * Feeds a ViewPager with onboarding pages. setItemList replaces the whole list and notifies the
 * pager. Each page is inflated into the container on demand, and the same root view is used as the
 * page key and removed again on destroy.
 */
package nl.rendalio.bliss.presentation.ui.control

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import nl.rendalio.bliss.presentation.databinding.ItemRoomcontrolOnboardingBinding

/**
 * The pages of the manual control onboarding, one heading and message each.
 */
class RoomControlOnboardingPageAdapter : PagerAdapter() {

    private var items: List<RoomControlBoardingItem> = emptyList()

    fun setItemList(items: List<RoomControlBoardingItem>) {
        this.items = items
        // The pager is notified so it reads the new count and rebuilds its pages; an empty list
        // shows no pages.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * Identity comparison works because instantiateItem returns the page's root view as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Passing true attaches the page to the container, which a PagerAdapter must do before
        // returning the key.
        val binding = ItemRoomcontrolOnboardingBinding.inflate(LayoutInflater.from(container.context), container, true)
        binding.roomControlOnboardingHeadingTv.text = items[position].title
        binding.roomControlOnboardingTv.text = items[position].message
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is the root view added in instantiateItem, so the cast holds for every page this
        // adapter creates.
        container.removeView(`object` as View)
    }
}
