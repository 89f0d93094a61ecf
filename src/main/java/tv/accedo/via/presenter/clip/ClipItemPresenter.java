/*
 * Presents clip items as image cards and starts playback through a geo and entitlement check.
 * Binding matches the article card, plus a not-entitled badge and a media-key handler. A click or
 * a play/pause key starts PlaybackEntitlementsLifecycleManager's check with this presenter as the
 * handler. The outcome arrives in setUIState, which plays the clip, starts login or shows the
 * non-entitlement screen. After login, onLoginResult repeats only the pre-play check on mItem.
 * mItem is shared state: each bind overwrites it, and so does the login-required path.
 */
package tv.accedo.via.presenter.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import tv.accedo.via.R;
import tv.accedo.via.activity.MainActivity;
import tv.accedo.via.activity.PageActivity;
import tv.accedo.via.activity.SearchActivity;
import tv.accedo.via.activity.VideoDetailsActivity;
import tv.accedo.via.activity.user.LoginActivity;
import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.translation.Translations;
import tv.accedo.via.dispatcher.DefaultMessageDispatcher;
import tv.accedo.via.dispatcher.MessageDispatcher;
import tv.accedo.via.dispatcher.message.MessageFactory;
import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.log.LogLevelFactory;
import tv.accedo.via.presenter.AbstractItemPresenter;
import tv.accedo.via.presenter.AbstractPresenter;
import tv.accedo.via.presenter.TitleDecorator;
import tv.accedo.via.render.item.ItemUtils;
import tv.accedo.via.render.item.PremiumIconUtil;
import tv.accedo.via.render.item.decorator.ItemDecorator;
import tv.accedo.via.repository.ViaError;
import tv.accedo.via.util.CustomLongClickListener;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ItemAccess;
import tv.accedo.via.util.ItemAccessChecker;
import tv.accedo.via.util.SingleLiveEvent;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.util.playback.PlaybackEntitlementsLifecycleManager;
import tv.accedo.via.util.playback.PlaybackEntitlementsStateHandler;

/**
 * Acts both as the card presenter and as the callback target for the entitlement flow and for
 * login results.
 */
public class ClipItemPresenter extends AbstractItemPresenter  implements VideoDetailsActivity.LoginResultListener, PlaybackEntitlementsStateHandler {

    private ItemDecorator mDecorator;
    private CustomLongClickListener mOnLongClickListener;
    /**
     * Sent to the login screen both as the "requestCode" extra and as the startActivityForResult
     * request code.
     */
    public static final int LOGIN_REQUEST_CODE = 111;

