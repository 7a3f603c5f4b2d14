/*
 * Orders query parameters by name with String.compareTo, so sign produces the same digest whatever
 * order the parameters were added in.
 */
package com.calbelio.vdownloader.network;

import com.calbelio.vdownloader.utils.QueryParam;

import java.util.Comparator;

final class ParamComparator implements Comparator<QueryParam>
{
	/**
	 * Used to compare request parameters
	 */
	@Override
	public int compare(QueryParam object1, QueryParam object2)
	{
		return compareParams(object1, object2);
	}
	
	public int compareParams(QueryParam object1, QueryParam object2)
	{
        // null entries compare as equal
        if (object1 == null || object2 == null)
        {
            return 0;
        }
        
        String name1 = object1.name;
        String name2 = object2.name;
        
        // The comparison is case-sensitive, so "Z" sorts before "a".
        return name1.compareTo(name2);
	}
};
