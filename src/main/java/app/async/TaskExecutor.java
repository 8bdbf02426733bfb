/*
 * Runs Task objects on a shared cached thread pool and posts their results or cancellation back to
 * the main thread through a static main-looper Handler. executeTask wraps a Task in a Callable
 * that calls doInBackground and passes the result to deliverResult, which posts onPostExecute. The
 * wrapping FutureTask's done hook checks the outcome. On cancellation or interruption it calls
 * abort on the current thread and posts onCanceled. The pool lives in a static field that the
 * constructor creates, so getInstance must run before executeTask. After shutdownExecutor, a new
 * TaskExecutor must be built before executeTask is called again.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class TaskExecutor {
    /**
     * Shared by every instance; each construction replaces it, and shutdownExecutor sets it to
     * null.
     */
    public static ExecutorService executor = null;
    public static TaskExecutor instance = null;
    /** 用来切换到主线程的handler */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Building another instance first stops the running pool with shutdownNow, which interrupts
     * its running tasks, and then creates a fresh cached pool.
     */
    public TaskExecutor() {
        if (executor != null) {
            shutdownExecutor();
        }
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Double-checked lazy creation; the first call also creates the pool through the constructor.
     */
    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the class, like the creation block in getInstance. The field is cleared even
     * when the pool was already shut down.
     */
    public static synchronized void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        executor = null;
    }

    /**
     * 任务分发线程后，主线程可以做一些其他的事情，
     */
    public <T> FutureTask<T> executeTask(final Task<T> task) {
        // The result is posted to the main thread from inside call, so onPostExecute is queued
        // before the future is marked done.
        final Callable<T> callable = new Callable<T>() {
            @Override
            public T call() {
                //在后台线程
                final T result = task.doInBackground();
                return deliverResult(TaskExecutor.this, task, result);
            }
        };
        // done runs on whichever thread completes the future: the pool thread after call returns
        // or throws, or the thread that calls cancel.
        final FutureTask<T> future = new FutureTask<T>(callable) {
            @Override
            public void done() {
                //子线程执行完后通知主线程，
                //这里的执行线程还是子线程
                try {
                    //如果任务被取消，那么get方法会抛出一个CancellationException异常
                    get();
                } catch (InterruptedException e) {
                    // An interrupted get is handled like a cancellation: abort runs on this thread
                    // and onCanceled is posted.
                    Log.e(TaskExecutor.getTag(), String.valueOf(e.getMessage()));
                    task.abort();
                    deliverCancel(TaskExecutor.this, task);
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    Log.e(TaskExecutor.getTag(), e.getMessage());
                    e.printStackTrace();
                    // A failure in doInBackground or in posting the result is rethrown with its
                    // original cause from done, on the thread that completes the future.
                    throw new RuntimeException(
                            "An error occured while executing doInBackground()", e.getCause());
                } catch (CancellationException e) {
                    // A future cancelled through cancel ends here, and abort runs on the thread
                    // that cancelled it.
                    task.abort();
                    deliverCancel(TaskExecutor.this, task);
                    Log.e("TaskExecutor", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
            }
        };
        executor.execute(future);
        return future;
    }

    /**
     * 切换线程到主线程，执行onPostExecute方法
     */
    public final <T> T postResult(final Task<T> task, final T result) {
        // The result is returned at once; onPostExecute runs later on the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                //在主线程
                task.onPostExecute(result);
            }
        });
        return result;
    }

    /** 任务取消后，在UI线程执行的方法 */
    public final void postCancel(final Task task) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.onCanceled();
            }
        });
    }

    /**
     * 发送result到主线程
     */
    public static <T> T deliverResult(TaskExecutor taskExecutor, Task<T> task, T result) {
        taskExecutor.postResult(task, result);
        return result;
    }

    /**
     * 发送task取消的信号到主线程
     */
    public static void deliverCancel(TaskExecutor taskExecutor, Task task) {
        taskExecutor.postCancel(task);
    }

    public static String getTag() {
        return "TaskExecutor";
    }

    public abstract static class Task<T> {

        /** 在子线程中执行 */
        public abstract T doInBackground();

        /** 如果成功，在主线程中执行 */
        public void onPostExecute(T result) {
        }


        /** 任务被取消后，在主线程中执行 */
        public void onCanceled() {
        }

        /** 任务被中断或被取消时，在子线程中执行 */
        public void abort() {
        }
    }
}
