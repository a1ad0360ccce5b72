/*
 * A priority queue that withholds tasks whose dependencies have not finished. Offers go straight
 * into the inherited heap, and readiness is checked only on retrieval: take, poll, timed poll and
 * peek all go through pollWith, which parks an unready head in a side list and retries.
 * promoteReady moves parked tasks back into the heap once they report ready. Size, contains,
 * remove, drainTo, toArray and clear span both the heap and the parked list under one lock.
 */
package app.async.task;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class PriorityTaskQueue<E extends Dependent & Task & Prioritized> extends PriorityBlockingQueue<E> {

    /**
     * Tasks found unready at retrieval; every access in this class happens under lock.
     */
    final Queue<E> linkedQueue = new LinkedList<E>();

    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Takes the head in the given mode and, if it is not ready, parks it and tries again, so the
     * caller gets a task that was ready when checked, or null. For take, a heap holding only
     * unready tasks is emptied into the parked list, and the call then blocks until a task is
     * offered or promoted.
     */
    E pollWith(int method, Long timeout, TimeUnit unit) throws InterruptedException {
        E current = pollMode(method, timeout, unit);

        if (null != current && !isReady(current)) {
            requeue(method, current);
            return pollWith(method, timeout, unit);
        }
        return current;
    }

    /**
     * Run after each task finishes, it moves each parked task that is now ready back into the
     * heap, where super.offer also wakes a waiting take.
     */
    public void promoteReady() {
        try {
            lock.lock();
            Iterator it = linkedQueue.iterator();
            while (it.hasNext()) {
                Dependent next = (Dependent) it.next();
                if (isReady((E) next)) {
                    super.offer((E) next);
                    it.remove();
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns false only when peek's head was taken by another thread; otherwise the task lands in
     * the heap or the parked list.
     */
    boolean requeue(int method, E current) {
        try {
            lock.lock();
            // Only peek leaves the head in the heap, so it must be removed before parking; if another
            // thread took it meanwhile, it is not parked. The other modes have already removed it.
            if (method == 1 && !super.remove(current)) {
                return false;
            }
            // A dependency may have finished, and promoteReady run, since the caller's check.
            if (isReady(current)) {
                return super.offer(current);
            }
            return linkedQueue.offer(current);
        } finally {
            lock.unlock();
        }
    }

    boolean isReady(E task) {
        return task.isReady();
    }

    <T> T[] concatArrays(T[] a, T[] b) {
        // The result takes a's component type, so for toArray(T[]) it is an array of the caller's
        // type, with b's elements after a's.
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    public void clear() {
        try {
            lock.lock();
            linkedQueue.clear();
            super.clear();
        } finally {
            lock.unlock();
        }
    }

    public boolean contains(Object o) {
        try {
            lock.lock();
            return super.contains(o) || linkedQueue.contains(o);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Moves every heap task, ready or not, then every parked task, and returns the combined count.
     */
    public int drainTo(Collection<? super E> collection) {
        try {
            lock.lock();
            int size = super.drainTo(collection);
            size += linkedQueue.size();
            while (!linkedQueue.isEmpty()) {
                collection.add(linkedQueue.poll());
            }
            return size;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The heap goes first, then parked tasks fill the room left: with maxSize 5 and three heap
     * tasks, at most two parked tasks follow.
     */
    public int drainTo(Collection<? super E> collection, int maxSize) {
        try {
            lock.lock();
            int size = super.drainTo(collection, maxSize);
            while (!linkedQueue.isEmpty() && size < maxSize) {
                collection.add(linkedQueue.poll());
                size++;
            }
            return size;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Mode codes: 0 blocking take, 1 peek (the head stays in the heap), 2 poll, 3 timed poll; any
     * other value yields null. timeout is unboxed only in mode 3.
     */
    E pollMode(int i, Long timeout, TimeUnit timeUnit) throws InterruptedException {
        switch (i) {
            case 0:
                return super.take();
            case 1:
                return super.peek();
            case 2:
                return super.poll();
            case 3:
                return super.poll(timeout, timeUnit);
            default:
                return null;
        }
    }

    /**
     * Modes 1 and 2 never block, so the catch only meets pollWith's checked signature; peek can
     * still park unready heads.
     */
    public E peek() {
        try {
            return pollWith(1, null, null);
        } catch (InterruptedException e) {
            return null;
        }
    }

    public E poll() {
        try {
            return pollWith(2, null, null);
        } catch (InterruptedException e) {
            return null;
        }
    }

    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        return pollWith(3, timeout, unit);
    }

    public boolean remove(Object o) {
        try {
            lock.lock();
            return super.remove(o) || linkedQueue.remove(o);
        } finally {
            lock.unlock();
        }
    }

    public boolean removeAll(Collection<?> collection) {
        try {
            lock.lock();
            // The non-short-circuit | makes both removals run.
            return super.removeAll(collection) | linkedQueue.removeAll(collection);

        } finally {
            lock.unlock();
        }
    }

    public int size() {
        try {
            lock.lock();
            return linkedQueue.size() + super.size();
        } finally {
            lock.unlock();
        }
    }

    public E take() throws InterruptedException {
        return pollWith(0, null, null);
    }

    public Object[] toArray() {
        try {
            lock.lock();
            Object[] array = super.toArray();
            Object[] linkedArray = linkedQueue.toArray();

            return concatArrays(array, linkedArray);
        } finally {
            lock.unlock();
        }
    }

    public <T> T[] toArray(T[] ts) {
        try {
            lock.lock();
            // Zero-length copies of ts carry its runtime type, so each part is built as the
            // caller's array type.
            T[] array = super.toArray(Arrays.copyOf(ts, 0));
            T[] linkedArray = linkedQueue.toArray(Arrays.copyOf(ts, 0));

            // Copied into ts when both parts fit, as Collection.toArray(T[]) requires.
            return Arrays.asList(concatArrays(array, linkedArray)).toArray(ts);
        } finally {
            lock.unlock();
        }
    }
}
