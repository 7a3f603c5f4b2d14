/*
 * Binds the fragment's TaskState list to an expandable list, with each group row showing a cloud
 * task and each child row one of its sub-tasks. Both row kinds reuse recycled views through holder
 * objects stored as the view tag. A group row shows a select icon in selection mode, and otherwise
 * an expand arrow for type-1 tasks or a download icon. It also shows state text or a progress bar,
 * plus the remaining storage time once the task is finished. A child row shows Finished for state
 * 2 and a progress bar for any other state.
 */
package com.calbelio.vdownloader.download.downloadex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbelio.vdownloader.R;
import com.calbelio.vdownloader.cloud2.TaskState;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse.CloudTaskList.CloudSubTask;
import com.calbelio.vdownloader.cloud.proto.CloudTaskResponse.CloudTaskList.CloudTask;
import com.calbelio.vdownloader.utils.FormatUtils;

import java.util.List;

public class CloudTaskAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * This is the very list the fragment holds, assigned by reference; the fragment builds a new
	 * adapter whenever it replaces the list.
	 */
	private List<TaskState> tasks = null;
	private boolean selectionMode = false;
	
	public CloudTaskAdapter(Activity activity, List<TaskState> tasks) {
		// Cache the LayoutInflater to avoid asking for a new one each time.
		inflater = LayoutInflater.from(activity);
		this.tasks = tasks;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return tasks.get(groupPosition).getPayload().getSubTasks().get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so ids follow positions rather than
	 * tasks.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
        if (convertView == null) 
        {
            // Creates a ViewHolder and stores references to the child views
            // we want to bind data to.
            holder = new ChildHolder();
            convertView = (ViewGroup)inflater.inflate(R.layout.download_cloud_child, null);
            holder.thumb = (ImageView)convertView.findViewById(R.id.ivVideoThumb);
            holder.title = (TextView)convertView.findViewById(R.id.tvVideoTitle);
            holder.size = (TextView)convertView.findViewById(R.id.tvVideoSize);
            holder.status = (TextView)convertView.findViewById(R.id.tvVideoStatus);
            holder.progressText = (TextView)convertView.findViewById(R.id.tvVideoProgress);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.pbVideoProgress);
            
            convertView.setTag(holder);
        } 
        else 
        {
            // Get the ViewHolder back to get fast access to the child views.
            holder = (ChildHolder)convertView.getTag();
        }
        
        // Child data is looked up by position on every bind, so a recycled row never keeps an
        // earlier sub-task.
        CloudSubTask item = (CloudSubTask)tasks.get(groupPosition).getPayload().getSubTasks().get(childPosition);
        String title = item.getTitle().toStringUtf8();
        holder.title.setText(title);
        // If formatting the size throws, the error is printed and the row keeps whatever size text
        // it had before.
        try {
			holder.size.setText(FormatUtils.formatSize(Long.valueOf(item.getSize()).longValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // Visibility is reset on every bind because a recycled row may still show the other
        // layout.
        holder.status.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
             
        // Only state 2 shows text; every other state swaps the text for a progress bar.
        if(item.getState() == 2)
        	holder.status.setText("Finished");
        else
        {
        	holder.status.setVisibility(View.GONE);
        	holder.progressBar.setVisibility(View.VISIBLE);
        	holder.progressBar.setProgress(item.getProgress());
        }
        
		// A sub-task in state 0 at 100 percent shows no percentage; otherwise progress 45, for
		// example, shows "45%".
		if( item.getState() == 0 && item.getProgress() == 100)
			holder.progressText.setText("");
		else
			holder.progressText.setText(item.getProgress() + "%");
				
		// The icon is chosen from the title's ending, ignoring case: mp3 gives music, txt gives
		// text and anything else gives movie.
		if(title.toLowerCase().endsWith("mp3"))
			holder.thumb.setImageResource(R.drawable.ic_bt_music);
		else if(title.toLowerCase().endsWith("txt"))
			holder.thumb.setImageResource(R.drawable.ic_bt_txt);
		else
			holder.thumb.setImageResource(R.drawable.ic_bt_movie);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return tasks.get(groupPosition).getPayload().getSubTasks().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return tasks.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return tasks.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		if (convertView == null) 
		{
		    // Creates a ViewHolder and stores references to the child views
		    // we want to bind data to.
		    holder = new GroupHolder();
		    convertView = (ViewGroup)inflater.inflate(R.layout.download_cloud_group, null);
		    holder.thumb = (ImageView)convertView.findViewById(R.id.ivVideoThumb);
		    holder.title = (TextView)convertView.findViewById(R.id.tvVideoTitle);
		    holder.size = (TextView)convertView.findViewById(R.id.tvVideoSize);
		    holder.status = (TextView)convertView.findViewById(R.id.tvVideoStatus);
		    holder.progressText = (TextView)convertView.findViewById(R.id.tvVideoProgress);
		    holder.rightIcon = (ImageView)convertView.findViewById(R.id.ivVideoRight);
		    holder.progressBar = (ProgressBar)convertView.findViewById(R.id.pbVideoProgress);
		    
		    convertView.setTag(holder);
		} 
		else 
		{
		    // Get the ViewHolder back to get fast access to the child views.
		    holder = (GroupHolder)convertView.getTag();
		}
		
		CloudTask ct = (CloudTask)tasks.get(groupPosition).getPayload();
		
		// In selection mode the right icon mirrors the deletion flag. Otherwise type-1 tasks show
		// an up or down arrow for their expansion, and other types show a download icon.
		if(selectionMode)
		{
			if (tasks.get(groupPosition).isFlagged())
                holder.rightIcon.setImageResource(R.drawable.ic_selected);
            else
                holder.rightIcon.setImageResource(R.drawable.ic_unselect);       
		}
		else
		{
			if(ct.getType() == 1)
			{
				if(isExpanded)
					holder.rightIcon.setImageResource(R.drawable.filter_up);
				else
					holder.rightIcon.setImageResource(R.drawable.filter_down);
			}
			else
				holder.rightIcon.setImageResource(R.drawable.item_download);
		}
				
		String title = ct.getTitle().toStringUtf8();
		
		// The same "bak" trim as addDownload, so the shown title matches the one that gets queued.
		if(title != null && !title.equals("") && title.endsWith("bak"))
        	title = title.substring(0, title.length() - 3);
		
		holder.title.setText(title);
		
        try {
			holder.size.setText(FormatUtils.formatSize(Long.valueOf(ct.getSize()).longValue()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		holder.status.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.GONE);
		
        // State 0 shows Finished and 1 Waiting. State 3 shows a reason from the error code (1
        // timeout, 2 low space, anything else invalid data). States 2 and 4 show a progress bar,
        // and any other state is blank.
        if(ct.getState() == 0)
        	holder.status.setText("Finished");
        else if(ct.getState() == 1)
        	holder.status.setText("Waiting");
        else if(ct.getState() == 3)
        {
        	int error = ct.getErrorCode();
        	if(error == 1)
        		holder.status.setText("Fail: timeout");
        	else if(error == 2)
        		holder.status.setText("Fail: low on space");
        	else
        		holder.status.setText("Fail: data invalid");
        }
        else if(ct.getState() == 2 || ct.getState() == 4)
        {
        	holder.status.setVisibility(View.GONE);
        	holder.progressBar.setVisibility(View.VISIBLE);
        	holder.progressBar.setProgress(ct.getProgress());
        }
        else
        	holder.status.setText("");
        
        
        if( ct.getState() == 0 && ct.getProgress() == 100)
        {
        	// For a finished task with store type 1, storeTime seconds are split into days and
        	// leftover hours. For example, 200000 s gives 2 days (200000/86400) and 55 - 48 = 7
        	// hours.
        	if(ct.getStoreType() == 1)
        	{
    			int leftTime = ct.getStoreTime();
        		int leftDay = leftTime / 86400;
        		int leftHour = leftTime / 3600 - leftDay * 24;
        		holder.progressText.setText("Store " + leftDay + " days " + leftHour + " hours");
        	}
        	else
        		holder.progressText.setText("");
        }
        else
        	holder.progressText.setText(ct.getProgress() + "%");
				
        // Type 1 gets the cloud-BT icon before the title's ending is checked at all.
        if(ct.getType() == 1)
			holder.thumb.setImageResource(R.drawable.ic_cloud_bt);
		else if(title.toLowerCase().endsWith("mp3"))
			holder.thumb.setImageResource(R.drawable.ic_cloud_music);
		else
			holder.thumb.setImageResource(R.drawable.ic_cloud_movie);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		
	}

	/**
	 * Read by the fragment, the loader and the group listener to decide whether taps toggle flags
	 * and whether loaded results are dropped.
	 */
	public boolean isSelectionMode() 
	{
        return selectionMode;
    }

    /**
     * Rows only show the new icons after notifyDataSetChanged, which collapseAll calls straight
     * after this.
     */
    public void setSelectionMode(boolean selectionMode)
    {
        this.selectionMode = selectionMode;
    }
    
    /**
     * Caches the views of one group row in its tag, so findViewById runs only when the row is
     * first inflated.
     */
    private static class GroupHolder 
    {
        ImageView thumb;
        ImageView rightIcon;
        TextView title;
        TextView size;
        TextView status;
        TextView progressText;
        ProgressBar progressBar;
    }
    
    /**
     * Same role as GroupHolder for child rows, without the right icon.
     */
    private static class ChildHolder 
    {
    	ImageView thumb;
        TextView title;
        TextView size;
        TextView status;
        TextView progressText;
        ProgressBar progressBar;
    }
}
