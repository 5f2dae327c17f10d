/*
 * Runnable that calls showPage(0) on the owner captured at construction; a null owner fails only
 * when run.
 */
package app.ui.tasks;

final class DeferredPageTask implements Runnable {
  private final app.core.base.ui.tasks.TaskOwner mTaskOwner;

  DeferredPageTask(app.core.base.ui.tasks.TaskOwner taskOwner) {
    this.mTaskOwner = taskOwner;
  }

  @Override
  public final void run() {
    this.mTaskOwner.showPage(0);
  }
}
