/*
 * Converts content messages into Item and Container models for the parsers in this package.
 * toContainer calls toItems, which calls toItem for each element, so a container's items are fully
 * converted along with it.
 */
package tv.accedo.via.service.parser.implementations;

import java.util.ArrayList;
import java.util.List;

import tv.accedo.via.model.Container;
import tv.accedo.via.model.Item;
import tv.accedo.via.model.Subtitle;
import tv.accedo.via.proto.Adapter;

/**
 * Conversions from the content messages to the app's models, shared by the parsers.
 */
final class ProtoModels {

    /**
     * Private constructor: only the static methods are used.
     */
    private ProtoModels() { }

    static Item toItem(Adapter.Item proto) {
        List<Subtitle> subtitles = new ArrayList<>();
        // Subtitles keep the message order, and each becomes a Subtitle of language, URL and
        // label.
        for (Adapter.Subtitle subtitle : proto.getSubtitlesList()) {
            subtitles.add(new Subtitle(subtitle.getLanguage(), subtitle.getUrl(), subtitle.getLabel()));
        }
        return new Item(proto.getId(), proto.getTitle(), proto.getTypeId(), proto.getNavigationId(),
                proto.getAttributesMap(), proto.getIsGeoBlocked(), proto.getCountryCode(), subtitles);
    }

    static List<Item> toItems(List<Adapter.Item> protos) {
        // Presized to the input; an empty message list gives an empty list.
        List<Item> items = new ArrayList<>(protos.size());
        for (Adapter.Item proto : protos) {
            items.add(toItem(proto));
        }
        return items;
    }

    static Container toContainer(Adapter.Container proto) {
        return new Container(proto.getMayShowTitle(), proto.getId(), proto.getTitle(), proto.getTemplateId(),
                proto.getMoreTitle(), proto.getMorePageId(), toItems(proto.getItemsList()),
                proto.getAttributesMap());
    }
}
