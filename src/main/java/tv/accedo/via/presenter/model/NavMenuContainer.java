package tv.accedo.via.presenter.model;

import java.util.List;

import tv.accedo.via.model.menu.NavMenuItem;

/**
 * The menu row of the home screen: the config's menu items under one titled container.
 */
public class NavMenuContainer {
    private final String mTitle;

    /** Only the title is shown; the row's items come from the config's menu. */
    public NavMenuContainer(String id, String title, String templateId, List<NavMenuItem> items) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
