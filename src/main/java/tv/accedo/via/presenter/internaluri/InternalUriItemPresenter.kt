/*
 * Binds items whose type id contains "item-internal-uri" to image cards and handles their clicks.
 * Binding sizes and crops the card image, loads the default item image, and once the load succeeds
 * or fails asks the title decorator to show or hide a title on the thumbnail. A click is tracked
 * for analytics, then opens favorites or watch history for a matching internalUri attribute, or
 * opens a page for the item when that attribute is empty.
 */
package tv.accedo.via.presenter.internaluri

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView

import androidx.leanback.widget.Presenter

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import tv.accedo.via.R
import tv.accedo.via.activity.FavoritesActivity
import tv.accedo.via.activity.PageActivity
import tv.accedo.via.activity.WatchHistoryActivity
import tv.accedo.via.model.Item
import tv.accedo.via.presenter.AbstractItemPresenter
import tv.accedo.via.presenter.AbstractPresenter
import tv.accedo.via.presenter.TitleDecorator
import tv.accedo.via.render.item.ItemUtils
import tv.accedo.via.util.GAUtil

open class InternalUriItemPresenter(titleDecorator: TitleDecorator, height: Int, widthRatio: Float,
                                    heightRatio: Float, imageType: String, isRelatedContent: Boolean)
    : AbstractItemPresenter(titleDecorator, height, widthRatio, heightRatio, imageType, isRelatedContent) {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val theItem = item as Item
        setImageTypeToAttributes(theItem)

        // parseBoolean returns false for a missing attribute, so the title is hidden only when the
        // value is "true" in any letter case.
        val hideTitleFromThumbnail = java.lang.Boolean.parseBoolean(theItem.attributes["hideTitleFromThumbnail"])
        val imageCardView = (viewHolder as AbstractPresenter.ViewHolder).imageCardView
        imageCardView.setMainImageDimensions(mWidth, mHeight)
        imageCardView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP)

        ItemUtils.setDefaultItemImage(imageCardView.mainImageView, theItem,
            object : RequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    mTitleDecorator.toggleTitleOnThumbnail(imageCardView.context,
                        viewHolder.view.parent as ViewGroup, theItem, mWidth, mHeight, hideTitleFromThumbnail)
                    // Returning false lets Glide go on and put the bitmap into the target itself.
                    return false
                }
                override fun onLoadFailed(e: GlideException?, model: Any?,
                                          target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    // On failure false is passed whatever hideTitleFromThumbnail says.
                    mTitleDecorator.toggleTitleOnThumbnail(imageCardView.context,
                        viewHolder.view.parent as ViewGroup, theItem, mWidth, mHeight, false)
                    return false
                }
            })
        imageCardView.invalidate()

        viewHolder.view.setOnClickListener {
            // Related-content clicks get this event in addition to the internal-URI or navigation
            // event below.
            if (mIsRelatedContent) {
                GAUtil.trackClickTapEvent(it.context.resources.getString(R.string.ga_video_details_related_content), theItem.title)
            }

            if (!TextUtils.isEmpty(theItem.attributes["internalUri"])) {
                GAUtil.trackClickTapEvent(it.context.resources.getString(R.string.ga_regular_page_internal_uri_item),
                        theItem.title)
                // Any other non-empty internalUri value is tracked but starts no activity.
                when (theItem.attributes["internalUri"]) {
                    "favorites" -> it.context.startActivity(Intent(it.context, FavoritesActivity::class.java))
                    "watchHistory" -> it.context.startActivity(Intent(it.context, WatchHistoryActivity::class.java))
                }
            } else {
                GAUtil.trackClickTapEvent(it.context.resources.getString(R.string.ga_regular_page_navigation_item), theItem.title)
                // The item travels in the intent under this extra key, and the receiving activity
                // needs the same key to read it back.
                val intent = Intent(it.context, PageActivity::class.java)
                    .putExtra("tv.accedo.via.intent.extra.Item", theItem)
                it.context.startActivity(intent)
            }
        }
    }

    override fun supports(item: Item): Boolean {
        // This is a substring match, so a type id with extra text before or after this marker is
        // still accepted.
        return item.typeId.contains("item-internal-uri")
    }

}
