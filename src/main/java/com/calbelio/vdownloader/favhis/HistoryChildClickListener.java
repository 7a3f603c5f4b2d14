/*
 * Handles taps on a play-history row in the grouped history list. In edit mode a tap toggles the
 * row's selection; otherwise it plays the entry and sends an analytics event naming the group's
 * header and the playing source.
 */
package com.calbelio.vdownloader.favhis;

import android.view.View;
import android.widget.ExpandableListView;

import com.calbelio.vdownloader.player.TorrentOpener.PlayingType;
import com.calbelio.vdownloader.utils.AnalyticsManager;

class HistoryChildClickListener implements ExpandableListView.OnChildClickListener
{
  final HistoryFragment fragment;

  HistoryChildClickListener(HistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
    String type = "";
    // the child list is shown newest first, so the position is mirrored
    int index = this.fragment.groups.get(groupPosition).size() - childPosition - 1;
    PlayHistory history = this.fragment.groups.get(groupPosition).get(index);
    // Selection flips in place, then the adapter redraws and the fragment refreshes its buttons to
    // match.
    if(this.fragment.editMode) {
      history.setSelect(!history.getSelect());
      this.fragment.adapter.notifyDataSetChanged();
      this.fragment.updateButtons();
    }
    else {
      this.fragment.playHistory(history);
      PlayingType playingType = history.getPlayingType();
      // Maps the playing type to an analytics label; any other type leaves the label as the empty
      // string.
      if(playingType.equals(PlayingType.PlayingType_Local)) {
        type = "local";
      }
      else if(playingType.equals(PlayingType.PlayingType_Sdcard)) {
        type = "sdcard";
      }
      else if(playingType.equals(PlayingType.PlayingType_Onlive)) {
        type = "online";
      }
      else if(playingType.equals(PlayingType.PlayingType_onliveTv)) {
        type = "livetv";
      }

      AnalyticsManager.getInstance().track("play_history", "day", this.fragment.resources.getString(this.fragment.headerTitles[groupPosition]), "type", type);
    }

    // Returning false reports the click as not consumed.
    return false;
  }
}
