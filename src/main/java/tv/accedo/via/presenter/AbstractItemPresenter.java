/*
 * Base for presenters that show an Item as an image-only ImageCardView whose size comes from a
 * fixed height and an aspect ratio. The constructor fixes the card size and settings.
 * onCreateViewHolder builds a focusable card that reports focus changes to this presenter.
 * onUnbindViewHolder drops the card's bitmap when the card leaves the screen.
 */
package tv.accedo.via.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import tv.accedo.via.model.Item;

public abstract class AbstractItemPresenter extends AbstractPresenter {
    protected final int mHeight;
    protected final int mWidth;
    protected Item mItem;
    protected boolean mIsRelatedContent;
    protected String mImageType;
    protected TitleDecorator mTitleDecorator;

    /**
     * heightRatio is a float, so the division runs in floating point and only the final product is
     * truncated: height 300 with ratios 16:9 gives 300 / 9 * 16 = 533.3, stored as 533.
     */
    public AbstractItemPresenter(TitleDecorator titleDecorator, int height, float widthRatio, float heightRatio, String imageType, boolean isRelatedContent) {
        // Compute width in pixels.
        mWidth = (int) (height / heightRatio * widthRatio);
        mHeight = height;
        mImageType = imageType;
        mIsRelatedContent = isRelatedContent;
        mTitleDecorator = titleDecorator;
    }

    protected void setImageTypeToAttributes(Item item) {
        // Writes this presenter's image type into the item's attributes under the "imageType" key.
        item.getAttributes().put("imageType", mImageType);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Create a new view.
        mContext = parent.getContext();

        ImageCardView imageCardView = new ImageCardView(mContext);
        imageCardView.setOnFocusChangeListener(this);

        imageCardView.setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY);

        imageCardView.setFocusable(true);
        imageCardView.setFocusableInTouchMode(true);

        return new ViewHolder(imageCardView);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ImageCardView imageCardView = ((ViewHolder) viewHolder).getImageCardView();

        // Remove references to old images so that they get garbage collected.
        imageCardView.getMainImageView().setImageBitmap(null);
        imageCardView.getMainImageView().invalidate();
    }
}
