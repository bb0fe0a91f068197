/*
 * Copies each Boolean that an observed LiveData emits into the loading field of the given
 * PlayerViewModel2; both switch branches do the same thing, so index never changes the result.
 */
package ads.viewmodel;

import androidx.lifecycle.Observer;

public final class BooleanObserver implements Observer {
  public final int index;
  public final PlayerViewModel2 target;

  public BooleanObserver(PlayerViewModel2 target, int index) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final void onChanged(Object value) {
    int i = this.index;
    Boolean bool = (Boolean) value;
    switch (i) {
      case 0:
        this.target.loading.setValue(bool);
        break;
      default:
        this.target.loading.setValue(bool);
    }
  }
}
