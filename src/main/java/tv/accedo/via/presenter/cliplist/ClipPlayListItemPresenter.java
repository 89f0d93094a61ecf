/*
 * Presents clip-playlist items as image cards and starts playback from them through an entitlement
 * flow. Binding sizes the card and loads its image with a listener that re-applies the title
 * overlay. It adds the entitlement badge and wires click, media-key and optional long-press
 * handlers. A click runs the device pre-play check, while media keys run the geo and entitlement
 * check with this presenter as the state handler. The handler callbacks then play the clip, start
 * login, show a geo alert or open the non-entitlement screen, and mItem carries the item across
 * login so a successful result can rerun the entitlement check.
 */
package tv.accedo.via.presenter.cliplist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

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
import tv.accedo.via.repository.RepositoryHolder;
import tv.accedo.via.repository.ViaError;
import tv.accedo.via.util.CustomLongClickListener;
import tv.accedo.via.util.GAUtil;
import tv.accedo.via.util.ItemAccess;
import tv.accedo.via.util.SingleLiveEvent;
import tv.accedo.via.util.playback.PlaybackEntitlementsLifecycleManager;
import tv.accedo.via.util.playback.PlaybackEntitlementsStateHandler;

/**
 * One instance is both the Leanback presenter and the listener for login results and entitlement
 * state, so all callbacks land on the same object that started the flow.
 */
public class ClipPlayListItemPresenter extends AbstractItemPresenter implements VideoDetailsActivity.LoginResultListener, PlaybackEntitlementsStateHandler {
    /**
     * Matched with contains, not equals, so any type id that includes this text is supported.
     */
    private static final String CLIP_PLAYLIST = "clip-playlist";
    /**
     * Sent both as an intent extra and as the startActivityForResult request code.
     */
    public static final int LOGIN_REQUEST_CODE = 111;

    /**
     * Optional; when null, bound cards get no long-press handler.
     */
    private CustomLongClickListener mOnLongClickListener;

    /**
     * Default decorator used when presenting this item
     */
    private ItemDecorator mDecorator;

    /**
     * Static, so a single holder is shared by every instance of this class and its subclasses.
     */
    static RepositoryHolder repositoryHolder;
    public static void setRepositoryHolder(RepositoryHolder _repositoryHolder){
        repositoryHolder = _repositoryHolder;
    }

