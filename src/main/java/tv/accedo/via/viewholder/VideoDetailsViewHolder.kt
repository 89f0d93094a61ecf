/*
 * Fills a leanback details view with one Item's metadata, read from its attributes by fixed string
 * keys. The constructor looks up every child view once. bind then sets text, typefaces and colours
 * from ColorScheme and Fonts, and builds a pipe-separated subtitle from genre, parental rating,
 * release date and duration. It also shows or hides the description, actors and directors blocks
 * depending on whether their attribute is empty. bind can be called again on the same holder,
 * since each optional block is set to VISIBLE in one branch and GONE in the other.
 */
package tv.accedo.via.viewholder

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.leanback.widget.Presenter

import tv.accedo.via.R
import tv.accedo.via.configuration.color.ColorScheme
import tv.accedo.via.configuration.font.Fonts
import tv.accedo.via.configuration.translation.Translations
import tv.accedo.via.model.Item
import tv.accedo.via.util.DateTimeHelper

/**
 * Handles the display of [Item] metadata
 */
class VideoDetailsViewHolder(detailsView: View) : Presenter.ViewHolder(detailsView) {
    /**
     * Keys into Item.attributes; a value read with them may be missing, and TextUtils.isEmpty
     * treats that the same as an empty string.
     */
    private val ITEM_TITLE = "title"
    private val ITEM_DESCRIPTION = "description"
    private val ITEM_META_ACTORS = "actors"
    private val ITEM_DESCRIPTION_RELEASE_DATE = "releaseDate"
    private val ITEM_META_DIRECTORS = "directors"
    private val ITEM_META_DURATION = "video-duration"
    private val ITEM_META_GENRE = "genre"
    private val ITEM_META_PARENTAL_RATING = "parentalRating"

    /**
     * Views are resolved once per holder; because the fields are non-null, a layout lacking one of
     * these ids fails when the holder is created, not inside bind.
     */
    private val titleTextView: TextView = detailsView.findViewById(R.id.video_details_title)
    private val subtitleTextView: TextView =
        detailsView.findViewById(R.id.video_details_primary_metadata)
    private val descriptionTextView: TextView =
        detailsView.findViewById(R.id.video_details_description)
    private val bookmarkProgressBar: ProgressBar =
        detailsView.findViewById(R.id.video_details_bookmark_progressbar)
    private val bookmarkTimeRemainingTextView: TextView =
        detailsView.findViewById(R.id.video_details_bookmark_time_remaining)
    private val actorsHeadlineTextView: TextView =
        detailsView.findViewById(R.id.video_details_actors_heading)
    private val actorsTextView: TextView = detailsView.findViewById(R.id.video_details_actors)
    private val directorsHeadlineTextView: TextView =
        detailsView.findViewById(R.id.video_details_directors_heading)
    private val directorsTextView: TextView = detailsView.findViewById(R.id.video_details_directors)

    fun bind(videoDetailsItem: Item) {
        val attributes = videoDetailsItem.attributes

        val genre = attributes[ITEM_META_GENRE]
        val parentalRating = attributes[ITEM_META_PARENTAL_RATING]
        // Release date and duration go through DateTimeHelper first, so the emptiness checks below
        // apply to the formatted results, not to the raw attributes.
        val releaseDate = DateTimeHelper.parseDate(attributes[ITEM_DESCRIPTION_RELEASE_DATE])
        val duration = DateTimeHelper.parseTime(attributes[ITEM_META_DURATION])

        // The title is assigned without an emptiness check, unlike the other fields.
        titleTextView.text = attributes[ITEM_TITLE]
        titleTextView.setTextColor(ColorScheme.getForegroundColor())
        titleTextView.typeface = Fonts.getHeadlineTypeface()

        // Parts are joined with " | " only between non-empty parts, so no leading or trailing
        // separator appears; for example genre "Drama", no rating and a release date D give "Drama
        // | D", while a rating "PG" alone gives "PG".
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(genre)) {
            sb.append(genre)
        }
        if (!TextUtils.isEmpty(parentalRating)) {
            if (sb.isNotEmpty()) {
                sb.append(" | ")
                sb.append(parentalRating)
            } else {
                sb.append(parentalRating)
            }
        }
        if (!TextUtils.isEmpty(releaseDate)) {
            if (sb.isNotEmpty()) {
                sb.append(" | ")
                sb.append(releaseDate)
            } else {
                sb.append(releaseDate)
            }
        }
        if (!TextUtils.isEmpty(duration)) {
            if (sb.isNotEmpty()) {
                sb.append(" | ")
                sb.append(duration)
            } else {
                sb.append(duration)
            }
        }

