/*
 * When run, restores the strategy's saved layout-manager state into its RecyclerView. Both fields
 * are read at that moment.
 */
package app.screen3;

public final class RecyclerRestoreTask implements Runnable {
  public final RecyclerFullscreenStrategy holder;

  public RecyclerRestoreTask(RecyclerFullscreenStrategy holder) {
    this.holder = holder;
  }

  @Override
  public final void run() {
    this.holder.recyclerView.getLayoutManager().onRestoreInstanceState(this.holder.savedState);
  }
}