    /**
     * Hands the layout settings to the base presenter and keeps the decorator used for badges in
     * onBindViewHolder; the long-press listener stays null.
     */
    public ClipPlayListItemPresenter(ItemDecorator decorator, TitleDecorator titleDecorator, final int cardSize, final float widthRatio, final float heightRatio, final String imageTypeAttribute,final boolean isRelatedContent) {
        super(titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        mDecorator = decorator;
    }

    public ClipPlayListItemPresenter(ItemDecorator decorator,
                                     TitleDecorator titleDecorator,
                                     final int cardSize,
                                     final float widthRatio,
                                     final float heightRatio,
                                     final String imageTypeAttribute,
                                     final boolean isRelatedContent,
                                     CustomLongClickListener onLongClickListener) {
        // Chains to the constructor above so base setup is identical, then adds the long-press
        // listener.
        this(decorator, titleDecorator, cardSize, widthRatio, heightRatio, imageTypeAttribute, isRelatedContent);
        mOnLongClickListener = onLongClickListener;
    }


    @Override
    public boolean supports(Item item) {
        // A null type id would throw here.
        return (item.getTypeId().contains(CLIP_PLAYLIST));
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object o) {
        final Item item = (Item)o;
        setImageTypeToAttributes(item);
        // parseBoolean is true only for "true" in any case, so a missing attribute or any other
        // value gives false.
        final boolean hasHideTitleFromThumbnail = Boolean.parseBoolean(item.getAttributes().get("hideTitleFromThumbnail"));

        final AbstractPresenter.ViewHolder holder = ((AbstractPresenter.ViewHolder) viewHolder);
        holder.getImageCardView().setMainImageDimensions(mWidth, mHeight);
        // Applies the overlay before the image arrives; the listener below applies it again once
        // the load finishes.
        mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup)holder.view.getParent(), item, mWidth, mHeight, hasHideTitleFromThumbnail);
        ItemUtils.setDefaultItemImage(holder.getImageCardView().getMainImageView(), item, new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // On failure the hide flag is passed as false whatever the attribute says.
                mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, false);
                // Returning false lets Glide still notify the target as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                mTitleDecorator.toggleTitleOnThumbnail(mContext, (ViewGroup) viewHolder.view.getParent(), item, mWidth, mHeight, hasHideTitleFromThumbnail);
                return false;
            }
        });
        // The not-entitled flag is recomputed from the item on every bind.
        mDecorator.decorateItem(mContext, (ViewGroup)holder.view.getParent(), item, PremiumIconUtil.shouldShowNotEntitledIcon(item));

        holder.getImageCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The related-content flag only chooses which analytics label the tap is tracked
                // under.
                if(mIsRelatedContent) {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_video_details_related_content), item.getTitle());
                } else {
                    GAUtil.trackClickTapEvent(mContext.getResources().getString(R.string.ga_regular_page_clip_playlist_item), item.getTitle());
                }

                // Taps run only the device pre-play check, unlike media keys, which go through the
                // geo and entitlement check with this presenter as handler.
                PlaybackEntitlementsLifecycleManager.prePlayDeviceCheck(mContext, item);
            }
        });

        holder.getImageCardView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so the matching key-up does not start a second check.
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE: // media keys start playback directly
                        {
                            // A fresh SingleLiveEvent is made per press; outcomes return through
                            // this class's handler methods.
                            PlaybackEntitlementsLifecycleManager.geoRestrictionAndPrePlayEntitlementsCheck(item, ClipPlayListItemPresenter.this, new SingleLiveEvent<>());
                            // Consuming the key stops it going further; other keys return false
                            // and keep their default handling, such as focus movement.
                            return true;
                        }
                    }
                }
                return false;
            }
        });


        if(mOnLongClickListener != null) {
            holder.getImageCardView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnLongClickListener.onLongPress(view.getContext(), item);
                    return true;
                }
            });
        }

        // mItem belongs to the presenter, not the card, so it holds the most recently bound item
        // until setUIState replaces it before login.
        mItem = item;
    }

    @Override
    public void onLoginResult(int resultCode, Intent data) {
        // Any other result, such as a cancelled login, starts nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Reruns only the entitlement check, not the geo check, for the item stored in mItem.
            PlaybackEntitlementsLifecycleManager.prePlayEntitlementsCheck(mItem, this, new SingleLiveEvent<>());
        }
    }

    @Override
    public void onPrePlayEntitlementsSubscriptionCheckStart() {

    }

    @Override
    public void onPrePlayEntitlementsSubscriptionResult() {

    }

    @Override
    public void onPrePlayEntitlementsSubscriptionError(ViaError error, Item item) {
        ViaException viaException = error.getViaException();
        // Error code "069" shows the device-limit message; every other error opens the
        // non-entitlement screen.
        if("069".equalsIgnoreCase(viaException.getErrorCode())) {
            MessageDispatcher dispatcher = DefaultMessageDispatcher.getInstance();

            GAUtil.trackStatusEvent(mContext.getResources().getString(R.string.ga_login_login_failure),
                    Translations.getDeviceLimitTitle());
            // Facility and code are set before the dispatches below read getCode().
            viaException.setFacility("18");
            viaException.setErrorCode("069");

            // Two messages go out: one for the user, and an app-grid message carrying the
            // exception, its correlation id and the source and page labels.
            dispatcher.dispatch(MessageFactory.createUserMessage(viaException.getCode(), Translations.getDeviceLimitMessage(), LogLevelFactory.createLogLevel("error")));
            dispatcher.dispatch(MessageFactory.createAppGridMessage(viaException.getCode(), Translations.getDeviceLimitMessage(), LogLevelFactory.createLogLevel("error"), viaException, viaException.getCorrelationId(), "service-mw", "login-page"));
        } else {
            goToNonEntitlementScreen(mContext, item);
        }
    }

    @Override
    public void onGeoCheckStart() {

    }

    @Override
    public void onGeoCheckResult() {

    }

    @Override
    public void onGeoBlocked() {
        // Only a geo block has a visible effect; the other geo callbacks do nothing here.
        showGeoRestrictedAlertDialog(mContext);
    }

    @Override
    public void onGeoCheckSuccess(Item item) {

    }

    @Override
    public void onGeoCheckError(Item item, ViaError error) {

    }

    @Override
    public void setUIState(String userType, ItemAccess itemAccess, Item item) {
        // A null itemAccess would throw, as switching on a null enum does, and a null userType
        // would throw at equals.
        switch (itemAccess) {
            case ALLOWED:
                // The third argument comes from ConfigManager's enableAdsOnPremiumContent only for
                // "Premium"; "Authenticated" and every other user type pass true.
                if(userType.equals("Premium")) {
                    PlaybackEntitlementsLifecycleManager.playClip(mContext, item, ConfigManager.getInstance().enableAdsOnPremiumContent());
                } else if(userType.equals("Authenticated")) {
                    PlaybackEntitlementsLifecycleManager.playClip(mContext, item, true);
                } else {
                    PlaybackEntitlementsLifecycleManager.playClip(mContext, item, true);
                }
                break;
            case LOGIN_REQUIRED:
                // remember the item to play once login succeeds
                mItem = item;
                // The login screen gets the request code, entry source "video", the item's
                // background image URL and its title.
                Intent intent = new Intent(mContext, LoginActivity.class).putExtra("requestCode", LOGIN_REQUEST_CODE).putExtra("entrySource","video").putExtra("videoImageUrl", ItemUtils.getBackgoundImageUrl(mContext, item)).putExtra("videoTitle",item.getTitle());
                // Registers this presenter as login listener on whichever of the three activity
                // types hosts it; other hosts still start login but get no listener, and the cast
                // below requires mContext to be an Activity.
                if (mContext instanceof PageActivity) {
                    ((PageActivity)mContext).setOnLoginListener(this);
                } else if (mContext instanceof MainActivity) {
                    ((MainActivity)mContext).setOnLoginListener(this);
                } else if (mContext instanceof SearchActivity) {
                    ((SearchActivity)mContext).setOnLoginListener(this);
                }
                ((Activity)mContext).startActivityForResult(intent,LOGIN_REQUEST_CODE);
                break;
            // Any other access value opens the non-entitlement screen.
            default:
                goToNonEntitlementScreen(mContext, item);
                break;
        }
    }
}
