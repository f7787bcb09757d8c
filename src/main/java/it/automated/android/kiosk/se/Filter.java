/*
 * Holds a name, data string and path, ordered case-insensitively by name; compareTo throws
 * IllegalArgumentException when this name is null, and a NullPointerException when the other name
 * is null.
 */
package it.automated.android.kiosk.se;

public class Filter implements Comparable<Filter>
{
		private String name;
		private String path;
		private String data;
		
		public Filter(String n,String d, String p) 
		{
			name = n;
			data = d;
			path = p;
		}
		
		public String getName() 
		{
			return name;
		}
		
		public String getPath() 
		{
			return path;
		}
		
		public String getData()
		{
			return data;
		}
		
		public int compareTo(Filter o) 
		{
			if(this.name != null)
			return this.name.toLowerCase().compareTo(o.getName().toLowerCase()); 
			else 
			throw new IllegalArgumentException();
		}
}
