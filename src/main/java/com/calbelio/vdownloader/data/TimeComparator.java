/*
 * Orders UpdateRecords by their lasttime strings compared character by character, so "10" sorts
 * before "9"; a null record compares equal to anything.
 */
package com.calbelio.vdownloader.data;

import java.util.Comparator;

final class TimeComparator
	implements Comparator
{

	TimeComparator()
	{
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		return compareRecords((UpdateRecord)obj, (UpdateRecord)obj1);
	}

	public int compareRecords(UpdateRecord updaterecord, UpdateRecord updaterecord1)
	{
		int i;
		if(updaterecord != null && updaterecord1 != null)
			i = updaterecord.getLastTime().compareTo(updaterecord1.getLastTime());
		else
			i = 0;
		return i;
	}
}
