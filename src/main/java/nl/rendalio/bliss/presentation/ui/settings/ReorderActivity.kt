/*
 * Shows the rooms from RoomViewModel in a vertical list that the user reorders by long-press
 * dragging. The touch callback passes each drag step to RoomAdapter, which swaps entries in the
 * view model's room list in place, tells the RecyclerView about the move and asks the view model
 * to update the room order. The adapter keeps no copy of its own and reads viewState on every
 * count and bind. The activity refreshes the whole list whenever a new state is observed, and
 * reloads the rooms on each resume.
 */
package nl.rendalio.bliss.presentation.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import nl.rendalio.bliss.presentation.R
import nl.rendalio.bliss.presentation.databinding.ActivityReorderBinding
import nl.rendalio.bliss.presentation.extensions.lifecycleAwareLazy
import nl.rendalio.bliss.presentation.ui.base.BaseActivity

class ReorderActivity : BaseActivity() {

    /**
     * Built from this activity's ViewModelStore and default factory, so the same RoomViewModel
     * instance is the one handed to the adapter in onCreate.
     */
    private val settingsViewModel: RoomViewModel by lifecycleAwareLazy(this) {
        ViewModelLazy(
            RoomViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
        ).value
    }

    interface ItemTouchHelperAdapter {
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
        fun onItemDismiss(position: Int)
    }

    class SimpleItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only up and down dragging is allowed. The swipe flags are 0, so rows cannot be
            // swiped.
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Both positions are adapter positions. Returning true tells ItemTouchHelper that the
            // move happened, so it calls onMove again for each further step of the same drag.
            adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            return true
        }

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun isLongPressDragEnabled(): Boolean = true


        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

        }
    }

    class RoomHolder(var card: View) : RecyclerView.ViewHolder(card) {
        val text: TextView = card.findViewById(R.id.roomTitleTv)
    }

    class RoomAdapter(
        val rooms: RoomViewModel
    ) : RecyclerView.Adapter<RoomHolder>(), ItemTouchHelperAdapter {


        /**
         * Shifts the item one slot at a time so every other room keeps its relative order. For
         * example, moving 1 to 3 swaps (1,2) and then (2,3), and the rooms at 2 and 3 each move up
         * one. Moving 3 to 1 swaps (3,2) and then (2,1).
         */
        override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(rooms.viewState.value?.rooms, i, i + 1);
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(rooms.viewState.value?.rooms, i, i - 1)
                }
            }
            // This runs for every drag step, not only on drop, so updateRoomOrder is called once
            // per step.
            notifyItemMoved(fromPosition, toPosition);
            rooms.updateRoomOrder()
            return true
        }

        /**
         * Removes the room from the view model's list in place. When there is no view state it
         * does nothing.
         */
        override fun onItemDismiss(position: Int) {
            rooms.viewState.value?.let {
                (it.rooms as MutableList).removeAt(position)
                notifyItemRemoved(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_sort_room, parent, false)
            return RoomHolder(view)
        }

        /**
         * The list is empty until the view model has published a state.
         */
        override fun getItemCount(): Int = rooms.viewState.value?.rooms?.size ?: 0

        override fun onBindViewHolder(holder: RoomHolder, position: Int) {
            // Leaves the holder unbound if the state or list is gone.
            val room = rooms.viewState.value?.rooms?.get(position) ?: return

            holder.text.text = room.name
        }

    }

    lateinit var binding: ActivityReorderBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityReorderBinding.inflate(layoutInflater)
        binding.reorderTb.apply {
            title = getString(R.string.settings_roomOrderTitle)
            setNavigationOnClickListener { finish() }
        }

        // Each non-null state triggers a full rebind, because the adapter reads the list directly
        // and has nothing to diff against.
        settingsViewModel.viewState.observe(this) {
            it?.let {
                binding.reorderRv.adapter?.notifyDataSetChanged()
            }
        }

        binding.reorderRv.layoutManager = LinearLayoutManager(this)
        val itemAdapter = RoomAdapter(settingsViewModel)

        val touchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(itemAdapter))
        touchHelper.attachToRecyclerView(binding.reorderRv)
        binding.reorderRv.adapter = itemAdapter

        setContentView(binding.root)
        this.binding = binding
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume keeps the list in step with changes made while this activity
        // was not in front.
        settingsViewModel.loadRooms()
    }
}
