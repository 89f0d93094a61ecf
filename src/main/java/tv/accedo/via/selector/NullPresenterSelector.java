/*
 * Maps every object, without inspecting it, to a new NullPresenter, and never claims a container
 * through supports.
 */
package tv.accedo.via.selector;

import androidx.leanback.widget.Presenter;

import tv.accedo.via.model.Container;
import tv.accedo.via.presenter.NullPresenter;

public class NullPresenterSelector extends AbstractPresenterSelector {

  @Override
  public Presenter getPresenter(Object o) {
    return new NullPresenter();
  }

  @Override
  public boolean supports(Container container){
      return false;
  }
}
