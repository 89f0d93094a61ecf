/*
 * Decodes the configuration body into an Adapter.Configurations message and hands it out
 * unchanged. parseData must run first: it stores the message for getParsedData and turns a
 * malformed body into a ViaException.
 */
package tv.accedo.via.service.parser.implementations;

import com.google.protobuf.InvalidProtocolBufferException;

import tv.accedo.via.exceptions.ViaException;
import tv.accedo.via.proto.Adapter;
import tv.accedo.via.service.parser.Parser;

/**
 * Parses the configuration response; the message itself is the app's configuration.
 */
public class ConfigurationProtoParser implements Parser<Adapter.Configurations> {
    private final byte[] mData;
    private Adapter.Configurations mConfigurations;

    public ConfigurationProtoParser(byte[] data) {
        // Keeps the array itself, not a copy, until parseData reads it.
        mData = data;
    }

    @Override
    public void parseData() throws ViaException {
        try {
            mConfigurations = Adapter.Configurations.parseFrom(mData);
        } catch (InvalidProtocolBufferException e) {
            throw new ViaException(ViaException.Facility.CONFIGURATION_API, ViaException.ErrorCode.INVALID_RESPONSE,
                    "Invalid configuration response", e);
        }
    }

    @Override
    public Adapter.Configurations getParsedData() {
        // Null before a successful parseData.
        return mConfigurations;
    }
}
