/*
 * Decodes a page body and builds a Page from its id, title, template, attributes and containers.
 * parseData must run before getParsedData, which otherwise returns null. A malformed body becomes
 * a ViaException and leaves any earlier page in place.
 */
package tv.accedo.via.service.parser.implementations;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.model.Container;
import tv.accedo.via.model.Page;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.service.parser.Parser;

/**
 * Parses the page response (Adapter.Page) into a {@link Page}.
 */
public class PageProtoParser implements Parser<Page> {
    private final byte[] mData;
    private Page mPage;

    public PageProtoParser(byte[] data) {
        mData = data;
    }

    @Override
    public void parseData() throws ViaException {
        try {
            Adapter.Page proto = Adapter.Page.parseFrom(mData);
            List<Container> containers = new ArrayList<>();
            // Containers keep the message's order, and ProtoModels.toContainer converts each one.
            for (Adapter.Container container : proto.getContainersList()) {
                containers.add(ProtoModels.toContainer(container));
            }
            // The attribute map is copied into a HashMap; maps returned by protobuf messages are
            // unmodifiable.
            mPage = new Page(proto.getId(), proto.getTitle(), proto.getTemplateId(),
                    new HashMap<>(proto.getAttributesMap()), containers);
        } catch (InvalidProtocolBufferException e) {
            throw new ViaException(ViaException.Facility.CONTENT_API, ViaException.ErrorCode.INVALID_RESPONSE,
                    "Invalid page response", e);
        }
    }

    @Override
    public Page getParsedData() {
        return mPage;
    }
}
