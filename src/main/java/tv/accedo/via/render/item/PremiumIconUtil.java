package tv.accedo.via.render.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.configuration.color.ColorScheme;
import tv.accedo.via.decorator.AssetDecorator;
import tv.accedo.via.model.Item;
import tv.accedo.via.util.ItemAccessChecker;
import tv.accedo.via.util.UserUtils;
import tv.accedo.via.util.constants.general.Constants;

/**
 * The premium icon, drawn from the config's icon type ("crown" by default) in a given colour.
 */
public class PremiumIconUtil {

    /**
     * True when the config turns the icon on ("true") and the item is premium content that the
     * user's offers do not cover.
     */
    public static boolean shouldShowNotEntitledIcon(Item item) {
        return Boolean.parseBoolean(ConfigManager.getInstance().getShowPremiumIcon())
                && Constants.ENTITLEMENT_PREMIUM.equals(item.getAttributes().get(Constants.ENTITLEMENT_ATTRIBUTE_KEY))
                && !ItemAccessChecker.INSTANCE.userIsEntitledToItemPackages(UserUtils.getUserOffers(), item.getPackagesList());
    }

    public static Drawable getTvDetailsForegroundIcon(Context context) {
        return getPremiumIcon(context, ColorScheme.getForegroundColor());
    }

    public static Drawable getTvDetailsSecondaryForegroundIcon(Context context) {
        return getPremiumIcon(context, ColorScheme.getSecondaryForegroundColor());
    }

    public static Drawable getTvDetailsHighlightForegroundIcon(Context context) {
        return getPremiumIcon(context, ColorScheme.getHighlightForegroundColor());
    }

    public static Drawable getPremiumIcon(Context context, int color) {
        return AssetDecorator.getHighlightedAsset(context, "ic_premium_" + ConfigManager.getInstance().getPremiumIconType(), color);
    }
}
