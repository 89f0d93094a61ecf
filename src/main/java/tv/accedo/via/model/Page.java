/*
 * Holds one middleware page: its id, title, template id, attributes and ordered list of
 * containers. The map and list are stored as passed, not copied, so later changes by the caller
 * show through the getters.
 */
package tv.accedo.via.model;

import java.util.List;
import java.util.Map;

/**
 * A page of the middleware: its template, attributes and containers.
 */
public class Page {
    private final String mId;
    private final String mTitle;
    private final String mTemplateId;
    private final Map<String, String> mAttributes;
    private final List<Container> mContainers;

    public Page(String id, String title, String templateId, Map<String, String> attributes, List<Container> containers) {
        mId = id;
        mTitle = title;
        mTemplateId = templateId;
        mAttributes = attributes;
        mContainers = containers;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }

    public List<Container> getContainers() {
        return mContainers;
    }
}
