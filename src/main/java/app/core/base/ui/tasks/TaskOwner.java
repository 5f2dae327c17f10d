package app.core.base.ui.tasks;

/**
 * Shows one of its pages when a task such as app.ui.tasks.DeferredPageTask asks it to.
 */
public interface TaskOwner {
  void showPage(int page);
}
