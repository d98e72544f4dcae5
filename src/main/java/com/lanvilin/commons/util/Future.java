package com.lanvilin.commons.util;

/**
 * 
 * Encapsulates a value that results from a computation. Allows setting the value or an exception. This can facilitate a 
 * way to retrieve a task result and also show which exception happened
 */
public class Future<T> {
    /**
     * A plain holder with no blocking get and no cancellation. Callers poll isFinished.
     */
    boolean finished = false;
    T value;
    Exception e;

    /**
     * Returns whether the task has finished or not. This method will not check if the value is not null, i.e. it can return 
     * <code>null</code> but since the operation set the value to <code>null</code> using the {@link Future#setValue(Object)}
     * method it will return <code>true</code> 
     * 
     * @return <code>true</code> if the {@link Future#setValue(Object)} has been called, otherwise <code>false</code>
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Return the value of this Future. This value can only be trusted if {@link Future#isFinished()} returns <code>true</code>.
     * 
     * @return the value
     */
    public T getValue() {
        return value;
    }

    /**
     * Set the final value passed as parameter.
     * 
     * @param value the value
     */
    public void setValue(T value) {
        // The exception is not cleared, so an exception set earlier stays in place after a later
        // setValue.
        this.value = value;
        finished = true;
    }

    /**
     * Return the exception that happened while creating the value found with the {@link Future#getValue()} method.
     * 
     * @return An exception associated with the task that generated the value
     */
    public Exception getException() {
        return e;
    }

    /**
     * Set the exception into the {@link Future}. This operation will set the exception, mark the task as finished and
     * clear any previous value set.
     * 
     * @param e the exception
     */
    public void setException(Exception e) {
        // Order matters here. setValue(null) marks the task finished and clears any earlier value
        // before the exception is stored.
        setValue(null);
        this.e = e;
    }
}
