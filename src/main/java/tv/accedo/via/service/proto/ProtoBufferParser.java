/*
 * Decodes account and playback bodies into UserInfo and PlaybackInfo models. It keeps no state, so
 * one instance can decode any number of bodies. Unlike the Parser classes, it lets
 * InvalidProtocolBufferException reach the caller.
 */
package tv.accedo.via.service.proto;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;

import tv.accedo.via.model.PlaybackInfo;
import tv.accedo.via.model.account.UserInfo;
import tv.accedo.via.proto.Account;

/**
 * Decodes the account responses into models. Bodies that are not valid messages throw
 * {@link InvalidProtocolBufferException}.
 */
public class ProtoBufferParser {

    public UserInfo getUserInfo(byte[] data) throws InvalidProtocolBufferException {
        Account.UserInfo proto = Account.UserInfo.parseFrom(data);
        return new UserInfo(proto.getId(), proto.getAuthToken(), proto.getDisplayName(), proto.getEmail(),
                proto.getTrackingHash());
    }

    public PlaybackInfo getPlaybackInfo(byte[] data) throws InvalidProtocolBufferException {
        Account.PlaybackInfo proto = Account.PlaybackInfo.parseFrom(data);
        // The attribute map is copied into a mutable HashMap.
        return new PlaybackInfo(proto.getId(), new HashMap<>(proto.getAttributesMap()), proto.getType());
    }
}
