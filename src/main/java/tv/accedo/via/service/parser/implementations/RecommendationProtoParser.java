/*
 * Decodes a single container body and converts it with ProtoModels.toContainer, the same
 * conversion the page parser applies to each of its containers. Call parseData first. A malformed
 * body becomes a ViaException, and getParsedData stays null if no parse succeeded.
 */
package tv.accedo.via.service.parser.implementations;

import com.google.protobuf.InvalidProtocolBufferException;

import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.model.Container;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.service.parser.Parser;

/**
 * Parses the container response (Adapter.Container) into a {@link Container}.
 */
public class RecommendationProtoParser implements Parser<Container> {
    private final byte[] mData;
    private Container mContainer;

    public RecommendationProtoParser(byte[] data) {
        // The array is kept, not copied.
        mData = data;
    }

    @Override
    public void parseData() throws ViaException {
        try {
            mContainer = ProtoModels.toContainer(Adapter.Container.parseFrom(mData));
        } catch (InvalidProtocolBufferException e) {
            throw new ViaException(ViaException.Facility.CONTENT_API, ViaException.ErrorCode.INVALID_RESPONSE,
                    "Invalid container response", e);
        }
    }

    @Override
    public Container getParsedData() {
        return mContainer;
    }
}
