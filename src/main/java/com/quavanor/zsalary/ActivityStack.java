/*
 * Keeps one process-wide registry of open activities, grouped by tag in a map and also in a
 * newest-first list, so other code can find the top activity or finish many at once. Pushing adds
 * the activity to both structures and raises a counter; removal or bulk finishing takes each match
 * out of both, finishes it and lowers the counter. The mutating methods lock on the single
 * instance, while getTopActivity reads the list without that lock.
 */
package com.quavanor.zsalary;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class ActivityStack
{

    private ActivityStack()
    {
    }

    public static ActivityStack getInstance()
    {
        return INSTANCE;
    }

    public void finishAll()
    {
        finishAllExcept(null);
    }

    /**
     * Matches by identity and skips only the given activity, so passing null finishes every
     * registered one; tag lists emptied here stay in the map.
     */
    public synchronized void finishAllExcept(Activity activity)
    {
        if(!activitiesByTag.isEmpty())
        {
            for(Map.Entry<String, ArrayList<Activity>> entry : activitiesByTag.entrySet())
            {
                ArrayList<Activity> activities = entry.getValue();
                if(activities != null && !activities.isEmpty())
                {
                    // Removing through the iterator lets the tag list shrink during the loop
                    // without a ConcurrentModificationException.
                    for(Iterator<Activity> iterator = activities.iterator(); iterator.hasNext();)
                    {
                        Activity current = iterator.next();
                        if(activity == current)
                        {
                            continue;
                        }
                        activityList.remove(current);
                        iterator.remove();
                        current.finish();
                        count = count - 1;
                    }

                }
            }

        }
    }

    public void pushActivity(Activity activity)
    {
        pushActivityWithTag(null, activity);
    }

    public synchronized void pushActivityWithTag(String tag, Activity activity)
    {
        // Null and empty tags are both filed under "other".
        if(TextUtils.isEmpty(tag))
        {
            tag = "other";
        }
        ArrayList<Activity> activities = activitiesByTag.get(tag);
        if(activities == null)
        {
            activities = new ArrayList<>();
            activitiesByTag.put(tag, activities);
        }
        // addFirst keeps the newest activity at the head, which is what getTopActivity returns;
        // pushing the same activity twice stores and counts it twice.
        activityList.addFirst(activity);
        activities.add(activity);
        count = 1 + count;
    }

    /**
     * Besides unregistering, this finishes the activity, once for each place it is found across
     * all tag lists.
     */
    public synchronized void removeActivity(Activity activity)
    {
        if(!activitiesByTag.isEmpty())
        {
            for(Map.Entry<String, ArrayList<Activity>> entry : activitiesByTag.entrySet())
            {
                ArrayList<Activity> activities = entry.getValue();
                if(activities != null && !activities.isEmpty())
                {
                    for(Iterator<Activity> iterator = activities.iterator(); iterator.hasNext();)
                    {
                        Activity current = iterator.next();
                        if(current != activity)
                        {
                            continue;
                        }
                        activityList.remove(activity);
                        iterator.remove();
                        current.finish();
                        count = count - 1;
                    }

                }
            }

        }
    }

    /**
     * Returns null when nothing is registered.
     */
    public Activity getTopActivity()
    {
        return activityList.peekFirst();
    }

    private static final ActivityStack INSTANCE = new ActivityStack();
    /**
     * Number of registered entries, raised by each push and lowered by each removal or bulk
     * finish.
     */
    private int count;
    private static final HashMap<String, ArrayList<Activity>> activitiesByTag = new HashMap<>();
    private static final LinkedList<Activity> activityList = new LinkedList<>();

}
