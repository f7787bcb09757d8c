package org.apache.commons.net.nntp;

import java.util.Iterator;

import org.apache.commons.net.nntp.Article;
import org.apache.commons.net.nntp.NNTPClient;

/**
 * A {@link Iterator} implementation using a {@link Iterator} internally and 
 * converting each element as provided by the underlying iterator via the 
 * {@link NNTPClient#__parseArticleEntry(String)} method to an {@link Article} instance.
 */
public class ArticleIterator implements Iterable<Article>, Iterator<Article>
{
    /** The wrapped iterator. */
    private final Iterator<String> iterator;
    
    /**
     * Create an {@link Iterator} based on the given {@link Iterable} of 
     * {@link String} instances representing the info for each {@link Article}.
     * <p>
     * Each subsequent call to {@link #nextArticle()} will invoke the underlying
     * iterator's {@link Iterator#next()} method and subsequently
     * invoke the {@link NNTPClient#__parseArticleEntry(String)} method and return the
     * resulting {@link Article} instance.
     * <p>
     * {@link #remove()} is passed on to the underlying iterator.
     * 
     * @param iterable Provides an {@link Iterator} of {@link String} instances
     *        such that each subsequent invocation of the underlying {@link Iterator}'s 
     *        {@link Iterator#next()} method must result in a {@link String} 
     *        representing a valid {@link Article}.
     */
    public ArticleIterator(final Iterable<String> iterable) 
    {
        this.iterator = iterable.iterator();
    }

    /**
     * Retrieve the next instance of {@link Article}.
     * 
     * @return The next instance of {@link Article}.
     */
    public Article nextArticle() {
        return NNTPClient.__parseArticleEntry(iterator.next());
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
    public Iterator<Article> iterator() {
        return this;
    }
    
    /**
     * Implement the {@link Iterator#next()} method by invoking the 
     * {@link #nextArticle()} method.
     * 
     * @return The return value of the {@link #nextArticle()} method.
     */
    @Override
    public Article next() {
        return nextArticle();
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
