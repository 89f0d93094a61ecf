/*
 * Chooses an action button presenter from the Action's id and creates a new presenter on every
 * call.
 */
package tv.accedo.via.selector;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import tv.accedo.via.presenter.action.DefaultActionsPresenter;
import tv.accedo.via.presenter.action.FavouriteActionsPresenter;
import tv.accedo.via.presenter.action.IconActionsPresenter;

public class ActionsPresentorSelector extends PresenterSelector {

  private boolean mIsFavourite = false;

  public ActionsPresentorSelector(boolean isFavourite){
      mIsFavourite = isFavourite;
  }


  @Override
  public Presenter getPresenter(Object o) {
    Action action = (Action)o;
    Presenter presenter = null;

    // Ids 21 to 29 get the icon presenter. Ids of 30 and above get the favourite presenter with
    // the flag fixed at construction. Ids of 20 or below, negatives included, get the default
    // presenter. For example, 25 gives icon and 20 gives default.
    if (action.getId() > 20 && action.getId() <= 29){
        presenter = new IconActionsPresenter();
    }
    else if(action.getId() >= 30) {
        presenter = new FavouriteActionsPresenter(mIsFavourite);
    }
    else {
        presenter = new DefaultActionsPresenter();
    }

    return presenter;
  }
}
