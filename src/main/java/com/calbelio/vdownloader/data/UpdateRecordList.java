/*
 * Serialisable list of UpdateRecords, persisted in VMDataList.db through Java object streams and
 * kept sorted by lasttime, so its last entry carries the newest time. loadJson builds a list from
 * a server reply, and updateList merges such a list in, replacing records by u_type.
 */
package com.calbelio.vdownloader.data;

import android.util.Log;

import com.calbelio.vdownloader.utils.AppSettings;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
class UpdateRecordList extends ArrayList<UpdateRecord>
{

	UpdateRecordList()
	{
	}

	/**
	 * A record with a matching u_type is removed before the new one is added, so the new record's
	 * keys replace the old ones, curTime included; the list is then resorted and saved.
	 */
	void updateList(UpdateRecordList updaterecordlist)
	{
		for(Iterator<UpdateRecord> iterator = updaterecordlist.iterator(); iterator.hasNext();)
		{
			UpdateRecord newRecord = iterator.next();
			UpdateRecord oldRecord = findByType(newRecord.getUserType());
			if(oldRecord != null)
				remove(oldRecord);
			add(newRecord);
		}

		Collections.sort(this, byTime);
		Log.w("VMData", "--updateList---");
		for(Iterator<UpdateRecord> iterator1 = iterator(); iterator1.hasNext(); Log.w("VMData", iterator1.next().toString()));
		save();
	}

	/**
	 * An empty list gives "0"; otherwise the last record's lasttime is returned, e.g. "250" for
	 * records at "100" and "250".
	 */
	String getLastTime()
	{
		String lastTime;
		if(size() == 0)
			lastTime = "0";
		else
			lastTime = get(-1 + size()).getLastTime();
		return lastTime;
	}

	/**
	 * Linear search returning the first record whose u_type equals s, or null when none does.
	 */
	UpdateRecord findByType(String s)
	{
		for(Iterator<UpdateRecord> iterator = iterator(); iterator.hasNext();)
		{
			UpdateRecord updaterecord = iterator.next();
			if(updaterecord.getUserType().equals(s))
				return updaterecord;
		}

		return null;
	}

	/**
	 * Appends one record per element of the data array when status is "1"; any exception returns
	 * false, though records added before it stay in the list.
	 */
	public boolean loadJson(String s)
	{
		boolean flag = false;
		try
		{
			JSONObject jsonobject = new JSONObject(s);
			if(jsonobject.optString("status").equals("1"))
			{
				JSONArray jsonarray1 = jsonobject.optJSONArray("data");
				for(int i = 0; i < jsonarray1.length(); i++)
				{
					UpdateRecord updaterecord = new UpdateRecord();
					updaterecord.addAllFromJson(jsonarray1.getJSONObject(i));
					add(updaterecord);
				}

				flag = true;
			}
		}
		catch(Exception exception)
		{
		}
		return flag;
	}

	/**
	 * An empty list deletes the file instead of writing an empty one.
	 */
	void save()
	{
		if(size() == 0)
		{
			AppSettings.deleteFile2("VMDataList.db");
		} else
		{
			try
			{
				ObjectOutputStream objectoutputstream = new ObjectOutputStream(AppSettings.openOutput("VMDataList.db"));
				objectoutputstream.writeObject(this);
				objectoutputstream.close();
			}
			catch(IOException ioexception)
			{
				ioexception.printStackTrace();
			}
		}
	}

	void load()
	{
		try
		{
			// The file holds the whole serialised list, whose records are appended to this one.
			ObjectInputStream objectinputstream = new ObjectInputStream(AppSettings.openInput("VMDataList.db"));
			addAll((UpdateRecordList)objectinputstream.readObject());
			objectinputstream.close();
		}
		catch(Exception exception)
		{
			// A missing or unreadable cache leaves the list as it is.
		}
	}

	static final Comparator<UpdateRecord> byTime = new TimeComparator();
}
