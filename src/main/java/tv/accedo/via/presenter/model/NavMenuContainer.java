package tv.accedo.via.presenter.model;

import java.util.List;

import tv.accedo.via.model.menu.NavMenuItem;

/**
 * The menu row of the home screen: the config's menu items under one titled container.
 */
public class NavMenuContainer {
    private final String mId;
    private final String mTitle;
    private final String mTemplateId;
    private final List<NavMenuItem> mItems;

    public NavMenuContainer(String id, String title, String templateId, List<NavMenuItem> items) {
        mId = id;
        mTitle = title;
        mTemplateId = templateId;
        mItems = items;
    }

    public String getTitle() {
        return mTitle;
    }
}