        subtitleTextView.text = sb.toString()
        subtitleTextView.typeface = Fonts.getParagraphBoldTypeface()
        subtitleTextView.setTextColor(ColorScheme.getForegroundColorWithHalfOpacity())

        subtitleTextView.maxLines = 2
        subtitleTextView.ellipsize = TextUtils.TruncateAt.END

        // An empty or missing description uses GONE rather than INVISIBLE, so the view takes no
        // layout space.
        if (!TextUtils.isEmpty(attributes[ITEM_DESCRIPTION])) {
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.setTextColor(ColorScheme.getForegroundColor())
            descriptionTextView.typeface = Fonts.getParagraphTypeface()
            descriptionTextView.text = attributes[ITEM_DESCRIPTION]
            descriptionTextView.maxLines = 10
            descriptionTextView.ellipsize = TextUtils.TruncateAt.END
        } else {
            descriptionTextView.visibility = View.GONE
        }

        // Only the bookmark bar's colours are set here: SRC_IN tints the progress drawable with
        // the highlight colour while keeping its shape, over a background taken from the secondary
        // foreground.
        bookmarkProgressBar.progressDrawable.setColorFilter(
            ColorScheme.getHighlightColor(), PorterDuff.Mode.SRC_IN
        )
        bookmarkProgressBar.setBackgroundColor(
            ColorScheme.getGradientFromSecondaryForeground(0.15f)
        )
        bookmarkTimeRemainingTextView.setTextColor(ColorScheme.getForegroundColorWithHalfOpacity())

        // Heading and value are shown and hidden together, so a heading never appears without its
        // actor list; the heading text comes from Translations.
        if (!TextUtils.isEmpty(attributes[ITEM_META_ACTORS])) {
            actorsHeadlineTextView.visibility = View.VISIBLE
            actorsTextView.visibility = View.VISIBLE
            actorsHeadlineTextView.text = Translations.getActors()
            actorsHeadlineTextView.setTextColor(ColorScheme.getForegroundColorWithHalfOpacity())
            actorsHeadlineTextView.typeface = Fonts.getParagraphBoldTypeface()

            actorsTextView.text = attributes[ITEM_META_ACTORS]
            actorsTextView.setTextColor(ColorScheme.getForegroundColorWithHalfOpacity())
            actorsTextView.typeface = Fonts.getParagraphTypeface()
        } else {
            actorsHeadlineTextView.visibility = View.GONE
            actorsTextView.visibility = View.GONE
        }

        // Same pattern as the actors block, keyed on the directors attribute.
        if (!TextUtils.isEmpty(attributes[ITEM_META_DIRECTORS])) {
            directorsHeadlineTextView.visibility = View.VISIBLE
            directorsTextView.visibility = View.VISIBLE
            directorsHeadlineTextView.text = Translations.getDirectors()
            directorsHeadlineTextView.setTextColor(ColorScheme.getForegroundColorWithHalfOpacity())
            directorsHeadlineTextView.typeface = Fonts.getParagraphBoldTypeface()

            directorsTextView.text = attributes[ITEM_META_DIRECTORS]
            directorsTextView.setTextColor(ColorScheme.getForegroundColorWithHalfOpacity())
            directorsTextView.typeface = Fonts.getParagraphTypeface()
        } else {
            directorsHeadlineTextView.visibility = View.GONE
            directorsTextView.visibility = View.GONE
        }
    }
}
