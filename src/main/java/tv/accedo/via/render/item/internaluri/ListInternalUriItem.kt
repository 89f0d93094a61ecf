/*
 * Renders a RecyclerView list row for items whose template id matches. supports selects the
 * template, and getViewHolder inflates the row into an InternalUriViewHolder whose init applies
 * the colour scheme and fonts. bindData then fills in the title, an optional collapsible
 * description, the image and the decoration. The description text comes from getResultDesc, which
 * prefers shortDescription and otherwise uses a truncated description. The expand listener treats
 * the description's current visibility as the expanded state and swaps the arrow icon on each
 * click.
 */
package tv.accedo.via.render.item.internaluri

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import tv.accedo.via.R
import tv.accedo.via.configuration.color.ColorScheme
import tv.accedo.via.configuration.font.Fonts
import tv.accedo.via.decorator.AssetDecorator
import tv.accedo.via.model.Item
import tv.accedo.via.render.item.ItemUtils
import tv.accedo.via.render.item.decorator.SmallItemDecorator

class ListInternalUriItem {

    fun supports(templateId: String): Boolean {
        // This is a substring match, so any template id that contains this text, with anything
        // before or after it, is accepted.
        return templateId.contains("go-item-internal-uri")
    }

    fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.list_internal_uri_item, parent, false)
        return InternalUriViewHolder(view)
    }

    /**
     * Holders of any other type are skipped silently, so callers must pass the holder created by
     * getViewHolder.
     */
    fun bindData(viewHolder: RecyclerView.ViewHolder, item: Item) {
        if (viewHolder !is InternalUriViewHolder) {
            return
        }

        // Title
        viewHolder.resultTitle.visibility = View.VISIBLE
        viewHolder.resultTitle.text = item.title

        // Description
        val description = getResultDesc(item)
        // isEmpty covers both null and "", so an item with neither description attribute hides the
        // description and its toggle. The click listener is cleared as well, because a recycled
        // holder may still carry one from an earlier item.
        if (TextUtils.isEmpty(description)) {
            viewHolder.resultExpandDescButton.visibility = View.GONE
            viewHolder.resultExpandButtonBackground.setOnClickListener(null)
            viewHolder.resultDesc.visibility = View.GONE
        } else {
            viewHolder.resultDesc.text = description
            viewHolder.resultExpandDescButton.visibility = View.VISIBLE
            viewHolder.resultExpandButtonBackground.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Expand/Contract listener
                    if (viewHolder.resultDesc.visibility == View.VISIBLE) {
                        viewHolder.resultDesc.visibility = View.GONE

                        val icon = AssetDecorator.getHighlightedAsset(viewHolder.resultView.context, "ic_keyboard_arrow_down_black_36dp", ColorScheme.getForegroundColor())
                        viewHolder.resultExpandDescButton.setImageDrawable(icon)
                    } else {
                        viewHolder.resultDesc.visibility = View.VISIBLE

                        val icon = AssetDecorator.getHighlightedAsset(viewHolder.resultView.context, "ic_keyboard_arrow_up_black_36dp", ColorScheme.getForegroundColor())
                        viewHolder.resultExpandDescButton.setImageDrawable(icon)
                    }
                }
            })
        }

        // Image
        ItemUtils.setListItemImage(viewHolder.resultImage, item, object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                return false
            }

            // Returning true tells Glide that the listener handled the result, so Glide does not
            // set the bitmap itself and setScaledBitmap places it instead. Failures return false
            // and leave the handling to Glide.
            override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                ItemUtils.setScaledBitmap(resource, viewHolder.resultImage)
                return true
            }
        })

        // Item Decorator
        val smallItemDecorator = SmallItemDecorator()
        // A new SmallItemDecorator is created on every bind and decorates the image frame after
        // the image request is issued.
        smallItemDecorator.decorateItem(viewHolder.resultView.context, viewHolder.resultImageFrame, item, false)
    }

    private fun getResultDesc(item: Item): String? {
        val attributes = item.attributes
        // For example, a 300-character description with no shortDescription becomes its first 256
        // characters plus "...", 259 characters in all. A shortDescription is returned whole,
        // whatever its length.
        if (attributes.containsKey("shortDescription")) {
            return attributes["shortDescription"]
        } else if (attributes.containsKey("description")) {
            val description = attributes["description"]!!
            // Take first 256 characters of the description
            return if (description.length > 256)
                description.substring(0, 256) + "..."
            else
                attributes["description"]
        } else {
            return ""
        }
    }

    internal class InternalUriViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val resultView: CardView = itemView.findViewById(R.id.result_view)
        internal val resultImageFrame: FrameLayout = itemView.findViewById(R.id.result_image_frame)
        internal val resultImage: ImageView = itemView.findViewById(R.id.result_image)

        internal val resultTitle: TextView = itemView.findViewById(R.id.result_title)
        internal val resultDesc: TextView = itemView.findViewById(R.id.result_description)
        internal val resultExpandButtonBackground: RelativeLayout = itemView.findViewById(R.id.result_expand_button_background)
        internal val resultExpandDescButton: ImageView = itemView.findViewById(R.id.result_expand_button)

        /**
         * The layout's own arrow drawable is tinted once here at creation, and the expand listener
         * later replaces it with highlighted assets.
         */
        init {
            // set color scheme
            resultView.setCardBackgroundColor(ColorScheme.getBackgroundColor())

            resultTitle.setTextColor(ColorScheme.getForegroundColor())
            resultTitle.typeface = Fonts.getHeadlineTypeface()

            resultDesc.setTextColor(ColorScheme.getForegroundColor())
            resultDesc.typeface = Fonts.getParagraphTypeface()

            resultExpandButtonBackground.setBackgroundColor(ColorScheme.getBackgroundColor())

            val drawable = resultExpandDescButton.drawable
            DrawableCompat.setTint(drawable, ColorScheme.getForegroundColor())
            resultExpandDescButton.setImageDrawable(drawable)
        }
    }
}
