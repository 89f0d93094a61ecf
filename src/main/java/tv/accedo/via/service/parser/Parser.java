package tv.accedo.via.service.parser;

import tv.accedo.via.exceptions.ViaException;

/**
 * Turns a response body into a model: call {@link #parseData()}, then {@link #getParsedData()}.
 */
public interface Parser<T> {
    /**
     * @throws ViaException (code "005") when the body is not a valid message.
     */
    void parseData() throws ViaException;

    T getParsedData();
}
