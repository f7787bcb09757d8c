/*
 * Tree node that links a parent, a first child and a next sibling around a Threadable. clear walks
 * child links before sibling links, copying each link into the threadables before dismantling the
 * nodes; containsDescendant follows only the chain of first children.
 */
package unnamed;

import org.apache.commons.net.nntp.Threadable;

public class ThreadNode
{
	public ThreadNode parent;
	public ThreadNode next;
	public ThreadNode child;
	public Threadable threadable;

	/**
	 * Copies the child and next links of this node and its descendants back
	 * into their threadables, then clears the tree.
	 */
	public void clear()
	{
		ThreadNode kid, nephew;
		Threadable descendent, deadNephew;

		// A node with a parent must carry a threadable; only a parentless root may be empty.
		if (parent != null && threadable == null)
		{
			throw new RuntimeException("no threadable in " + toString());
		}
		parent = null;

		if (threadable != null)
		{
			kid = child;
			descendent = null;

			if (kid != null)
			{
				descendent = kid.threadable;
			}
			threadable.setChild(descendent);
		}

		if (child != null)
		{
			// The child's threadable was read above, before this call nulls it.
			child.clear();
			child = null;
		}

		if (threadable != null)
		{
			nephew = next;
			deadNephew = null;

			if (nephew != null)
			{
				deadNephew = nephew.threadable;
			}
			threadable.setNext(deadNephew);
		}

		if (next != null)
		{
			next.clear();
			next = null;
		}

		threadable = null;
	}

	public boolean containsDescendant(ThreadNode target)
	{

		boolean retval = false;

		if (child == null)
			retval = false;
		else if (child == target)
			retval = true;
		else
			retval = child.containsDescendant(target);

		return retval;
	}

	/**
	 * Reverses each sibling list in place at every level, for example children A, B, C become C,
	 * B, A.
	 */
	public void reverseChildren()
	{
		if (child == null)
			return;

		ThreadNode last = null;
		ThreadNode next_node = null;
		ThreadNode node = child;
		ThreadNode rover = node.next;

		while (node != null)
		{
			node.next = last;
			next_node = rover == null ? null : rover.next;

			last = node;
			node = rover;
			rover = next_node;
		}

		child = last;

		// The parents are not changed.
		node = child;

		while (node != null)
		{
			node.reverseChildren();
			node = node.next;
		}
	}
}
