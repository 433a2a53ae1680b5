/*
 * Fills a RecyclerView with the images of a fixed SceneImage list, loading each url through Glide,
 * and reports taps to one optional listener. The listener can be set at any time, since it is read
 * when the tap happens rather than when a row is bound.
 */
package nl.rendalio.bliss.presentation.ui.scenes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import nl.rendalio.bliss.models.SceneImage
import nl.rendalio.bliss.presentation.R

class SceneImagesAdapter(
    private val applicationContext: Context,
    private val dataSet: List<SceneImage>,
) : RecyclerView.Adapter<SceneImagesAdapter.ViewHolder>() {

    /**
     * Stays null until setOnClickListener is called, and taps are ignored until then.
     */
    private var onClickListener: OnClickListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.sceneImage)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_scene_image,
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val image = dataSet[position].url
        // Using the application context ties the load to the app's lifetime rather than to a
        // screen; DiskCacheStrategy.ALL caches both the original and the resized image.
        Glide.with(applicationContext).load(image)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(viewHolder.image)

        viewHolder.image.setOnClickListener {
            // The tap reports the SceneImage at the position this row was bound to.
            onClickListener?.onClick(dataSet[position])
        }
    }

    override fun getItemCount() = dataSet.size

    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    interface OnClickListener {
        fun onClick(sceneImage: SceneImage)
    }
}
