/*
 * Decodes a paged item list into a SearchResult of converted items, total count and next page URL;
 * ItemListener and WatchHistoryListener both use it. parseData must run before getParsedData, and
 * a malformed body throws a ViaException.
 */
package tv.accedo.via.service.parser.implementations;

import com.google.protobuf.InvalidProtocolBufferException;

import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.model.search.SearchResult;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.service.parser.Parser;

/**
 * Parses a paged item list (Adapter.SearchResult) into a {@link SearchResult}.
 */
public class SearchResultProtoParser implements Parser<SearchResult> {
    private final byte[] mData;
    private SearchResult mResult;

    public SearchResultProtoParser(byte[] data) {
        mData = data;
    }

    @Override
    public void parseData() throws ViaException {
        try {
            Adapter.SearchResult proto = Adapter.SearchResult.parseFrom(mData);
            // Items keep the message order through ProtoModels.toItems, and the count and URL are
            // passed unchanged.
            mResult = new SearchResult(ProtoModels.toItems(proto.getItemsList()), proto.getTotalCount(),
                    proto.getNextPageUrl());
        } catch (InvalidProtocolBufferException e) {
            throw new ViaException(ViaException.Facility.SEARCH_API, ViaException.ErrorCode.INVALID_RESPONSE,
                    "Invalid search result response", e);
        }
    }

    @Override
    public SearchResult getParsedData() {
        // Null until a parse succeeds.
        return mResult;
    }
}
