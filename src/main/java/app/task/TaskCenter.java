/*
 * Keeps weak references to registered activities so the list never holds one alive. addActivity
 * drops cleared or destroyed entries before adding a new one. finishAll finishes every live page
 * that is not already finishing and then empties the list.
 */
package app.task;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The stack of opened pages (page host and reader); "go home" finishes them all. */
public final class TaskCenter {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static final TaskCenter INSTANCE = new TaskCenter();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private TaskCenter() {
    }

    public static TaskCenter getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        prune();
        activities.add(new WeakReference<>(activity));
    }

    /**
     * attach is another name for addActivity.
     */
    public void attach(Activity activity) {
        addActivity(activity);
    }

    private void prune() {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next().get();
            // Pruning runs only on add, so destroyed pages otherwise stay listed until finishAll
            // clears the list.
            if (activity == null || activity.isDestroyed()) {
                it.remove();
            }
        }
    }

    /** Finishes every registered page. */
    public void finishAll() {
        // Entries that are already cleared or already finishing are skipped. The list is cleared
        // afterwards, so pages registered later start a new stack.
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * clearTasks, refresh, open, openTask and clearStack all do exactly what finishAll does.
     */
    public void clearTasks() {
        finishAll();
    }

    public void refresh() {
        finishAll();
    }

    public void open() {
        finishAll();
    }

    public void openTask() {
        finishAll();
    }

    public void clearStack() {
        finishAll();
    }
}
