package org.apache.commons.net.nntp;

import java.util.Iterator;

import org.apache.commons.net.nntp.NNTPClient;
import org.apache.commons.net.nntp.NewsgroupInfo;

/**
 * A {@link Iterator} implementation using an {@link Iterable} of strings
 * internally and converting each element as provided by the underlying 
 * iterable via the {@link NNTPClient#__parseNewsgroupListEntry(String)} method to a 
 * {@link NewsgroupInfo} instance.
 */
public class NewsgroupInfoIterator implements Iterable<NewsgroupInfo>, Iterator<NewsgroupInfo>
{
    /** The wrapped iterator. */
    private final Iterator<String> iterator;
    
    /**
     * Create an {@link Iterator} based on the given {@link Iterable} of 
     * {@link String} instances representing the info for each 
     * {@link NewsgroupInfo}.
     * <p>
     * Each subsequent call to {@link #nextNewsgroup()} will invoke the underlying
     * iterator's {@link Iterator#next()} method and subsequently
     * invoke the {@link NNTPClient#__parseNewsgroupListEntry(String)} method and return the
     * resulting {@link NewsgroupInfo} instance.
     * <p>
     * {@link #remove()} is passed on to the underlying iterator.
     * 
     * @param iterable Provides an {@link Iterator} of {@link String} instances
     *        such that each subsequent invocation of the underlying {@link Iterator}'s 
     *        {@link Iterator#next()} method must result in a {@link String} 
     *        representing a valid {@link NewsgroupInfo}.
     */
    public NewsgroupInfoIterator(final Iterable<String> iterable) 
    {
        this.iterator = iterable.iterator();
    }

    /**
     * Retrieve the next instance of {@link NewsgroupInfo}.
     * 
     * @return The next instance of {@link NewsgroupInfo}.
     */
    public NewsgroupInfo nextNewsgroup() {
        return NNTPClient.__parseNewsgroupListEntry(iterator.next());
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    /**
     * Return this instance of {@link Iterator} as the {@link Iterator}
     * implementation.
     * 
     * @return This instance of {@link Iterator}.
     */
    @Override
    public Iterator<NewsgroupInfo> iterator() {
        return this;
    }
    
    /**
     * Implement the {@link Iterator#next()} method by invoking the 
     * {@link #nextNewsgroup()} method.
     * 
     * @return The return value of the {@link #nextNewsgroup()} method.
     */
    @Override
    public NewsgroupInfo next() {
        return nextNewsgroup();
    }

    /**
     * Removes through the underlying iterator.
     * 
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove() {
        iterator.remove();
    }
}
