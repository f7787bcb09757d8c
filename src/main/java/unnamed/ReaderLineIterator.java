package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.commons.net.io.DotTerminatedMessageReader;
import org.apache.commons.net.io.Util;

/**
 * Provides an utility class to facilitate iterating over a {@link BufferedReader}'s
 * input such that clients can use this class's implementation of {@link #iterator()},
 * {@link #hasNext()}, and {@link #next()} to consume the contents of the input as 
 * {@link String} instances each consisting of one line as returned by
 * {@link BufferedReader#readLine()}.
 * <p>
 * Upon reaching the end of the input, or when reading fails, an instance of
 * this class closes the reader it reads from.
 */
public class ReaderLineIterator implements Iterable<String>, Iterator<String>
{
    private final BufferedReader reader;
    private String pendingLine;
    private Exception failure;
    
    /**
     * Uses the original underlying input and wraps the {@link BufferedReader}'s  
     * {@link BufferedReader#readLine()} method, assuming the input ends with
     * a line {@code "."}.
     * 
     * @param reader The original {@link BufferedReader} wrapping some input stream.
     * 
     * @throws IOException In the event that the underlying input fails.
     */
    public ReaderLineIterator(BufferedReader reader)
            throws IOException
    {
        this(reader, true);
    }
    
    /**
     * Uses the original underlying input and wraps the {@link BufferedReader}'s  
     * {@link BufferedReader#readLine()} method.
     * 
     * @param reader The original {@link BufferedReader} wrapping some input stream.
     * 
     * @param terminatedByDot If true, then the iterator assumes the last input line is 
     *                {@code "."}.
     * 
     * @throws IOException In the event that the underlying input stream fails.
     */
    public ReaderLineIterator(BufferedReader reader, boolean terminatedByDot)
            throws IOException
    {
        this.reader = terminatedByDot 
                        ? new DotTerminatedMessageReader(reader)
                        : reader;
        
        this.pendingLine = this.reader.readLine();

        if (this.pendingLine == null) {
            Util.closeQuietly(this.reader);
        }
    }

    
    public String takeLine() 
    {
        if (failure != null) {
            throw new NoSuchElementException(failure.toString());
        }

        final String line = pendingLine;
        
        if (line == null) {
            throw new NoSuchElementException();
        }
        
        try {
            this.pendingLine = reader.readLine();
            
            if (this.pendingLine == null) {
                Util.closeQuietly(this.reader);
            }
        }
        catch (IOException e) {
            failure = e;
            Util.closeQuietly(this.reader);
        }
        
        return line;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasNext() {
        if (failure != null) {
            throw new NoSuchElementException(failure.toString());
        }
        return pendingLine != null;
    }

    /**
     * Return this instance of {@link Iterator} as the {@link Iterator}
     * implementation.
     * 
     * @return This instance of {@link Iterator}.
     */
    @Override
    public Iterator<String> iterator() {
        return this;
    }
    
    /**
     * Implement the {@link Iterator#next()} method by invoking the 
     * {@link #takeLine()} method.
     * 
     * @return The return value of the {@link #takeLine()} method.
     */
    @Override
    public String next() {
        return takeLine();
    }

    /**
     * Unsupported operation.
     * 
     * @see java.util.Iterator#remove()
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
