/*
 * Key-value record for one downloadable data type: its id, its type, the server's lasttime and
 * curTime, which is the lasttime of the copy stored locally.
 */
package com.calbelio.vdownloader.data;

import com.calbelio.vdownloader.utils.QueryParams;

@SuppressWarnings("serial")
class UpdateRecord extends QueryParams
{
	UpdateRecord()
	{
	}

	String getUserId()
	{
		return getValue("u_id");
	}

	String getLastTime()
	{
		return getValue("lasttime");
	}

	String getUserType()
	{
		return getValue("u_type");
	}

	String getCurTime()
	{
		return getValue("curTime");
	}

	/**
	 * Passing true marks the data as missing with "0"; passing false records that the stored copy
	 * matches lasttime.
	 */
	void updateCurTime(boolean flag)
	{
		if(flag)
		{
			setValue("curTime", "0");
		} else
		{
			setValue("curTime", getLastTime());
		}
	}

	boolean needsUpdate()
	{
		return getCurTime() == null || !getCurTime().equals(getLastTime());
	}
}
