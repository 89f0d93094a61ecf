/*
 * Filters content items before display and decides which internal pages get menu actions. Items
 * that point at an internal page are dropped when that page is on the internal block list, and all
 * other items are dropped by type id.
 */
package tv.accedo.via.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tv.accedo.via.configuration.ConfigManager;
import tv.accedo.via.model.Item;

public class ItemHelper {

    private static final List<String> ITEM_BLACK_LIST;
    static {
        List<String> itemBlackList = new ArrayList<>();
        itemBlackList.add("go-item-external-uri");
        ITEM_BLACK_LIST = Collections.unmodifiableList(itemBlackList);
    }

    /**
     * Internal pages that should never be shown as items.
     */
    private static final List<String> INTERNAL_URI_BLACK_LIST;
    static {
        List<String> internalUriBlackList = new ArrayList<>();
        internalUriBlackList.add("startPage");
        internalUriBlackList.add("search");
        internalUriBlackList.add("subscribe");
        internalUriBlackList.add("supportedPlatforms");
        internalUriBlackList.add("watchHistory");
        INTERNAL_URI_BLACK_LIST = Collections.unmodifiableList(internalUriBlackList);
    }

    public static List<Item> filterItems(List<Item> items) {
        // An empty input is returned as the same instance; otherwise the result is a new list and
        // the input list is left unchanged.
        if(items.size() <= 0) {
            return items;
        }
        List<Item> result = new ArrayList<>(items);
        Iterator<Item> iterator = result.iterator();

        // With the single block-list entry, this is one pass over every item.
        for(int i = 0; i < ITEM_BLACK_LIST.size(); i++) {
            while(iterator.hasNext()) {
                Item item = iterator.next();
                // Items linking to an internal page are kept only if that page is supported
                if (item.getAttributes().containsKey("internalUri")) {
                    if(!isInternalUriSupported(item.getAttributes().get("internalUri"))){
                        iterator.remove();
                    }
                } else if(ITEM_BLACK_LIST.get(i).equalsIgnoreCase(item.getTypeId())) {
                    iterator.remove();
                }
            }
        }

        return result;
    }

    /**
     * Returns false for any block-listed page, compared ignoring case (for example "Search"); any
     * other value, including null, counts as supported.
     */
    private static boolean isInternalUriSupported(String internalUri) {
        for (int i = 0; i < INTERNAL_URI_BLACK_LIST.size(); i++) {
            if (INTERNAL_URI_BLACK_LIST.get(i).equalsIgnoreCase(internalUri)){
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowInternalUri(String action) {
        // Only "favorites" can return true, and only when favorites are enabled in the
        // configuration; every other action, listed or not, returns false. Matching is
        // case-sensitive.
        switch(action) {
            case "startPage"://No Start page
            case "login"://No need to have an action for Login type
            case "settings":
            case "search"://No search page
            case "subscribe":
            case "supportedPlatforms":
                return false;
            case "watchHistory":
                return false;
            case "favorites":
                return ConfigManager.getInstance().shouldEnableFavorites();
            default:
                return false;

        }
    }
}
