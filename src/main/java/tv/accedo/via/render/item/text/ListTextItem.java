/*
 * Renders an Item as a RecyclerView card with a title, a description the user can expand and
 * collapse, and a list image. getViewHolder inflates the card and builds a TextItemViewHolder,
 * which finds its views and applies the color scheme and fonts once. bindData then fills that
 * holder for each item: it takes the text from getResultDesc, wires the expand toggle, starts the
 * image load and decorates the image frame. supports checks a template id by substring.
 */
package tv.accedo.via.render.item.text;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Map;

import tv.accedo.via.R;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.configuration.font.Fonts;
import tv.accedo.via.decorator.AssetDecorator;
import tv.accedo.via.model.Item;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.render.item.decorator.SmallItemDecorator;

/**
 * List presentation item for {@link Item}s with the text template.
 */
public class ListTextItem {

    /**
     * Matches by substring, so any template id that contains "go-item-text" anywhere is accepted,
     * not only that exact id.
     */
    public boolean supports(String templateId) {
        return templateId.contains("go-item-text");
    }

    /**
     * Inflates with attachToRoot false: the parent only supplies layout parameters, and the
     * RecyclerView attaches the view itself when it shows the holder.
     */
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_item, parent, false);
        return new TextItemViewHolder(view);
    }

    /**
     * Returns without binding when the holder was not made by getViewHolder, so a mismatched
     * holder is left as it was.
     */
    public void bindData(RecyclerView.ViewHolder holder, final Item item) {
        if (!(holder instanceof TextItemViewHolder))
            return;

        final TextItemViewHolder textItemViewHolder = (TextItemViewHolder) holder;
        textItemViewHolder.resultTitle.setText(item.getTitle());

        String desc = getResultDesc(item);
        // A null or empty description hides both the arrow and the text and clears the click
        // listener. This stops a recycled holder from keeping the toggle of the item it showed
        // before.
        if (TextUtils.isEmpty(desc)) {
            textItemViewHolder.resultExpandDescButton.setVisibility(View.GONE);
            textItemViewHolder.resultExpandButtonBackground.setOnClickListener(null);
            textItemViewHolder.resultDesc.setVisibility(View.GONE);
        } else {
            textItemViewHolder.resultDesc.setText(desc);
            textItemViewHolder.resultExpandDescButton.setVisibility(View.VISIBLE);
            // Each click reads the description's current visibility. If the text is visible, it is
            // collapsed and the down arrow is shown; if it is hidden, it is expanded and the up
            // arrow is shown. Both arrows are tinted with the foreground color.
            textItemViewHolder.resultExpandButtonBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (textItemViewHolder.resultDesc.getVisibility() == View.VISIBLE) {
                        textItemViewHolder.resultDesc.setVisibility(View.GONE);
                        Drawable asset =
                                AssetDecorator.getHighlightedAsset(
                                        textItemViewHolder.resultView.getContext(),
                                        "ic_keyboard_arrow_down_black_36dp",
                                        ColorScheme.getForegroundColor());
                        textItemViewHolder.resultExpandDescButton.setImageDrawable(asset);
                    } else {
                        textItemViewHolder.resultDesc.setVisibility(View.VISIBLE);
                        Drawable asset =
                                AssetDecorator.getHighlightedAsset(
                                        textItemViewHolder.resultView.getContext(),
                                        "ic_keyboard_arrow_up_black_36dp",
                                        ColorScheme.getForegroundColor());
                        textItemViewHolder.resultExpandDescButton.setImageDrawable(asset);
                    }
                }
            });
        }

        // Returning true from onResourceReady tells Glide the result was handled, so Glide does
        // not set the bitmap on the target and setScaledBitmap draws it instead.
        ItemUtils.setListItemImage(
                textItemViewHolder.resultImage,
                item,
                new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(
                            Bitmap resource,
                            Object model,
                            Target<Bitmap> target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        ItemUtils.setScaledBitmap(resource, textItemViewHolder.resultImage);
                        return true;
                    }

                    // Returning false leaves failure handling to Glide's normal path for the
                    // request.
                    @Override
                    public boolean onLoadFailed(
                            GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                });

        SmallItemDecorator smallItemDecorator = new SmallItemDecorator();
        smallItemDecorator.decorateItem(
                textItemViewHolder.resultView.getContext(),
                textItemViewHolder.resultImageFrame,
                item,
                false);
    }

    /**
     * Prefers shortDescription, returned whole, over description, which is cut to 256 characters
     * plus "...". An item with neither key yields an empty string, which bindData treats as no
     * description.
     */
    private String getResultDesc(Item item) {
        Map<String, String> attributes = item.getAttributes();
        if (attributes.containsKey("shortDescription"))
            return attributes.get("shortDescription");
        else if (attributes.containsKey("description")) {
            String desc = attributes.get("description");
            // Example: a 300-character description becomes its first 256 characters followed by
            // "...", 259 characters in all. One of exactly 256 characters is returned unchanged.
            if (desc.length() > 256) return desc.substring(0, 256) + "...";
            return attributes.get("description");
        } else {
            return "";
        }
    }

    /**
     * Holds the card's views, looked up once per inflated layout so that binding a recycled row
     * needs no findViewById calls.
     */
    private static class TextItemViewHolder extends RecyclerView.ViewHolder {

        final CardView resultView;
        final FrameLayout resultImageFrame;
        final ImageView resultImage;
        final TextView resultTitle;
        final TextView resultDesc;
        final RelativeLayout resultExpandButtonBackground;
        final ImageView resultExpandDescButton;

        /**
         * Colors and fonts are read here, when the holder is created, not in bindData, so each
         * holder keeps the values current at its creation.
         */
        TextItemViewHolder(View view) {
            super(view);

            resultView = (CardView) view.findViewById(R.id.result_view);
            resultImageFrame = (FrameLayout) view.findViewById(R.id.result_image_frame);
            resultImage = (ImageView) view.findViewById(R.id.result_image);
            resultTitle = (TextView) view.findViewById(R.id.result_title);
            resultDesc = (TextView) view.findViewById(R.id.result_description);
            resultExpandButtonBackground =
                    (RelativeLayout) view.findViewById(R.id.result_expand_button_background);
            resultExpandDescButton = (ImageView) view.findViewById(R.id.result_expand_button);

            // Apply default configuration
            resultView.setCardBackgroundColor(ColorScheme.getBackgroundColor());
            resultTitle.setTextColor(ColorScheme.getForegroundColor());
            resultTitle.setTypeface(Fonts.getHeadlineTypeface());
            resultDesc.setTextColor(ColorScheme.getForegroundColor());
            resultDesc.setTypeface(Fonts.getParagraphTypeface());
            resultExpandButtonBackground.setBackgroundColor(ColorScheme.getBackgroundColor());

            // Tints the layout's arrow drawable with the foreground color and sets it back, so the
            // arrow matches the text until the first click replaces it with a highlighted asset.
            Drawable handle = resultExpandDescButton.getDrawable();
            DrawableCompat.setTint(handle, ColorScheme.getForegroundColor());
            resultExpandDescButton.setImageDrawable(handle);
        }
    }
}
