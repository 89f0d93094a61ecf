/*
 * Leanback presenter that inflates the video details description layout into a
 * VideoDetailsViewHolder and passes each bound item to that holder's bind method, while unbinding
 * does nothing.
 */
package tv.accedo.via.presenter.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import tv.accedo.via.R
import tv.accedo.via.model.Item
import tv.accedo.via.viewholder.VideoDetailsViewHolder

/**
 * Presenter to show details of selected Video item
 */
class VideoDetailsDescriptionPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.vh_video_details_description, parent, false)
        return VideoDetailsViewHolder(view)
    }

    /**
     * Both casts are unchecked, so binding any holder other than a VideoDetailsViewHolder, or any
     * item other than an Item, throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        (viewHolder as VideoDetailsViewHolder).bind(item as Item)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {}
}
