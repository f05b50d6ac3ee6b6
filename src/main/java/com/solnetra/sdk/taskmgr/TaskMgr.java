/*
 * Process-wide queue of TaskD items: put appends a task unless one with the same flag is already
 * queued, and execute runs the queued tasks in insertion order, emptying the list.
 */
package com.solnetra.sdk.taskmgr;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskMgr {
    private static TaskMgr instance = null;
    private ArrayList tasks = new ArrayList();
    private Object lock = new Object();

    public final static synchronized TaskMgr getInstance() {
        if (instance == null) {
            instance = new TaskMgr();
        }
        return instance;
    }

    public void put(TaskD task) {
        if (task == null) {
            return;
        }

        // get rid of the same ones
        Boolean exists = false;
        for (Iterator iterator = this.tasks.iterator(); iterator.hasNext();) {
            final TaskD taskTmp = (TaskD) iterator.next();
            // The first task with a flag wins: a later put with that flag is dropped even if its
            // params differ.
            if (taskTmp.isEqual(task)) {
                exists = true;
                break;
            }
        }
        if (exists) {
            return;
        }

        this.tasks.add(task);
    }

    public void execute() {
        synchronized (this.lock) {

            int i = 0;
            while (i < this.tasks.size()) {
                TaskD task = (TaskD) this.tasks.get(i);
                // The boolean from run is ignored; each task is removed after it runs, whether it
                // succeeded or not.
                task.run();
                this.tasks.remove(i); // 此处必须注意不能i++
            }
        }
    }
    
    
    public int size()
    {
    	return tasks.size();
    }
}
