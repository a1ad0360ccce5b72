package app.async.task;

import java.util.concurrent.Callable;

// A CompositeTask that also produces a result when called.
public abstract class CallableTask<V> extends CompositeTask implements Callable<V> {


}
