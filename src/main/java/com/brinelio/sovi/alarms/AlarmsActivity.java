/*
 * Hosts the alarm list screen and relays edits from the alarm dialogs to the list fragment. show
 * starts the activity and adds the alarm service's name as the "service" extra when NodeService
 * returns one. setAlarm and deleteAlarm look up the list fragment and forward to it.
 */
package com.brinelio.sovi.alarms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.brinelio.sovi.BasePlayerServiceActivity;
import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.model.content.Alarm;
import com.brinelio.sovi.model.player.NodeService;

public class AlarmsActivity extends BasePlayerServiceActivity
    implements AlarmsFragment.Contract, AlarmDialogFragment.Contract, AlarmSelectionDialogFragment.Contract {

  public static void show(Context context) {
    Intent intent = new Intent(context, AlarmsActivity.class);
    NodeService service = NodeService.getService(NodeService.Type.ALARMS);
    if (service != null) {
      intent.putExtra("service", service.getName());
    }
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_alarms;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.title_activity_alarms);
      // A null subtitle leaves only the screen title in the action bar.
      actionBar.setSubtitle(null);
    }
  }

  @Override
  public void homeAction() {
    finish();
  }

  @Override
  protected boolean hasSlidingDrawers() {
    return false;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void setAlarm(Alarm alarm) {
    // The fragment is looked up by R.id.fragment_alarms; if no fragment has that id, the edit is
    // silently dropped.
    AlarmsFragment fragment = (AlarmsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_alarms);
    if (fragment != null) {
      fragment.setAlarm(alarm);
    }
  }

  @Override
  public void deleteAlarm(Alarm alarm) {
    AlarmsFragment fragment = (AlarmsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_alarms);
    if (fragment != null) {
      fragment.deleteAlarm(alarm);
    }
  }
}