    public ClipItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent) {
        super(titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        this.mDecorator = decorator;
    }

    public ClipItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, int cardSize, float widthRatio, float heightRatio, String imageTypeAttribute, boolean isRelatedContent, CustomLongClickListener onLongClickListener) {
        this(decorator, titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        this.mOnLongClickListener = onLongClickListener;
    }

    @Override
    public boolean supports(Item item) {
        // Accepts "clip" but rejects any type id that also contains "playlist", so a type id of
        // "clip-playlist" goes to another presenter.
        return item.getTypeId().contains("clip") && !item.getTypeId().contains("playlist");
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object o) {
        final Item item = (Item) o;
        boolean hideTitle;

        setImageTypeToAttributes(item);
        hideTitle = Boolean.parseBoolean(item.getAttributes().get("hideTitleFromThumbnail"));

        ImageCardView imageCardView = ((AbstractPresenter.ViewHolder)viewHolder).getImageCardView();

        imageCardView.setMainImageDimensions(mWidth, mHeight);

        mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, hideTitle);

        ItemUtils.setDefaultItemImage(imageCardView.getMainImageView(),item, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, false);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, hideTitle);
                return false;
            }
        });

        // Unlike articles, the badge flag comes from PremiumIconUtil for each item.
        mDecorator.decorateItem(mContext, (ViewGroup) viewHolder.view.getParent(), item, PremiumIconUtil.shouldShowNotEntitledIcon(item));

        imageCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsRelatedContent) {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_video_details_related_content), item.getTitle());
                }else {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_regular_page_clip_item), item.getTitle());
                }
                // A fresh SingleLiveEvent is passed for each check, so no event object is shared
                // between clicks.
                PlaybackEntitlementsLifecycleManager.geoRestrictionAndPrePlayEntitlementsCheck(item, ClipItemPresenter.this,new SingleLiveEvent<>());
            }
        });

        imageCardView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of play, play/pause or pause starts the check and consumes the
                // event. Key-up events and other keys return false, so normal focus and select
                // handling go on.
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE){
                            PlaybackEntitlementsLifecycleManager.geoRestrictionAndPrePlayEntitlementsCheck(item, ClipItemPresenter.this,new SingleLiveEvent<>());
                            return true;
                        }
                }
                return false;
            }
        });

        if(mOnLongClickListener != null){
            imageCardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnLongClickListener.onLongPress(v.getContext(), item);
                    return true;
                }
            });
        }
        // Set on every bind, so it ends up holding the last card bound, not the last one clicked.
        mItem = item;
    }

    @Override
    public void onLoginResult(final int resultCode, final Intent data) {
        // A cancelled or failed login does nothing. On success only the pre-play entitlement check
        // is rerun, not the geo check.
        if (resultCode == Activity.RESULT_OK) {
            PlaybackEntitlementsLifecycleManager.prePlayEntitlementsCheck(mItem, ClipItemPresenter.this, new SingleLiveEvent<>());
        }
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionError(ViaError errorData, Item item) {
        ViaException viaException = errorData.getViaException();
        // Putting the literal first means a null error code falls through to the generic message
        // and does not throw.
        if ("069".equalsIgnoreCase(viaException.getErrorCode())) {
            MessageDispatcher messageDispatcher = DefaultMessageDispatcher.getInstance();
            GAUtil.trackStatusEvent(mContext.getResources().getString(R.string.ga_login_login_failure), Translations.getDeviceLimitTitle());
            // Facility and code are set on the exception before both dispatches read getCode and
            // pass the exception along.
            viaException.setFacility("18");
            viaException.setErrorCode("069");
            messageDispatcher.dispatch(MessageFactory.createUserMessage(viaException.getCode(), Translations.getDeviceLimitMessage(), LogLevelFactory.createLogLevel("error")));
            messageDispatcher.dispatch(MessageFactory.createAppGridMessage(viaException.getCode(), Translations.getDeviceLimitMessage(), LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "login-page"));
        } else {
            // Builds a single line such as "<entitlement error>. Error code: X. Error Message: Y"
            // from the translated prefix and the error's code and message.
            showPlaybackInfoErrorMessage(mContext, Translations.getEntitlementError() + ". Error code: " + errorData.getViaException().getErrorCode() + ". Error Message: " + errorData.getMessage());
        }
    }

    @Override
    public void setUIState(String title, ItemAccess itemAccess, Item item) {
        switch(itemAccess) {
            case ALLOWED:
                // A user without the item's packages gets true as the third argument. An entitled
                // user gets the config flag for ads on premium content.
                if (!ItemAccessChecker.INSTANCE.userIsEntitledToItemPackages(UserUtils.getUserOffers(), item.getPackagesList())) {
                    PlaybackEntitlementsLifecycleManager.playClip(mContext, item, true);
                } else {
                    PlaybackEntitlementsLifecycleManager.playClip(mContext, item, ConfigManager.getInstance().enableAdsOnPremiumContent());
                }
                break;

            case LOGIN_REQUIRED:
                // remember the item to play once login succeeds
                mItem = item;
                // Carries the request code, a "video" entry source, and the background image URL
                // and title for the login screen.
                Intent intent = new Intent(mContext, LoginActivity.class)
                        .putExtra("requestCode", LOGIN_REQUEST_CODE)
                        .putExtra("entrySource", "video")
                        .putExtra("videoImageUrl", ItemUtils.getBackgoundImageUrl(mContext, item))
                        .putExtra("videoTitle", item.getTitle());

                // Registers this presenter for the login result only when hosted by one of these
                // three activities. The cast below still needs mContext to be an Activity, or it
                // throws ClassCastException.
                if(mContext instanceof PageActivity) {
                    ((PageActivity)mContext).setOnLoginListener(ClipItemPresenter.this);
                }else if(mContext instanceof MainActivity) {
                    ((MainActivity)mContext).setOnLoginListener(ClipItemPresenter.this);
                } else if(mContext instanceof SearchActivity) {
                    ((SearchActivity)mContext).setOnLoginListener(ClipItemPresenter.this);
                }

                ((Activity) mContext).startActivityForResult(intent, LOGIN_REQUEST_CODE);
                break;

            // Every access value other than ALLOWED and LOGIN_REQUIRED leads to the
            // non-entitlement screen.
            default:
                goToNonEntitlementScreen(mContext, item);
                break;
        }
    }

    @Override
    public void onGeoBlocked() {
        showGeoRestrictedAlertDialog(mContext);
    }

    /**
     * These callbacks take no action here. Only a geo block, the access state and subscription
     * errors produce UI in this presenter.
     */
    @Override
    public void onGeoCheckError(Item itemData, ViaError error) {

    }



    @Override
    public void onPrePlayEntitlementsSubscriptionCheckStart() {
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionResult() {
    }

    @Override
    public void onGeoCheckStart() {
    }

    @Override
    public void onGeoCheckSuccess(Item itemData) {

    }

    @Override
    public void onGeoCheckResult() {
    }


}
